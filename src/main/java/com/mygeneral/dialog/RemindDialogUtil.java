/*
 * At most one prompt is kept through the static dialog field. showRemindDialog first dismisses any
 * previous prompt, then builds, stores and shows a new one whose two buttons forward to the
 * callback. The field is not cleared when a button closes the dialog; it is only reset by the next
 * hide or show call.
 */
package com.mygeneral.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A question with 确定 / 取消; the callback hears which was pressed.
 */
public class RemindDialogUtil {

    public interface DialogCallBack {
        void clickYes();

        void clickCancel();
    }

    private static AlertDialog dialog;

    public static void showRemindDialog(Activity activity, String message, final DialogCallBack callBack) {
        hideRemindDialog();
        // The callback must not be null: the listeners call it without a check, so a tap would
        // throw.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.clickYes();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.clickCancel();
                    }
                })
                .create();
        dialog.show();
    }

    public static void hideRemindDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so the dialog and the Activity it belongs to are
        // no longer referenced.
        dialog = null;
    }
}
