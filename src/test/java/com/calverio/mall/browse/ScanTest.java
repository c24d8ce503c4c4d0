/*
 * Checks the home scan path. Tapping the scan icon starts the zxing CaptureActivity for a result.
 * Answering that request with a scanned shop code makes the home screen start SellerShopActivity
 * for the code's uuid.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home scan icon opens the scanner; a shop code it returns opens that shop. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scannedShopCodeOpensTheShop() throws Exception {
        // The session and the granted permissions must be in place before the home screen is
        // built, so the scan icon can start the scanner without a prompt.
        Backend.loginActive("13908000008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_sys).performClick();
        // The scanner is started for a result, so the for-result queue is polled, not the plain
        // one.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The reply carries the scanned text in codedContent as JSON with the fields uuid and c.
        // Here uuid is s2.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "{\"uuid\":\"s2\",\"c\":\"2\"}"));
        // The shop screen is started while the result is handled, so no wait is needed before
        // reading it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SellerShopActivity.class.getName(), next.getComponent().getClassName());
        // The scanned uuid reaches the shop screen as its merchantId.
        assertEquals("s2", next.getStringExtra("merchantId"));
    }
}
