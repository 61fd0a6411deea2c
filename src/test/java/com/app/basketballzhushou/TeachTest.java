/*
 * Robolectric tests of the teaching screens reached from the main screen's tab a (home) and tab b
 * (classroom). They tap grids and lists, follow the intents those taps start, and compare what the
 * opened screens list with the stub data files or with the shuju arrays of TeachActivity and
 * TeachActivity1. The static helpers turn user actions into started intents and rows into text,
 * and every assertion reads their return values. StubServer is reset after each test.
 */
package com.app.basketballzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.basketballzhushou.activity.LianjieActivity;
import com.app.basketballzhushou.activity.MyADWebActivity;
import com.app.basketballzhushou.activity.XunbaoActivity;
import com.app.basketballzhushou.ui.BasketWebActivity1;
import com.app.basketballzhushou.ui.JichuTeachActivity;
import com.app.basketballzhushou.ui.TeachActivity;
import com.app.basketballzhushou.ui.TeachActivity1;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brimedor.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The home tab's teaching pages, the 课堂 tab and TeachActivity / JichuTeachActivity. */
@RunWith(RobolectricTestRunner.class)
public class TeachTest {

    @After
    public void reset() {
        // Clears failures and replies set on StubServer so they do not reach the next test.
        StubServer.reset();
    }

    /** Clicks the view and returns what the screen starts. */
    static Intent click(Activity from, View view) {
        view.performClick();
        return AppDriver.nextStarted(from, 1000);
    }

    /** Taps row i of a list or grid as a user does, and returns what the screen starts. */
    static Intent tap(Activity from, AdapterView<?> list, int i) {
        // performItemClick needs the row's child view, whose index is the position minus the first
        // visible position; a row out of view yields a null view. The item id comes from the list
        // so listeners that read it see the adapter's id.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
        return AppDriver.nextStarted(from, 1000);
    }

    /** Holds a finger on row i of the list past the long-press time, then lifts it, as a user does. */
    static void longPress(AdapterView<?> list, int i) {
        // The point is the row's centre in the list's coordinates, because getLeft and getTop are
        // relative to the list. Down and up share down time t, while the up's event time is read
        // after the wait so the gap passes the long-press timeout by 200. The last pump lets work
        // posted by the long press run.
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        AppDriver.later(ViewConfiguration.getLongPressTimeout() + 200);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.pump(100);
    }

