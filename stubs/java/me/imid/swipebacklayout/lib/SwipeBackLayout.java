// Stand-in for SwipeBackLayout's (me.imid.swipebacklayout) SwipeBackLayout: a FrameLayout put
// between the window's decor and its content. A horizontal drag that starts near the left edge
// moves the content to the right; released past a third of the width it finishes the activity,
// otherwise the content slides back.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_SIZE_DP = 20;
    private static final float FINISH_THRESHOLD = 0.3f;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private final int mEdgeSize;
    private final int mTouchSlop;

    public SwipeBackLayout(Context context) {
        super(context);
        mEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the decor's content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Slides the content out to the right, then finishes the activity. */
    public void scrollToFinishActivity() {
        mContentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Only a touch in the left 20 dp can start a drag here, unlike the library, whose
                // setEdgeTrackingEnabled can also pick the right or bottom edge.
                mTracking = mDownX < mEdgeSize;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mTracking && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = mDownX < mEdgeSize;
                mDragging = false;
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mContentView.setTranslationX(Math.max(0, dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                mTracking = false;
                mDragging = false;
                if (wasDragging) {
                    // Only distance decides here: past 30% of the width finishes, e.g. over 324 px
                    // on a 1080 px layout. The library also finishes on any rightward fling speed.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mContentView.getTranslationX() > getWidth() * FINISH_THRESHOLD) {
                        scrollToFinishActivity();
                    } else {
                        mContentView.animate().translationX(0).setDuration(200);
                    }
                }
                return true;
        }
        return false;
    }
}
