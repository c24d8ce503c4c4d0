/*
 * Tests the settings reached from the "me" tab: changing the bound phone number, opening the about
 * and agreement pages, and logging out. The helper next takes the intent an activity queued,
 * checks its target class and builds that screen, so each screen in the phone-change chain comes
 * from the one before it. The phone change first confirms the current number, then passes a
 * captcha dialog and an SMS code read off the server console. It must close both the change screen
 * and the account screen, and move the same server user to the new number.
 */
package com.calverio.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.AccountManagerActivity;
import com.calverio.mall.activity.AlterBindPhoneNewActivity;
import com.calverio.mall.activity.ChangeBindPhoneNewActivity;
import com.calverio.mall.activity.SettingActivity;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.model.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings, from the "me" tab: change the bound phone number with an SMS code; log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * getNextStartedActivity removes the queued intent, so each call sees the next screen started
     * from that activity.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Expects a login to be in place already; for a guest the same click opens the login screen
     * instead, and the class check in next fails.
     */
    static SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.meTab(main).findViewById(R.id.iv_setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    @Config(qualifiers = "xxhdpi") // the code box's length must not scale with the density
    public void changeTheBoundPhoneNumber() throws Exception {
        Backend.loginAs("13907000101");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_setting_account).performClick();
        AccountManagerActivity account = next(settings, AccountManagerActivity.class);
        account.findViewById(R.id.tv_change_phone).performClick();
        ChangeBindPhoneNewActivity change = next(account, ChangeBindPhoneNewActivity.class);
        assertEquals("请输入当前手机号", ((EditText) change.findViewById(R.id.et_phone_number)).getHint().toString()); // it is checked against the bound one
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13907000101");
        change.findViewById(R.id.btn_login_confirm).performClick();
        AlterBindPhoneNewActivity alter = next(change, AlterBindPhoneNewActivity.class);

        ((EditText) alter.findViewById(R.id.et_phone)).setText("13907000102");
        alter.findViewById(R.id.tv_send_phone).performClick();
        // Asking for the SMS code first opens a captcha dialog.
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_virefy)).setText("k7m2");
        String code = ServerConsole.codeFor("13907000102", () -> {
            captcha.findViewById(R.id.tv_know).performClick();
            // As in LoginTest, the send button turning disabled is taken as the sign the code was
            // sent and printed.
            Backend.waitFor(() -> !alter.findViewById(R.id.tv_send_phone).isEnabled());
        });
        ((EditText) alter.findViewById(R.id.pass_edit)).setText(code);
        alter.findViewById(R.id.btn_login_confirm).performClick();
        Backend.waitFor(alter::isFinishing);
        // Finishing the change also closes the account screen it was reached from.
        assertTrue(account.isFinishing());
        assertEquals("13907000102", UserDao.getLoginUserInfo().getMobile());
        // The new number's server record has the id already logged in, so the number was moved to
        // the user rather than a new user being made.
        assertEquals(UserDao.getUserId(), Backend.start().users.login("13907000102").get("id").getAsString());
    }

    @Test
    public void aboutAndTheAgreementsOpenTheirPages() throws Exception {
        Backend.loginAs("13907000104");
        SettingActivity settings = openSettings();
        // Each row must start a WebViewActivity; every iteration consumes its own intent, so a row
        // that starts nothing fails on the null intent.
        for (int row : new int[]{R.id.tv_about, R.id.tv_setting_yhxy, R.id.tv_setting_yssm, R.id.tv_setting_second_xy, R.id.tv_setting_cooperation}) {
            settings.findViewById(row).performClick();
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        }
    }

    @Test
    public void logOut() throws Exception {
        Backend.loginAs("13907000103");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The logout confirmation is asynchronous; polling with peek waits for the restart without
        // consuming its intent.
        Backend.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserDao.checkUserIsLogin());
    }
}
