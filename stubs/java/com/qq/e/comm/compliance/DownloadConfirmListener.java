// Stand-in for the GDT ad SDK's download-confirm listener type. The stand-in never loads an ad,
// so it never calls this listener.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    /** Asked before an ad starts downloading an app; infoUrl describes the app. */
    void onDownloadConfirm(Activity activity, String infoUrl);
}
