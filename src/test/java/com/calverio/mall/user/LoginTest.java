/*
 * Tests login and registration by phone number. Each test opens the login screen the way the "me"
 * tab does for a guest, asks for an SMS code and reads that code from the server's console through
 * ServerConsole. The tests cover a new number registering, a wrong code, WeChat sign-in ending in
 * an error, the exit flow after the number logs in again on the server, and the home pencil's
 * review flag following whoever is logged in now. The @After method waits for the backend to
 * settle after every test.
 */
package com.calverio.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.SettingActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.model.UserDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Log in or register with a phone number and the SMS code the server prints. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A late answer of this test's screens would land in the next test's start, before its application exists. */
    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    /** The login screen as the "me" tab opens it for a guest. */
    private LoginAndRegisterActivity openLogin() throws Exception {
        // The backend is started without a login, so MainActivity comes up as a guest.
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a guest, the settings icon on "me" starts the login screen instead of the settings.
        Backend.meTab(main).findViewById(R.id.iv_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginAndRegisterActivity.class, next).setup().get();
    }

    /** Asks for a code for the number and returns it as the server's console shows it. */
    private String sendCode(LoginAndRegisterActivity login, String mobile) throws Exception {
        // The console is captured only while the step runs, so the code found is the one this
        // click made the server print.
        return ServerConsole.codeFor(mobile, () -> {
            ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
            login.findViewById(R.id.tv_send_code).performClick();
            // The test treats the send button turning disabled as the sign that the request has
            // been answered and the code printed.
            Backend.waitFor(() -> !login.findViewById(R.id.tv_send_code).isEnabled());
        });
    }

    @Test
    public void newNumberRegistersAndLogsIn() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        String code = sendCode(login, "13907000001");
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        assertTrue(UserDao.checkUserIsLogin());
        // users.login on the server returns the number's user record as a JSON object; its id must
        // be the one the app stored.
        assertEquals(Backend.start().users.login("13907000001").get("id").getAsString(), UserDao.getUserId());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        String code = sendCode(login, "13907000002");
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserDao.checkUserIsLogin());
    }

    @Test
    public void weChatSignInEndsInAnErrorWithoutTheClient() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With a package named com.tencent.mm registered, WeChat sign-in gets past the
        // installed-client check, so the error toast comes from the sign-in itself.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginAndRegisterActivity login = openLogin();
        login.findViewById(R.id.tv_other_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat).performClick();
        Backend.waitFor(() -> "登录出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDao.checkUserIsLogin());
    }

    @Test
    public void expiredLoginOpensTheLoginScreen() throws Exception {
        Backend.loginAs("13907000003");
        // The number logs in again on the server after the app's own login; the exit flow below
        // must then land on the login screen.
        Backend.start().users.login("13907000003");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The intent is read from the application's shadow, where this exit flow's start is
        // recorded.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserDao.checkUserIsLogin());
    }

    /** The flags the home reads are the logged-in user's from the start and after each login, with no visit to "me":
     * the pencil lets a guide writer through, and after a logout bars the new user who logs in. */
    @Test
    public void homePencilFollowsTheUserLoggedInNow() throws Exception {
        Backend.loginAs("13915020001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first user's review flag must turn true as MainActivity loads, with no visit to
        // "me".
        Backend.waitFor(UserDao::getCanReView);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the logout is confirmed, settings starts an activity; waiting for it keeps the
        // next clicks after the logout.
        Backend.waitFor(() -> shadowOf(settings).getNextStartedActivity() != null);
        View pencil = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_write);
        // With nobody logged in, the pencil starts the login screen, which is built from main's
        // next started intent below.
        pencil.performClick();
        // The server record for the second number is created and given a credit score of 0 before
        // the app logs in with it.
        Backend.start().users.login("13907000004").addProperty("creditScore", 0); // barred from reviews on the server
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_code)).setText(sendCode(login, "13907000004"));
        login.findViewById(R.id.btn_login).performClick();
        // The flag is polled until the new user's login has replaced the earlier user's value.
        Backend.waitFor(() -> !UserDao.getCanReView());
        pencil.performClick();
        // A barred user's pencil starts no activity and shows a dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        // All shown dialogs are scanned because other dialogs may have opened later; those without
        // a title_text view give null and are skipped.
        assertTrue(ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.title_text))
                .anyMatch(t -> t != null && t.getText().toString().contains("无法使用点评功能")));
    }
}
