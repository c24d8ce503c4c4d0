/*
 * Follows an invitation code from one account to another. An active inviter opens "me", clicks the
 * active icon and reads its four-character code off the invitation screen. That session is torn
 * down and the stored login cleared, then a new user opens the home menu's second entry and types
 * the code into the dialog's four boxes. Confirming must lead to the second-hand goods screen.
 * Afterwards the active icon must lead this user to the invitation screen too, and UserDao must
 * report the account as active, which shows the server now treats the new user as activated.
 */
package com.calverio.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.InvitationCodeActivity2;
import com.calverio.mall.activity.newactivity.SecondHandGoodsActivity;
import com.calverio.mall.dialog.InvitationCodeDialog;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.model.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * An active user shows their invitation code from the "me" icon; a new user activates the account with it
 * from the home menu, and stays active when "me" refreshes the account.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    @Test
    public void newUserActivatesWithAnInvitersCode() throws Exception {
        Backend.loginAs("13907000900");
        // The controller is kept so the inviter's MainActivity can be paused, stopped and
        // destroyed before the second user starts.
        ActivityController<MainActivity> inviter = Robolectric.buildActivity(MainActivity.class).setup();
        InvitationCodeActivity2 mine = Robolectric.buildActivity(InvitationCodeActivity2.class,
                fromMeIcon(inviter.get())).setup().get();
        TextView shown = mine.findViewById(R.id.tv_code);
        Backend.waitFor(() -> shown.getText().length() == 4);
        String code = shown.getText().toString();
        // The inviter's activity is destroyed and its stored login cleared, so the second
        // MainActivity starts from the new login alone.
        inviter.pause().stop().destroy();
        UserDao.cleaAllLogininfo();

        Backend.loginAs("13907000901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FairFragment home = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView menu = home.getView().findViewById(R.id.recy_menu);
        // The menu adapter arrives only after the home data loads; the test waits for it and for
        // all four entries before laying the list out.
        Backend.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 4);
        // Measuring and laying out creates the item views; the AT_MOST height lets the list take
        // only the height its items need.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        menu.getChildAt(1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InvitationCodeDialog);
        ViewGroup boxes = dialog.findViewById(R.id.vc_view);
        // Each box is focused before its text is set and holds one character of the code, so a
        // code such as ab12 goes in as a, b, 1 and 2 in boxes 0 to 3.
        for (int i = 0; i < 4; i++) {
            boxes.getChildAt(i).requestFocus();
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.confirm_text).performClick();
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it with getNextStartedActivity.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SecondHandGoodsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // "Me" refreshes the account from the server: the activation sticks.
        assertEquals(InvitationCodeActivity2.class.getName(), fromMeIcon(main).getComponent().getClassName());
        assertTrue(UserDao.getActive());
    }

    /** Opens "me", waits for the account it loads, and clicks the active icon: the screen it starts. */
    private static Intent fromMeIcon(MainActivity main) throws Exception {
        // Waits for the score label, which shows that the account request has been answered,
        // before clicking the icon that depends on it.
        View me = Backend.meTab(main);
        TextView score = me.findViewById(R.id.tv_score);
        Backend.waitFor(() -> score.getText().toString().startsWith("信誉分"));
        Thread.sleep(600); // NetUtil.isFastDoubleClick drops a click within 500 ms of the inviter's
        me.findViewById(R.id.iv_active).performClick();
        // The started intent is peeked while polling, then taken and returned to the caller.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }
}
