/*
 * Runs the whole publish flow against a local MallServer inside Robolectric. The server is started
 * and seeded with a logged-in user and one address, and the OSS upload endpoint and STS URL are
 * pointed at it through system properties. Each screen (market, publish, category picker, address
 * picker) is then built from the intent the previous one started. next takes each started intent,
 * pick replays a picker's result into the publish screen, and get reads the data member of a
 * server reply. After submission the server's search, detail and file store are checked.
 */
package com.calverio.mall.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calverio.mall.Backend;
import com.calverio.mall.NumericAddressShadow;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.activity.newactivity.SecondGoodsClassifyActivity;
import com.calverio.mall.activity.newactivity.SecondHandGoodsActivity;
import com.calverio.mall.activity.newactivity.SecondHandPublishActivity;
import com.calverio.mall.oss.service.OssService;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** Publish a second-hand good: market → publish → category, address, three pictures (up through OSS) → listed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddressShadow.class)
public class PublishTest {

    /**
     * Polls with a peek first so the wait does not consume the intent, then takes it off the
     * shadow's queue; each call therefore uses up exactly one started activity.
     */
    private static Intent next(Activity a) throws Exception {
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Picks a row of a list screen opened for a result and hands its result back to the publish screen. */
    private static void pick(SecondHandPublishActivity publish, Activity picker, int row, int viewId) throws Exception {
        // The picker must already be built and set up; its list fills asynchronously from the
        // server.
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Both conditions are needed: the data can arrive before the RecyclerView has laid out
        // children, and getChildAt(row) would then return null.
        Backend.waitFor(() -> adapter.getData().size() > row && list.getChildCount() > row);
        View item = list.getChildAt(row);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        // Clicking makes the picker set its result, but Robolectric does not pass it between
        // separately built activities, so the publish screen's pending request is answered by hand
        // with the picker's code and data.
        Intent asked = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void publishAGoodWithThreePictures() throws Exception {
        // The system properties must be set before any upload starts, so OssService sends both the
        // STS request and the uploads to this server.
        MallServer server = Backend.start();
        System.setProperty(OssService.ENDPOINT_SETTING, "http://localhost:" + server.port());
        System.setProperty(OssService.STS_SETTING, server.baseUrl() + "api/upload/auth");
        // Adds a real name and an Alipay id to the user object that login returns.
        JsonObject me = server.users.login("13913240001");
        me.addProperty("realName", "Ann");
        me.addProperty("alipayUserId", "2088000000000024");
        // The area is comma separated; the check near the end expects the good's deliveryArea with
        // spaces instead.
        JsonObject addr = new JsonObject();
        addr.addProperty("addressId", "a24");
        addr.addProperty("consigneeName", "Ann");
        addr.addProperty("consigneeArea", "北京市,北京市,海淀区");
        addr.addProperty("consigneeAddress", "1 Garden Road");
        // list(me) returns this user's address list, so the new entry is what the address picker
        // will show.
        server.addresses.list(me).add(addr);
        // The app side logs in with the same mobile number that the server user was created with.
        Backend.loginAs("13913240001");
        // Granted up front so the add-image sheet can go straight to the photo chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        SecondHandGoodsActivity market = Robolectric.buildActivity(SecondHandGoodsActivity.class).setup().get();
        // The market shows a dialog as soon as it is set up; it is confirmed before the publish
        // button is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        market.findViewById(R.id.iv_publish).performClick();
        SecondHandPublishActivity publish = Robolectric.buildActivity(SecondHandPublishActivity.class, next(market)).setup().get();

        publish.findViewById(R.id.ll_classify).performClick();
        // Row 1 of the category list is clicked on the row itself (viewId 0); the detail check
        // expects category "ic2".
        pick(publish, Robolectric.buildActivity(SecondGoodsClassifyActivity.class, next(publish)).setup().get(), 1, 0);
        publish.findViewById(R.id.ll_addr).performClick();
        // Address row 0 only reacts on its linear_item child, so that view is clicked.
        pick(publish, Robolectric.buildActivity(MyAddrListActivity.class, next(publish)).setup().get(), 0, R.id.linear_item);

        // Three real JPEGs, 40, 41 and 42 px wide by 30 px high, are written into the app cache so
        // the uploader has existing files to read.
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            photos.add(photo.getPath());
        }
        publish.findViewById(R.id.iv_add_image).performClick();
        // Idling the main looper lets the add-image dialog actually show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the first child of the dialog's content; its child at index 1 is the entry
        // that the next assertion shows opening the multi-photo chooser.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(1).performClick();
        Intent chooser = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("com.ns.mutiphotochoser.huashengxian.action.CHOSE_PHOTOS", chooser.getAction());
        // The chooser's answer is fed back as a list of file paths under the extra key the screen
        // reads.
        shadowOf(publish).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS", photos));
        RecyclerView pictures = publish.findViewById(R.id.rv_image);
        // Three adapter items show that all paths were accepted.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) pictures.getAdapter()).getData().size() == 3);

        ((EditText) publish.findViewById(R.id.et_title)).setText("Blue glazed pot");
        ((EditText) publish.findViewById(R.id.et_content)).setText("Hardly used, no chips");
        ((EditText) publish.findViewById(R.id.et_sell)).setText("30");
        ((EditText) publish.findViewById(R.id.et_buy)).setText("45");
        publish.findViewById(R.id.cb_freight).performClick();
        // right_img submits the form.
        publish.findViewById(R.id.right_img).performClick();
        // Each poll advances the main looper by 200 ms so delayed posts (upload callbacks, the
        // final finish) get to run.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return publish.isFinishing();
        });
        assertEquals(106, shadowOf(publish).getResultCode());

        // Finds the new good through keyword search and takes the first hit's id.
        String id = get(server, "api/idle/product/search/list?keyword=glazed").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        JsonObject good = get(server, "api/idle/product/detail?id=" + id).getAsJsonObject();
        assertEquals("ic2", good.get("categoryId").getAsString());
        assertEquals("北京市 北京市 海淀区", good.get("deliveryArea").getAsString());
        JsonArray images = good.getAsJsonArray("imageUrlList");
        assertEquals(3, images.size());
        for (JsonElement image : images) {
            // Keeps the last path segment of the image URL, which is the key the server's file
            // store uses.
            String name = image.getAsString().substring(image.getAsString().lastIndexOf('/') + 1); // served at its address
            // Each uploaded name must start with image_, the user's id and an underscore, and must
            // map to a non-empty stored file.
            assertTrue(name.startsWith("image_" + me.get("id").getAsString() + "_"));
            assertTrue(server.store.files.get(name).length > 0);
        }
    }

    private static JsonElement get(MallServer server, String path) throws Exception {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole body;
        // try-with-resources closes the stream.
        try (Scanner in = new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            // Replies are parsed as an object and only the data member is returned, so a reply
            // without one yields null.
            return new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject().get("data");
        }
    }
}
