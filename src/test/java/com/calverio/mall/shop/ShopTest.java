/*
 * Logs in an active user whose last address is 苏州, then opens a shop screen with the same extras
 * the app's own shop opener passes. From there it checks the header, the shop's own search, the
 * info screen's dial intent, following the shop and claiming its only coupon. Each further screen
 * is built from the intent the previous one queued; getNextStartedActivity removes that intent, so
 * clicks and builds must keep this order. A second StoreTicketDialog loads its list again from the
 * backend, which proves the claim was kept on the server and not only in the first dialog's
 * adapter.
 */
package com.calverio.mall.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.activity.newactivity.SellerShopSearchActivity;
import com.calverio.mall.activity.newactivity.StoreDetailActivity;
import com.calverio.mall.bean.StoreTicket;
import com.calverio.mall.dialog.StoreTicketDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Visit a shop: its header, its info's phone, following it and claiming its coupon, which stays claimed. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void aShopIsFollowedAndItsCouponStaysClaimed() throws Exception {
        Backend.loginActive("13909160001");
        // The address is stored before the shop loads, so the same-city badge is decided against
        // 苏州.
        UserDao.setLastAddr(new AddressEntity("苏州市"));
        // as BaseActivity.openSellerShop puts it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SellerShopActivity.class)
                .putExtra("merchantId", "s1").putExtra("goodId", "g1");
        SellerShopActivity shop = Robolectric.buildActivity(SellerShopActivity.class, open).setup().get();
        TextView name = shop.findViewById(R.id.tv_shop_name);
        Backend.waitFor(() -> "Rose Garden".equals(name.getText().toString()));
        assertEquals(View.GONE, shop.findViewById(R.id.iv_same_city).getVisibility()); // a 杭州 shop, seen from 苏州
        shop.findViewById(R.id.ll_search).performClick(); // its own search asks for goods
        // The intent queued by the search click is taken here and consumed, so the next
        // getNextStartedActivity on the shop sees only the info screen's intent.
        SellerShopSearchActivity search = Robolectric.buildActivity(SellerShopSearchActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("搜索店内商品", ((TextView) search.findViewById(R.id.clearEditText)).getHint().toString());

        // The shop's info dials the shop.
        shop.findViewById(R.id.ll_shop_name).performClick();
        StoreDetailActivity info = Robolectric.buildActivity(StoreDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.iv_call).performClick();
        // The call button starts an intent whose data is a tel: URI carrying the shop's number.
        assertEquals("tel:4000000001", shadowOf(info).getNextStartedActivity().getDataString());

        assertEquals(View.GONE, shop.findViewById(R.id.iv_like).getVisibility()); // not followed yet
        shop.findViewById(R.id.iv_like1).performClick();
        // Clicking iv_like1 makes iv_like visible once the follow request has been answered;
        // waitFor polls for that change.
        Backend.waitFor(() -> shop.findViewById(R.id.iv_like).getVisibility() == View.VISIBLE);

        shop.findViewById(R.id.ll_tickets).performClick();
        RecyclerView tickets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_ticket);
        Backend.waitFor(() -> ((BaseQuickAdapter) tickets.getAdapter()).getData().size() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt(0) would return null.
        tickets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tickets.layout(0, 0, 1080, 1920);
        tickets.getChildAt(0).findViewById(R.id.tv_get).performClick();
        // The claim answer flips isReceive on the same adapter item, so the test polls that item
        // rather than the view.
        Backend.waitFor(() -> ((StoreTicket) ((BaseQuickAdapter) tickets.getAdapter()).getData().get(0)).isReceive());

        // A new dialog for shop s1 with a null third argument fetches the coupon list again
        // instead of reusing the first dialog's data.
        StoreTicketDialog again = new StoreTicketDialog(shop, "s1", null);
        again.show();
        RecyclerView list = again.findViewById(R.id.rv_ticket);
        Backend.waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        assertTrue(((StoreTicket) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).isReceive());
    }
}
