package com.app.basketballzhushou.toutiaoad;

import android.content.Context;

import com.app.basketballzhushou.modle.SplashModle;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the TT (bytedance) ad SDK once, with the app id of the remote config, and hands out its
 * manager. isinitTTfail is set when the start fails; the splash screen then skips TT ads.
 */
public class TTAdManagerHolder {

    public static boolean isinitTTfail;
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        sInit = true;
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(SplashModle.getSplashModle().getAppid())
                .appName("篮球教学助手")
                .build();
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                isinitTTfail = false;
            }

            @Override
            public void fail(int code, String msg) {
                isinitTTfail = true;
                sInit = false;
            }
        });
    }
}
