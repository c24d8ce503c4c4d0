/*
 * Covers event sign-up from the home menu. One helper opens an event, picks its first session,
 * fills the card number and ticks cb_xy. Another takes the next started screen while skipping
 * intents with no component. A third measures and lays out a RecyclerView so its rows exist before
 * getChildAt. The paid event must leave its order screen open once the wait dialog closes. The
 * free one must lead to an order, an e-ticket with a QR image and one entry under "me".
 */
package com.calverio.mall.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.EventConfirmOrderActivity;
import com.calverio.mall.activity.newactivity.EventOrderDetailActivity;
import com.calverio.mall.activity.newactivity.EventTicketDetailActivity;
import com.calverio.mall.activity.newactivity.FlowerEventDetailActivity;
import com.calverio.mall.activity.newactivity.FlowerEventsActivity;
import com.calverio.mall.activity.newactivity.MyEventsTicketsActivity;
import com.calverio.mall.dialog.WaitDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the home menu to the events; a paid sign-up stays unpaid (no payment app can pay here), a free one
 * gives an order with its e-ticket and its QR code, which "me" → 活动票 lists.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void signUpGivesTicketOnlyWhenSettled() throws Exception {
        // The same login covers both sign-ups and the ticket list at the end.
        Backend.loginAs("13914280001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third entry of the second menu opens the events list.
        layOut(main.findViewById(R.id.recy_second_menu)).getChildAt(2).performClick();
        FlowerEventsActivity events = next(main, FlowerEventsActivity.class);
        RecyclerView list = events.findViewById(R.id.recyclerView);
        // Both events, at positions 0 and 1, must be laid out before either is opened.
        Backend.waitFor(() -> layOut(list).getChildCount() >= 2);

        // Paid: the order is submitted, the payment cannot be made, the order stays unpaid on this screen.
        EventConfirmOrderActivity paid = signUp(events, list, 0);
        // Dialogs shown so far are counted. Only those shown after the confirm click are searched,
        // which skips pop-ups of the home screen.
        int shown = ShadowDialog.getShownDialogs().size();
        paid.findViewById(R.id.tv_confirm).performClick();
        // its wait dialog, not a pop-up of the home behind (shown at a moment that depends on timing)
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().skip(shown).anyMatch(d -> d instanceof WaitDialog));
        // This is the first WaitDialog shown after the mark, the one the confirm click opened.
        Dialog waiting = ShadowDialog.getShownDialogs().stream().skip(shown).filter(d -> d instanceof WaitDialog).findFirst().get();
        // The state is asked for twice, 2 s apart; an unpaid order leaves the screen where it is.
        Backend.waitFor(() -> {
            // Each poll moves the main looper on 500 ms. The two state queries, 2 s apart,
            // therefore take about 2000 / 500 = 4 polls, after which the dialog closes.
            shadowOf(paid.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !waiting.isShowing();
        });
        // The unpaid order did not finish the screen.
        assertFalse(paid.isFinishing());

        // Free: settled at once, order detail, then its e-ticket.
        EventConfirmOrderActivity free = signUp(events, list, 1);
        free.findViewById(R.id.tv_confirm).performClick();
        // Confirming a free order opens its detail directly.
        EventOrderDetailActivity order = next(free, EventOrderDetailActivity.class);
        order.findViewById(R.id.tv_get_ticket).performClick();
        EventTicketDetailActivity ticket = next(order, EventTicketDetailActivity.class);
        // The ticket screen names the event it belongs to.
        assertEquals("Open garden day", ((TextView) ticket.findViewById(R.id.tv_event_name)).getText().toString());
        ImageView qrCode = ticket.findViewById(R.id.iv_qr_code);
        // The QR image is set asynchronously, so the drawable is awaited.
        Backend.waitFor(() -> qrCode.getDrawable() != null);

        // The "me" tab's ticket entry exists only after that tab's view is created.
        main.SelectCheck(4);
        Backend.waitFor(() -> main.findViewById(R.id.rl_enter_event_ticket) != null);
        main.findViewById(R.id.rl_enter_event_ticket).performClick();
        MyEventsTicketsActivity mine = next(main, MyEventsTicketsActivity.class);
        RecyclerView tickets = mine.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> layOut(tickets).getChildCount() > 0);
        // Only the free sign-up gave a ticket, so the list holds one.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) tickets.getAdapter()).getData().size());
    }

    /** Opens an event of the list, picks its session and fills in the contact's card number. */
    private static EventConfirmOrderActivity signUp(Activity events, RecyclerView list, int position) throws Exception {
        // The list is laid out again before its row is clicked.
        layOut(list).getChildAt(position).performClick();
        FlowerEventDetailActivity detail = next(events, FlowerEventDetailActivity.class);
        View buy = detail.findViewById(R.id.tv_buy);
        // ll_bottom turning visible is taken as the event's detail being loaded, so tv_buy can act
        // on it.
        Backend.waitFor(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        buy.performClick();
        // The buy click shows the session dialog, taken as the latest dialog.
        Dialog spec = ShadowDialog.getLatestDialog();
        // The spec list inside the dialog also needs a layout before its first option can be
        // clicked.
        layOut(spec.findViewById(R.id.rv_spec1)).getChildAt(0).performClick();
        spec.findViewById(R.id.tv_confirm).performClick();
        EventConfirmOrderActivity confirm = next(detail, EventConfirmOrderActivity.class);
        ((EditText) confirm.findViewById(R.id.et_card)).setText("110101199001011234");
        // cb_xy is ticked, as confirming needs it on this screen.
        confirm.findViewById(R.id.cb_xy).performClick();
        return confirm;
    }

    /** The next screen started (passing over the permission requests the screens make on their way). */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Intents with no component are taken out of the queue during the poll. The wait ends only
        // when a real screen is next.
        Backend.waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
        // This takes the intent the poll left at the head of the queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The view is measured with zero specs, meaning unspecified size, then laid out in a fixed
     * 1080 × 1920 box. This gives the list a size, so it creates the child rows that getChildAt
     * returns.
     */
    private static RecyclerView layOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (RecyclerView) list;
    }
}
