package com.calverio.mall.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.ChooseAddrActivity;
import com.calverio.mall.location.LocationActivity;
import com.calverio.mall.model.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J05: choosing a city in the city list makes it the user's city for the feeds. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Test
    public void pickedCityBecomesTheUsersCity() throws Exception {
        Backend.loginAs("13908000007");
        ChooseAddrActivity choose = Robolectric.buildActivity(ChooseAddrActivity.class).setup().get();
        choose.findViewById(R.id.tv_local_city).performClick();
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), open.getComponent().getClassName());

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        location.findViewById(R.id.imgbut_right).performClick();
        ((EditText) location.findViewById(R.id.edittext)).setText("tangshan");
        ListView cities = location.findViewById(R.id.pinned_header_listview);
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.column_title).performClick();
        assertEquals(104, shadowOf(location).getResultCode());

        shadowOf(choose).receiveResult(open, 104, shadowOf(location).getResultIntent());
        assertEquals("唐山", UserDao.getLocCity());
        assertEquals("唐山", UserDao.getUserCity());
    }
}
