/*
 * Plays a shop owner handling orders: wait for the Me tab to show the merchant centre, open the
 * merchant orders, and read the three tabs looked up by category id through tab. The paid order
 * S1402 is shipped from the to-ship tab through SendGoodsActivity, with a courier picked from a
 * popup and a tracking number. The test then checks the server record, that the to-ship tab
 * empties once the result is relayed, and that the shipped tab opens the order's logistics.
 * ViewPager pages are switched and the looper idled before tab is called, so the page's fragment
 * exists.
 */
package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.activity.newactivity.MerchantOrderActivity;
import com.calverio.mall.activity.newactivity.SendGoodsActivity;
import com.calverio.mall.adapter.MerchantOrderAdapter;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.fragment.MerchantOrderPagerFragment;
import com.calverio.mall.server.MallServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The shop owner opens the merchant orders from "me", ships a paid order by courier and sees its logistics. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {

    @Test
    public void paidOrderShippedByCourierLeavesTheToShipTab() throws Exception {
        MallServer server = Backend.start();
        // This account owns a shop, so its Me tab shows the merchant centre that the wait below
        // depends on.
        Backend.loginAs("13927000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = Backend.meTab(main);
        View centre = me.findViewById(R.id.sl_merchant_center);
        TextView score = me.findViewById(R.id.tv_score);
        // The centre is laid out visible: it is the merchant's once the account has loaded (its score shown).
        Backend.waitFor(() -> score.getText().toString().startsWith("信誉分") && centre.getVisibility() == View.VISIBLE);
        // rl_enter_order opens the merchant order screen here, because the account loaded as a
        // merchant.
        me.findViewById(R.id.rl_enter_order).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MerchantOrderActivity orders = Robolectric.buildActivity(MerchantOrderActivity.class, next).setup().get();

        // 全部: the received order S1501 (newest) offers the shop no buyer's 评价 on its line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Tab "1" holds all of the shop's orders.
        RecyclerView all = tab(orders, "1");
        // The adapter must hold all three orders and the first row must have a bound holder before
        // its views are read.
        Backend.waitFor(() -> ((MerchantOrderAdapter) all.getAdapter()).getData().size() == 3 && all.findViewHolderForAdapterPosition(0) != null);
        // S1501 is first, as the comment above says the newest comes first.
        assertEquals("S1501", ((MerchantOrderAdapter) all.getAdapter()).getData().get(0).getOrderNo());
        assertEquals(View.GONE, MyOrdersTest.layout(all.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.pj_tv).getVisibility());

        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Tab "2" is the to-ship list, looked up after the pager moved to page 1 and the looper
        // idled.
        RecyclerView toShip = tab(orders, "2");
        MerchantOrderAdapter adapter = (MerchantOrderAdapter) toShip.getAdapter();
        // A second name for the same list is used inside the wait lambda below.
        RecyclerView list = toShip;
        // Only S1402 waits to be shipped.
        Backend.waitFor(() -> adapter.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("S1402", adapter.getData().get(0).getOrderNo());
        // On a to-ship row, pj_tv starts the shipping screen for a result.
        list.getChildAt(0).findViewById(R.id.pj_tv).performClick();
        // The IntentForResult is kept, so the same request can be answered after the shipping
        // screen finishes.
        ShadowActivity.IntentForResult ship = shadowOf(orders).getNextStartedActivityForResult();

        // The current latest popup is recorded, so a newly opened one can be told apart from any
        // earlier popup.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class, ship.intent).setup().get();
        // The click is retried inside the wait until a popup different from the recorded one
        // appears.
        Backend.waitFor(() -> {
            send.findViewById(R.id.choose_rl).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        // The courier list is the popup content's first child. Its third entry, at index 2, is the
        // courier chosen.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        ((EditText) send.findViewById(R.id.number_et)).setText("SF2702");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after the last one's frame
        // send_goods_tv sends the courier and number to the server and finishes the screen on
        // success.
        send.findViewById(R.id.send_goods_tv).performClick();
        Backend.waitFor(send::isFinishing);

        JsonObject order = server.orders.orders.stream().filter(o -> o.get("orderNo").getAsString().equals("S1402")).findFirst().get();
        // Shipping moves S1402 on the server to status 20.
        assertEquals(20, order.get("orderStatus").getAsInt());
        // The tracking number typed above is stored in the order's express object under nu.
        assertEquals("SF2702", order.getAsJsonObject("express").get("nu").getAsString());
        // The shipping screen's own result code is relayed to the order screen, which Robolectric
        // does not do by itself.
        shadowOf(orders).receiveResult(ship.intent, shadowOf(send).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The to-ship adapter instance read earlier must now be empty, so the tab reloaded after
        // the result.
        Backend.waitFor(() -> adapter.getData().isEmpty());

        // The shipped order's logistics, from the shipped tab.
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Tab "3" is the shipped list, found after the pager moved to page 2.
        RecyclerView sent = tab(orders, "3");
        // Two shipped orders, with S1402 first.
        Backend.waitFor(() -> ((MerchantOrderAdapter) sent.getAdapter()).getData().size() == 2 && sent.findViewHolderForAdapterPosition(0) != null);
        assertEquals("S1402", ((MerchantOrderAdapter) sent.getAdapter()).getData().get(0).getOrderNo());
        // ckwl_tv starts the logistics screen directly, not for a result.
        sent.getChildAt(0).findViewById(R.id.ckwl_tv).performClick();
        LogisticsInfoActivity info = Robolectric.buildActivity(LogisticsInfoActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // contentEquals compares the TextView's CharSequence without converting it to a String.
        Backend.waitFor(() -> "已揽收".contentEquals(((TextView) info.findViewById(R.id.tv_zhuangtai)).getText()));
    }

    /** The order list of the merchant's tab with this category id. */
    private static RecyclerView tab(MerchantOrderActivity orders, String id) {
        // Only fragments already in the support manager are searched. Each pager fragment keeps
        // its MainCategory under MerchantOrderPagerFragment.MAINID.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            MainCategory c = (MainCategory) f.getArguments().getSerializable(MerchantOrderPagerFragment.MAINID);
            if (c.getId().equals(id)) return f.getView().findViewById(R.id.recyclerView);
        }
        // null when no attached fragment has that category id.
        return null;
    }
}