    /** The text a row of the list shows in the view with that id, as the list's adapter draws it. */
    static String row(AdapterView<?> list, int i, int id) {
        // getView is given a null convertView, so a fresh row is inflated and bound for position
        // i; this reads text even for rows that are not on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** The text the screen's last started chooser shares. */
    static String shared(Activity activity) {
        // The next started activity must be a chooser; the shared text is taken from the
        // EXTRA_TEXT of the intent it wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Reads a file under stubs/server/data, relative to the working directory, as UTF-8 text.
     */
    static String data(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", path)), StandardCharsets.UTF_8);
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachTeachingCategoryOpensItsListWhoseRowPlaysTheVideo() throws Exception {
        Activity main = AppDriver.main(true, "a");
        AdapterView<?> grid = main.findViewById(R.id.grid_home_teach);
        // The grid has one cell fewer than shuju has entries: cell i must carry shuju[i + 1] as
        // url, so entry 0 is not reached from here. The title extra must equal the text drawn in
        // the cell.
        assertEquals(TeachActivity.shuju.length - 1, grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            Intent intent = tap(main, grid, i);
            assertEquals(TeachActivity.class.getName(), name(intent));
            assertEquals(TeachActivity.shuju[i + 1], intent.getStringExtra("url"));
            assertEquals(row(grid, i, R.id.tv_home_item), intent.getStringExtra("title"));
        }
        // Tapping cell 1 opens the list for shuju[2]. Its screen must show 力量训练, and its rows must
        // match liliang.json one for one, with row 1's text equal to that entry's title.
        Activity teach = AppDriver.start(tap(main, grid, 1));
        AppDriver.pump(300);
        assertTrue(AppDriver.texts(teach).contains("力量训练"));
        JSONArray expected = new JSONArray(data("files.example/teach/liliang.json"));
        AdapterView<?> list = teach.findViewById(R.id.list);
        assertEquals(expected.length(), list.getCount());
        assertEquals(expected.getJSONObject(1).getString("title"), row(list, 1, R.id.list));
        // A row tap must start BasketWebActivity1 with that entry's url in the web extra.
        Intent play = tap(teach, list, 1);
        assertEquals(BasketWebActivity1.class.getName(), name(play));
        assertEquals(expected.getJSONObject(1).getString("url"), play.getStringExtra("web"));

        // A long press must share title, url and a fixed download notice joined with no separator,
        // and must not also start playback, so nothing is queued after the chooser.
        longPress(list, 0);
        assertEquals(expected.getJSONObject(0).getString("title") + expected.getJSONObject(0).getString("url")
                + "分享内容来自《篮球教学助手》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lanqiujiaoxuezhushou",
                shared(teach));
        assertNull(shadowOf(teach).getNextStartedActivity());
    }

    @Test
    public void aFailedListLoadHidesTheDialogAndLeavesTheScreenOpen() {
        // shuju[2] is the url that cell 1 loads, so failing it makes that load fail. The loading
        // dialog must be hidden, the list empty, and the screen still open.
        StubServer.start();
        StubServer.fail(TeachActivity.shuju[2]);
        Activity main = AppDriver.main(true, "a");
        Activity teach = AppDriver.start(tap(main, (AdapterView<?>) main.findViewById(R.id.grid_home_teach), 1));
        AppDriver.pump(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((AdapterView<?>) teach.findViewById(R.id.list)).getCount());
        assertFalse(teach.isFinishing());
    }

    @Test
    public void jichuListsEightBasicsEachOpeningItsParsedList() throws Exception {
        Activity main = AppDriver.main(true, "a");
        Activity jichu = AppDriver.start(click(main, main.findViewById(R.id.tv_home_jichu)));
        assertEquals(JichuTeachActivity.class, jichu.getClass());
        AdapterView<?> rows = jichu.findViewById(R.id.gride);
        assertEquals(8, rows.getCount());
        for (int i = 0; i < 8; i++) {
            Activity lessons = AppDriver.start(tap(jichu, rows, i));
            assertEquals(TeachActivity1.class, lessons.getClass());
            JSONArray expected = new JSONArray(TeachActivity1.shuju[i]);
            AdapterView<?> list = lessons.findViewById(R.id.list);
            assertEquals(expected.length(), list.getCount());
            String title = expected.getJSONObject(0).getString("title");
            assertTrue(title.startsWith(row(rows, i, R.id.tv_tabs_home)));
            assertEquals(title, row(list, 0, R.id.list));
        }
        // A long press on the first lesson shares text that starts with its title and starts
        // nothing else.
        Activity lessons = AppDriver.start(tap(jichu, rows, 0));
        longPress(lessons.findViewById(R.id.list), 0);
        assertTrue(shared(lessons).startsWith(new JSONArray(TeachActivity1.shuju[0]).getJSONObject(0).getString("title")));
        assertNull(shadowOf(lessons).getNextStartedActivity());
    }

    @Test
    public void xunbaoPictureOpensTheLinkPageAndTheReviewSetHasNoXunbao() {
        // With main(true) the xunbao entry opens XunbaoActivity, whose bbimg picture opens
        // LianjieActivity. With main(false) the entry is GONE while the jichu entry stays visible.
        Activity main = AppDriver.main(true, "a");
        Activity xunbao = AppDriver.start(click(main, main.findViewById(R.id.tv_home_xunbao)));
        assertEquals(XunbaoActivity.class, xunbao.getClass());
        assertEquals(LianjieActivity.class.getName(), name(click(xunbao, xunbao.findViewById(R.id.bbimg))));

        Activity review = AppDriver.main(false, "a");
        assertEquals(View.GONE, review.findViewById(R.id.tv_home_xunbao).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_home_jichu).getVisibility());
    }

    @Test
    public void classroomBannerShowsTheServedEntriesAndHidesWhenTheyFail() throws Exception {
        // The banner's first child is cast to its ViewPager, whose adapter must hold one page per
        // banner1 entry in banner.json.
        Activity main = AppDriver.main(true, "b");
        ConvenientBanner<?> banner = main.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        int entries = new JSONObject(data("files.example/banner.json")).getJSONArray("banner1").length();
        assertEquals(entries, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // With the banner request failing, a freshly built main screen must hide the banner with
        // GONE.
        StubServer.fail(Constants.Banner);
        Activity down = AppDriver.main(true, "b");
        assertEquals(View.GONE, down.findViewById(R.id.convenientBanner).getVisibility());
    }

    /** The titles the course grid shows, in order. */
    private static List<String> courses(Activity main) {
        // Titles are read through row, so cells off screen are included and the list follows
        // adapter order.
        AdapterView<?> grid = main.findViewById(R.id.gride);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            out.add(row(grid, i, R.id.tv_title));
        }
        return out;
    }

    private static List<String> titles(String json) throws Exception {
        // Takes result.aa[i].title from a classroom reply; a missing key throws JSONException and
        // fails the test.
        JSONArray aa = new JSONObject(json).getJSONObject("result").getJSONArray("aa");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < aa.length(); i++) {
            out.add(aa.getJSONObject(i).getString("title"));
        }
        return out;
    }

    @Test
    public void theCourseGridComesFromTheListIstimePicksShuffled() throws Exception {
        // Builds a reply of 20 courses titled 课程0 to 课程19, each with the same picture and a JSON
        // video list; a comma goes before every entry but the first.
        StringBuilder many = new StringBuilder("{\"result\":{\"aa\":[");
        for (int i = 0; i < 20; i++) {
            many.append(i == 0 ? "" : ",").append("{\"title\":\"课程").append(i)
                    .append("\",\"pictureUrl\":\"http://images.example/c.jpg\",\"videoUrl\":\"http://files.example/teach/xunlian.json\",\"description\":\"d\"}");
        }
        many.append("]}}");
        StubServer.start();
        StubServer.put(Constants.classroom, many.toString());
        // With main(false) the grid must hold exactly the served titles but in another order.
        // assertNotEquals on the raw lists and then assertEquals after sorting checks for a
        // reordering, so a shuffle that happens to keep the served order fails the first check.
        List<String> shown = courses(AppDriver.main(false, "b"));
        List<String> source = titles(many.toString());
        assertNotEquals(source, shown);
        Collections.sort(shown);
        Collections.sort(source);
        assertEquals(source, shown);

        // With main(true) and the bundled classroomtrue.json, only the set of titles is compared,
        // so any order passes.
        List<String> full = courses(AppDriver.main(true, "b"));
        List<String> expected = titles(data("files.example/classroomtrue.json"));
        Collections.sort(full);
        Collections.sort(expected);
        assertEquals(expected, full);
    }

    @Test
    public void aJsonCourseOpensTeachActivityAnyOtherTheWebPageAndShareOpensTheChooser() {
        Activity main = AppDriver.main(false, "b");
        AdapterView<?> grid = main.findViewById(R.id.gride);
        // Every cell is tapped. The one titled 篮球规则图解 must open MyADWebActivity with the rules
        // page, and each other cell must open TeachActivity with a url ending in .json and its own
        // title.
        for (int i = 0; i < grid.getCount(); i++) {
            Intent intent = tap(main, grid, i);
            if (row(grid, i, R.id.tv_title).equals("篮球规则图解")) {
                assertEquals(MyADWebActivity.class.getName(), name(intent));
                assertEquals("http://files.example/pages/guize.html", intent.getStringExtra("web"));
            } else {
                assertEquals(TeachActivity.class.getName(), name(intent));
                assertTrue(intent.getStringExtra("url").endsWith(".json"));
                assertEquals(row(grid, i, R.id.tv_title), intent.getStringExtra("title"));
            }
        }
        // The share button must open a chooser whose text begins with the download notice.
        main.findViewById(R.id.tv_share).performClick();
        assertTrue(shared(main).startsWith("分享内容来自《篮球教学助手》APP下载:"));
    }
}
