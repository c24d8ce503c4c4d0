package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.IntegralShopActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J31: the points shop shows the user's balance and the points goods; a good opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class IntegralShopTest {

    @Test
    public void pointsShopShowsBalanceAndOpensAGood() throws Exception {
        Backend.loginAs("13908000005");
        IntegralShopActivity shop = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Backend.waitFor(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        ViewGroup page = (ViewGroup) shop.findViewById(R.id.refresh).getParent();
        TextView balance = (TextView) page.getChildAt(page.getChildCount() - 1);
        assertEquals("500", balance.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g4", next.getStringExtra("goodid"));
    }
}
