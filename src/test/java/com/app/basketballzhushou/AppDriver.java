package com.app.basketballzhushou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.basketballzhushou.activity.MainActivity1;
import com.app.basketballzhushou.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app as a user does: from the manifest's launcher, with the server stand-in up. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() {
        StubServer.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(intent);
    }

    /**
     * The main screen as SplashActivity opens it, with the ad decision it made (istime: ads on and
     * the five tabs), on the tab with that tag ("a" home ... "e" personal).
     */
    public static Activity main(boolean istime, String tab) {
        StubServer.start();
        SplashActivity.istime = istime;
        SplashActivity.isverson = istime;
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity1.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        pump(500);
        return main;
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            pump(300);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves the screen at once (paused, stopped, destroyed), as a user going back does. */
    public static void leave(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().destroy();
    }

    /** Lets the main looper, the network threads and the timers run for about that long. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on, so animations and delayed posts run. */
    public static void later(long millis) {
        pump(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        pump(100);
    }

    /** Pumps until the condition holds, for at most that long. */
    public static void await(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            pump(50);
        }
    }

    /** Pumps until the activity starts another one (or the time runs out), and returns that intent. */
    public static Intent nextStarted(Activity from, long millis) {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            pump(50);
        }
        return next;
    }

    /** Follows the app to the screen it lands on: each activity it starts is started in turn. */
    public static Activity follow(Activity from, long millis) {
        Activity current = from;
        Intent next;
        while ((next = nextStarted(current, millis)) != null && next.getComponent() != null) {
            current = start(next);
        }
        return current;
    }

    /** The texts the screen shows, with those of an open dialog. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen, and an open dialog over it, into a PNG. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
