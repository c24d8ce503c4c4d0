/*
 * Covers both ways into ConfirmOrderActivity: buy-now from a good's detail after choosing a spec
 * and raising the quantity, and the settle button of one merchant's cart. In both, the order is
 * submitted to the pay chooser. submit ticks the consumer notice, presses confirm and returns the
 * laid-out content of the pay PopupWindow the app opens. Each test keeps the MallServer that
 * Backend.start returns and reads the created order from its orders list: status 0 (unpaid), the
 * total, the lines and the address. The cart test also shows freight changing with the address
 * city and the pickup choice, and that only the settled merchant's lines leave the cart.
 */
package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.ConfirmOrderActivity;
import com.calverio.mall.activity.newactivity.CarActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.server.CartRoutes;
import com.calverio.mall.server.MallServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Buy a good now or check out cart lines, submit the order to the chosen address, reach the pay chooser. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** Agrees to the notice and submits; returns the pay chooser that opens. */
    private static View submit(ConfirmOrderActivity act) throws Exception {
        ((CheckBox) act.findViewById(R.id.agree_cb)).setChecked(true);
        // Sleeps past the 500 ms fast-double-click window, so the confirm click is not dropped.
        Thread.sleep(600);
        act.findViewById(R.id.tv_confirm).performClick();
        // The pay chooser is a PopupWindow, not an activity, so it is found through the
        // application shadow's latest popup.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pay.getContentView();
        // The content is measured and laid out at 1000×2000 before it is returned, so its children
        // have bounds when callers look them up and click them.
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1000, 2000);
        return content;
    }

    @Test
    public void boughtNowOrderStaysUnpaidWithoutAPayApp() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13910000013");
        // The address is added before the confirm screen opens, so the order screen starts with it
        // filled in.
        Backend.addAddress("Bob", "13910000013", "北京市,北京市,东城区", "2 Garden Road");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodid", "g1");
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, open).setup().get();
        Backend.waitFor(() -> detail.findViewById(R.id.load_pb).getVisibility() == View.GONE); // the detail is shown (its content is laid out visible)
        // The spec tags load asynchronously. Child 1 is the tag whose choice makes the spec label
        // read "11 pink".
        Backend.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.tagview)).getChildCount() > 1);
        ((ViewGroup) detail.findViewById(R.id.tagview)).getChildAt(1).performClick();
        assertEquals("11 pink", ((TextView) detail.findViewById(R.id.guige_tv)).getText().toString());
        // jia_iv raises the quantity. The idle lets the update run before buying.
        detail.findViewById(R.id.jia_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.buy_ll).performClick();
        // Buying starts the confirm screen asynchronously, so the test peeks without removing the
        // Intent until one is recorded.
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent buy = shadowOf(detail).getNextStartedActivity();
        ConfirmOrderActivity act = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        // The price shown is the spec line's total at the raised quantity: ¥218.
        assertEquals("¥218", ((TextView) act.findViewById(R.id.tv_price)).getText().toString());

        Thread.sleep(600);
        // This first confirm is pressed with the notice still unticked, so it only raises the
        // asserted toast and opens no pay chooser.
        act.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请阅读并同意《消费者告知书》", ShadowToast.getTextOfLatestToast());
        View pay = submit(act);
        // The pay option is found by its view tag 1, not by an id.
        pay.findViewWithTag(1).performClick();
        Thread.sleep(600);
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        // With no pay app present, payment ends in the asserted failure toast, and the order stays
        // as submitted.
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // The server appends orders, so the last entry is the one just placed.
        JsonObject order = server.orders.orders.get(server.orders.orders.size() - 1);
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertEquals(218.0, order.get("totalPrice").getAsDouble(), 0.001);
        // The order's line is item g1b, the spec chosen above, not the good id g1.
        assertEquals("g1b", order.getAsJsonArray("productList").get(0).getAsJsonObject().get("itemId").getAsString());
        assertEquals("2 Garden Road", order.getAsJsonObject("receiptAddress").get("consigneeAddress").getAsString());
        // The orders tab lists it, its line not yet to be reviewed (no 评价).
        RecyclerView mine = MyOrdersTest.ordersTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        // Row 0 is the new unpaid order. The first view of its nested line list has pj_tv gone.
        assertEquals(View.GONE, MyOrdersTest.layout(mine.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.pj_tv).getVisibility());
    }

    @Test
    public void cartLinesOfAMerchantBecomeAnUnpaidOrderAndLeaveTheCart() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13910000023");
        Backend.addAddress("Bob", "13910000023", "浙江省,杭州市,西湖区", "2 Garden Road");
        // g3 ×1 and g5 ×2 are the lines expected to leave with the order; g2 is the one expected
        // to stay in the cart.
        ApiFactory.getShopAPI().addToCar("g3", "g3-1", 1).execute();
        ApiFactory.getShopAPI().addToCar("g5", "g5-1", 2).execute();
        ApiFactory.getShopAPI().addToCar("g2", "g2-1", 1).execute();

        // The cart tab's settle button of merchant s1 opens its cart (as CollectCarFragment puts).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class)
                .putExtra("merchantId", "s1").putExtra("isAllCheck", true);
        // isAllCheck true has every line of merchant s1 ticked, so the settle button takes all of
        // them.
        CarActivity car = Robolectric.buildActivity(CarActivity.class, open).setup().get();
        TextView total = car.findViewById(R.id.tv_car_total_price);
        // ¥158.00 is the total of s1's lines only; g2 is not counted.
        Backend.waitFor(() -> "¥158.00".equals(total.getText().toString()));
        Thread.sleep(600);
        car.findViewById(R.id.tv_car_surepay).performClick();
        Backend.waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        ConfirmOrderActivity act = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(car).getNextStartedActivity()).setup().get();
        // The idle lets the confirm screen's freight and address updates run before its price is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Below its free-shipping 199 the shop charges 10 freight; in the address's city it offers to be collected from.
        TextView price = act.findViewById(R.id.tv_price);
        // The worked case from the comment above: 158 is below 199, so 158 + 10 freight = ¥168.
        assertEquals("¥168", price.getText().toString());
        RecyclerView rows = MyOrdersTest.layout(act.findViewById(R.id.recyclerView));
        // tv_tag is visible only while the address is in the shop's city, which is when pickup is
        // offered.
        assertEquals(View.VISIBLE, rows.findViewById(R.id.tv_tag).getVisibility());
        rows.findViewById(R.id.tv_choose_express).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice sheet is the first child of the latest dialog's content frame, and its first
        // entry is the pickup option.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("上门自提（免运费）", ((TextView) sheet.getChildAt(0)).getText().toString());
        sheet.getChildAt(0).performClick();
        // Choosing pickup drops the 10 freight, returning the price from ¥168 to ¥158.
        Backend.waitFor(() -> "¥158".equals(price.getText().toString()));
        assertEquals("上门自提（免运费）", ((TextView) MyOrdersTest.layout(act.findViewById(R.id.recyclerView)).findViewById(R.id.tv_choose_express)).getText().toString());
        // Moved to a 苏州 address, the shop is no longer same-city: its freight is charged; back in 杭州, the kept choice frees it again.
        Backend.addAddress("Bob", "13910000023", "江苏省,苏州市,姑苏区", "3 Canal Road");
        // Both saved addresses, Hangzhou and Suzhou, are fetched so the address picker's result
        // can be faked with a real entity.
        List<AddressEntity> addresses = ApiFactory.getUserAPI().getAddrListNew().execute().body().getData();
        // The cities are visited in this order, Suzhou then Hangzhou, so the pickup choice must
        // survive a change of city and apply again.
        for (String city : new String[]{"苏州市", "杭州市"}) {
            for (AddressEntity address : addresses) {
                if (!address.getCity().equals(city)) continue;
                act.findViewById(R.id.rl_address).performClick();
                // The picker's reply is replayed by hand: the for-result Intent just recorded,
                // RESULT_OK and the address under the ENTITY extra.
                shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("ENTITY", address));
                boolean sameCity = city.equals("杭州市");
                // In Suzhou the price reads ¥168 and tv_tag is hidden; back in Hangzhou it reads
                // ¥158 and tv_tag shows, both checked together.
                Backend.waitFor(() -> (sameCity ? "¥158" : "¥168").equals(price.getText().toString()) && sameCity
                        == (MyOrdersTest.layout(act.findViewById(R.id.recyclerView)).findViewById(R.id.tv_tag).getVisibility() == View.VISIBLE));
            }
        }
        // The pay chooser returned here is not used; submitting is what creates the order on the
        // server.
        submit(act);

        JsonObject order = server.orders.orders.get(server.orders.orders.size() - 1);
        assertEquals(0, order.get("orderStatus").getAsInt());
        // The order keeps the pickup total of 158.0 chosen on the Hangzhou address.
        assertEquals(158.0, order.get("totalPrice").getAsDouble(), 0.001);
        // Both of s1's lines, g3 and g5, are in the one order.
        assertEquals(2, order.getAsJsonArray("productList").size());
        List<CartRoutes.Line> cart = server.cart.lines.get(UserDao.getUserId());
        // Only g2 is left in the cart after checkout.
        assertEquals(1, cart.size());
        assertEquals("g2", cart.get(0).productId);
    }
}
