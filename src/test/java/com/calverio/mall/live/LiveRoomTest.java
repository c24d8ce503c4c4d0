/*
 * Follows one viewer through a live room. The viewer enters from the home strip, adds a good to
 * the cart, joins the lottery, then chats, sees an explained good, wins the draw, accepts a mic
 * link and is sent to login once logged out, until the live ends. The anchor is played over HTTP:
 * api/live calls use the as parameters, and IM calls use the im credentials. Everything the
 * anchor's polls return is appended to anchorGot, so a command fetched early still counts in a
 * later wait. The sheet helper finds the goods list each time, because the sheet is rebuilt on
 * each opening.
 */
package com.calverio.mall.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.live.dialog.LinkMicApplyDialog;
import com.calverio.mall.live.dialog.WinnerListDialog;
import com.calverio.mall.live.lvb.liveroom.MLVBLiveRoom;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.multiple.FairLiveMultipleItem;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Watch a live room: enter the room from the home live strip, add a good from its sheet, join the anchor's lottery;
 * then the room's IM with the anchor's phone (over HTTP): the viewer's text reaches the anchor, a good explained shows,
 * the draw shows the viewer won, the anchor's link request is accepted up to the viewer's push, which the anchor hears
 * of; once the viewer's login has ended, a good leads to logging in; the live ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * The goods sheet is a DialogFragment found by tag. This returns null until the fragment is
     * added and its view is created, so callers poll it.
     */
    private static RecyclerView sheet(LivePlayerActivity player) {
        DialogFragment sheet = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("liveGoodsDialog");
        return sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void viewerEntersTheRoomAddsAGoodAndJoinsTheLottery() throws Exception {
        MallServer server = Backend.start();
        Backend.loginActive("13912010001");
        String me = UserDao.getUserId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is taken as the first fragment of MainActivity.
        FairFragment home = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView strip = home.getView().findViewById(R.id.recy_live);
        // The strip shows two lives. Their order is not relied on; the loop below finds ls1201.
        Backend.waitFor(() -> strip.getVisibility() == View.VISIBLE && strip.getAdapter().getItemCount() == 2);
        List<?> lives = ((BaseQuickAdapter<?, ?>) strip.getAdapter()).getData();
        int row = 0;
        while (!"ls1201".equals(((FairLiveMultipleItem) lives.get(row)).getHolderBean().getSessionId())) row++;
        strip.scrollToPosition(row);
        // measure(0, 0) uses UNSPECIFIED specs. The layout at 1000 by 1000 binds a holder for that
        // row so it can be clicked.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 1000);
        strip.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), intent.getComponent().getClassName());
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        // The server's audience set confirms the entry. getOrDefault covers the room having no set
        // yet.
        Backend.waitFor(() -> server.live.audience.getOrDefault("ls1201", new java.util.HashSet<>()).contains(me));

        // The room's goods sheet: a good opens on its page and goes into the cart.
        Thread.sleep(600); // past the app's double-click guard
        player.findViewById(R.id.iv_goods).performClick();
        // Two goods must be in the adapter and a child must be laid out, because the click targets
        // child 0.
        Backend.waitFor(() -> sheet(player) != null && sheet(player).getAdapter().getItemCount() == 2 && sheet(player).getChildCount() > 0);
        sheet(player).getChildAt(0).performClick();
        // The good page is started for a result, so it is read from the for-result queue.
        Intent good = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals("g1", good.getStringExtra("goodid"));
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, good).setup().get();
        Backend.waitFor(() -> detail.findViewById(R.id.load_pb).getVisibility() == View.GONE); // the detail is shown (its content is laid out visible)
        detail.findViewById(R.id.addcar_ll).performClick();
        // A cart line for g1 under this user shows the add reached the server.
        Backend.waitFor(() -> server.cart.lines.getOrDefault(me, new java.util.ArrayList<>()).stream().anyMatch(l -> l.productId.equals("g1")));

        // The lottery being drawn takes the viewer's join.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView countDown = player.findViewById(R.id.tv_lottery_start_time);
        // Once the draw is running, the countdown label ends in s.
        Backend.waitFor(() -> countDown.getText().toString().endsWith("s"));
        Thread.sleep(600); // past the app's double-click guard
        player.findViewById(R.id.cl_lottery_start).performClick();
        Dialog draw = ShadowDialog.getLatestDialog();
        // The sleeps around the two taps keep each tap clear of the double-click guard.
        Thread.sleep(600);
        draw.findViewById(R.id.tv_confirm).performClick();
        // The server's joiner set for ls1201 then holds this viewer.
        Backend.waitFor(() -> server.live.lotteryJoiners.getOrDefault("ls1201", new java.util.HashSet<>()).contains(me));

        // The anchor's phone joins the room's IM group.
        JsonObject anchor = server.users.login("13912020001");
        // as holds the anchor's API parameters and im its IM credentials, both as name/value pairs
        // spread into Backend.call.
        String[] as = {"customerId", anchor.get("id").getAsString(), "token", anchor.get("token").getAsString(), "sessionId", "ls1201"};
        String[] im = {"user", anchor.get("id").getAsString(), "sig", anchor.get("userSig").getAsString()};
        // The anchor joins the group so its polls receive the viewer's group messages.
        Backend.call("POST", "im/group/join", im[0], im[1], im[2], im[3], "group", "ls1201");
        // The test also waits for the viewer's membership, so the text sent next goes to the
        // group.
        Backend.waitFor(() -> server.im.groups.get("ls1201").contains(me));
        // anchorGot accumulates every poll. A command fetched by an earlier poll therefore still
        // matches when a later wait searches for it.
        StringBuilder anchorGot = new StringBuilder();

        player.findViewById(R.id.tv_chat).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_input);
        input.setText("Any red ones?");
        // The send editor action submits the chat input.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.waitFor(() -> anchorGot.append(poll(im)).indexOf("Any red ones?") >= 0);

        // Speaking with productId g1 makes the room show that good as being explained.
        Backend.call("POST", "api/live/anchor/speak", as[0], as[1], as[2], as[3], as[4], as[5], "productId", "g1");
        TextView explained = player.findViewById(R.id.tv_say_title);
        Backend.waitFor(() -> explained.getText().toString().equals("Red roses (11)"));

        // The lottery record is edited while holding server.store's monitor. An endsAt of 0 puts
        // the draw's end in the past.
        synchronized (server.store) {
            server.live.lotteries.get("ls1201").addProperty("endsAt", 0L); // the draw is due
        }
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WinnerListDialog);
        RecyclerView winners = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_winner);
        // The viewer is the only joiner, so its userName is the first winner listed.
        assertEquals(server.users.users.get(me).get("userName").getAsString(), ((BaseQuickAdapter<?, ?>) winners.getAdapter()).getData().get(0));

        // The anchor asks the viewer to link; the viewer, never asked before, is asked for the microphone and
        // camera (not sent to the settings), allows them, and pushes its camera.
        Backend.call("POST", "im/send", im[0], im[1], im[2], im[3], "to", me, "group", "0",
                "msg", "{\"cmd\":\"requestJoinAnchor\",\"text\":\"主播申请与您直播连线...\",\"data\":{\"linkType\":\"2\"}}");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LinkMicApplyDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission request is looked for on whatever activity AppManager reports on top,
        // which need not be the player.
        Activity top = AppManager.getAppManager().currentActivity();
        ShadowActivity.IntentForResult ask = shadowOf(top).getNextStartedActivityForResult();
        assertNotNull("the viewer is sent to the settings", ask);
        // A null result would mean the app went to the settings instead. The action checked is the
        // platform's runtime permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // The grant is made in the shadow before the result arrives, so later checks see it.
        // Results of 0 mean granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(top).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0}));
        // Accepting sends acceptJoinAnchor to the anchor first.
        Backend.waitFor(() -> anchorGot.append(poll(im)).indexOf("acceptJoinAnchor") >= 0);
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the link's animation
            // isLiving on the shared room shows the viewer is now pushing its camera.
            return MLVBLiveRoom.sharedInstance(player).isLiving();
        });
        // The quotes keep requestJoinAnchor and acceptJoinAnchor, already in anchorGot, from
        // matching.
        Backend.waitFor(() -> anchorGot.append(poll(im)).indexOf("\"joinAnchor\"") >= 0); // the anchor then pulls it

        // Once the login has ended (as the server may answer), a good of the sheet leads to logging in.
        UserDao.cleaAllLogininfo();
        // The login info was cleared, so the next tap finds no login.
        Thread.sleep(600); // past the app's double-click guard
        player.findViewById(R.id.iv_goods).performClick();
        Backend.waitFor(() -> sheet(player) != null && sheet(player).getChildCount() > 0);
        sheet(player).getChildAt(0).performClick();
        // Login is started from the application, so the intent is read from the application's
        // shadow rather than the player's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());

        Backend.call("POST", "api/live/stop", as[0], as[1], as[2], as[3], as[4], as[5]);
        // Stopping the session makes the player show rl_over_hint.
        Backend.waitFor(() -> player.findViewById(R.id.rl_over_hint).getVisibility() == View.VISIBLE);
    }

    /** What the anchor's phone fetches from IM. */
    private static String poll(String[] im) {
        try {
            // Failures become AssertionError so waitFor lambdas can call this.
            return Backend.call("GET", "im/poll", im).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
