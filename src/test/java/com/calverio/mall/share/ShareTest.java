/*
 * Drives a good's detail page through its WeChat share twice. The first try has no WeChat package
 * installed and must end in the install prompt toast. Then a package named com.tencent.mm is
 * registered with the shadow package manager, so the second try gets past that check and reaches
 * the share service, whose failure toast is expected. The page opens with a goodid extra, and the
 * test waits for the backend's name of that good, so every click acts on a loaded good.
 */
package com.calverio.mall.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.dialog.ShareOptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sharing a good from its page to WeChat; the share service here never reports a share as done. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareToWechatReportsTheFailureOfTheShareService() throws Exception {
        Backend.loginAs("13946460001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodid", "g1");
        GoodDetailActivity good = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        TextView name = good.findViewById(R.id.goodname_tv);
        // getText returns a CharSequence, so contentEquals compares it with the expected name;
        // waitFor polls until the good's data has arrived.
        Backend.waitFor(() -> "Red roses (11)".contentEquals(name.getText()));

        good.findViewById(R.id.share_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareOptionDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_share_weixin).performClick();
        // The toast is posted to the main looper, so the looper is run before the latest toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("请安装手机微信后分享", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The share icon is clicked again after this, and getLatestDialog then returns the newly
        // opened option dialog, not the first one.
        shadowOf(good.getPackageManager()).installPackage(wechat);
        good.findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_share_weixin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
    }
}
