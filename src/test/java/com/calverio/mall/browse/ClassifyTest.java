/*
 * Drives the category tab of MainActivity for a logged-in active user. It finds ClassifyFragment,
 * waits for the goods list, sorts it two ways and opens a shop from a row. It then checks that a
 * re-sort answered late adds no goods, and that a reload answered after the activity is destroyed
 * does not throw.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The category tab lists the first category's goods; sorting by price reorders them; a good opens its shop. Leaving
 * the tab while its categories reload is safe.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    @Test
    public void categoryTabListsGoodsAndOpensTheShop() throws Exception {
        Backend.loginActive("13908000001");
        // The local city is 杭州, so the same-city mark checked below shows for g5, whose shop is in
        // that city.
        UserDao.setLocCity("杭州");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.SelectCheck(1);
        // Running pending transactions now lets the loop below find the ClassifyFragment among the
        // manager's fragments.
        main.getSupportFragmentManager().executePendingTransactions();
        ClassifyFragment classify = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) classify = (ClassifyFragment) f;
        }
        // Copied into a final variable because classify is reassigned in the loop and so cannot be
        // used by the lambdas.
        ClassifyFragment tab = classify;
        Backend.waitFor(() -> tab.getView().findViewById(R.id.right_list) != null);
        RecyclerView right = tab.getView().findViewById(R.id.right_list);
        Backend.waitFor(() -> right.getAdapter() instanceof GoodsListAdapter && right.getAdapter().getItemCount() >= 3);
        GoodsListAdapter goods = (GoodsListAdapter) right.getAdapter();
        assertEquals("g1", goods.getData().get(0).getProductId());

        // tv_sort3 sits outside the list and is found from the root view; after it the same three
        // goods come back with g5 first.
        right.getRootView().findViewById(R.id.tv_sort3).performClick();
        Backend.waitFor(() -> goods.getData().size() == 3 && "g5".equals(goods.getData().get(0).getProductId()));

        Backend.waitFor(() -> right.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.VISIBLE, right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_same_city).getVisibility()); // g5's shop is in 杭州
        // The row click starts SellerShopActivity with the good's id under goodId, the key
        // BaseActivity.openSellerShop also writes.
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SellerShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g5", next.getStringExtra("goodId"));

        // The category chosen again (sort 3), then sort 1 before the first answer: only sort 1's goods are listed.
        RecyclerView left = right.getRootView().findViewById(R.id.left_list);
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        right.getRootView().findViewById(R.id.tv_sort1).performClick();
        Backend.waitFor(() -> goods.getData().size() >= 3 && "g1".equals(goods.getData().get(0).getProductId()));
        // settle lets the sort-3 answer arrive late; the size staying 3 shows it neither replaced
        // nor was added to sort 1's goods.
        Backend.settle();
        assertEquals(3, goods.getData().size());

        // Pulled down to reload the categories, then left at once: their answer comes to a tab that is gone.
        View refresh = tab.getView().findViewById(R.id.refresh);
        // A drag from y 10 to y 1500, 1490 pixels down, pulls the refresh view to reload the
        // categories.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 1500, 0));
        // The activity is destroyed at once, and settle lets the reload's answer come in; the test
        // passes if that answer does not throw.
        controller.pause().stop().destroy();
        Backend.settle();
    }
}
