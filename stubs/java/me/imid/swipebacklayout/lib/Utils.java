// Stand-in for SwipeBackLayout's (me.imid.swipebacklayout) Utils.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {

    /**
     * Makes the window translucent so the previous activity shows while this one slides away.
     * Uses the public Activity.setTranslucent (API 30+); on older systems, and on themes without
     * windowIsTranslucent, it does nothing.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
