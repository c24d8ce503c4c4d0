/*
 * Drives the photo search end to end. A logged-in user taps the discern icon on the home screen,
 * and the camera screen is built from the intent that tap started. A picture from the test
 * resources is then handed back as the album's answer. The results come from the goods fragment's
 * adapter and must hold exactly the one matching good. Wherever the app answers asynchronously,
 * the test polls with Backend.waitFor instead of asserting at once.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.adapter.FairGoodsAdapter2;
import com.calverio.mall.camera.CameraActivity;
import com.calverio.mall.fragment.search.SearchGoodsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The home discern icon opens the camera screen; a photo of a good lists that good. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchTest {

    @Test
    public void photoOfAGoodListsThatGood() throws Exception {
        // The user is logged in before any screen is built, so the home screen starts with that
        // session in place.
        Backend.loginActive("13908000008");
        // Both permissions are granted up front, so the camera and storage checks pass without a
        // prompt that nothing here could answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_discern).performClick();
        // peek leaves the intent in the queue. The test only takes it with get once the click has
        // actually started something.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Building the camera screen from the started intent hands it whatever extras the home
        // screen put there.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The album, as the camera's file:// output needs a media provider Robolectric lacks.
        camera.findViewById(R.id.tv_album).performClick();
        // The album is started for a result. Its intent is kept because receiveResult matches the
        // reply to that request.
        Intent album = shadowOf(camera).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("roses", ".png");
        try (InputStream in = getClass().getResourceAsStream("/pictures/good1.png")) {
            // createTempFile already made an empty file at this path. Without REPLACE_EXISTING,
            // Files.copy would throw FileAlreadyExistsException.
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // This answers the album request with the temp copy, as a picker would.
        shadowOf(camera).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Of the fragments found, the last SearchGoodsFragment2 wins. If there is none, goods
        // stays null and the lookup of its view fails.
        SearchGoodsFragment2 goods = null;
        for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchGoodsFragment2) goods = (SearchGoodsFragment2) f;
        }
        RecyclerView list = goods.getView().findViewById(R.id.recyclerView);
        FairGoodsAdapter2 adapter = (FairGoodsAdapter2) list.getAdapter();
        // The wait ends at the first non-empty result. The asserts then require exactly one row,
        // product g1.
        Backend.waitFor(() -> adapter.getData().size() > 0);
        assertEquals(1, adapter.getData().size());
        assertEquals("g1", adapter.getData().get(0).getProductId());
    }
}
