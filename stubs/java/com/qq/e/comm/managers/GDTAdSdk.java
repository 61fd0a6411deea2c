// Stand-in for the GDT (Tencent Guangdiantong) ad SDK's GDTAdSdk, which no public registry serves.
// Plain stand-in: init succeeds and does nothing; no real ads are ever requested.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
