/*
 * Runs two scenarios on guide r15 against the in-process backend. The first opens the guide
 * detail, clicks like, favourite and follow with a wait on each counter, and checks the author's
 * station shows the follow. It then posts a comment through the input dialog and expects r15 as
 * the only favourite. The second opens the report screen and checks that submitting with no reason
 * is refused. It then picks a reason, adds a picture through the action sheet and a photo chooser
 * fed by a stub media provider, and waits for the screen to finish after submitting. click()
 * spaces out clicks on the detail screen.
 */
package com.calverio.mall.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyFavouriteReViewActivity;
import com.calverio.mall.activity.newactivity.MyStationActivity;
import com.calverio.mall.activity.newactivity.RePortActivity;
import com.calverio.mall.activity.newactivity.StrategyDetailActivity;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.adapter.RePortAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ns.mutiphotochoser.ChoosePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Read a guide: like, favourite, follow the author (shown on their station), comment; it shows under my favourites. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void readerLikesKeepsFollowsAndComments() throws Exception {
        Backend.loginAs("13915010001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class);
        intent.putExtra("reviewId", "r15");
        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // The detail fetches r15 asynchronously; waiting on the title ensures the counters below
        // start from loaded values.
        Backend.waitFor(() -> "Drying lavender".contentEquals(title.getText()));

        TextView likes = detail.findViewById(R.id.zan_tv);
        click(detail, R.id.zan_ll);
        // One like is expected to bring the shown count to 4; the favourite count is likewise
        // expected to reach 2 after one click.
        Backend.waitFor(() -> "4".contentEquals(likes.getText()));
        TextView kept = detail.findViewById(R.id.shoucang_tv);
        click(detail, R.id.ll_shoucang);
        Backend.waitFor(() -> "2".contentEquals(kept.getText()));
        TextView follow = detail.findViewById(R.id.tv_follow);
        click(detail, R.id.tv_follow);
        Backend.waitFor(() -> "已关注".contentEquals(follow.getText()));
        click(detail, R.id.iv_head);
        Intent station = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The station screen is built from the intent the avatar click started for a result.
        MyStationActivity hua = Robolectric.buildActivity(MyStationActivity.class, station).setup().get();
        TextView fans = hua.findViewById(R.id.tv_fans_count);
        // A fan count of 1 and the station's own follow label show the follow reached the server,
        // not only the detail's label.
        Backend.waitFor(() -> "1".contentEquals(fans.getText()));
        assertEquals("已关注", ((TextView) hua.findViewById(R.id.tv_follow)).getText().toString());

        click(detail, R.id.tv_write_comment);
        // The latest dialog is accepted only once it is showing and holds the comment input, since
        // it may briefly be another dialog or not yet shown.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_input) != null);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment_input)).setText("Lovely scent");
        input.findViewById(R.id.tv_send).performClick();
        TextView comments = detail.findViewById(R.id.comment_tv);
        // The comment count must reach 1 after the single comment is sent.
        Backend.waitFor(() -> "1".contentEquals(comments.getText()));

        MyFavouriteReViewActivity mine = Robolectric.buildActivity(MyFavouriteReViewActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The adapter is checked for null before its data is read, and the poll ends once the
        // favourites fetch has filled it.
        Backend.waitFor(() -> list.getAdapter() != null
                && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        List<?> kept15 = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals("r15", ((ReViewBean) kept15.get(0)).getId());
        // Exactly one entry: the only guide this user kept is r15.
        assertEquals(1, kept15.size());
    }

    @Test
    public void readerReportsAGuideWithAReasonAndAPicture() throws Exception {
        Backend.loginAs("13915010002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RePortActivity.class);
        intent.putExtra("name", "Hua");
        intent.putExtra("id", "r15");
        RePortActivity report = Robolectric.buildActivity(RePortActivity.class, intent).setup().get();
        RecyclerView reasons = report.findViewById(R.id.rv_type);
        // The three reason rows must exist as laid-out children before one can be clicked by
        // index.
        Backend.waitFor(() -> reasons.getChildCount() == 3);
        report.findViewById(R.id.tv_submit).performClick();
        // The check for a missing reason runs before a reason is picked, so the first submit only
        // shows this toast.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        // Picks the second reason by clicking its row view.
        reasons.getChildAt(1).performClick();
        // Both permissions are granted before the image tap so the picker's permission check
        // passes under the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView images = report.findViewById(R.id.rv_image);
        images.getChildAt(0).findViewById(R.id.imageView).performClick();
        // Idling the main looper lets the action sheet dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's first content child holds its options; index 1 is the option that starts the
        // album, as the resolve check below confirms.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(1).performClick();
        Intent album = shadowOf(report).getNextStartedActivityForResult().intent;
        // Resolving through the package manager proves the intent reaches ChoosePhotoActivity,
        // whether it names the class directly or not.
        ResolveInfo chooserInfo = report.getPackageManager().resolveActivity(album, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(ChoosePhotoActivity.class.getName(), chooserInfo.activityInfo.name);
        // The device's pictures: one in the media store.
        File picture = File.createTempFile("evidence", ".jpg");
        MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        media.addRow(new Object[]{picture.getPath()});
        // Registers a stub provider under the media store authority, so any query the chooser
        // makes returns the one-row cursor holding the temp file's path; the other operations do
        // nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                return media;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        // A copy of the album intent starts the chooser with the same extras.
        ChoosePhotoActivity chooser = Robolectric.buildActivity(ChoosePhotoActivity.class, new Intent(album)).setup().get();
        GridView pictures = chooser.findViewById(android.R.id.list);
        // measure(0, 0) passes UNSPECIFIED specs, then layout gives the grid a 1080 by 1920 frame
        // so its first cell exists as a child.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 1920);
        pictures.getChildAt(0).performClick();
        // button1 confirms the selection; the chooser should then set its result and finish, which
        // the next line asserts.
        chooser.findViewById(android.R.id.button1).performClick();
        assertTrue(chooser.isFinishing());
        // The shadow does not route results between activities, so the chooser's code and intent
        // are handed to the report screen by hand.
        shadowOf(report).receiveResult(album, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // An item count of 1 shows the path from the result was added to the report's images.
        assertEquals(1, ((RePortAdapter) images.getAdapter()).getItemsize());
        report.findViewById(R.id.tv_submit).performClick();
        // Polls until the submit finishes the report screen.
        Backend.waitFor(report::isFinishing);
    }

    /** Clicks a view of the screen past the app's double-click guard. */
    private static void click(StrategyDetailActivity a, int id) throws InterruptedException {
        // The 600 ms real sleep lets the guard's interval pass, and idling the looper runs any
        // work posted by the previous click before the next one.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }
}
