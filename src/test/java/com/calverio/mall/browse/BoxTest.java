/*
 * Checks that the blind-box screen, opened with a title extra after an active login, shows the
 * server's two boxes. The first row must show its price, the second must show as sold out, and
 * clicking it must start SellerShopActivity carrying that box's good and merchant ids.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.BoxActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blind-box screen lists the server's boxes; a box opens its shop on that good. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {

    @Test
    public void boxesListedAndOpenTheirShop() throws Exception {
        Backend.loginActive("13908000004");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BoxActivity.class).putExtra("title", "Blind box");
        BoxActivity box = Robolectric.buildActivity(BoxActivity.class, open).setup().get();
        RecyclerView list = box.findViewById(R.id.rv_list);
        // The list's adapter is set in setup, before the answer arrives, so the test holds it and
        // waits on its data.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Two data items and a view holder at position 1 mean both rows are bound and can be read.
        Backend.waitFor(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        // The price to pay beside the struck-through 盲盒价值.
        assertEquals("¥19.90", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price_seckill)).getText().toString());
        // The second box is sold out, so its row shows 已售罄 in the sellup_img text.
        assertEquals("已售罄", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sellup_img)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(SellerShopActivity.class.getName(), next.getComponent().getClassName());
        // The box's good id and its merchant s1 travel as extras, so the shop opens on that good.
        assertEquals("bx2", next.getStringExtra("goodId"));
        assertEquals("s1", next.getStringExtra("merchantId"));
    }
}
