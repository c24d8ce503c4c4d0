/*
 * Checks three things in order: an anchor whose session is still on air goes straight back to
 * pushing from the Me tab, receives a viewer's chat through the in-process IM, and can run a whole
 * mic link with that viewer. The viewer's phone is played by Backend.call requests to the live API
 * and to im/poll and im/send, so both sides of each exchange meet in the server. The anchor side
 * is the real LivePushActivity. Order matters: the anchor joins the IM group before the viewer
 * speaks, and the viewer polls the invite before answering it.
 */
package com.calverio.mall.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.live.common.msg.TCChatEntity;
import com.calverio.mall.live.dialog.LinkMicSearchDialog;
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

import java.time.Duration;

/**
 * Host a live: Me → 直播 resumes the anchor's session on air and pushes it again (IM logged in by the app); a viewer's
 * text (from its phone, over HTTP) shows in the anchor's room; 连麦 invites that viewer, who accepts and pushes: the
 * anchor shows the guest's name and picture, and ends the link.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLiveTest {

    @Test
    public void anchorResumesItsLiveAndPushes() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13912030001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.meTab(main).findViewById(R.id.rl_enter_live_room).performClick();
        // Unlike a fresh live, no chooser appears. The wait discards any other started intent
        // until LivePushActivity's intent is the one popped.
        Intent[] started = new Intent[1];
        Backend.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(LivePushActivity.class.getName())) started[0] = next;
            return started[0] != null;
        });
        Intent push = started[0];

        LivePushActivity anchor = Robolectric.buildActivity(LivePushActivity.class, push).setup().get();
        Backend.waitFor(() -> {
            // Each round advances the main looper half a second; the loop ends once the shared
            // room reports isLiving.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the countdown, once the session is ready
            return MLVBLiveRoom.sharedInstance(anchor).isLiving();
        });
        // The push screen must still be open after going live on the resumed session.
        assertFalse(anchor.isFinishing());

        // The wait lasts until the app's IM user is in group ls1202, so the viewer's message sent
        // next is delivered to the anchor.
        Backend.waitFor(() -> server.im.groups.get("ls1202").contains(UserDao.getUserId()));
        JsonObject viewer = server.users.login("13912030009");
        // The viewer enters the room before speaking, as a phone would.
        Backend.call("POST", "api/live/room/enter", "customerId", viewer.get("id").getAsString(), "token", viewer.get("token").getAsString(), "sessionId", "ls1202");
        Backend.call("POST", "api/live/room/msg", "customerId", viewer.get("id").getAsString(), "token", viewer.get("token").getAsString(),
                "sessionId", "ls1202", "text", "Hello anchor");
        ListView messages = anchor.findViewById(R.id.im_msg_listview);
        // The last row of the chat list must carry the viewer's text. The wait polls until that
        // row arrives.
        Backend.waitFor(() -> messages.getCount() > 0
                && "Hello anchor".equals(((TCChatEntity) messages.getAdapter().getItem(messages.getCount() - 1)).getContent()));

        View guest = anchor.findViewById(R.id.video_player);
        // The guest video view starts hidden. The link later makes it visible.
        assertEquals(View.GONE, guest.getVisibility());
        // 连麦 → side by side → the viewer found by name → invited.
        anchor.findViewById(R.id.iv_link_mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link-mode sheet is reached by position: the first child of its first layout is the
        // choice clicked.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(0).performClick();
        // The search dialog is a fragment added under a tag, so the test waits for that tag before
        // reading it.
        Backend.waitFor(() -> anchor.getSupportFragmentManager().findFragmentByTag("linkMicSearchDialog") != null);
        LinkMicSearchDialog search = (LinkMicSearchDialog) anchor.getSupportFragmentManager().findFragmentByTag("linkMicSearchDialog");
        TextView name = search.getView().findViewById(R.id.clearEditText);
        name.setText("0009");
        // Setting the text alone does not search; the search editor action does.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> ((BaseQuickAdapter) found.getAdapter()).getData().size() == 1);
        // Rows exist only after a layout pass, so the list is measured and laid out at 1080 by
        // 1920 before its first child is read.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        View link = found.getChildAt(0).findViewById(R.id.btn_link);
        View head = found.getChildAt(0).findViewById(R.id.iv_head);
        // The positions checked come from that layout.
        assertTrue(link.getLeft() > head.getRight() && link.getTop() < head.getBottom()); // 连麦 in the viewer's own row, at its right
        link.performClick();

        // The viewer's phone: the request comes, it joins (its push address) and, its push begun, tells the anchor.
        String v = viewer.get("id").getAsString();
        // These are the viewer's IM credentials as name/value pairs, spread into the im/poll and
        // im/send calls.
        String[] im = {"user", v, "sig", viewer.get("userSig").getAsString()};
        Backend.waitFor(() -> poll(im).contains("requestJoinAnchor"));
        // The viewer takes its push address through api/live/join before telling the anchor
        // anything.
        Backend.call("POST", "api/live/join", "customerId", v, "token", viewer.get("token").getAsString(), "sessionId", "ls1202");
        // acceptJoinAnchor is sent, then joinAnchor, in that order, as direct messages to the
        // anchor's IM id, with group set to 0.
        for (String cmd : new String[]{"acceptJoinAnchor", "joinAnchor"}) {
            Backend.call("POST", "im/send", im[0], im[1], im[2], im[3], "to", UserDao.getUserId(), "group", "0",
                    "msg", "{\"cmd\":\"" + cmd + "\",\"text\":\"\",\"data\":{}}");
        }
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the link's animation
            // The test treats a visible guest view together with an iv_link_mic tag of "2" as
            // linked. Each round advances the looper 100 ms.
            return guest.getVisibility() == View.VISIBLE && "2".equals(anchor.findViewById(R.id.iv_link_mic).getTag());
        });
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.ll_link_user_info).getVisibility());
        // The guest's name appears as shown by the app for this viewer.
        assertEquals("用户0009", ((TextView) anchor.findViewById(R.id.tv_link_user_name)).getText().toString());

        // The anchor ends the link: the guest is told to leave and the link view goes.
        Thread.sleep(600); // past the app's double-click guard
        anchor.findViewById(R.id.iv_link_mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking iv_link_mic while linked opens a confirmation, and its confirm ends the link.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        // The viewer's poll must see the kick command before the view is checked.
        Backend.waitFor(() -> poll(im).contains("kickoutJoinAnchor"));
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return anchor.findViewById(R.id.ll_link_user_info).getVisibility() == View.GONE;
        });
    }

    /** What the viewer's phone fetches from IM. */
    private static String poll(String[] im) {
        // Any failed call becomes an AssertionError. This lets waitFor lambdas, which cannot throw
        // checked exceptions, call poll.
        try {
            return Backend.call("GET", "im/poll", im).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
