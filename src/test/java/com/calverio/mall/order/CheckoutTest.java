package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.ConfirmOrderActivity;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.newshop.GoodInfo;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.server.MallServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** J13: buy a good now, submit the order to the chosen address, try WeChat Pay (not installed): the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void boughtNowOrderStaysUnpaidWithoutAPayApp() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13910000013");
        Map<String, Object> addr = new HashMap<>();
        addr.put("name", "Bob");
        addr.put("mobile", "13910000013");
        addr.put("area", "北京市,北京市,东城区");
        addr.put("address", "2 Garden Road");
        addr.put("tag", "家");
        ApiFactory.getUserAPI().addNewAddress(addr).execute();

        // GoodDetailActivity's buy-now: confirm the good, then open the order screen with what it puts.
        Map<String, Object> buy = new HashMap<>();
        buy.put("productId", "g3");
        buy.put("quantity", 2);
        buy.put("itemId", "");
        ConfirmOrder confirm = ApiFactory.getShopAPI().confirmOrderFromGoodDetail("order", buy).execute().body().getData();
        GoodInfo good = new GoodInfo();
        good.setGoodId("g3");
        good.setQuantity(2);
        good.setItemId("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("GoodSureOrderbean", confirm).putExtra("goodinfo", good).putExtra("path", "order");
        ConfirmOrderActivity act = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        assertEquals("¥136", ((TextView) act.findViewById(R.id.tv_price)).getText().toString());

        act.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请阅读并同意《消费者告知书》", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) act.findViewById(R.id.agree_cb)).setChecked(true);
        Thread.sleep(600);
        act.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pay.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1000, 2000);
        content.findViewWithTag(1).performClick();
        Thread.sleep(600);
        content.findViewById(R.id.tv_pay_confirm).performClick();
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject order = server.orders.orders.get(server.orders.orders.size() - 1);
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertTrue(order.get("requiredPayment").getAsBoolean());
        assertEquals(136.0, order.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("2 Garden Road", order.getAsJsonObject("receiptAddress").get("consigneeAddress").getAsString());
    }
}
