/*
 * Runs both WeChat callback activities under Robolectric and checks their effects: the intent
 * WXEntryActivity starts for a WeChat message, and whether WXPayEntryActivity finishes and posts a
 * PaySuccessEvent on the default EventBus. The test instance itself subscribes through onEvent and
 * collects what is posted in paid.
 */
package com.calverio.mall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calverio.mall.MainActivity;
import com.calverio.mall.eventbus.PaySuccessEvent;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The WeChat entries: a message from WeChat goes to MainActivity; only WeChat's success answer is a payment. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {
    /**
     * A new list per test method, since JUnit creates a new instance for each.
     */
    private final List<PaySuccessEvent> paid = new ArrayList<>();

    /**
     * EventBus 2 finds subscribers by the method name onEvent and the parameter type, so renaming
     * this stops delivery.
     */
    public void onEvent(PaySuccessEvent event) {
        paid.add(event);
    }

    @Test
    public void messageFromWeChatOpensMainActivityWithIt() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "goods/g1";
        entry.onReq(req);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("goods/g1", next.getStringExtra("extInfo"));
    }

    @Test
    public void onlyWeChatsSuccessAnswerReportsThePayment() {
        EventBus.getDefault().register(this);
        try {
            WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = -2;
            cancelled.onResp(resp);
            assertTrue(cancelled.isFinishing());
            assertEquals(0, paid.size());

            // A second activity is built because the first is already finishing; the same resp is
            // reused with code 0.
            WXPayEntryActivity done = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            resp.errCode = 0;
            done.onResp(resp);
            assertEquals(1, paid.size());
        } finally {
            // Unregistering in finally keeps this instance off the shared bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
