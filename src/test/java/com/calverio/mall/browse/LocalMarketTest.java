/*
 * Checks that the flower market lists the shops of the user's last address city. After an active
 * login, the last address is set to 杭州市 and the market is opened with a title extra. The test
 * waits for exactly one shop to be bound, clicks it, and checks that SellerShopActivity starts
 * with that shop's merchant id.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LocalFlowerMarketActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.model.UserDao;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flower market lists the shops of the user's city; a shop opens. */
@RunWith(RobolectricTestRunner.class)
public class LocalMarketTest {

    @Test
    public void marketListsTheCitysShops() throws Exception {
        Backend.loginActive("13908000006");
        // The market reads the city from the last address, so exactly one 杭州市 shop is expected.
        UserDao.setLastAddr(new AddressEntity("杭州市"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocalFlowerMarketActivity.class).putExtra("title", "Market");
        LocalFlowerMarketActivity market = Robolectric.buildActivity(LocalFlowerMarketActivity.class, open).setup().get();
        RecyclerView list = market.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // One data item and a bound view holder at position 0 mean the shop row can be clicked.
        Backend.waitFor(() -> adapter.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(market).getNextStartedActivity();
        assertEquals(SellerShopActivity.class.getName(), next.getComponent().getClassName());
        // The only shop in 杭州市 is s1, passed as the merchantId extra.
        assertEquals("s1", next.getStringExtra("merchantId"));
    }
}
