/*
 * Robolectric tests of the app's start-up. Each test sets a stored consent flag, a config reply, a
 * failure or an IP location, launches the splash screen through AppDriver, and asserts three
 * things: the screen the app reaches, the values it stores, and how many tabs the main screen
 * shows. The agree and startWithCity helpers chain the first-run consent dialog into that launch,
 * and tabs counts the result. StubServer state set by one test is cleared by reset after it.
 */
package com.app.basketballzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.basketballzhushou.activity.MainActivity1;
import com.app.basketballzhushou.activity.MyADWebActivity;
import com.app.basketballzhushou.activity.SplashActivity;
import com.app.basketballzhushou.modle.SplashModle;
import com.brimedor.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start: privacy consent, the remote config, the ad decision and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Config address that tests fail or answer on StubServer; readConfig loads the bundled reply
     * for the same path from the stubs data folder.
     */
    private static final String CONFIG = "https://market-config.example/ads/config.txt";

    /**
     * Runs after every test so failures, replies and IP settings put on StubServer do not carry
     * into the next test.
     */
    @After
    public void reset() {
        StubServer.reset();
    }

    /**
     * Counts how many of the tags a to e have a tab spec on the main screen's tab host. A missing
     * tag adds 0, so a screen with four of them returns 4, as in the abroad case below.
     */
    private static int tabs(Activity main) {
        ShadowTabHost host = shadowOf((FragmentTabHost) main.findViewById(android.R.id.tabhost));
        int count = 0;
        for (String tag : new String[]{"a", "b", "c", "d", "e"}) {
            count += host.getSpecByTag(tag) == null ? 0 : 1;
        }
        return count;
    }

    @Test
    public void consentGivenAndServersDownFallsBackToTheMainScreenWithFiveTabs() {
        // The config fetch fails and consent is already stored, so no dialog shows; the app is
        // expected to fall back to MainActivity1 with all five tabs.
        StubServer.start();
        StubServer.fail(CONFIG);
        SharedPreUtils.putBoolean("yinsi", true);
        Activity screen = AppDriver.follow(AppDriver.launch(), 3000);
        assertTrue(screen instanceof MainActivity1);
        assertEquals(5, tabs(screen));
    }

    @Test
    public void aConfigThatCannotBeReadStartsAsOneThatCannotBeFetched() {
        StubServer.start();
        SharedPreUtils.putBoolean("yinsi", true);
        // Three replies that arrive but cannot be used: an empty openall value, text that is not
        // JSON, and an empty body. Each must start MainActivity1 like a failed fetch, and the
        // reply is the assertion message so a failure names its case.
        for (String reply : new String[]{"{\"openall\": \"\"}", "not json", ""}) {
            StubServer.put(CONFIG, reply);
            Intent next = AppDriver.nextStarted(AppDriver.launch(), 3000);
            assertEquals(reply, MainActivity1.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void thePrivacyDialogStaysUntilAgreedOrRefused() {
        AppDriver.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        long t = SystemClock.uptimeMillis();
        // A touch down and up at -50,-50 lies outside the dialog's window, and back is pressed
        // after it; the dialog must still show, so neither an outside touch nor back dismisses it.
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -50, -50, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, -50, -50, 0));
        dialog.onBackPressed();
        AppDriver.pump(100);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeingStoresConsentAndAppliesTheConfig() {
        // After accepting, both the yinsi flag and a positive time value must be stored, and
        // SplashModle must hold openGDTAD, 0 and 0 from the config.
        Activity screen = agree();
        assertTrue(SharedPreUtils.getBoolean("yinsi"));
        assertTrue(SharedPreUtils.getLong("time") > 0);
        assertTrue(screen instanceof MainActivity1);
        assertEquals("openGDTAD", SplashModle.getSplashModle().getOpenadurl());
        assertEquals("0", SplashModle.getSplashModle().getOpenacity());
        assertEquals("0", SplashModle.getSplashModle().geTtimectl());
        assertEquals(5, tabs(screen));
    }

    @Test
    public void theDialogLinksOpenThePolicyPages() {
        Activity splash = AppDriver.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // yinsi and yhxy are the dialog's two links; each click must start MyADWebActivity with
        // its page in the web extra, and the started queue is read in click order.
        dialog.findViewById(R.id.yinsi).performClick();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyADWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://policy.example/app/privacy.txt", privacy.getStringExtra("web"));
        dialog.findViewById(R.id.yhxy).performClick();
        assertEquals("https://policy.example/agreement.txt", shadowOf(splash).getNextStartedActivity().getStringExtra("web"));
    }

    @Test
    public void disagreeingShowsTheNoticeWhoseExitEndsTheApp() {
        Activity splash = AppDriver.launch();
        // cancer is the dialog's refuse button; the notice that follows is an AlertDialog whose
        // negative button reads 退出应用.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancer).performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出应用", notice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // System.exit would end the test JVM, so a temporary SecurityManager records the exit code
        // and throws instead. checkPermission is left empty so every other check passes while it
        // is installed.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        // The exit may surface from the click or from pumping the looper, so both calls sit in the
        // try. finally restores the previous manager even when neither throws.
        try {
            notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppDriver.pump(0);
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(before);
        }
        // Expects the splash to be finishing, the exit status to be 0, and consent not to be
        // stored.
        assertTrue(splash.isFinishing());
        assertEquals(0, status[0]);
        assertFalse(SharedPreUtils.getBoolean("yinsi"));
    }

    /**
     * Starts StubServer with the bundled config, replacing its opencity value 0 by the given one,
     * sets the IP lookup's country, region and city, and then accepts. If the text lacks that
     * exact key and value, replace changes nothing and the config is served as bundled.
     */
    private Activity startWithCity(String opencity, String country, String region, String city) {
        StubServer.start();
        String config = new String(readConfig()).replace("\"opencity\": \"0\"", "\"opencity\": \"" + opencity + "\"");
        StubServer.put(CONFIG, config);
        StubServer.setIp(country, region, city);
        return agree();
    }

    /** Starts the app on a first run and presses "同意". */
    private static Activity agree() {
        Activity splash = AppDriver.launch();
        // sure is the accept button; the screen returned by follow is what the callers check.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        return AppDriver.follow(splash, 3000);
    }

    /**
     * The path is relative to the working directory; an IOException becomes IllegalStateException
     * so callers need no throws clause.
     */
    private static byte[] readConfig() {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/market-config.example/ads/config.txt"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theIpLookUpDecidesTheAds() {
        // Both runs use opencity beijing. A Shenzhen IP in China expects istime true and five
        // tabs, while a Los Angeles IP in the United States expects istime and isverson false and
        // four tabs. These are static fields on SplashActivity, so each group of asserts reads
        // what the launch just before it left.
        Activity other = startWithCity("beijing", "China", "Guangdong", "Shenzhen");
        assertTrue(other instanceof MainActivity1);
        assertTrue(SplashActivity.istime);
        assertEquals(5, tabs(other));

        Activity abroad = startWithCity("beijing", "United States", "California", "Los Angeles");
        assertTrue(abroad instanceof MainActivity1);
        assertFalse(SplashActivity.istime);
        assertFalse(SplashActivity.isverson);
        assertEquals(4, tabs(abroad));
    }

    @Test
    public void aListedCityWaitsForTimectlOnTheReviewedVersion() {
        // timectl goes from 0 to 86400 and opencity becomes shenzhen with a matching IP; the
        // expected state is istime false, isverson true and still five tabs.
        String config = new String(readConfig()).replace("\"timectl\": \"0\"", "\"timectl\": \"86400\"");
        StubServer.start();
        StubServer.put(CONFIG, config.replace("\"opencity\": \"0\"", "\"opencity\": \"shenzhen\""));
        StubServer.setIp("China", "Guangdong", "Shenzhen");
        Activity screen = agree();
        assertTrue(screen instanceof MainActivity1);
        assertFalse(SplashActivity.istime);
        assertTrue(SplashActivity.isverson);
        assertEquals(5, tabs(screen));
    }

    @Test
    public void withoutNetworkOnlyTheToastShows() {
        // With no active network info the connectivity manager reports no network; the splash must
        // only toast, start nothing within the wait, and stay open.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppDriver.launch();
        assertEquals("抱歉~没有网络！请在设置中打开网络~", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted(splash, 1000));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheMainScreen() {
        // The first back toasts and keeps the screen; the second is sent straight after, well
        // inside two seconds, and must finish it.
        Activity main = AppDriver.main(false, "a");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
