package com.app.basketballzhushou.utils.util;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Download confirmation of the GDT ads. USE_CUSTOM_DIALOG is off, so the SDK's own confirmation is
 * used and the listener below is never attached.
 */
public class DownloadConfirmHelper {

    public static boolean USE_CUSTOM_DIALOG = false;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, String infoUrl) {
            // The listener type gives no callback to go on with, so nothing is added to the SDK's
            // own download flow.
        }
    };
}
