/*
 * Drives the after-sales path end to end against the in-process backend. It logs in, adds an
 * address, submits an order through the shop API and changes the stored order's status directly in
 * the server's list. It then opens the order detail, clicks the first goods row's state label to
 * reach the apply screen, picks a reason from its popup, enters a note and submits. Last, it polls
 * the detail until that label changes and opens the service info screen from the same row. row()
 * rebuilds the first row from the adapter on every call, so each read sees current data rather
 * than an old view.
 */
package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.GoodsOrderDetailsActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceInfoActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.server.MallServer;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the detail of an order placed and paid, apply for after-sales on its product; the product then shows the refund in progress. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /**
     * Asks the adapter for position 0 with no view to reuse, so the row is built from the
     * adapter's current data. It needs at least one item, which the test waits for before the
     * first call.
     */
    static View row(GoodsOrderDetailsActivity act) {
        ListView goods = act.findViewById(R.id.lv_goods_itme);
        return goods.getAdapter().getView(0, null, goods);
    }

    @Test
    public void refundAppliedAndShownInProgress() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13910000015");
        // An order of two tulip bulbs placed as the good's page does it, to the user's new address.
        Backend.addAddress("Ann", "13910000015", "北京市,北京市,东城区", "5 Garden Road");
        // Reads the id of the address the API reports as selected; the order body below names it
        // as the receipt address.
        String addressId = ApiFactory.getUserAPI().getSelectedAddr().execute().body().getData().getAddressId();
        Map<String, Object> good = new HashMap<>();
        good.put("productId", "g5");
        good.put("quantity", 2);
        good.put("itemId", "g5-1");
        // The body is hand-built JSON carrying only receiptAddressId, while the good map travels
        // as a separate argument. The returned orderId keys both the status edit and the detail
        // intent.
        String orderId = ApiFactory.getShopAPI().submitGoodOrder("order", good, RequestBody.create(MediaType.parse("application/json"),
                "{\"receiptAddressId\":\"" + addressId + "\"}")).execute().body().getData().orderId;
        // No pay app answers here: the order is marked paid as the payment's notice would.
        for (JsonObject order : server.orders.orders) {
            // Edits the stored JsonObject in place, so later reads of this order from the server
            // see the new status; orders with other ids are left as they are.
            if (order.get("orderId").getAsString().equals(orderId)) order.addProperty("orderStatus", 10);
        }
        // The order list opens the detail with the order id (MyOrderPagerFragment).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailsActivity.class).putExtra("orderId", orderId);
        GoodsOrderDetailsActivity detail = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, open).setup().get();
        // The detail loads its goods asynchronously; waiting for exactly one row keeps row() off
        // an empty adapter and matches the single good submitted.
        Backend.waitFor(() -> ((ListView) detail.findViewById(R.id.lv_goods_itme)).getAdapter().getCount() == 1);
        TextView state = row(detail).findViewById(R.id.state_tv);
        assertEquals("申请售后", state.getText().toString());
        state.performClick();

        // The click only records an intent on the shadow; the apply screen is built from that
        // intent so it gets the extras the detail screen set.
        ApplyServiceActivity apply = Robolectric.buildActivity(ApplyServiceActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("¥90", ((TextView) apply.findViewById(R.id.price_tv)).getText().toString());
        apply.findViewById(R.id.reason_cl).performClick();
        // The reason picker is a PopupWindow, not a Dialog, so it is read from the application
        // shadow; the first radio button is checked and ok is pressed to set the reason.
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RadioGroup group = reasons.getContentView().findViewById(R.id.radioGroup);
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        reasons.getContentView().findViewById(R.id.ok_tv).performClick();
        ((TextView) apply.findViewById(R.id.et_content)).setText("Petals wilted on arrival");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
        apply.findViewById(R.id.btn_submit).performClick();

        // The product is no longer open for after-sales; its row opens the service info, which shows the refund.
        Backend.waitFor(() -> !"申请售后".contentEquals(((TextView) row(detail).findViewById(R.id.state_tv)).getText()));
        // row() is called again rather than reusing an earlier view, so the click lands on a row
        // built from the changed data.
        row(detail).findViewById(R.id.state_tv).performClick();
        ApplyServiceInfoActivity info = Robolectric.buildActivity(ApplyServiceInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The info screen fetches its own data, so its type text is polled rather than asserted at
        // once.
        Backend.waitFor(() -> "售后处理中".contentEquals(((TextView) info.findViewById(R.id.type_tv)).getText()));
    }
}
