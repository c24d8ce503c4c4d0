/*
 * Runs the whole guide-writing path against the in-process backend, which also serves the OSS
 * endpoint and its token URL through two system properties. MainActivity loads the account flags,
 * its first fragment's pencil starts the writer, and a generated JPEG is added by faking the
 * picker's result. Two products are linked, one by search and one from a completed order through
 * the import screen, which chains to a product list; each result is routed back by hand. After
 * submitting, the test finds the review in the backend's seed data, checks its fields and uploaded
 * cover, then deletes it from its detail screen's action sheet. NumericAddressShadow is installed
 * for the whole class.
 */
package com.calverio.mall.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.NumericAddressShadow;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.ImportOrderActivity;
import com.calverio.mall.activity.newactivity.RelatedProductsActivity;
import com.calverio.mall.activity.newactivity.StrategyDetailActivity;
import com.calverio.mall.activity.newactivity.WriteGuideActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.oss.service.OssService;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Write a guide (from the home pencil) with a picture (up through OSS), a linked product and one from a completed order; it is published under
 * my name, and its author deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddressShadow.class)
public class WriteGuideTest {

    @Test
    public void writerPublishesAGuideWithAProduct() throws Exception {
        // Both OSS settings point at the local backend, the endpoint by port and the token service
        // by URL; they are set before any upload starts.
        System.setProperty(OssService.ENDPOINT_SETTING, "http://localhost:" + Backend.start().port());
        System.setProperty(OssService.STS_SETTING, Backend.start().baseUrl() + "api/upload/auth");
        Backend.loginAs("13915020001");
        // The start loads the account (review right, real name); then the home pencil opens the writer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pencil is clicked only after both account flags in UserDao are true.
        Backend.waitFor(() -> UserDao.getCanReView() && UserDao.getRequireCreditVerified());
        // The pencil sits in the view of the support manager's first fragment, so the fragment
        // order decides which view is searched.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_write).performClick();
        Intent writer = shadowOf(main).getNextStartedActivity();
        assertEquals(WriteGuideActivity.class.getName(), writer.getComponent().getClassName());
        WriteGuideActivity write = Robolectric.buildActivity(WriteGuideActivity.class, writer).setup().get();
        ((EditText) write.findViewById(R.id.et_title)).setText("Tulips in a jar");
        ((EditText) write.findViewById(R.id.et_content)).setText("Cut the stems short and change the water daily.");
        // A picture from the album, up through OSS.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tulips.jpg");
        // ImageIO writes a real 40 by 30 JPEG so the upload has non-empty bytes, which the
        // file-store check below relies on.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        write.findViewById(R.id.iv_add_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) sheet(write).findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The picker is never built; its result is faked as RESULT_OK with a one-path list under
        // the PHOTO_PATHS extra, pointing at the temp JPEG.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The image list's data is polled until it holds the one picture.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) write.findViewById(R.id.rv_image)).getAdapter()).getData().size() == 1);

        write.findViewById(R.id.ll_import_good).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        RelatedProductsActivity related = Robolectric.buildActivity(RelatedProductsActivity.class, pick).setup().get();
        EditText search = related.findViewById(R.id.clearEditText);
        search.setText("roses");
        // onEditorAction with the search action runs the screen's search as the keyboard key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = related.findViewById(R.id.recyclerView);
        // findViewById on the RecyclerView returns the first checkbox once rows are bound, so only
        // the first result gets checked.
        Backend.waitFor(() -> found.findViewById(R.id.cb_choose) != null);
        ((CheckBox) found.findViewById(R.id.cb_choose)).setChecked(true);
        related.findViewById(R.id.right_img).performClick();
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, shadowOf(related).getResultIntent());
        // 导入订单: the writer's completed order, then its goods, with no search field.
        write.findViewById(R.id.ll_import_order).performClick();
        Intent importing = shadowOf(write).getNextStartedActivityForResult().intent;
        ImportOrderActivity orders = Robolectric.buildActivity(ImportOrderActivity.class, importing).setup().get();
        RecyclerView done = orders.findViewById(R.id.recyclerView);
        // The view holder for position 0 stays null until the first order row is bound.
        Backend.waitFor(() -> done.findViewHolderForAdapterPosition(0) != null);
        done.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent fromOrder = shadowOf(orders).getNextStartedActivityForResult().intent;
        RelatedProductsActivity ordered = Robolectric.buildActivity(RelatedProductsActivity.class, fromOrder).setup().get();
        // Opened from an order, the product screen hides its search field, unlike the
        // search-started one above.
        assertFalse(ordered.findViewById(R.id.clearEditText).isShown());
        RecyclerView goods = ordered.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> goods.findViewById(R.id.cb_choose) != null);
        ((CheckBox) goods.findViewById(R.id.cb_choose)).setChecked(true);
        ordered.findViewById(R.id.right_img).performClick();
        // Results are routed innermost first: the product pick goes back to the import screen,
        // then the import screen's result goes to the writer.
        shadowOf(orders).receiveResult(fromOrder, Activity.RESULT_OK, shadowOf(ordered).getResultIntent());
        shadowOf(write).receiveResult(importing, Activity.RESULT_OK, shadowOf(orders).getResultIntent());

        write.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject published = null;
        // The review is found by title in the backend's seed array; if none matches, published
        // stays null and the checks below fail.
        for (JsonElement e : Backend.start().store.seed.getAsJsonArray("reviews")) {
            if (e.getAsJsonObject().get("title").getAsString().equals("Tulips in a jar")) published = e.getAsJsonObject();
        }
        assertEquals("t2", published.get("tab").getAsString());
        assertEquals(UserDao.getUserId(), published.get("customerId").getAsString());
        // g1 and g4 are matched as quoted ids in productList's JSON text, which covers both
        // products whatever their order.
        assertTrue(published.get("productList").toString().contains("\"g1\""));
        assertTrue(published.get("productList").toString().contains("\"g4\""));
        // The first cover name is the key into the backend's file store, and the stored bytes must
        // be non-empty.
        assertTrue(Backend.start().store.files.get(published.getAsJsonArray("coverList").get(0).getAsString()).length > 0);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class);
        open.putExtra("reviewId", published.get("id").getAsString());
        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class, open).setup().get();
        Backend.waitFor(() -> "Tulips in a jar".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));
        // The real sleep spaces the more-button click from earlier clicks, as the double-click
        // guard requires.
        Thread.sleep(600);
        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) sheet(detail).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("删除", ((TextView) sheet.getChildAt(1)).getText().toString());
        // The second sheet option, checked above to read 删除, is clicked to delete the guide.
        sheet.getChildAt(1).performClick();
        Backend.waitFor(detail::isFinishing);
        // contains compares JsonElements by equality, so the deleted review must be gone from the
        // seed array itself.
        assertFalse(Backend.start().store.seed.getAsJsonArray("reviews").contains(published));
    }

    /** The screen's own action sheet: the home behind it shows its pop-ups at a moment that depends on timing. */
    private static Dialog sheet(FragmentActivity screen) {
        // Casts the fragment tagged actionSheet to DialogFragment and returns its dialog; if no
        // fragment has that tag the call throws a NullPointerException.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("actionSheet")).getDialog();
    }
}
