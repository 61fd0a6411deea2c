package com.brimedor.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time. A new dialogShow replaces the one still showing; dialogHide does
 * nothing when none is shown.
 */
public class MyProgressDialog {

    private static ProgressDialog dialog;

    public static void dialogShow(Activity activity) {
        dialogHide();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dialogHide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
