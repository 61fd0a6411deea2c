/*
 * Tests for the star grid on the main screen and the StarActivity it opens, using the tap, row,
 * name, click and shared helpers from TeachTest. The first test walks every grid cell and checks
 * that each one opens StarActivity with the matching StarActivity.shuju entry and title. It also
 * checks that only the last cell is marked as having no profile. The second test serves twenty
 * numbered clips for the first star, then checks that the list shows the same set in another
 * order. It goes on to check that a tap plays a clip, a long press shares it, and the profile
 * button opens the star's page.
 */
package com.app.basketballzhushou;

import static com.app.basketballzhushou.TeachTest.click;
import static com.app.basketballzhushou.TeachTest.name;
import static com.app.basketballzhushou.TeachTest.row;
import static com.app.basketballzhushou.TeachTest.shared;
import static com.app.basketballzhushou.TeachTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.basketballzhushou.activity.StarActivity;
import com.app.basketballzhushou.ui.BasketWebActivity1;
import com.app.basketballzhushou.ui.NBAWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The stars of the home tab and StarActivity. */
@RunWith(RobolectricTestRunner.class)
public class StarTest {

    @After
    public void reset() {
        // Removes the twenty-clip route so later tests see the default data.
        StubServer.reset();
    }

    @Test
    public void eachStarOpensItsClipsAndOnlyTheJokesHaveNoProfile() {
        Activity main = AppDriver.main(true, "a");
        AdapterView<?> grid = main.findViewById(R.id.grid_home_star);
        // The grid has exactly one cell per StarActivity.shuju entry.
        assertEquals(StarActivity.shuju.length, grid.getCount());
        Intent last = null;
        for (int i = 0; i < grid.getCount(); i++) {
            last = tap(main, grid, i);
            assertEquals(StarActivity.class.getName(), name(last));
            assertEquals(StarActivity.shuju[i], last.getStringExtra("url"));
            assertEquals(row(grid, i, R.id.tv_home_item), last.getStringExtra("title"));
            // Only the last cell carries the noStarZiliao extra.
            assertEquals(i == grid.getCount() - 1, "noStarZiliao".equals(last.getStringExtra("star")));
        }
        Activity jokes = AppDriver.start(last);
        // Started from the last cell, the screen hides its profile button but still fills its
        // list.
        assertEquals(View.GONE, jokes.findViewById(R.id.btn_starziliao).getVisibility());
        assertTrue(((AdapterView<?>) jokes.findViewById(R.id.list)).getCount() > 0);
    }

    @Test
    public void clipsAreShuffledPlayOnTapShareOnLongPressAndTheProfileOpens() {
        // Builds a result.aa array of twenty clips, where clip i has title 集锦i and video c<i>.mp4.
        StringBuilder many = new StringBuilder("{\"result\":{\"aa\":[");
        List<String> source = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            source.add("集锦" + i);
            many.append(i == 0 ? "" : ",").append("{\"title\":\"集锦").append(i)
                    .append("\",\"pictureUrl\":\"http://images.example/p.jpg\",\"videoUrl\":\"http://files.example/video/c")
                    .append(i).append(".mp4\",\"description\":\"d\"}");
        }
        StubServer.start();
        StubServer.put(StarActivity.shuju[0], many.append("]}}").toString());
        Activity main = AppDriver.main(true, "a");
        Activity star = AppDriver.start(tap(main, (AdapterView<?>) main.findViewById(R.id.grid_home_star), 0));
        AppDriver.pump(300);
        assertTrue(AppDriver.texts(star).contains("迈克尔·乔丹"));
        AdapterView<?> list = star.findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(row(list, i, R.id.list));
        }
        // With twenty items, an unchanged order after shuffling is practically impossible, so an
        // equal list means no shuffle.
        assertNotEquals(source, shown);
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        Collections.sort(source);
        // Sorting both lists shows the screen dropped no clip and added none.
        assertEquals(source, sorted);

        Intent play = tap(star, list, 0);
        assertEquals(BasketWebActivity1.class.getName(), name(play));
        String clip = shown.get(0);
        assertEquals(clip, play.getStringExtra("title"));
        // Removing the two-character title prefix leaves the clip's index; for example, 集锦7 gives
        // c7.mp4.
        String video = "http://files.example/video/c" + clip.substring(2) + ".mp4";
        assertEquals(video, play.getStringExtra("web"));

        list.getChildAt(0).performLongClick();
        // The shared text starts with the title, then the video address, then a fixed source
        // phrase.
        assertTrue(shared(star).startsWith(clip + video + "分享内容来自"));

        Intent profile = click(star, star.findViewById(R.id.btn_starziliao));
        assertEquals(NBAWebActivity.class.getName(), name(profile));
        // The profile page and its title come from the first star's entry, not from the served
        // clips.
        assertEquals("http://files.example/star/qiaodan.html", profile.getStringExtra("web"));
        assertEquals("迈克尔·乔丹", profile.getStringExtra("title"));
    }
}
