/*
 * Asks the user to rate the app in a store, driven by a launch counter kept in two places:
 * SplashActivity.anInt and SharedPreUtils under Constants.LUNACH. CancerAd1 increments and stores
 * the counter. Once the stored value reaches 4, it opens the CancerAd dialog, whose positive
 * button calls giveFavor and whose negative button sets the in-memory counter to 0.
 */
package com.app.basketballzhushou.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.basketballzhushou.activity.SplashActivity;
import com.brimedor.utils.Constants;
import com.brimedor.utils.SharedPreUtils;

public class CommentUtil {
    //    给好评
    public static void giveFavor(Activity context) {
        try {
            // Builds a market: URI keyed by this app's own package name. If no installed app
            // handles it, starting the activity throws ActivityNotFoundException and the toast
            // below is shown instead.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any result comes back to the given activity with request code 1002.
            context.startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException e) {
            com.mygeneral.utils.ToastUtil.toastShow(context, "无法打开应用市场");
            e.printStackTrace();
        }

    }

    //    弹窗提示好评
    public static void CancerAd(final Activity context) {
        new AlertDialog.Builder(context).setTitle("亲~赏个五星好评吧").setMessage("您的好评就是我们最大的动力！")
                .setPositiveButton("好评鼓励", new DialogInterface.OnClickListener() {
                    //                    去好评 跳转应用市场
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        giveFavor(context);
                    }
                }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            //            下次再说，清零次数
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value read here is replaced on the next line. Only the in-memory counter
                // ends up 0 and the stored count is not rewritten, so the next CancerAd1 call
                // stores 1.
                SplashActivity.anInt = SharedPreUtils.getInt(Constants.LUNACH);
                SplashActivity.anInt = 0;
            }
        }).show();
    }

    //    弹窗提示
    public static void CancerAd1(Activity context) {
        //自动增加次数
        SplashActivity.anInt++;
        // The count is stored before the check so the comparison below reads the value just
        // written. For example, anInt 3 becomes 4, is stored, and the dialog opens. Each later
        // call shows it again while the count stays at 4 or more.
        SharedPreUtils.putInt(Constants.LUNACH, SplashActivity.anInt);
//        判断次数，大于等于4次弹窗提示
        if (SharedPreUtils.getInt(Constants.LUNACH) >= 4) {
            CancerAd(context);
        }
    }

}
