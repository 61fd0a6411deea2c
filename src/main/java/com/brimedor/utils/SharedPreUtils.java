/*
 * Every accessor goes through one SharedPreferences held in a static field that init fills.
 * Calling any get or put before init throws a NullPointerException on sp. Each put commits through
 * apply, so it returns at once and is written to disk in the background, while later reads already
 * see the new value from memory.
 */
package com.brimedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's single preference file. init must run first (MyApplication does it).
 * Unset values read as false, 0 or "".
 */
public class SharedPreUtils {

    private static final String NAME = "basketball_config";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so that the static field never keeps an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * Lets a caller choose true as the default for a key that was never written.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
