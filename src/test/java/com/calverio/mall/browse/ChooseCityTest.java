/*
 * Seeds the server directly with two addresses for a user, then drives the city picker reached
 * from the home's city label. The located-city and search lists are checked for heading order, and
 * a searched city, picked, becomes both the location and the user's city. Picking the second
 * address then makes its city the user's and marks it selected on the server. A fresh
 * MainActivity's Stores tab must then list only that city's shop. Screens are built one by one,
 * and results between activities are handed over by hand.
 */
package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.ChooseAddrActivity;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.fragment.UsedStoreFragment;
import com.calverio.mall.location.LocationActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the home city label, a picked city becomes the user's city, and a picked address the delivery one: the home
 * Stores tab then lists the shops of that address's city.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Test
    public void pickedCityBecomesTheUsersCity() throws Exception {
        // start returns the server object, whose users and addresses stores are written before the
        // app runs.
        MallServer server = Backend.start();
        JsonObject me = server.users.login("13908000007");
        // a71 starts as the selected address and a72 as the other, so picking a72 later must flip
        // the server's selected flag.
        server.addresses.list(me).add(address("a71", "北京市,北京市,东城区", "北京市", true));
        server.addresses.list(me).add(address("a72", "江苏省,苏州市,姑苏区", "苏州市", false));
        Backend.loginAs("13908000007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the app has learnt that the user has a default address before opening the
        // picker.
        Backend.waitFor(UserDao::getIsHasDefAddr);
        FairFragment home = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        home.getView().findViewById(R.id.tv_city).performClick();
        // Robolectric only records started intents, so each next screen is built from the intent
        // the click queued.
        ChooseAddrActivity choose = Robolectric.buildActivity(ChooseAddrActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        choose.findViewById(R.id.tv_local_city).performClick();
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), open.getComponent().getClassName());
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        ListView cities = location.findViewById(R.id.pinned_header_listview);
        // getView is called outside any list layout pass, so the row is measured with specs of 0,
        // unspecified both ways, and laid out at its natural size before the top and bottom
        // positions are compared.
        View located = cities.getAdapter().getView(0, null, cities);
        located.measure(0, 0);
        located.layout(0, 0, located.getMeasuredWidth(), located.getMeasuredHeight());
        TextView heading = located.findViewById(R.id.group_title_two);
        assertEquals("当前定位城市", heading.getText().toString());
        assertTrue(heading.getBottom() <= ((View) located.findViewById(R.id.column_title1).getParent()).getTop()); // heading above its city
        location.findViewById(R.id.imgbut_right).performClick();
        ((EditText) location.findViewById(R.id.edittext)).setText("tangshan");
        View row = cities.getAdapter().getView(0, null, cities);
        row.measure(0, 0);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View letter = row.findViewById(R.id.group_title);
        assertTrue(letter.getVisibility() == View.VISIBLE && letter.getBottom() <= row.findViewById(R.id.column_title).getTop()); // the letter heads its cities
        row.findViewById(R.id.column_title).performClick();
        // The picked city finishes LocationActivity with result code 104.
        assertEquals(104, shadowOf(location).getResultCode());
        // The result is not delivered between separately built activities, so it is passed to
        // ChooseAddrActivity with the same intent that opened LocationActivity.
        shadowOf(choose).receiveResult(open, 104, shadowOf(location).getResultIntent());
        assertEquals("唐山", UserDao.getLocCity());
        assertEquals("唐山", UserDao.getUserCity());

        RecyclerView rows = choose.findViewById(R.id.recyclerView);
        // Two rows, one for each seeded address.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        // Laying out 1000 by 2000 makes the two address rows real children, so getChildAt(1) is
        // a72's row.
        rows.layout(0, 0, 1000, 2000);
        // Picking a72 finishes the picker and sets the user's city to a72's city, 苏州市.
        rows.getChildAt(1).findViewById(R.id.linear_item).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("苏州市", UserDao.getUserCity());
        Backend.waitFor(() -> {
            // Locks server.store while reading a72's selected flag from the shared address list.
            synchronized (server.store) {
                return server.addresses.list(me).get(1).getAsJsonObject().get("selected").getAsBoolean();
            }
        });

        // A new MainActivity builds its home with the city now stored.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FairFragment feed = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        TabLayout tabs = feed.getView().findViewById(R.id.toolbar_tab);
        // The feed tabs come from the server; three tabs means they have arrived.
        Backend.waitFor(() -> tabs.getTabCount() == 3);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // A one-slot array lets the lambda store the adapter it finds.
        BaseQuickAdapter<?, ?>[] stores = new BaseQuickAdapter<?, ?>[1];
        Backend.waitFor(() -> {
            for (Fragment f : feed.getChildFragmentManager().getFragments()) {
                // The fragment is checked for a view because the tab's fragment may exist before
                // its view is created.
                if (f instanceof UsedStoreFragment && f.getView() != null) {
                    stores[0] = (BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter();
                }
            }
            return stores[0] != null && stores[0].getData().size() > 0;
        });
        // Exactly one shop, s2, belongs to 苏州市.
        assertEquals(1, stores[0].getData().size());
        CategoryListSecondBean shop = (CategoryListSecondBean) stores[0].getData().get(0);
        assertEquals("s2", shop.getId());
        assertEquals("Green Thumb", shop.getName());
    }

    /**
     * Builds an address in the JSON form the server's address list holds, with its city and
     * whether it is the selected one.
     */
    private static JsonObject address(String id, String area, String city, boolean selected) {
        JsonObject a = new JsonObject();
        a.addProperty("addressId", id);
        a.addProperty("consigneeName", "Ann");
        a.addProperty("consigneeMobile", "13908000007");
        a.addProperty("consigneeArea", area);
        a.addProperty("consigneeAddress", "1 Garden Road");
        a.addProperty("city", city);
        a.addProperty("update", true);
        a.addProperty("selected", selected);
        return a;
    }
}
