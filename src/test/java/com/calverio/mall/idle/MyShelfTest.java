/*
 * Works through the seller's shelf in MyPublishActivity, whose pager tabs are found by the
 * category id in each fragment's arguments. Here tab ids are page index plus one: page 2 is tab
 * "3", page 3 is tab "4", page 1 is tab "2" and page 0 is tab "1". The seller ships order io1 by
 * their own delivery and sees its note in the logistics. Then the seller takes ig3 off sale, puts
 * it back, and refreshes it until it leads the market's newest list. The helper tab waits for the
 * rows of one tab each time it is called, so it also serves as the sync point after each action.
 */
package com.calverio.mall.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.activity.newactivity.MyPublishActivity;
import com.calverio.mall.activity.newactivity.SecondHandGoodsActivity;
import com.calverio.mall.activity.newactivity.SendGoodsActivity;
import com.calverio.mall.activity.newactivity.SendGoodsByMySelfActivity;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.bean.MyShelf;
import com.calverio.mall.bean.SecondHandGood;
import com.calverio.mall.fragment.MyPublishFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Sell from my shelf: deliver a sold order oneself and see its logistics, take a good down, put it up again and refresh it. */
@RunWith(RobolectricTestRunner.class)
public class MyShelfTest {

    /** The list of the shelf tab with the given id, once it shows the wanted number of rows. */
    static RecyclerView tab(MyPublishActivity act, String id, int rows) throws Exception {
        // 300 ms on the looper let the pager create and attach its fragments before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // Each tab fragment carries its category under MyPublishFragment.MAINID, and its id
            // selects the tab.
            MainCategory c = (MainCategory) f.getArguments().getSerializable(MyPublishFragment.MAINID);
            if (!c.getId().equals(id)) continue;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            // Both the row count and a laid-out last row are needed, because callers click views
            // inside the rows.
            Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows
                    && list.findViewHolderForAdapterPosition(rows - 1) != null);
            return list;
        }
        // Reaching here means no attached fragment had the id, for example when its page was not
        // created.
        throw new AssertionError("no tab " + id);
    }

    @Test
    public void shipAnOrderAndMoveAGoodOffAndOnTheShelf() throws Exception {
        Backend.loginAs("13913250001");
        // index 2 opens the shelf on the third page, tab "3", which lists the order to ship.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyPublishActivity.class).putExtra("index", 2);
        MyPublishActivity shelf = Robolectric.buildActivity(MyPublishActivity.class, open).setup().get();
        RecyclerView toShip = tab(shelf, "3", 1);
        // A sold order shows the send button.
        assertTrue(toShip.getChildAt(0).findViewById(R.id.tv_send_good).isShown());
        toShip.getChildAt(0).findViewById(R.id.tv_send_good).performClick();
        Intent ship = shadowOf(shelf).getNextStartedActivity();
        // The ship screen receives the order as orderId.
        assertEquals("io1", ship.getStringExtra("orderId"));

        // Delivered by the seller: who, their number and a note, which the logistics show.
        SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class, ship).setup().get();
        // The top-right action starts self-delivery for a result.
        send.findViewById(R.id.right_img).performClick();
        Intent self = shadowOf(send).getNextStartedActivityForResult().intent;
        // Answering the request with RESULT_CANCELED and no data leaves the ship screen open.
        shadowOf(send).receiveResult(self, Activity.RESULT_CANCELED, null); // backed out of it first: nothing is sent
        assertFalse(send.isFinishing());
        // The self-delivery screen is built from the same intent the ship screen started.
        SendGoodsByMySelfActivity deliver = Robolectric.buildActivity(SendGoodsByMySelfActivity.class, self).setup().get();
        ((EditText) deliver.findViewById(R.id.name_et)).setText("Wei");
        ((EditText) deliver.findViewById(R.id.phone_et)).setText("13913250001");
        ((EditText) deliver.findViewById(R.id.et_beizhu)).setText("Evening, after six");
        // Idling runs the work posted by the text changes before the send button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        deliver.findViewById(R.id.send_goods_tv).performClick();
        // A successful send finishes the self-delivery screen.
        Backend.waitFor(deliver::isFinishing);
        // The self-delivery screen's own result code is passed on to the ship screen, which then
        // finishes.
        shadowOf(send).receiveResult(self, shadowOf(deliver).getResultCode(), null);
        assertTrue(send.isFinishing());
        ((ViewPager) shelf.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 is tab "4", where the shipped order now shows its logistics button.
        tab(shelf, "4", 1).getChildAt(0).findViewById(R.id.tv_logistics).performClick();
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class,
                shadowOf(shelf).getNextStartedActivity()).setup().get();
        // getText returns a CharSequence, so contentEquals compares the text itself. The note from
        // self-delivery appears after the prefix.
        Backend.waitFor(() -> "备注：Evening, after six".contentEquals(((TextView) logistics.findViewById(R.id.tv_genzong)).getText()));

        ((ViewPager) shelf.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView onSale = tab(shelf, "2", 1);
        // The on-sale tab, on page 1, holds ig3, with take-down shown and send hidden.
        assertEquals("ig3", ((MyShelf) ((BaseQuickAdapter<?, ?>) onSale.getAdapter()).getData().get(0)).getId());
        assertTrue(onSale.getChildAt(0).findViewById(R.id.tv_down).isShown());
        assertFalse(onSale.getChildAt(0).findViewById(R.id.tv_send_good).isShown());
        onSale.getChildAt(0).findViewById(R.id.tv_down).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An item count of at most 1 allows for an empty view's row, while the data itself must be
        // empty.
        Backend.waitFor(() -> onSale.getAdapter().getItemCount() <= 1
                && ((BaseQuickAdapter<?, ?>) onSale.getAdapter()).getData().isEmpty());

        ((ViewPager) shelf.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The good taken down appears on the off-shelf tab, page 0, with a put-up button.
        RecyclerView off = tab(shelf, "1", 1);
        assertTrue(off.getChildAt(0).findViewById(R.id.tv_up).isShown());
        off.getChildAt(0).findViewById(R.id.tv_up).performClick();
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) off.getAdapter()).getData().isEmpty());
        ((ViewPager) shelf.findViewById(R.id.viewpager)).setCurrentItem(1);
        // back is the data list of the on-sale adapter, read again after the good is put up.
        List<?> back = ((BaseQuickAdapter<?, ?>) tab(shelf, "2", 1).getAdapter()).getData();
        // A good put up again can be refreshed.
        assertTrue(((MyShelf) back.get(0)).isRefreshable());

        // Refreshed (擦亮), the good comes first among the market's newest.
        tab(shelf, "2", 1).getChildAt(0).findViewById(R.id.tv_brush).performClick();
        // The same list is polled until the refresh has cleared the flag.
        Backend.waitFor(() -> !((MyShelf) back.get(0)).isRefreshable());
        SecondHandGoodsActivity market = Robolectric.buildActivity(SecondHandGoodsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The market's fragments are created after setup, so at least one is awaited.
        Backend.waitFor(() -> !market.getSupportFragmentManager().getFragments().isEmpty());
        // The market's first fragment holds its newest goods.
        RecyclerView newest = market.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> !((BaseQuickAdapter<?, ?>) newest.getAdapter()).getData().isEmpty());
        // The refreshed good, ig3, comes first.
        assertEquals("ig3", ((SecondHandGood) ((BaseQuickAdapter<?, ?>) newest.getAdapter()).getData().get(0)).getId());
    }
}
