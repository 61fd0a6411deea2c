/*
 * Fetches update data from Constants.upDataoppo, parses the JSON reply into the shared Upgrade
 * object, and compares its "vo" value with the installed version code from VersionUtils. When "vo"
 * is newer, a dialog offers to install an already downloaded package through DMUtils, or otherwise
 * to download it. Both entry points send the same request. checkUpgrade prompts whenever "vo" is
 * newer, while checkUpgradMain also requires "ioson" to equal 10. The context lives in a static
 * field that the callbacks and the dialog read after the request returns. The Upgrade isSeting
 * flag decides whether failure and up-to-date toasts appear.
 */
package com.brimedor.utils.htpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brimedor.utils.AsyncHttpClientUtils;
import com.brimedor.utils.Constants;
import com.brimedor.utils.MyProgressDialog;
import com.brimedor.utils.SharedPreUtils;
import com.brimedor.utils.VersionUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否需要升级
 */
public class UpgradeUtils {

    /**
     * 存放升级包的路径
     */
    public static final String APK_UPGRADE = Environment
            .getExternalStorageDirectory()
            + "/LQZY/upgrade.apk";
    private static Notification mNotifi;// 通知
    private static NotificationManager mNotifiMgr;// 通知管理器
    private static RemoteViews mNotifiviews;// 通知显示页面
    /**
     * Set by each entry point and read later by the response callbacks and the dialog; if a second
     * check starts before the first reply arrives, both replies use the newer context.
     */
    private static Context mContext;
    private static Upgrade upgrade;

