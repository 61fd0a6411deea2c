/*
 * Provides a FragmentActivity whose swipe-to-close behaviour is delegated to
 * SwipeBackActivityHelper. The helper is created in onCreate and receives onPostCreate. View
 * lookups fall back to it when the activity's own lookup fails. Gesture toggling and closing by
 * scroll both act on the helper's SwipeBackLayout.
 */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

public class SwipeBackOrdinaryActivity extends FragmentActivity
        implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate; getSwipeBackLayout, setSwipeBackEnable and
        // scrollToFinishActivity dereference mHelper, so they need onCreate to have run first.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // The helper is consulted only when the activity's own lookup returns null, and the null
        // check lets lookups made before onCreate return null instead of failing.
        View v = super.findViewById(id);
        if (null == v) {
            if (null != mHelper)
                return mHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the layout starts scrolling the activity away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
