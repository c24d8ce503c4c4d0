/*
 * Exercises the address book from the Me tab: adding addresses through the new-address form and
 * its three-level area picker, listing them, and deleting them both from the plain list and from a
 * list opened to pick an address for an order. openAddressList and addAddress are shared steps.
 * addAddress needs the controller from openAddressList, because it hands the form's result back to
 * that list by hand. Checks read both the UI and the server (ApiFactory, UserDao), and they wait
 * on OkHttp's dispatcher so that no request is still in flight.
 */
package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.NewAddAddressActivity;
import com.calverio.mall.activity.newactivity.ChooseAddrActivity;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.dialog.AddressChooseDialog;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.init.OKHttpFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Dispatcher;

/** Me → addresses → new address (area from the picker) → the list shows it; deleting the selected one selects another. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** Opens the address list from the Me tab, as the user does. */
    static ActivityController<MyAddrListActivity> openAddressList() throws Exception {
        // MainActivity is rebuilt on every call, so each caller gets a fresh home for the current
        // login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.meTab(main).findViewById(R.id.rl_enter_address).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        // The controller is returned rather than the activity, so callers can reach the same list
        // instance across several adds.
        return Robolectric.buildActivity(MyAddrListActivity.class, list).setup();
    }

    /** Adds an address through the new-address screen opened from the list, and hands the result back. */
    static void addAddress(ActivityController<MyAddrListActivity> list, String name) throws Exception {
        // right_img opens the form with startActivityForResult, which is why the Intent is read
        // from the for-result queue.
        list.get().findViewById(R.id.right_img).performClick();
        // The same Intent object is passed back to receiveResult at the end, so the list can match
        // the result to its request.
        Intent next = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        NewAddAddressActivity add = Robolectric.buildActivity(NewAddAddressActivity.class, next).setup().get();
        ((TextView) add.findViewById(R.id.et_getMan)).setText(name);
        ((TextView) add.findViewById(R.id.et_getPhone)).setText("13910000001");
        ((TextView) add.findViewById(R.id.et_getAddress)).setText("1 Garden Road");
        add.findViewById(R.id.et_getDiqu).performClick();
        // Idling the main looper lets the fragment transaction that shows the picker dialog run
        // before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AddressChooseDialog picker = (AddressChooseDialog) add.getSupportFragmentManager().findFragmentByTag("AddressChooseDialog");
        RecyclerView levels = picker.getView().findViewById(R.id.recyclerView);
        // Each pass picks the first entry of the current level. Three passes give the province,
        // city and district joined in the area field.
        for (int level = 0; level < 3; level++) {
            levels.measure(0, 0);
            // The picker's RecyclerView must be laid out again on every pass, because its rows
            // change once a level is chosen.
            levels.layout(0, 0, 1000, 2000);
            levels.getChildAt(0).performClick();
            // The idle lets the click's handling, and any switch to the next level, finish before
            // the next pass lays the list out.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("北京市 北京市 东城区", ((TextView) add.findViewById(R.id.et_getDiqu)).getText().toString());
        add.findViewById(R.id.rb_choose2).performClick();
        Thread.sleep(600); // NetUtil.isFastDoubleClick drops a click within 500 ms of the list's opening
        add.findViewById(R.id.tv_submit).performClick();
        // The form finishes itself only after the save returns; the test waits for that rather
        // than for a fixed time.
        Backend.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not deliver a result between activities built separately, so the form's
        // OK is replayed into the list.
        shadowOf(list.get()).receiveResult(next, Activity.RESULT_OK, null);
    }

    @Test
    public void newAddressIsSavedAndListed() throws Exception {
        // Backend.start gives this test its own server, so the address counts below start from
        // zero.
        Backend.start();
        Backend.loginAs("13910000001");
        ActivityController<MyAddrListActivity> list = openAddressList();
        addAddress(list, "Ann");

        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Exact specs give the row a real 1000-pixel width. The visibility check below, and a tap
        // at x = 5, depend on the row having on-screen bounds.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getChildAt(0);
        assertEquals("北京市北京市东城区1 Garden Road",
                ((TextView) row.findViewById(R.id.tv_class_address)).getText().toString());
        // getGlobalVisibleRect returns true only when part of the name view lies on screen, so the
        // row is not scrolled sideways.
        assertTrue(row.findViewById(R.id.tv_shouhuo_user).getGlobalVisibleRect(new Rect()));
        // A tap at the row's start (the delete button stays hidden to its right) deletes nothing.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share down time 0 and sit at x = 5 and the row's vertical middle,
            // forming a plain tap with no horizontal movement.
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, row.getTop() + row.getHeight() / 2f, 0));
        }
        Dispatcher calls = OKHttpFactory.INSTANCE.getOkHttpClient().dispatcher();
        // The count is read only once OkHttp has no running or queued calls, so a delete that the
        // tap might have sent would already be on the server.
        Backend.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Still one address after the tap: it deleted nothing.
        assertEquals(1, ApiFactory.getUserAPI().getAddrListNew().execute().body().getData().size());
        // The home learns that the user has a (default) address: the shipping-location list will show it.
        Backend.waitFor(UserDao::getIsHasDefAddr);

        // A second address, then the selected (first) one deleted: the one left is selected, and the home's
        // address chooser lists it.
        addAddress(list, "Bob");
        // MyOrdersTest.layout lays the list out each time it is polled; getChildCount would stay
        // at zero without a layout.
        Backend.waitFor(() -> MyOrdersTest.layout(rows).getChildCount() == 2);
        // Row 0 is the first address, Ann, which the comment above names as the selected one.
        rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        // UserDao's last address switching to Bob shows that the app picked the remaining address
        // after the delete.
        Backend.waitFor(() -> "Bob".equals(UserDao.getLastAddr().getConsigneeName()));
        // ChooseAddrActivity is built with no Intent extras; its list is read from the server.
        RecyclerView chooser = Robolectric.buildActivity(ChooseAddrActivity.class).setup().get().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> chooser.getAdapter().getItemCount() == 1);

        // Picking an address for an order: deleting the picked one (Bob) there hands no address back.
        Backend.addAddress("Cai", "13910000001", "北京市,北京市,海淀区", "4 Garden Road");
        // The addressId extra opens the list in pick mode, with the address UserDao holds as last
        // (Bob, per the comment above) as the picked one.
        Intent pick = new Intent(list.get(), MyAddrListActivity.class).putExtra("addressId", UserDao.getLastAddr().getAddressId());
        MyAddrListActivity picker = Robolectric.buildActivity(MyAddrListActivity.class, pick).setup().get();
        RecyclerView picks = picker.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> MyOrdersTest.layout(picks).getChildCount() == 2);
        // Row order is not assumed. Bob's index is found by his name, falling back to row 1.
        int bob = "Bob".equals(((TextView) picks.getChildAt(0).findViewById(R.id.tv_shouhuo_user)).getText().toString()) ? 0 : 1;
        picks.getChildAt(bob).findViewById(R.id.btnDelete).performClick();
        Backend.waitFor(() -> MyOrdersTest.layout(picks).getChildCount() == 1);
        picker.onBackPressed();
        // With the picked address deleted, backing out returns RESULT_CANCELED and no address.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
