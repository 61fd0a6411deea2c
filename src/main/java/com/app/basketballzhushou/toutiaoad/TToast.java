/*
 * Keeps one shared Toast behind a soft reference, which the collector may clear under memory
 * pressure.
 */
package com.app.basketballzhushou.toutiaoad;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

/**
 * 方便Toast有一个单一 实例的情况
 */
public final class TToast {

    private static SoftReference<Toast> sToast;

    /**
     * A non-null context always builds and caches a new Toast on the application context; a null
     * context returns the cached one, or null if none was made or it was collected.
     */
    private static Toast getToast(Context context) {
        if (context == null) {
            return sToast == null ? null : sToast.get();
        } else {
            sToast = new SoftReference<Toast>(Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT));
            return sToast.get();
        }
    }

    public static void reset() {
        sToast = null;
    }

    public static void show(Context context, String str) {
    }

    public static void show(Context context, String str, int duration) {
    }
}
