package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.ChooseAddrActivity;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.fragment.UsedStoreFragment;
import com.calverio.mall.location.LocationActivity;
import com.calverio.mall.model.UserDao;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J05: choosing a city in the city list makes it the user's city for the feeds: the home Stores tab lists its shops. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Test
    public void pickedCityBecomesTheUsersCityAndItsShopsShowOnTheHome() throws Exception {
        Backend.loginAs("13908000007");
        ChooseAddrActivity choose = Robolectric.buildActivity(ChooseAddrActivity.class).setup().get();
        choose.findViewById(R.id.tv_local_city).performClick();
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), open.getComponent().getClassName());

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        location.findViewById(R.id.imgbut_right).performClick();
        ((EditText) location.findViewById(R.id.edittext)).setText("hangzhou");
        ListView cities = location.findViewById(R.id.pinned_header_listview);
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.column_title).performClick();
        assertEquals(104, shadowOf(location).getResultCode());

        shadowOf(choose).receiveResult(open, 104, shadowOf(location).getResultIntent());
        assertEquals("杭州", UserDao.getLocCity());
        assertEquals("杭州", UserDao.getUserCity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FairFragment home = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        TabLayout tabs = home.getView().findViewById(R.id.toolbar_tab);
        Backend.waitFor(() -> tabs.getTabCount() == 3);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        BaseQuickAdapter<?, ?>[] stores = new BaseQuickAdapter<?, ?>[1];
        Backend.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof UsedStoreFragment && f.getView() != null) {
                    stores[0] = (BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter();
                }
            }
            return stores[0] != null && stores[0].getData().size() > 0;
        });
        assertEquals(1, stores[0].getData().size());
        CategoryListSecondBean shop = (CategoryListSecondBean) stores[0].getData().get(0);
        assertEquals("s1", shop.getId());
        assertEquals("Rose Garden", shop.getName());
    }
}
