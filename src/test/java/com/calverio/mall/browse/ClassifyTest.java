/*
 * Checks the category tab for a user logged in with 杭州 as location city. After switching
 * MainActivity to tab 1, it finds the ClassifyFragment and waits for the right list to hold at
 * least three goods with g1 first. Sorting by price must put g5 first, and its same-city mark must
 * show. Clicking that row must start SellerShopActivity on g5.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.GoodsListAdapter;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.fragment.ClassifyFragment;
import com.calverio.mall.model.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category tab lists the first category's goods; sorting by price reorders them; a good opens its shop. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    @Test
    public void categoryTabListsGoodsAndOpensTheShop() throws Exception {
        Backend.loginActive("13908000001");
        // The location city decides which goods show the same-city mark.
        UserDao.setLocCity("杭州");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SelectCheck only queues the fragment transaction; executing pending transactions now
        // makes ClassifyFragment present in the manager.
        main.SelectCheck(1);
        main.getSupportFragmentManager().executePendingTransactions();
        ClassifyFragment classify = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) classify = (ClassifyFragment) f;
        }
        // An effectively final copy of the found fragment, so the lambdas below can capture it.
        ClassifyFragment tab = classify;
        Backend.waitFor(() -> tab.getView().findViewById(R.id.right_list) != null);
        RecyclerView right = tab.getView().findViewById(R.id.right_list);
        // The adapter is swapped in once goods arrive, so the wait checks its type as well as its
        // item count.
        Backend.waitFor(() -> right.getAdapter() instanceof GoodsListAdapter && right.getAdapter().getItemCount() >= 3);
        GoodsListAdapter goods = (GoodsListAdapter) right.getAdapter();
        assertEquals("g1", goods.getData().get(0).getProductId());

        // The sort button lies outside the list, so it is looked up from the root view.
        right.getRootView().findViewById(R.id.tv_sort3).performClick();
        // The re-sorted answer still has three goods, with g5 first.
        Backend.waitFor(() -> goods.getData().size() == 3 && "g5".equals(goods.getData().get(0).getProductId()));

        Backend.waitFor(() -> right.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.VISIBLE, right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_same_city).getVisibility()); // g5's shop is in 杭州
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SellerShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g5", next.getStringExtra("goodId"));
    }
}