    /**
     * 检查更新
     *
     * @param mContext1 上下文
     */
    public static void checkUpgrade(Context mContext1) {
        // Fetched before the request because onFailure reads isSeting from this reference.
        upgrade = Upgrade.getInstanst();
        // Initialised before the request because the reply handler may write "qrcode1" into
        // preferences.
        SharedPreUtils.init(mContext1);
        mContext = mContext1;
        // Asynchronous GET: the method returns at once, and all further work happens in one of the
        // two callbacks.
        AsyncHttpClientUtils.getInstance().get(Constants.upDataoppo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The progress dialog is hidden on both outcomes, so the request never leaves it
                // showing.
                MyProgressDialog.dialogHide();
                // Decodes the body with the platform default charset.
                String response = new String(responseBody);
                Log.e("检查更新", response);
                // The String argument selects the private overload that parses the reply.
                checkUpgrade(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures stay silent unless isSeting is true.
                if (upgrade.isSeting()) {
                    Toast.makeText(mContext, "版本獲取失敗！", Toast.LENGTH_SHORT).show();
                }
                MyProgressDialog.dialogHide();
            }
        });


    }

    /*获取版本*/
    private static void checkUpgrade(String response) {
        upgrade = Upgrade.getInstanst();
        JSONObject upObj;
        try {//获取升级信息
            // Reading any missing key or wrongly typed value throws before setUpgrade runs, so a
            // partial reply leaves the earlier stored values unchanged.
            upObj = new JSONObject(response);
            String qrcode = upObj.getString("qrcode");
            String qrurl = upObj.getString("qrurl");
            int version = upObj.getInt("ioson");
            String feature = upObj.getString("feature");
            String sharetext = upObj.getString("sharetext");
            String sharelink = upObj.getString("sharelink");
            String notice = upObj.getString("gg");
            // "vo" is the version compared with the installed app below; "ioson" is kept
            // separately in the ioson field.
            int latestVersion = upObj.getInt("vo");
            int filelen = upObj.getInt("filelen");
            upgrade.setUpgrade(qrcode, qrurl, version, feature, filelen, sharetext, sharelink, latestVersion, notice);
            // The download code is saved under "qrcode1" only when isSeting is false.
            if (!upgrade.isSeting()) {
                SharedPreUtils.putString("qrcode1", qrcode);
            }
        } catch (JSONException e) {
            // An unreadable reply is a failed check, not an up-to-date version.
            e.printStackTrace();
            if (upgrade.isSeting()) {
                Toast.makeText(mContext, "版本獲取失敗！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Example: with vo 12 and installed version 11, the dialog appears; with vo 11, 11 > 11 is
        // false, so at most the up-to-date toast is shown.
        int appVersion = VersionUtils.getCurrVersion(mContext);
        if (upgrade.getVo() > appVersion) {
            new AlertDialog.Builder(mContext).setTitle("目前已有98.3%的用户选择了更新")
                    .setMessage(upgrade.getFeature())
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If DMUtils reports an already downloaded package with the same
                            // version as vo, that file is installed; an empty path does nothing,
                            // and no download is started in that case.
                            if (DMUtils.VersionComparison(mContext) == upgrade.getVo()) {//已下载同一版本则直接安装
                                String where_APK_SAVE_PATH_JT = DMUtils.ApkPath(mContext);
                                if (!TextUtils.isEmpty(where_APK_SAVE_PATH_JT)) {
                                    DMUtils.startActivityTO(mContext, where_APK_SAVE_PATH_JT);
                                }
                            } else {
                                // Otherwise the package is downloaded from qrurl under the name
                                // Constants.DownloadAPPName.
                                DMUtils.Download(mContext, upgrade.getQrurl(), Constants.DownloadAPPName);
                            }
                            Log.e("安装包网址", upgrade.getQrurl());
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            // The up-to-date toast appears only when isSeting is true.
            if (upgrade.isSeting()) {
                Toast.makeText(mContext, "已是最新版本！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检查更新
     *
     * @param mContext1 上下文
     */
    public static void checkUpgradMain(Context mContext1) {
        // Same request flow as checkUpgrade; only the reply handler differs.
        upgrade = Upgrade.getInstanst();
        SharedPreUtils.init(mContext1);
        mContext = mContext1;
        AsyncHttpClientUtils.getInstance().get(Constants.upDataoppo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                String response = new String(responseBody);
                Log.e("检查更新", response);
                // Hands the reply to checkUpgrade1, which adds the ioson condition before
                // prompting.
                checkUpgrade1(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (upgrade.isSeting()) {
                    Toast.makeText(mContext, "版本獲取失敗！", Toast.LENGTH_SHORT).show();
                }
                MyProgressDialog.dialogHide();
            }
        });


    }

    /*获取版本*/
    private static void checkUpgrade1(String response) {
        upgrade = Upgrade.getInstanst();
        JSONObject upObj;
        try {//获取升级信息
            upObj = new JSONObject(response);
            String qrcode = upObj.getString("qrcode");
            String qrurl = upObj.getString("qrurl");
            int version = upObj.getInt("ioson");
            String feature = upObj.getString("feature");
            String sharetext = upObj.getString("sharetext");
            String sharelink = upObj.getString("sharelink");
            String notice = upObj.getString("gg");
            int latestVersion = upObj.getInt("vo");
            int filelen = upObj.getInt("filelen");
            upgrade.setUpgrade(qrcode, qrurl, version, feature, filelen, sharetext, sharelink, latestVersion, notice);
            if (!upgrade.isSeting()) {
                SharedPreUtils.putString("qrcode1", qrcode);
            }
        } catch (JSONException e) {
            // An unreadable reply is a failed check, not an up-to-date version.
            e.printStackTrace();
            if (upgrade.isSeting()) {
                Toast.makeText(mContext, "版本獲取失敗！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        int appVersion = VersionUtils.getCurrVersion(mContext);
        // Both conditions must hold. Example: vo 12 and installed 11 with ioson 9 shows no dialog,
        // and with isSeting true the toast below still reports the latest version.
        if (upgrade.getVo() > appVersion && upgrade.getIoson() == 10) {
            new AlertDialog.Builder(mContext).setTitle("更新")
                    .setMessage(upgrade.getFeature())
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same choice as in checkUpgrade: install a matching downloaded
                            // package, otherwise download from qrurl.
                            if (DMUtils.VersionComparison(mContext) == upgrade.getVo()) {//已下载同一版本则直接安装
                                String where_APK_SAVE_PATH_JT = DMUtils.ApkPath(mContext);
                                if (!TextUtils.isEmpty(where_APK_SAVE_PATH_JT)) {
                                    DMUtils.startActivityTO(mContext, where_APK_SAVE_PATH_JT);
                                }
                            } else {
                                DMUtils.Download(mContext, upgrade.getQrurl(), Constants.DownloadAPPName);
                            }
                            Log.e("安装包网址", upgrade.getQrurl());
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            if (upgrade.isSeting()) {
                Toast.makeText(mContext, "已是最新版本！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
