/*
 * Plays one anchor session end to end against a MallServer started by Backend. Each screen is
 * reached by waiting for the intent the previous one starts and building the screen from it, and
 * results are handed back with receiveResult. Posted work runs by idling the main looper. A second
 * user acts on the session through plain HTTP calls, and the server's live data is read directly
 * to check the shelf, the room count, the lottery and the end flag.
 */
package com.calverio.mall.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.AnchorLiveChooseActivity;
import com.calverio.mall.activity.newactivity.LiveNoticeSetActivity;
import com.calverio.mall.activity.newactivity.ShelfMoreActivity;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.live.lvb.liveroom.MLVBLiveRoom;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * Host a live from scratch: Me → 直播 (nothing to resume) → the anchor's own room with its notice → the shelf →
 * cover and title → the beauty panel → pushing; then a draw in the room and the end report from the session's numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFreshLiveTest {

    @Test
    public void anchorGoesLiveWithAShelfDrawsAndEnds() throws Exception {
        // The server is kept so its users and live data can be used and read later in the test.
        MallServer server = Backend.start();
        Backend.loginAs("13912040001");
        // Granting storage, microphone and camera up front lets the app's permission checks pass
        // without a request prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.meTab(main).findViewById(R.id.rl_enter_live_room).performClick();
        // next waits for the chooser's intent and open builds the screen from it; the same pair
        // links each later step.
        AnchorLiveChooseActivity chooser = open(AnchorLiveChooseActivity.class, next(main, AnchorLiveChooseActivity.class));
        // The create area is laid out visible; it acts once the anchor's own room has arrived (its number shown).
        Backend.waitFor(() -> chooser.findViewById(R.id.ll_create_parent).getVisibility() == View.VISIBLE
                && ((TextView) chooser.findViewById(R.id.tv_live_number)).getText().toString().equals("直播间号：1204"));
        ((CheckBox) chooser.findViewById(R.id.cb_notice)).setChecked(true);
        // With cb_notice checked, creating leads to LiveNoticeSetActivity first, as the next line
        // expects.
        chooser.findViewById(R.id.ll_create).performClick();
        LiveNoticeSetActivity notice = open(LiveNoticeSetActivity.class, next(chooser, LiveNoticeSetActivity.class));
        ((EditText) notice.findViewById(R.id.et_content)).setText("Red roses at 8");
        notice.findViewById(R.id.right_img).performClick();
        LivePushActivity anchor = open(LivePushActivity.class, next(notice, LivePushActivity.class));

        // The shelf: one good by its code, back with the count (several goods on sale).
        anchor.findViewById(R.id.iv_manage2).performClick();
        // The shelf intent is kept because receiveResult below must name the request it answers.
        Intent toShelf = shadowOf(anchor).getNextStartedActivity();
        ShelfMoreActivity shelf = open(ShelfMoreActivity.class, toShelf);
        shelf.findViewById(R.id.ll_add_goods).performClick();
        // The code dialog is the newest dialog shown; the good's code goes into its et_count
        // field.
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_count)).setText("g1");
        code.findViewById(R.id.confirm_text).performClick();
        RecyclerView rows = shelf.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 1);
        shelf.onBackPressed();
        // Robolectric passes no results between activities built on their own, so the shelf's
        // result code and intent are delivered to the anchor by hand.
        shadowOf(anchor).receiveResult(toShelf, shadowOf(shelf).getResultCode(), shadowOf(shelf).getResultIntent());

        // The cover: picked, then cropped into the file the crop was asked to write.
        shadowOf(Looper.getMainLooper()).idle();
        anchor.findViewById(R.id.iv_add_image).performClick();
        // The first started intent is the image pick; it is answered with a media content URI as
        // the chosen image.
        shadowOf(anchor).receiveResult(shadowOf(anchor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Handling the pick starts the crop, whose EXTRA_OUTPUT names the file the cover is read
        // from.
        Intent crop = shadowOf(anchor).getNextStartedActivity();
        // A few bytes are written so the file exists and is not empty before the crop result
        // arrives.
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The crop answers with no intent; only its output file carries the cover.
        shadowOf(anchor).receiveResult(crop, Activity.RESULT_OK, null);
        ((EditText) anchor.findViewById(R.id.title_et)).setText("Roses tonight");
        shadowOf(Looper.getMainLooper()).idle();

        // The beauty panel: 大眼 brings its own stored level onto the bar.
        UserDao.setBigEyeValue(7);
        anchor.findViewById(R.id.iv_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment beauty = (DialogFragment) anchor.getSupportFragmentManager().findFragmentByTag("beautyDialog");
        beauty.getView().findViewById(R.id.rb_dy).performClick();
        // The bar shows 7, the 大眼 level stored just before the panel opened.
        assertEquals(7, ((SeekBar) beauty.getView().findViewById(R.id.seekBar)).getProgress());
        beauty.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        anchor.findViewById(R.id.tv_push).performClick();
        // Each poll moves the main looper's clock 500 ms so delayed countdown steps run; the wait
        // ends once MLVBLiveRoom reports it is living.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the countdown, once the session is ready
            return MLVBLiveRoom.sharedInstance(anchor).isLiving();
        });
        JsonObject session = null;
        // The session is chosen by the anchor's mobile number; if several match, the last one read
        // wins.
        for (JsonObject o : server.live.sessions.values()) {
            if (o.get("anchorMobile").getAsString().equals("13912040001")) session = o;
        }
        // shelf is compared as JSON text: an array holding only g1.
        assertEquals("[\"g1\"]", session.get("shelf").toString());
        // lr1204 is the room whose number 1204 the chooser showed; its count is 1 after this
        // session.
        assertEquals(1, server.live.rooms.get("lr1204").get("count").getAsInt());
        String sessionId = session.get("sessionId").getAsString();

        // A viewer comes in and speaks (from another phone).
        JsonObject viewer = server.users.login("13912010001");
        // Each path ends in ? or & so sessionId follows as the next query parameter; enter is sent
        // before msg, and each must answer 200.
        for (String path : new String[]{"api/live/room/enter?", "api/live/room/msg?text=hi&"}) {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "sessionId=" + sessionId
                    + "&customerId=" + viewer.get("id").getAsString() + "&token=" + viewer.get("token").getAsString()).openConnection();
            c.setRequestMethod("POST");
            assertEquals(200, c.getResponseCode());
        }

        // The draw: the room's lottery package, confirmed.
        Thread.sleep(600);
        anchor.findViewById(R.id.iv_lottery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lotteries = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        BaseQuickAdapter packages = (BaseQuickAdapter) lotteries.getAdapter();
        Backend.waitFor(() -> packages.getData().size() == 1);
        // The draw button is pressed by calling the adapter's child-click listener with a
        // throwaway View whose id is btn_draw, for row 0, the only package.
        packages.getOnItemChildClickListener().onItemChildClick(packages, new View(anchor) {{ setId(R.id.btn_draw); }}, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        Backend.waitFor(() -> server.live.lotteries.containsKey(sessionId));
        // The lottery is stored under the session id with package lk1201.
        assertEquals("lk1201", server.live.lotteries.get(sessionId).get("packageId").getAsString());

        // The end: its report counts the viewer and the speaker.
        anchor.findViewById(R.id.iv_live_over).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        anchor.findViewById(R.id.tv_close_live).performClick();
        // Waits until the newest dialog is the report and tv_look shows 1, the single viewer who
        // entered.
        Backend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.tv_look) != null
                    && ((TextView) d.findViewById(R.id.tv_look)).getText().toString().equals("1");
        });
        // tv_speak counts the one msg call.
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_speak)).getText().toString());
        assertEquals(true, server.live.sessions.get(sessionId).get("isEnd").getAsBoolean());
    }

    /** Waits for the activity to start the screen given, and returns the intent it used. */
    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] started = new Intent[1];
        Backend.waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity takes each intent off the queue, so intents for other screens
            // are dropped while waiting.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * setup runs the screen through create, start and resume, so its views are ready to use.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
