/*
 * Covers the two ranking screens. The hot list is read through its adapter's data: it must hold
 * three goods with g5 first, and the second row's "more" opens a review screen listing that good's
 * single review. The beloved list is read through its first laid-out row: it must show the
 * recommender's name and article, and tapping the user area opens that user's station with their
 * id. Each screen loads asynchronously, so rows are awaited before being read or clicked.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyStationActivity;
import com.calverio.mall.activity.newactivity.RankBeLovedActivity;
import com.calverio.mall.activity.newactivity.RankHotActivity;
import com.calverio.mall.activity.newactivity.SameReViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.bean.RankHot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot list ranks a category's goods by sales; "more" opens the reviews of that good; the beloved list names who recommends each. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Test
    public void hotListRanksBySalesAndOpensTheGoodsReviews() throws Exception {
        // The same account is logged in for both tests.
        Backend.loginAs("13908000003");
        RankHotActivity hot = Robolectric.buildActivity(RankHotActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The wait is for all three rows, not just the first, so the order check sees the full
        // ranked list.
        Backend.waitFor(() -> adapter.getData().size() == 3);
        // The adapter is a wildcard type, so the row is cast to RankHot.ProductListBean. The best
        // seller, g5, must come first.
        RankHot.ProductListBean first = (RankHot.ProductListBean) adapter.getData().get(0);
        assertEquals("g5", first.getId());
        // A view holder exists only once the row is laid out, so the second row is awaited before
        // its button is clicked.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_more).performClick();
        // The "more" click starts the review screen directly, so the intent is taken without a
        // wait.
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(SameReViewActivity.class.getName(), next.getComponent().getClassName());

        // The review screen is built from that intent, so it receives the good picked on the hot
        // list.
        SameReViewActivity same = Robolectric.buildActivity(SameReViewActivity.class, next).setup().get();
        BaseQuickAdapter<?, ?> reviews = (BaseQuickAdapter<?, ?>) ((RecyclerView) same.findViewById(R.id.recyclerView)).getAdapter();
        // Exactly one review, r1, belongs to the good in the second row.
        Backend.waitFor(() -> reviews.getData().size() == 1);
        assertEquals("r1", ((ReViewBean) reviews.getData().get(0)).getId());
    }

    @Test
    public void belovedListNamesEachGoodsRecommenderAndOpensTheirStation() throws Exception {
        Backend.loginAs("13908000003");
        RankBeLovedActivity loved = Robolectric.buildActivity(RankBeLovedActivity.class).setup().get();
        RecyclerView list = loved.findViewById(R.id.rv_list);
        // The first row's views are read only after that row has been laid out.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("文章1", ((TextView) row.findViewById(R.id.tv_article)).getText().toString());
        // Tapping the user area, rather than the row itself, is what opens the recommender's
        // station.
        row.findViewById(R.id.ll_user).performClick();
        Intent station = shadowOf(loved).getNextStartedActivity();
        assertEquals(MyStationActivity.class.getName(), station.getComponent().getClassName());
        // The station is keyed by the recommender's id, carried in the userId extra.
        assertEquals("b21", station.getStringExtra("userId"));
    }
}
