package com.calverio.mall.live;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.live.common.msg.TCChatEntity;
import com.calverio.mall.live.lvb.liveroom.MLVBLiveRoom;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.server.MallServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * J21 host a live: Me → 直播 resumes the anchor's session on air and pushes it again (IM logged in by the app); a viewer's
 * text (from its phone, over HTTP) shows in the anchor's room.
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the countdown, once the session is ready
            return MLVBLiveRoom.sharedInstance(anchor).isLiving();
        });
        assertFalse(anchor.isFinishing());

        Backend.waitFor(() -> server.im.groups.get("ls1202").contains(UserDao.getUserId()));
        JsonObject viewer = server.users.login("13912030009");
        Backend.call("POST", "api/live/room/enter", "customerId", viewer.get("id").getAsString(), "token", viewer.get("token").getAsString(), "sessionId", "ls1202");
        Backend.call("POST", "api/live/room/msg", "customerId", viewer.get("id").getAsString(), "token", viewer.get("token").getAsString(),
                "sessionId", "ls1202", "text", "Hello anchor");
        ListView messages = anchor.findViewById(R.id.im_msg_listview);
        Backend.waitFor(() -> messages.getCount() > 0
                && "Hello anchor".equals(((TCChatEntity) messages.getAdapter().getItem(messages.getCount() - 1)).getContent()));
    }
}
