/*
 * Feeds a scanned ticket code straight to the home fragment's onActivityResult, which starts the
 * ticket detail screen. That one intent builds three ticket screens in turn: a user with no shop
 * clicks check and nothing changes; the ticket owner's merchant clicks check and the ticket shows
 * as used; a fresh screen then offers no check button. The session is switched between screens
 * with loginAs, so each build loads with the then-current user.
 */
package com.calverio.mall.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.EventTicketDetailActivity;
import com.calverio.mall.fragment.FairFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A merchant scans an event ticket from the home tab and writes it off, once; a user with no shop cannot. */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckTest {

    @Test
    public void scannedTicketIsWrittenOffOnlyOnce() throws Exception {
        Backend.loginAs("13914290001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is assumed to be the first fragment of the home screen.
        FairFragment home = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The scanned text is JSON with uuid T1001 and field c, in the same shape as a shop code.
        Intent scanned = new Intent().putExtra("codedContent", "{\"uuid\":\"T1001\",\"c\":\"6\"}");
        // onActivityResult is called directly with request code 101 and the scanned data, so no
        // scanner is started.
        home.onActivityResult(101, Activity.RESULT_OK, scanned);
        // The ticket screen is started while the result is handled, so it is read without a wait.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EventTicketDetailActivity.class.getName(), next.getComponent().getClassName());

        // A user with no shop cannot write the ticket off.
        Backend.loginAs("13914290002");
        // Switching the login before building this screen makes it load for the user with no shop.
        EventTicketDetailActivity stranger = Robolectric.buildActivity(EventTicketDetailActivity.class, next).setup().get();
        View tried = stranger.findViewById(R.id.tv_check);
        // The check button appears only once the ticket has loaded.
        Backend.waitFor(() -> tried.getVisibility() == View.VISIBLE);
        tried.performClick();
        // The latest dialog is taken right after the click, before anything else can pop up.
        Dialog wait = ShadowDialog.getLatestDialog(); // its wait dialog, not a later pop-up of the home behind
        Backend.waitFor(() -> !wait.isShowing());
        // Once the wait dialog closes, the button is still visible, so the ticket was not written
        // off.
        assertEquals(View.VISIBLE, tried.getVisibility());

        // Logging back in as the merchant lets the next screen's check succeed.
        Backend.loginAs("13914290001");
        EventTicketDetailActivity ticket = Robolectric.buildActivity(EventTicketDetailActivity.class, next).setup().get();
        View check = ticket.findViewById(R.id.tv_check);
        Backend.waitFor(() -> check.getVisibility() == View.VISIBLE);
        check.performClick();
        // A used ticket shows ll_used, hides the check button and shows the used state text.
        Backend.waitFor(() -> ticket.findViewById(R.id.ll_used).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, check.getVisibility());
        assertEquals("已使用", ((TextView) ticket.findViewById(R.id.tv_state)).getText().toString());

        // A new screen loads the ticket again. Since it is already used, no check button is
        // offered, so it cannot be written off twice.
        EventTicketDetailActivity again = Robolectric.buildActivity(EventTicketDetailActivity.class, next).setup().get();
        Backend.waitFor(() -> again.findViewById(R.id.ll_used).getVisibility() == View.VISIBLE);
        assertTrue(again.findViewById(R.id.tv_check).getVisibility() != View.VISIBLE);
    }
}
