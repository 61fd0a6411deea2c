/*
 * Shows the text in a short toast; Toast.makeText needs a thread with a Looper, normally the main
 * thread.
 */
package com.mygeneral.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
