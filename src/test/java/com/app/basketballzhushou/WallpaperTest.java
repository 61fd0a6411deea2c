/*
 * Robolectric tests for the wallpaper screens: the main screen's category grid, one category's
 * newest and hottest picture pages and how they page, the picture viewer with its confirmed save,
 * the avatar tabs, and the personal tab's picture grid. Each test drives real activities through
 * AppDriver (start, wait for a condition, pump or advance the looper) and checks counts, extras
 * and URLs that the assertions fix. The helpers build on one another: categories waits for the
 * grid, openCategory uses it to reach the NBA球星 category, openFirst opens the viewer from any
 * picture grid, and confirm answers the save dialog. After every test, reset calls
 * StubServer.reset.
 */
package com.app.basketballzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.basketballzhushou.activity.AndroidSecondHPActivity;
import com.app.basketballzhushou.activity.BizhiPicActivity;
import com.astuetz.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

/** 热图 tab: wallpaper categories, a category's newest / hottest pages, saving a picture; avatars; 壁纸. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @After
    public void reset() {
        StubServer.reset();
    }

    /** The 热图 tab's category grid, once its cells are shown. */
    private static GridView categories(Activity main) {
        GridView grid = main.findViewById(R.id.grideview);
        // Waits up to 10 s until the adapter has items and every one of them has a child view,
        // because names reads child views only; child i then is adapter position i.
        AppDriver.await(10000, () -> grid.getCount() > 0 && grid.getChildCount() == grid.getCount());
        return grid;
    }

    /** The names under the category grid's cells, in order. */
    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell's name is the TextView with id list inside that cell.
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.list)).getText().toString());
        }
        return out;
    }

    private static int indexOf(GridView grid, String name) {
        // Gives -1 when no cell carries that name.
        return names(grid).indexOf(name);
    }

    /** A slow drag on the view between these heights (fractions), ending at rest without a fling. */
    static void drag(View v, float from, float to) {
        // All events share the down time t; the ten moves are spaced 50 ms apart, and the up comes
        // 500 ms after the last move at the same height, so the velocity at release is zero and no
        // fling starts.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() * from, 0));
        for (int i = 1; i <= 10; i++) {
            // Worked example: from 0.8 to 0.2 on a 1000 px view gives y = 740, 680, … 200, a step
            // of 60 px each; (to - from) * i is a float, so the division by 10 is not truncated.
            float y = v.getHeight() * (from + (to - from) * i / 10);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, v.getHeight() * to, 0));
    }

    private static int count(View list) {
        // Any view that is neither a GridView nor a RecyclerView fails the cast.
        return list instanceof GridView ? ((GridView) list).getCount() : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /**
     * Moves the list to its last item, as a fling would, drags it on there until it rests, and
     * waits for the list to grow (at most 1.5 s).
     */
    static void scrollToEnd(View list) {
        // The count before the jump is what the wait below compares against, to see whether a page
        // was added.
        int before = count(list);
        if (list instanceof GridView) {
            ((GridView) list).setSelection(before - 1);
        } else {
            ((RecyclerView) list).scrollToPosition(before - 1);
        }
        // Lets the jump to the last item be laid out before the drag, so the drag starts at the
        // end of the list.
        AppDriver.pump(50);
        // Dragging from 0.8 to 0.2 of the height moves the finger up, which pushes the content
        // past its last item.
        drag(list, 0.8f, 0.2f);
        // Waits at most 1.5 s for the item count to change; when no more data comes, the count is
        // left as it was.
        AppDriver.await(1500, () -> count(list) != before);
        AppDriver.pump(100);
    }

    /** The page the pager shows (or scrolls to: Robolectric draws no frames to move it). */
    static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager places page n at left = n × width, so with a width of 480 and current item
            // 1 the shown page is the child whose left edge is 480.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no child sits at the current item's offset, for example before the pager
        // has laid out its pages.
        throw new AssertionError("no page shown");
    }

    /** Opens the NBA球星 category from the 热图 tab. */
    private static Activity openCategory() {
        Activity main = AppDriver.main(true, "d");
        GridView categories = categories(main);
        // The position is looked up by name because the grid's order is shuffled (see
        // categoriesComeShuffled…).
        int nba = indexOf(categories, "NBA球星");
        categories.performItemClick(categories.getChildAt(nba), nba, 0);
        // Waits up to 1 s for the intent that the tap started.
        Intent open = AppDriver.nextStarted(main, 1000);
        assertEquals(AndroidSecondHPActivity.class.getName(), open.getComponent().getClassName());
        // The category opens with the key nba under the toyxiangid extra.
        assertEquals("nba", open.getStringExtra("toyxiangid"));
        Activity category = AppDriver.start(open);
        // Returns only after the grid_pic grid on the pager's shown page has at least one picture.
        AppDriver.await(10000, () -> count(shownPage(category.findViewById(R.id.id_content)).findViewById(R.id.grid_pic)) > 0);
        return category;
    }

    /** Taps the first picture of the grid and starts the viewer that opens. */
    private static Activity openFirst(Activity from, GridView grid, String picurl) {
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pic = AppDriver.nextStarted(from, 1000);
        assertEquals(BizhiPicActivity.class.getName(), pic.getComponent().getClassName());
        // The viewer gets the tapped picture's URL in the picurl extra.
        assertEquals(picurl, pic.getStringExtra("picurl"));
        Activity viewer = AppDriver.start(pic);
        // Waits up to 10 s for the picture to be drawn into the img view, so a later save has a
        // picture to write.
        AppDriver.await(10000, () -> ((ImageView) viewer.findViewById(R.id.img)).getDrawable() != null);
        return viewer;
    }

    /** Answers the confirm dialog and lets the delayed save run. */
    private static void confirm(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the message so that the dialog being answered is the save confirm and not some
        // other dialog.
        assertEquals("下载美图壁纸", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Advances 1100 ms so that the delayed save runs before the caller checks the toast or the
        // file.
        AppDriver.later(1100);
    }

    private static File saved() {
        // Every save these tests check ends up at this one path in external storage.
        return new File(Environment.getExternalStorageDirectory(), "Qrcode/qrcode.jpg");
    }

    @Test
    public void aCategoryOpensItsWallpapersAndOneIsSavedAfterTheConfirm() {
        Activity category = openCategory();
        GridView newest = shownPage(category.findViewById(R.id.id_content)).findViewById(R.id.grid_pic);
        // The first page of the newest list holds 30 pictures.
        assertEquals(30, newest.getCount());
        Activity viewer = openFirst(category, newest, "http://images.example/picasso/v56.jpg");
        viewer.findViewById(R.id.tv_down).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("保存成功！！！", ShadowToast.getTextOfLatestToast());
        // A length above zero shows that the file was written with content, not only created.
        assertTrue(saved().length() > 0);
    }

    @Test
    public void aLongPressAsksTooAndCancelSavesNothing() {
        Activity category = openCategory();
        GridView newest = shownPage(category.findViewById(R.id.id_content)).findViewById(R.id.grid_pic);
        Activity viewer = openFirst(category, newest, "http://images.example/picasso/v56.jpg");
        // The file is removed first, so the exists check after the cancel says something only
        // about this cancel.
        saved().delete();
        // A long press on the picture asks for the same confirm as the download button.
        viewer.findViewById(R.id.img).performLongClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(saved().exists());
        viewer.findViewById(R.id.img).performLongClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(saved().length() > 0);
    }

    @Test
    public void newestAndHottestPagesLoadMoreAtTheEndUntilNoneIsLeft() {
        Activity category = openCategory();
        ViewPager pages = category.findViewById(R.id.id_content);
        GridView newest = shownPage(pages).findViewById(R.id.grid_pic);
        scrollToEnd(newest);
        // One more page adds 4 items: 30 + 4 = 34.
        assertEquals(34, newest.getCount());
        scrollToEnd(newest);
        // At the end a second scroll brings the no-more-data toast and leaves the count at 34.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(34, newest.getCount());

        // rb_2 switches the pager to the hottest page; one second is enough for the switch and the
        // first load.
        category.findViewById(R.id.rb_2).performClick();
        AppDriver.later(1000);
        GridView hottest = shownPage(pages).findViewById(R.id.grid_pic);
        // shownPage now returns a different page, so hottest is a different grid instance from
        // newest.
        assertNotEquals(newest, hottest);
        assertEquals(30, hottest.getCount());
        scrollToEnd(hottest);
        assertEquals(34, hottest.getCount());
        // The first hottest picture is v27, not newest's v56, which shows that the two pages hold
        // different lists.
        openFirst(category, hottest, "http://images.example/picasso/v27.jpg");
    }

    @Test
    public void categoriesComeShuffledAndOnesNamedBeautyDoNotOpen() {
        // The order in which the categories are expected from the server; one name is empty.
        List<String> server = Arrays.asList("体育", "NBA球星", "街头篮球", "风景", "动漫", "汽车", "");
        List<String> shown = null;
        Activity main = null;
        // Up to three tries, because a shuffle can by chance give back the server order: with 7
        // names that is 1 in 5040 per try.
        for (int i = 0; i < 3 && (shown == null || shown.equals(server)); i++) {
            main = AppDriver.main(true, "d");
            shown = names(categories(main));
        }
        assertNotEquals(server, shown);
        // Comparing as sets checks that the same names are shown, only in a different order.
        assertEquals(new HashSet<>(server), new HashSet<>(shown));
        GridView categories = categories(main);
        // The category with the empty name is the one that must not open.
        int beauty = shown.indexOf("");
        categories.performItemClick(categories.getChildAt(beauty), beauty, 0);
        // No activity starts within 300 ms of the tap.
        assertNull(AppDriver.nextStarted(main, 300));
    }

    @Test
    public void leavingTheTabBeforeTheCategoriesAnswerIsQuiet() {
        String url = "http://service.picasso.adesk.com/v1/vertical/category";
        StubServer.start();
        // Makes the category URL fail at StubServer, so the app would show its error toast if the
        // answer reached a live screen.
        StubServer.fail(url);
        Activity main = AppDriver.main(true, "a");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("d");
        // The tab and its category page are made at once (no looper turn), so the answer can only
        // come after the screen is left.
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        // Forces one measure and layout pass at the current size, so the tab's views are laid out
        // without letting the looper turn.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        AppDriver.leave(main);
        // Waits until the server has seen the category request, which proves that the request was
        // sent after the screen was left.
        AppDriver.await(10000, () -> StubServer.lastQuery(url) != null);
        // Gives the failed answer 300 ms to reach the main thread.
        AppDriver.pump(300);
        // No server-error toast appears once the screen is gone.
        assertNotEquals("暂无数据,服务器异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAvatarPageHasATabPerTitleEachListingItsAvatars() {
        Activity main = AppDriver.main(true, "d");
        // rb_fenlei_touxiang switches the page to the avatar tabs.
        main.findViewById(R.id.rb_fenlei_touxiang).performClick();
        AppDriver.later(1000);
        PagerSlidingTabStrip strip = main.findViewById(R.id.tabs_ziLiao);
        // The strip's first child holds one view per tab title.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(16, tabs.getChildCount());
        assertEquals("萌宠", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        AppDriver.later(1000);
        // The avatar pages are in vp_ziLiao; shownPage picks the page that the tab tap selected.
        GridView avatars = shownPage(main.findViewById(R.id.vp_ziLiao)).findViewById(R.id.grid_pic);
        AppDriver.await(10000, () -> avatars.getChildCount() > 0);
        assertEquals(2, avatars.getCount());
        openFirst(main, avatars, "http://images.example/avatar/a04.jpg");
    }

    @Test
    public void thePictureGridOfThePersonalTabOpensTheViewerAtTheTappedPicture() {
        Activity main = AppDriver.main(true, "e");
        main.findViewById(R.id.tv_bizhi).performClick();
        Activity bizhi = AppDriver.start(AppDriver.nextStarted(main, 1000));
        GridView grid = bizhi.findViewById(R.id.gride);
        // Waiting for more than two children makes sure child 2 exists before it is tapped.
        AppDriver.await(10000, () -> grid.getChildCount() > 2);
        assertEquals(4, grid.getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        Intent open = AppDriver.nextStarted(bizhi, 1000);
        // The viewer gets all four URLs in the urls extra; index 2 is the one that was tapped.
        assertEquals("http://images.example/bizhi/lankuang.jpg", open.getStringArrayListExtra("urls").get(2));
        Activity viewer = AppDriver.start(open);
        // The tapped index 2 is shown as 2 + 1 = 3 out of 4 URLs, the position + 1 "/" size text
        // that ImagePagerActivity sets.
        assertTrue(AppDriver.texts(viewer).contains("3/4"));
    }
}
