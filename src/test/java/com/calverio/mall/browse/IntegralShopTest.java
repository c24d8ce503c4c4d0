/*
 * Checks the points shop for a user holding 500 points whose delivery address is seeded. The shop
 * must list two goods, the first costing 300积分, and open the detail of good p2. exchange drives
 * one exchange: from the detail, through a freshly built ConfirmOrderActivity, to the toast of the
 * answer. It is run twice, once with a quantity of two that must be refused and once with one that
 * must succeed. Afterwards MyConvertActivity must list one exchange, and the server must hold one
 * order for the user.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.activity.ConfirmOrderActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.IntegralShopActivity;
import com.calverio.mall.activity.newactivity.MyConvertActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The points shop shows the user's balance and the points goods; a good exchanged for points (and only that) is listed under 兑换. */
@RunWith(RobolectricTestRunner.class)
public class IntegralShopTest {

    /** 兑换 from the good's detail in its quantity, on the confirm screen that opens, until the answer's toast. */
    private static void exchange(GoodDetailActivity detail, String points, String toast) throws Exception {
        // The pause and idle before the click let the detail's earlier click settle, so this click
        // is not dropped.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
        detail.findViewById(R.id.buy_ll).performClick();
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Waits until the confirm screen's total shows the expected points, e.g. 600积分 for two
        // goods of 300.
        Backend.waitFor(() -> points.equals(((TextView) confirm.findViewById(R.id.tv_price)).getText().toString()));
        View shops = confirm.findViewById(R.id.recyclerView); // the shop's own total is in points too
        // Measuring exactly 1000 by 4000 and laying out lets the shop rows bind so their total can
        // be read.
        shops.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        shops.layout(0, 0, 1000, 4000);
        assertEquals(points, ((TextView) shops.findViewById(R.id.tv_price_total)).getText().toString());
        ((CheckBox) confirm.findViewById(R.id.agree_cb)).setChecked(true);
        // The pause separates the checkbox change from the confirm click.
        Thread.sleep(600);
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The answer is shown only as a toast, so the test waits for its text.
        Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pointsShopShowsBalanceAndExchangesAGood() throws Exception {
        Backend.loginAs("13908000005");
        // The delivery address is stored before the confirm screen is built.
        Backend.addAddress("Eve", "13908000005", "北京市,北京市,东城区", "5 Garden Road");

        IntegralShopActivity shop = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Backend.waitFor(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The balance has no id; it is read as the last child of the refresh layout's parent.
        ViewGroup page = (ViewGroup) shop.findViewById(R.id.refresh).getParent();
        TextView balance = (TextView) page.getChildAt(page.getChildCount() - 1);
        // 500 points: one good at 300 fits, two at 600 do not.
        assertEquals("500", balance.getText().toString());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("300积分", ((TextView) row.findViewById(R.id.tv_integral)).getText().toString());

        row.performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("goodid"));
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, next).setup().get();
        // The detail loads asynchronously; a gone progress bar marks it shown.
        Backend.waitFor(() -> detail.findViewById(R.id.load_pb).getVisibility() == View.GONE); // the detail is shown (its content is laid out visible)
        assertEquals("300", ((TextView) detail.findViewById(R.id.integral_tv)).getText().toString());
        // Two are within the good's limit but beyond the balance: refused, with the reason shown.
        detail.findViewById(R.id.jia_iv).performClick();
        exchange(detail, "600积分", "积分不足");
        // Back to one good: 300 is within 500, so the exchange succeeds.
        detail.findViewById(R.id.jian_iv).performClick();
        exchange(detail, "300积分", "兑换成功！");

        MyConvertActivity mine = Robolectric.buildActivity(MyConvertActivity.class).setup().get();
        RecyclerView exchanges = mine.findViewById(R.id.recyclerView);
        // the list's data, not its item count (which the empty view makes 1 before the answer)
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) exchanges.getAdapter()).getData().size() > 0
                && exchanges.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) exchanges.getAdapter()).getData().size()); // the refused one is no exchange
        assertEquals(1, Backend.start().orders.orders.stream().filter(o -> o.has("buyerCustomerId")
                && o.get("buyerCustomerId").getAsString().equals(UserDao.getUserId())).count()); // nor an order left unpaid
        View exchange = exchanges.findViewHolderForAdapterPosition(0).itemView;
        // The one exchange is p2, Pruning shears, at 300积分.
        assertEquals("Pruning shears", ((TextView) exchange.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("300积分", ((TextView) exchange.findViewById(R.id.total_price_tv)).getText().toString());
    }
}
