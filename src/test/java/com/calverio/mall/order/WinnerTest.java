/*
 * Checks the prize-address path: with a logged-in user who owns one address, MainActivity starts
 * and its pop-up queue is drained until a WinnerDialog shows. Confirming that opens the address
 * dialog, whose chooser starts the address list for a result. The list's result is passed back to
 * MainActivity by hand, and a second confirm sends the address, checked by a toast and by the
 * winner record the server stores.
 */
package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.dialog.WinnerDialog;
import com.calverio.mall.dialog.WinnerTakeAddressDialog;
import com.calverio.mall.server.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The home pop-up queue tells a winner of the prize; they pick a delivery address and send it. */
@RunWith(RobolectricTestRunner.class)
public class WinnerTest {

    @Test
    public void winnerSendsThePrizeAddress() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13910000004");
        Backend.addAddress("Cai", "13910000004", "北京市,北京市,海淀区", "4 Garden Road");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The queue shows one pop-up at a time (the system notice, the welfare draw, then the prize): each close moves on.
        Backend.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            // Only a showing dialog that is not the winner's is closed; a null or dismissed latest
            // dialog lets the poll try again, and each close lets the queue raise its next pop-up.
            if (shown != null && shown.isShowing() && !(shown instanceof WinnerDialog)) shown.findViewById(R.id.iv_close).performClick();
            return shown instanceof WinnerDialog;
        });
        // Confirming on the winner dialog shows the address dialog, which is then the latest
        // dialog read just below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Dialog take = ShadowDialog.getLatestDialog();
        assertEquals(WinnerTakeAddressDialog.class, take.getClass());

        take.findViewById(R.id.ll_choose).performClick();
        // The intent is taken from MainActivity's shadow and is reused below to route the list's
        // result back.
        Intent pick = shadowOf(main).getNextStartedActivity();
        MyAddrListActivity list = Robolectric.buildActivity(MyAddrListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Robolectric runs no layout pass here, so the list is measured and laid out at a fixed
        // 1000 by 2000 to create a child view for the single row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.linear_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The shadow does not pass results between activities, so the list's code and intent are
        // handed to MainActivity by hand.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        take.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The expected value joins the region string and the street line added at the start with a
        // comma, read from the record under w1.
        assertEquals("北京市,北京市,海淀区,4 Garden Road", server.winners.addresses.get("w1").get("receiveAddress").getAsString());
    }
}
