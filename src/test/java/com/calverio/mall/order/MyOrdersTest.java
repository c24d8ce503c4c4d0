/*
 * Checks the buyer's orders tab: confirming receipt, reviewing a received line, opening the order
 * detail and its logistics, searching orders by shop name, and re-buying a line into the cart.
 * ordersTab and layout are also used by the other order and address tests. ordersTab switches
 * MainActivity to tab 3 and waits for the "all" pager fragment's myOrderBeans to reach the
 * expected count. layout idles the main looper and lays a RecyclerView out at 1000×4000 so that
 * its rows exist as child views. Order states are read straight from MallServer's orders list: 25
 * after receipt and 30 after review.
 */
package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.GoodsOrderDetailsActivity;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.activity.newactivity.CommentEvaActivity;
import com.calverio.mall.activity.newactivity.EvaluateListActivity;
import com.calverio.mall.activity.newactivity.SearchMyOrderActivity;
import com.calverio.mall.adapter.EvaListAdapter;
import com.calverio.mall.adapter.MyOrderAdapter;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.fragment.CollectCarFragment;
import com.calverio.mall.fragment.MyOrderFragment;
import com.calverio.mall.fragment.MyOrderPagerFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.server.CartRoutes;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.List;

/** The orders tab lists my orders and searches them by shop; confirming receipt moves the order on; a review ends it; its detail opens its logistics; re-buy. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /** The "all" list of the orders tab (MainActivity tab 3), once its rows are bound. */
    static RecyclerView ordersTab(MainActivity main, int rows) throws Exception {
        // SelectCheck(3) shows the orders tab. The idle lets the fragment transaction run before
        // the fragments are searched.
        main.SelectCheck(3);
        shadowOf(Looper.getMainLooper()).idle();
        MyOrderPagerFragment all = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first child fragment of the MyOrderFragment is the "all" pager; if the tab
            // fragment is missing, all stays null.
            if (f instanceof MyOrderFragment) all = (MyOrderPagerFragment) f.getChildFragmentManager().getFragments().get(0);
        }
        MyOrderPagerFragment tab = all;
        // rows is the exact number of orders the list must hold, not a minimum.
        Backend.waitFor(() -> tab.myOrderBeans != null && tab.myOrderBeans.size() == rows);
        return layout(all.getView().findViewById(R.id.recyclerView));
    }

    static RecyclerView layout(RecyclerView list) {
        // Pending main-thread work, such as an adapter update, runs before the measure, so the
        // laid-out children match the current data.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The 4000-pixel height leaves room for several order rows, each with its nested line
        // list, at once.
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** A finger pulling the list's refresh layout down from its top. */
    static void pullDown(View refresh) {
        // All four events share one down time, t, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y = 10, moves to 60 and then 600, and lifts at 600, all at x =
        // 100: a 590-pixel pull downward.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void receiptConfirmedFromTheListAndLogisticsShown() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13910000014");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This account is seeded with exactly two orders.
        RecyclerView list = ordersTab(main, 2);

        // Newest first: the shipped order S1401 is the second row.
        View shipped = list.getChildAt(1);
        assertEquals("待收货", ((TextView) shipped.findViewById(R.id.state_tv)).getText().toString());
        assertEquals(View.GONE, layout(shipped.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.pj_tv).getVisibility()); // 评价 after receipt
        // A holder that shows the shipped order's 确认收货 is bound again below, once that order is done.
        MyOrderAdapter orders = (MyOrderAdapter) list.getAdapter();
        // A separate holder is created and bound to row 1, so the same holder can be re-bound and
        // compared after the order changes.
        BaseViewHolder recycled = orders.createViewHolder(list, orders.getItemViewType(1));
        orders.bindViewHolder(recycled, 1);
        assertEquals(View.VISIBLE, recycled.getView(R.id.qrsh_tv).getVisibility());
        // qrsh_tv confirms receipt. The server then moves S1401 to status 25.
        shipped.findViewById(R.id.qrsh_tv).performClick();
        Backend.waitFor(() -> server.orders.orders.stream().anyMatch(o ->
                o.get("orderNo").getAsString().equals("S1401") && o.get("orderStatus").getAsInt() == 25));

        // The list is laid out again until row 1 is back, since the confirm reloads the rows.
        Backend.waitFor(() -> layout(list).getChildCount() > 1);
        // The received order's good is reviewed from its row (stars 4/3/5 and a text): the order is done and the
        // good's evaluations list the review.
        layout(layout(list).getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.pj_tv).performClick();
        // Reviewing starts CommentEvaActivity from the main activity's context, so the Intent is
        // taken from main's shadow.
        CommentEvaActivity review = Robolectric.buildActivity(CommentEvaActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The three ratings go to ratingbar1 to ratingbar3 in order, so the first bar gets 4.
        int[] stars = {4, 3, 5};
        for (int i = 0; i < 3; i++) {
            ((RatingBar) review.findViewById(new int[]{R.id.ratingbar1, R.id.ratingbar2, R.id.ratingbar3}[i])).setRating(stars[i]);
        }
        ((TextView) review.findViewById(R.id.content_et)).setText("Roses opened beautifully");
        // right_txt submits the review, and the screen finishes once the server accepts it.
        review.findViewById(R.id.right_txt).performClick();
        Backend.waitFor(review::isFinishing);
        // After the review the server moves S1401 from status 25 to 30.
        assertEquals(30, server.orders.orders.stream().filter(o -> o.get("orderNo").getAsString().equals("S1401"))
                .findFirst().get().get("orderStatus").getAsInt());
        pullDown((View) list.getParent()); // the list's own refresh
        // The adapter's data is read, not the views, so the pull-down's reload is confirmed before
        // re-binding.
        Backend.waitFor(() -> orders.getData().get(1).getOrderStatus() == 30);
        // Re-bound to the updated order, the same holder now hides qrsh_tv.
        orders.bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.getView(R.id.qrsh_tv).getVisibility());
        Intent more = new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class).putExtra("goodId", "g1");
        RecyclerView evaluations = Robolectric.buildActivity(EvaluateListActivity.class, more).setup().get().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // At least three evaluations: the new review is expected at index 2.
        Backend.waitFor(() -> evaluations.getAdapter().getItemCount() >= 3);
        EvaluateBean.Evaluate mine = ((EvaListAdapter) evaluations.getAdapter()).getData().get(2);
        assertEquals("Roses opened beautifully", mine.getContent());
        // The review keeps the first bar's 4 stars.
        assertEquals(4, mine.getStar());

        Backend.waitFor(() -> layout(list).getChildCount() > 1);
        // Clicking the row itself, not a button inside it, opens the order detail for S1401.
        layout(list).getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        GoodsOrderDetailsActivity act = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, detail).setup().get();
        Backend.waitFor(() -> "S1401".equals(((TextView) act.findViewById(R.id.tv_orderNo)).getText().toString()));
        assertEquals("2026-12-01 10:20", ((TextView) act.findViewById(R.id.tv_order_time)).getText().toString());
        assertEquals("微信支付", ((TextView) act.findViewById(R.id.tv_payType)).getText().toString());
        // tv_order_look starts the logistics screen from the detail activity.
        act.findViewById(R.id.tv_order_look).performClick();
        Intent logistics = shadowOf(act).getNextStartedActivity();
        LogisticsInfoActivity info = Robolectric.buildActivity(LogisticsInfoActivity.class, logistics).setup().get();
        Backend.waitFor(() -> "已揽收".contentEquals(((TextView) info.findViewById(R.id.tv_zhuangtai)).getText()));
    }

    @Test
    public void searchFindsMyOrdersByTheirShopInAnyCase() throws Exception {
        Backend.loginAs("13910000014");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ordersTab(main, 2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderFragment) f.getView().findViewById(R.id.iv_search).performClick();
        }
        SearchMyOrderActivity search = Robolectric.buildActivity(SearchMyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText keyword = search.findViewById(R.id.clearEditText);
        // Typed in lower case, the keyword still matches both orders' shop: the search ignores
        // case.
        keyword.setText("rose garden");
        // The IME search action runs the search, as pressing the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen's first fragment is a MyOrderPagerFragment holding the results.
        MyOrderPagerFragment found = (MyOrderPagerFragment) search.getSupportFragmentManager().getFragments().get(0);
        Backend.waitFor(() -> found.myOrderBeans != null && found.myOrderBeans.size() == 2);
    }

    @Test
    public void reBuyPutsTheOrderLineInTheCartAndShowsTheCartTab() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13910000014");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView list = ordersTab(main, 2);

        // The paid order S1402 (2 tulip bulbs) is the first row; its line's re-buy button.
        RecyclerView lines = layout(list.getChildAt(0).findViewById(R.id.recyclerView));
        // The application shadow is used because the re-buy start may not be recorded on main's
        // shadow.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ;
        // zcgm_tv on the first line of S1402 re-buys that line.
        lines.getChildAt(0).findViewById(R.id.zcgm_tv).performClick();
        Backend.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent cartTab = app.getNextStartedActivity();
        // MainSwitch 2 asks MainActivity for the cart tab; 0 is only getIntExtra's default.
        assertEquals(2, cartTab.getIntExtra("MainSwitch", 0));
        List<CartRoutes.Line> cart = server.cart.lines.get(UserDao.getUserId());
        assertEquals("g5-1", cart.get(0).itemId);
        // The re-bought line keeps its ordered quantity of 2.
        assertEquals(2, cart.get(0).quantity);

        // newIntent delivers the Intent to the running MainActivity instead of building a second
        // one.
        controller.newIntent(cartTab);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectCarFragment || f instanceof MyOrderFragment) {
                // After the switch the cart fragment is visible and the orders fragment is not.
                assertEquals(f instanceof CollectCarFragment, f.isVisible());
            }
        }
    }
}
