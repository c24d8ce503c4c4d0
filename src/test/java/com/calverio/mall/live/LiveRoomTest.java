package com.calverio.mall.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.multiple.FairLiveMultipleItem;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19 watch a live room: enter the room from the home live strip, add a good from its sheet, join the anchor's lottery. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private static RecyclerView sheet(LivePlayerActivity player) {
        DialogFragment sheet = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("liveGoodsDialog");
        return sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void viewerEntersTheRoomAddsAGoodAndJoinsTheLottery() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13912010001");
        UserDao.setActive(true);
        String me = UserDao.getUserId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FairFragment home = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView strip = home.getView().findViewById(R.id.recy_live);
        Backend.waitFor(() -> strip.getVisibility() == View.VISIBLE && strip.getAdapter().getItemCount() == 2);
        List<?> lives = ((BaseQuickAdapter<?, ?>) strip.getAdapter()).getData();
        int row = 0;
        while (!"ls1201".equals(((FairLiveMultipleItem) lives.get(row)).getHolderBean().getSessionId())) row++;
        strip.scrollToPosition(row);
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 1000);
        strip.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), intent.getComponent().getClassName());
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        Backend.waitFor(() -> server.live.audience.getOrDefault("ls1201", new java.util.HashSet<>()).contains(me));

        // The room's goods sheet: a good opens on its page and goes into the cart.
        Thread.sleep(600); // past the app's double-click guard
        player.findViewById(R.id.iv_goods).performClick();
        Backend.waitFor(() -> sheet(player) != null && sheet(player).getAdapter().getItemCount() == 2 && sheet(player).getChildCount() > 0);
        sheet(player).getChildAt(0).performClick();
        Intent good = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals("g1", good.getStringExtra("goodid"));
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, good).setup().get();
        Backend.waitFor(() -> detail.findViewById(R.id.load_pb).getVisibility() == View.GONE); // the detail is shown (its content is laid out visible)
        detail.findViewById(R.id.addcar_ll).performClick();
        Backend.waitFor(() -> server.cart.lines.getOrDefault(me, new java.util.ArrayList<>()).stream().anyMatch(l -> l.productId.equals("g1")));

        // The lottery being drawn takes the viewer's join.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView countDown = player.findViewById(R.id.tv_lottery_start_time);
        Backend.waitFor(() -> countDown.getText().toString().endsWith("s"));
        Thread.sleep(600); // past the app's double-click guard
        player.findViewById(R.id.cl_lottery_start).performClick();
        Dialog draw = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        draw.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> server.live.lotteryJoiners.getOrDefault("ls1201", new java.util.HashSet<>()).contains(me));
    }
}
