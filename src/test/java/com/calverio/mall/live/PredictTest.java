/*
 * Checks the life of a live preview, from publishing to where it leads viewers. The anchor
 * publishes it through PublishPredictActivity, with each picture cropped and uploaded through OSS
 * to the in-process server. A second login then opens it in PredictActivity, and the anchor's
 * phone, played by raw HTTP through anchor, starts and stops sessions. The preview's poll, waited
 * for in liveFrom, must open the first public live. It must keep that ended live while a private
 * room is on air, and follow a later public live.
 */
package com.calverio.mall.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.NumericAddressShadow;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.PredictActivity;
import com.calverio.mall.activity.newactivity.PredictListActivity;
import com.calverio.mall.activity.newactivity.PublishPredictActivity;
import com.calverio.mall.oss.service.OssService;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Publish a live preview (a new one, its pictures up through OSS) and view it until its live begins, or a later public one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddressShadow.class)
public class PredictTest {

    /** Picks a picture for a slot, crops it into the file the crop was asked to write and waits for its upload. */
    private static void picture(PublishPredictActivity publish, int slot) throws Exception {
        // Clicking the slot starts the picker, whose intent is answered with a content URI. The
        // picture then starts a crop, whose intent is read next.
        publish.findViewById(slot).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(publish).getNextStartedActivity();
        // Four bytes are written at the crop's EXTRA_OUTPUT path, so the file exists when the crop
        // result arrives with null data.
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload shows a dialog. Waiting until it closes keeps the next slot from starting
        // while one picture is still uploading.
        Dialog upload = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !upload.isShowing());
    }

    @Test
    public void anchorPublishesAPreviewThatViewersSeeUntilItsLive() throws Exception {
        MallServer server = Backend.start();
        // These settings point the OSS endpoint and the token service at the in-process server
        // before any screen builds an uploader.
        System.setProperty(OssService.ENDPOINT_SETTING, "http://localhost:" + server.port());
        System.setProperty(OssService.STS_SETTING, server.baseUrl() + "api/upload/auth");
        Backend.loginAs("13912040001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Me → 发布预告 (and 私密直播): shown to a platform anchor once "me" has loaded the account; then 发布
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = Backend.meTab(main);
        View publishNotice = me.findViewById(R.id.rl_enter_publish_notice);
        TextView score = me.findViewById(R.id.tv_score);
        // Both entries are laid out visible: they are the anchor's once the account has loaded (its score shown).
        Backend.waitFor(() -> score.getText().toString().startsWith("信誉分") && publishNotice.isShown());
        assertTrue(me.findViewById(R.id.rl_enter_privite_room).isShown());
        publishNotice.performClick();
        PredictListActivity list = Robolectric.buildActivity(PredictListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The list is loaded before right_txt is clicked.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size() > 0); // not the empty view
        list.findViewById(R.id.right_txt).performClick();
        // Create is started for a result, so its intent comes from that queue.
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PublishPredictActivity.class.getName(), create.getComponent().getClassName());

        PublishPredictActivity publish = Robolectric.buildActivity(PublishPredictActivity.class, create).setup().get();
        ((EditText) publish.findViewById(R.id.et_title)).setText("Rose week, day two");
        picture(publish, R.id.iv_image);
        picture(publish, R.id.iv_image2);
        publish.findViewById(R.id.tv_time).performClick();
        // The time picker is a popup window whose first layout's third child is the choice
        // clicked.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.tv_submit).performClick();
        // The screen finishes once submitting is done.
        Backend.waitFor(publish::isFinishing);
        JsonObject preview = null;
        // The server assigns the id, so the preview is found by title; if several match, the last
        // one wins.
        for (JsonObject p : server.live.prepares.values()) if (p.get("title").getAsString().equals("Rose week, day two")) preview = p;
        // The stored file under imageUrl is non-empty, so the upload reached the server's store.
        assertTrue(server.store.files.get(preview.get("imageUrl").getAsString()).length > 0);

        // A viewer opens the preview as the home live strip does for a live not yet started.
        Backend.loginAs("13912020002");
        Intent view = new Intent(RuntimeEnvironment.getApplication(), PredictActivity.class);
        // The preview id travels under sessionId.
        view.putExtra("sessionId", preview.get("id").getAsString());
        PredictActivity predict = Robolectric.buildActivity(PredictActivity.class, view).setup().get();
        TextView title = predict.findViewById(R.id.tv_title);
        Backend.waitFor(() -> title.getText().toString().equals("Rose week, day two"));

        // The anchor goes live (from another phone): the preview's poll moves the viewer there.
        shadowOf(predict).clearNextStartedActivities();
        // Earlier started intents were cleared, so liveFrom sees only what the poll opens.
        JsonObject anchor = server.users.login("13912040001");
        // The ready call returns the new session's id, and the preview's poll should lead to it.
        String first = anchor(server, anchor, "api/live/anchor/ready?roomId=lr1204&title=Roses&files=live4.png");
        Intent live = liveFrom(predict);
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(first, live.getStringExtra("sessionId"));

        // That live ends, and one in the private room begins: the preview keeps to the ended one. Once the anchor is on
        // air in a public room again, the preview leads there.
        anchor(server, anchor, "api/live/stop?sessionId=" + first);
        // Room lr1205 is the private one; its session must leave the preview's sessionId on the
        // first live.
        String secret = anchor(server, anchor, "api/live/anchor/ready?roomId=lr1205&title=Members&files=live5.png");
        assertEquals(first, preview.get("sessionId").getAsString());
        anchor(server, anchor, "api/live/stop?sessionId=" + secret);
        String later = anchor(server, anchor, "api/live/anchor/ready?roomId=lr1201&title=Tulips&files=live4.png");
        // A new PredictActivity is built from the same intent, since the first one's start was
        // already consumed.
        PredictActivity again = Robolectric.buildActivity(PredictActivity.class, view).setup().get();
        Backend.waitFor(() -> ((TextView) again.findViewById(R.id.tv_title)).getText().toString().equals("Rose week, day two"));
        // The preview now leads to the later public live.
        assertEquals(later, liveFrom(again).getStringExtra("sessionId"));
    }

    /** Calls the server as the anchor's own phone does (outside the app under test); a new session's id, if any. */
    private static String anchor(MallServer server, JsonObject anchor, String call) throws Exception {
        // Every call string here already has a query begun with ?, so the credentials follow with
        // &.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + call + "&customerId=" + anchor.get("id").getAsString()
                + "&token=" + anchor.get("token").getAsString()).openConnection();
        c.setRequestMethod("POST");
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonElement data = new JsonParser().parse(in).getAsJsonObject().get("data");
            // A ready call answers with an object holding sessionId. Any other data yields null,
            // which the stop calls ignore.
            return data.isJsonObject() ? data.getAsJsonObject().get("sessionId").getAsString() : null;
        }
    }

    /** The screen the preview's poll opens once its live is on air. */
    private static Intent liveFrom(PredictActivity predict) throws Exception {
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the preview's poll, whenever its answer comes
            // peek leaves the intent in place, so the getNextStartedActivity call below both
            // returns and consumes it.
            return shadowOf(predict).peekNextStartedActivity() != null;
        });
        return shadowOf(predict).getNextStartedActivity();
    }
}
