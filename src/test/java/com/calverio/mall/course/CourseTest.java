/*
 * Walks from the "me" tab to the user's bought course albums, into the one album and on to its
 * second video. The private next helper takes each started intent, checks its target class and
 * builds that screen, so every step continues from the screen the previous click opened.
 */
package com.calverio.mall.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyVideoActivity;
import com.calverio.mall.activity.newactivity.VideoDetailActivity;
import com.calverio.mall.activity.newactivity.VideoPlayerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My course videos, from "me" to my bought album (only) and one of its videos playing. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Test
    public void myCourseVideoPlays() throws Exception {
        // The logged-in account decides which albums count as bought.
        Backend.loginAs("13916410001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SelectCheck(4) moves to the "me" tab. Its course entry exists only once that tab's view
        // is created, so the entry is awaited.
        main.SelectCheck(4);
        Backend.waitFor(() -> main.findViewById(R.id.rl_enter_course) != null);
        main.findViewById(R.id.rl_enter_course).performClick();
        MyVideoActivity albums = next(main, MyVideoActivity.class);

        RecyclerView albumList = albums.findViewById(R.id.recyclerView);
        // the album's row laid out (not the empty view, the list's first child until the answer is laid out)
        Backend.waitFor(() -> albumList.findViewHolderForAdapterPosition(0) != null && albumList.getAdapter().getItemViewType(0) == 0);
        // Only the album this user bought.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) albumList.getAdapter()).getData().size());
        // Clicking the album row opens its detail with the album's videos.
        albumList.getChildAt(0).performClick();
        VideoDetailActivity album = next(albums, VideoDetailActivity.class);

        RecyclerView videos = album.findViewById(R.id.recyclerView);
        // Two rows must be laid out before the second one is clicked.
        Backend.waitFor(() -> videos.getChildCount() == 2);
        Thread.sleep(600); // NetUtil.isFastDoubleClick drops a second tap within 500 ms
        // The second video, at position 1, is expected to be v2.
        videos.getChildAt(1).performClick();
        VideoPlayerActivity player = next(album, VideoPlayerActivity.class);
        assertEquals("v2", player.getIntent().getStringExtra("videoId"));
        // The player hides waiting_pb once it stops waiting, and the test ends there.
        Backend.waitFor(() -> player.findViewById(R.id.waiting_pb).getVisibility() == View.GONE);
    }

    /**
     * Waits for the screen `from` to start one, checks its class, and builds and sets up that
     * screen from the very intent the click produced. The intent is consumed, so a later call sees
     * the next one.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
