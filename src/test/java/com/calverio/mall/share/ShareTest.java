package com.calverio.mall.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.calverio.mall.R;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J46: sharing a page to WeChat; the share service here never reports a share as done. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareToWechatReportsTheFailureOfTheShareService() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareModel model = new ShareModel();
        model.caption = "Red roses";
        model.link = "http://127.0.0.1/goods/g1";
        model.type = 1;
        ShareUtil share = new ShareUtil(host, model);

        share.showQuickOption();
        share.showDialog().findViewById(R.id.imgbtn_share_weixin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请安装手机微信后分享", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(wechat);
        share.showQuickOption();
        share.showDialog().findViewById(R.id.imgbtn_share_weixin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
    }
}
