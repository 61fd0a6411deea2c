/*
 * Robolectric tests for the WebView screens: the teaching video page, the course page, and the
 * news and star profile pages. They open activities through ActivityController, so a test can turn
 * the screen with configurationChange and check whether the same instance stays. The shadow
 * WebView loads nothing itself, so the tests call the page's own clients directly: finish calls
 * onPageFinished, fullscreenFromScript calls the registered script object, and the chrome client's
 * show and hide calls and the download listener are called the same way. The tests then read the
 * last loaded URL, the visibility of views, the requested orientation and the started intents.
 * After every test, reset calls StubServer.reset.
 */
package com.app.basketballzhushou;

import static com.app.basketballzhushou.TeachTest.click;
import static com.app.basketballzhushou.TeachTest.shared;
import static com.app.basketballzhushou.TeachTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.basketballzhushou.utils.TagUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/** The web screens: video pages, profile and news pages, and the course / banner page. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @After
    public void reset() {
        StubServer.reset();
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; the controller is returned so
        // that a test can later change the configuration.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Lets the work posted during startup run before the test reads the page.
        AppDriver.pump(100);
        return controller;
    }

    private static int status(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only the response code is read; 200 shows that the URL the page loads is served.
        return connection.getResponseCode();
    }

    /**
     * Back: the focused WebView's key listener gets the key first, the screen when the listener leaves
     * it (the shadow WebView neither takes focus nor hands keys to its listener as on a device).
     */
    private static void back(Activity page, WebView web) {
        // The key listener is read from View's private fields, because the shadow WebView gives no
        // way to send keys to it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // When the listener does not take the key, down and then up go to the activity, since
        // Activity handles back on key up.
        if (!keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** The page finishes loading as the WebView reports it. */
    private static void finish(WebView web, String url) {
        // Calls the page's own client, since the shadow WebView never finishes a load by itself;
        // what the client then loads shows in getLastLoadedUrl.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static void fullscreenFromScript(WebView web) throws Exception {
        // This is the object the page registered under the name onClick, the one the injected
        // script calls as onClick.fullscreen().
        Object js = shadowOf(web).getJavascriptInterface("onClick");
        Method fullscreen = js.getClass().getMethod("fullscreen");
        // Needed when the object's class is not public; otherwise invoking even a public method of
        // it fails with IllegalAccessException.
        fullscreen.setAccessible(true);
        fullscreen.invoke(js);
    }

    /** The video page the first row of the first teaching category opens. */
    private static ActivityController<? extends Activity> videoPage() throws Exception {
        Activity main = AppDriver.main(true, "a");
        // Taps the first teaching category and starts the list screen that the tap opens.
        Activity teach = AppDriver.start(tap(main, (AdapterView<?>) main.findViewById(R.id.grid_home_teach), 0));
        AppDriver.pump(300);
        // The first row of the list opens the video page.
        return open(tap(teach, (AdapterView<?>) teach.findViewById(R.id.list), 0));
    }

    @Test
    public void theVideoPageLoadsInjectsTheScriptTurnsForFullScreenAndHandsDownloadsOn() throws Exception {
        ActivityController<? extends Activity> controller = videoPage();
        Activity page = controller.get();
        WebView web = page.findViewById(R.id.webView);
        String video = "http://files.example/video/xunlian1.mp4";
        // The video page loads the video file's URL directly into the WebView.
        assertEquals(video, shadowOf(web).getLastLoadedUrl());
        assertEquals(200, status(video));

        finish(web, video);
        // After the page finishes, the next URL loaded is the javascript: script that
        // TagUtils.getJs builds for that URL.
        String script = shadowOf(web).getLastLoadedUrl();
        assertEquals(TagUtils.getJs(video), script);
        assertTrue(script.startsWith("javascript:") && script.contains("onClick.fullscreen()"));

        fullscreenFromScript(web);
        // The first fullscreen call asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("land");
        // The configuration is really moved to landscape, so the second call toggles from
        // landscape.
        controller.configurationChange();
        // The same instance after the change shows that the activity handles the rotation itself
        // and is not recreated.
        assertTrue(controller.get() == page);
        fullscreenFromScript(web);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());

        // A download offered by the page is handed on as an ACTION_VIEW intent for the same URL.
        shadowOf(web).getDownloadListener().onDownloadStart(video, "agent", "attachment", "video/mp4", 100);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(video, view.getDataString());
    }

    /** The page's video shown full screen (the screen turns), then hidden (it turns back). */
    private static void fullScreenVideo(ActivityController<? extends Activity> controller, WebView web) {
        Activity page = controller.get();
        ViewGroup container = page.findViewById(R.id.videoContainer);
        View video = new View(page);
        // A one-element array, so the lambda can record that the hidden callback ran.
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The page puts the given view into videoContainer, hides the WebView and asks for
        // landscape.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(video, container.getChildAt(0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("land");
        // The screen is turned before the hide, so the hide runs in landscape, as it would on a
        // device.
        controller.configurationChange();
        chrome.onHideCustomView();
        // Hiding calls the callback that the page got with the view.
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The container is emptied and the page asks for portrait again.
        assertEquals(0, container.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void theVideoPagePlaysTheVideoFullScreen() throws Exception {
        ActivityController<? extends Activity> controller = videoPage();
        fullScreenVideo(controller, controller.get().findViewById(R.id.webView));
    }

    @Test
    public void aCoursePageLoadsWithTheScriptAndFullScreenVideo() throws Exception {
        Activity main = AppDriver.main(false, "b");
        AdapterView<?> grid = main.findViewById(R.id.gride);
        Intent intent = null;
        // Looks for the first row titled 篮球规则图解 and stops at the first match.
        for (int i = 0; i < grid.getCount() && intent == null; i++) {
            if (TeachTest.row(grid, i, R.id.tv_title).equals("篮球规则图解")) {
                intent = tap(main, grid, i);
            }
        }
        ActivityController<? extends Activity> controller = open(intent);
        WebView web = controller.get().findViewById(R.id.webview);
        String page = "http://files.example/pages/guize.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(200, status(page));
        finish(web, page);
        // The progress bar is gone once the page reports that it finished.
        assertEquals(View.GONE, controller.get().findViewById(R.id.bbs_progressBar).getVisibility());
        assertEquals(TagUtils.getJs(page), shadowOf(web).getLastLoadedUrl());
        fullScreenVideo(controller, web);
    }

    /** The page loaded from the stand-in, a followed link, share of the shown page, back to the first. */
    private static WebView shareAndBack(Activity page, String url, String link) throws Exception {
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(200, status(url));
        ShadowWebView shadow = shadowOf(web);
        // Two history entries, the first URL and then the link, so the link is the page shown and
        // back has one step to go.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(link);
        page.findViewById(R.id.tv_share).performClick();
        // The shared text holds the shown page's URL followed by the fixed share suffix.
        assertTrue(shared(page).contains(link + "分享内容来自《篮球教学助手》APP下载:"));
        // With history left, the WebView's listener takes back and returns to the first URL
        // instead of closing the screen.
        back(page, web);
        assertEquals(url, web.getUrl());
        assertFalse(page.isFinishing());
        return web;
    }

    @Test
    public void theNewsPageSharesAndGoesBackThenCloses() throws Exception {
        Activity main = AppDriver.main(true, "a");
        Activity news = AppDriver.start(click(main, main.findViewById(R.id.tv_home_news)));
        assertTrue(AppDriver.texts(news).contains("篮球新闻"));
        WebView web = shareAndBack(news, "http://files.example/news/index.html", "http://files.example/news/1.html");
        // With only one entry left, a second back closes the news page.
        back(news, web);
        assertTrue(news.isFinishing());
    }

    @Test
    public void theStarProfileSharesGoesBackAndCloses() throws Exception {
        Activity main = AppDriver.main(true, "a");
        Activity star = AppDriver.start(tap(main, (AdapterView<?>) main.findViewById(R.id.grid_home_star), 2));
        Activity profile = AppDriver.start(click(star, star.findViewById(R.id.btn_starziliao)));
        assertTrue(AppDriver.texts(profile).contains("科比·布莱恩特"));
        shareAndBack(profile, "http://files.example/star/kobe.html", "http://files.example/star/kobe.html#stats");
        // After the back, the back view reads 关闭, and a tap on it closes the profile.
        assertEquals("关闭", ((TextView) profile.findViewById(R.id.iv_back)).getText().toString());
        profile.findViewById(R.id.iv_back).performClick();
        assertTrue(profile.isFinishing());
    }
}
