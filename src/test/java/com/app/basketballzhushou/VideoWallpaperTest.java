/*
 * Robolectric tests of the video wallpaper tab c. The list helpers find the RecyclerView on
 * whichever page the tab shows, wait for its first cell, and read counts and titles. play taps the
 * first cell and starts MNVideoPlayActivity from the intent that tap produced. The player tests
 * press download, which waits for a toast, and then check four things: the permission request, the
 * media scan broadcast, the saved file and the live wallpaper intent. marketgood is read from the
 * SplashModle singleton when the test object is built and written back after each test, because
 * the rating test changes it.
 */
package com.app.basketballzhushou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.basketballzhushou.activity.MNVideoPlayActivity;
import com.app.basketballzhushou.modle.SplashModle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubserver.StubServer;

/** 动态 tab: the video wallpaper lists; MNVideoPlayActivity plays, downloads and sets the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    /**
     * List and search addresses that tests fail or answer on StubServer; the app's requests are
     * expected to use exactly these.
     */
    private static final String LIST = "http://ddmh.livehk.wsljf.com/liveWallpaper/list.do";
    private static final String SEARCH = "http://search.example/search/searchLivePhoto.do";
    /**
     * JUnit builds a new test object for each test, so this holds the singleton's value before
     * that test runs, and reset writes it back.
     */
    private final String marketgood = SplashModle.getSplashModle().getMarketgood();

    @After
    public void reset() {
        StubServer.reset();
        SplashModle.getSplashModle().setMarketgood(marketgood);
    }

    /** The list on the 动态 tab's shown page (VideoZuiXinFragment's, or the search fragment's). */
    private static RecyclerView list(Activity main) {
        // If the tab has an id_content pager, the page shown in it is used; otherwise
        // realtabcontent holds the page. The list inside is gride if present, else list.
        View tab = main.findViewById(R.id.id_content);
        View page = tab == null ? main.findViewById(R.id.realtabcontent) : WallpaperTest.shownPage((ViewPager) tab);
        RecyclerView list = page.findViewById(R.id.gride);
        return list != null ? list : (RecyclerView) page.findViewById(R.id.list);
    }

    /** The list once its first cell is shown. */
    private static RecyclerView loaded(RecyclerView list) {
        // Waits up to 10000 for a holder at position 0, which appears only once the adapter has
        // data and a layout has bound it; the same list is returned so calls chain.
        AppDriver.await(10000, () -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a cell not laid out, so this reads only
        // cells already shown.
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) cell.findViewById(R.id.tv_video_title)).getText().toString();
    }

    /** A pull on the list's refresh layout (down from the top, or up from the bottom). */
    private static void pull(RecyclerView list, boolean fromTop) {
        // The list's direct parent must be the SwipyRefreshLayout or the cast fails; 0.1 and 0.9
        // are passed to drag, swapped for a pull from the bottom, and the layout must then be
        // refreshing.
        SwipyRefreshLayout layout = (SwipyRefreshLayout) list.getParent();
        WallpaperTest.drag(layout, fromTop ? 0.1f : 0.9f, fromTop ? 0.9f : 0.1f);
        assertTrue(layout.isRefreshing());
        // Robolectric draws no frames, so the end of the spinner's animation, which drawing would
        // report to the spinner view, is reported here.
        try {
            // onAnimationEnd is protected on View, so it is reached by reflection, and only
            // children with an animation set are called; a missing method becomes
            // IllegalStateException.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getAnimation() != null) {
                    end.invoke(layout.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // After the pump the layout must have stopped refreshing, which shows the app ended the
        // refresh this pull began.
        AppDriver.pump(500);
        assertFalse(layout.isRefreshing());
    }

    /** Taps the first video of the list and starts the player it opens. */
    private static Activity play(Activity main) {
        // The title read from cell 0 must come back in the vedio_title extra, and the player is
        // started from that same intent so its getIntent carries the url and title.
        RecyclerView list = loaded(list(main));
        String title = title(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = AppDriver.nextStarted(main, 1000);
        assertEquals(MNVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("vedio_title"));
        return AppDriver.start(intent);
    }

    /** Presses 下载 and waits for the download's answer. */
    private static String download(Activity player) {
        // Toasts are cleared first so the wait of up to 5000 ends on this download's toast rather
        // than one left from earlier.
        ShadowToast.reset();
        player.findViewById(R.id.btn_down).performClick();
        AppDriver.await(5000, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity started for this action (the permission request aside), or null. */
    private static Intent started(Activity activity, String action) {
        // Intents with other actions are taken off the queue and dropped, so a later call sees
        // only intents started after the one returned.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !action.equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static boolean ratingShown() {
        // The rating dialog counts as shown only when the latest dialog is an AlertDialog, still
        // showing and titled 功能解锁.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && "功能解锁".equals(shadowOf((AlertDialog) dialog).getTitle().toString());
    }

    @Test
    public void theVideoListsLoadPageAfterPageAtTheEndOfTheGrid() {
        // The newest list starts with 12 items and grows to 20 after a scroll to its end. rb_2
        // switches to the search list, which starts with 18 items, 篮球欧洲步 first, and grows to 19 at
        // its end.
        Activity main = AppDriver.main(true, "c");
        RecyclerView newest = loaded(list(main));
        assertEquals(12, count(newest));
        WallpaperTest.scrollToEnd(newest);
        assertEquals(20, count(newest));

        main.findViewById(R.id.rb_2).performClick();
        AppDriver.later(1000);
        RecyclerView search = loaded(list(main));
        assertEquals(18, count(search));
        assertEquals("篮球欧洲步", title(search, 0));
        WallpaperTest.scrollToEnd(search);
        assertEquals(19, count(search));
    }

    @Test
    public void theSearchSendsTheDevicesIdAndAsksAgainForAPageThatFailed() {
        // ANDROID_ID is set before the screen is built, and the search query must carry it as
        // udid.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        RecyclerView search = loaded(list(AppDriver.main(false, "c")));
        // While search fails, a scroll to the end must leave 18 items. After reset the next scroll
        // must ask for page 2 again and reach 19, so a failed page is not counted as loaded.
        StubServer.fail(SEARCH);
        WallpaperTest.scrollToEnd(search);
        assertEquals(18, count(search));
        assertTrue(StubServer.lastQuery(SEARCH).contains("&udid=a1b2c3d4&"));
        StubServer.reset();
        WallpaperTest.scrollToEnd(search);
        assertEquals(19, count(search));
        assertTrue(StubServer.lastQuery(SEARCH).contains("&page=2&"));
    }

    @Test
    public void aVideoPlaysInALoopAndItsDownloadIsSavedScannedAndSetAsWallpaper() throws Exception {
        // The player must hand the intent's url to the VideoView and start it. After a pause,
        // firing the completion listener must put it back to START, which is how the loop shows.
        Activity player = play(AppDriver.main(true, "c"));
        VideoView video = player.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        String url = player.getIntent().getStringExtra("vedio_url");
        String title = player.getIntent().getStringExtra("vedio_title");
        assertEquals(url, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        video.pause();
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // A successful download must request WRITE_EXTERNAL_STORAGE and send a media scan as the
        // first broadcast. The scanned file must be named after the title, end in .mp4, hold the
        // stub video's bytes, and be followed by the live wallpaper intent.
        assertEquals("下载成功请在相册文件夹下中查看", download(player));
        assertTrue(Arrays.asList(shadowOf(player).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        assertTrue(file.getName().startsWith(title) && file.getName().endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/video.mp4")), Files.readAllBytes(file.toPath()));
        assertNotNull(started(player, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
    }

    @Test
    public void aFailedDownloadSaysSoAndSetsNoWallpaper() {
        // With the video url failing, the toast must report failure, no wallpaper intent may
        // start, and nothing may be broadcast.
        Activity player = play(AppDriver.main(false, "c"));
        StubServer.fail(player.getIntent().getStringExtra("vedio_url"));
        assertEquals("下载失败,请开启存储权限或者网络异常", download(player));
        assertNull(started(player, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void theRatingDialogShowsFromTheSecondDownloadWithAdsOnForUnlistedBrandsUntilRated() {
        // With main(false), two downloads show no rating dialog.
        Activity plain = play(AppDriver.main(false, "c"));
        download(plain);
        download(plain);
        assertFalse(ratingShown());

        // With main(true) the first download shows no dialog. The second shows none while
        // marketgood lists this device's brand in lower case, and the third shows it once the
        // brand is missing from the list.
        Activity player = play(AppDriver.main(true, "c"));
        download(player);
        assertFalse(ratingShown());
        SplashModle.getSplashModle().setMarketgood("xiaomi," + Build.BRAND.toLowerCase());
        download(player);
        assertFalse(ratingShown());
        SplashModle.getSplashModle().setMarketgood("xiaomi,huawei");
        download(player);
        assertTrue(ratingShown());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(100);
        Intent market = started(player, Intent.ACTION_VIEW);
        assertEquals("market://details?id=" + player.getPackageName(), market.getDataString());
        download(player);
        assertFalse(ratingShown());
    }

    @Test
    public void anEmptyOrUnusableListReplyFallsBackToTheBundledList() {
        // Three replies that yield no items, namely an empty body, no data, and an empty list,
        // must each show the 4 bundled items.
        for (String reply : new String[]{"", "{\"code\":0}", "{\"data\":{\"list\":[]}}"}) {
            StubServer.put(LIST, reply);
            RecyclerView list = loaded(list(AppDriver.main(true, "c")));
            assertEquals(reply, 4, count(list));
        }
        // A failed request instead leaves 0 items, and the count is read without loaded because no
        // first cell ever appears.
        StubServer.fail(LIST);
        assertEquals(0, count(list(AppDriver.main(true, "c"))));
    }

    @Test
    public void aPullFromTheTopOnlySaysTheDataIsNewest() {
        // A pull from the top only toasts and keeps 12 items here and 18 on search.
        RecyclerView newest = loaded(list(AppDriver.main(true, "c")));
        pull(newest, true);
        assertEquals("已是最新数据~", ShadowToast.getTextOfLatestToast());
        assertEquals(12, count(newest));

        RecyclerView search = loaded(list(AppDriver.main(false, "c")));
        ShadowToast.reset();
        pull(search, true);
        assertEquals("已是最新数据~", ShadowToast.getTextOfLatestToast());
        assertEquals(18, count(search));
        // Scrolling to position 17 puts the last search item in view so a pull from the bottom
        // loads the next page; await waits up to 10000 for the count to pass 18, and it must be
        // exactly 19.
        search.scrollToPosition(17);
        AppDriver.pump(50);
        pull(search, false);
        AppDriver.await(10000, () -> count(search) > 18);
        assertEquals(19, count(search));
    }
}
