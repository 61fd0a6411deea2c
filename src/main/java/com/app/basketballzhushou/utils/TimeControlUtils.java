package com.app.basketballzhushou.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.app.basketballzhushou.modle.SplashModle;
import com.brimedor.utils.VersionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.UUID;

/**
 * Time, version and device helpers for the ad decisions of SplashActivity.
 */
public class TimeControlUtils {

    /**
     * Current time in seconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * True once at least the given number of days has passed since startSeconds.
     */
    public static boolean getTimes(long startSeconds, int days) {
        return getCurrentTime() - startSeconds >= days * 24L * 60 * 60;
    }

    /**
     * True when the installed versionCode is the configured version (the one under review) or
     * newer: such a build waits for timectl before showing ads. Older builds show them at once.
     */
    public static boolean VersionControll(Context context) {
        return VersionUtils.getCurrVersion(context) >= Integer.parseInt(SplashModle.getSplashModle().getVersion());
    }

    /**
     * Text of an asset file (UTF-8), "" when it cannot be read.
     */
    public static String readAssets(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * ANDROID_ID of the device. With a null context, or when there is no ANDROID_ID, an id built
     * from the Build fields, the same on every call.
     */
    public static String getDevicesID(Context context) {
        if (context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null && !id.isEmpty()) {
                return id;
            }
        }
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(build.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString().replace("-", "");
    }

    /**
     * Random letters and digits of the given length.
     */
    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
