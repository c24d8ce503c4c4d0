package com.calverio.mall.live;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.server.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J19 watch a live room: enter the room from the home live strip, join the anchor's lottery. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void viewerEntersTheRoomAndJoinsTheLottery() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13912010001");
        String me = UserDao.getUserId();
        // As the home live strip (router type 9) opens a room on air.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class);
        intent.putExtra("sessionId", "ls1201");
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        Backend.waitFor(() -> server.live.audience.getOrDefault("ls1201", new java.util.HashSet<>()).contains(me));

        View lottery = player.findViewById(R.id.cl_lottery);
        lottery.performClick();
        TextView countDown = player.findViewById(R.id.tv_lottery_time);
        Backend.waitFor(() -> countDown.getText().toString().startsWith("0"));
        Thread.sleep(600); // past the app's double-click guard
        lottery.performClick();
        Dialog draw = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        draw.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> server.live.lotteryJoiners.getOrDefault("ls1201", new java.util.HashSet<>()).contains(me));
    }
}
