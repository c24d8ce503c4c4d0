/*
 * Runs real-name verification for a logged-in user. The form is opened with
 * FLAG_ACTIVITY_NEW_TASK, as it is when the app starts it from outside an activity. The test first
 * deletes the picked ID photo, then fills in a name, the ID number twice and the agreement box.
 * Submitting must finish the form, start the success screen and set the stored verified flag. The
 * second-hand market then reloads the account, and publishing must go on to binding the income
 * account, which is what a verified account is allowed to do.
 */
package com.calverio.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.BindRevenueAccountActivity;
import com.calverio.mall.activity.newactivity.RealNameActivity;
import com.calverio.mall.activity.newactivity.RealNameSucceedActivity;
import com.calverio.mall.activity.newactivity.SecondHandGoodsActivity;
import com.calverio.mall.model.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Real-name verification, opened as CallBackAsCode opens it when the server asks for one (code 100004); the
 * account stays verified when the second-hand publish reloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void verifiedNameOpensTheSuccessScreen() throws Exception {
        Backend.loginAs("13907000301");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class, i).setup().get();
        // 删除 of a picked photo brings back the upload button.
        form.findViewById(R.id.del_idcard_image).performClick();
        // Deleting the picked photo shows the upload button again.
        assertEquals(View.VISIBLE, form.findViewById(R.id.upload_idcard_iv).getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
        ((EditText) form.findViewById(R.id.et_truename)).setText("张三");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        ((EditText) form.findViewById(R.id.et_idcard_again)).setText("11010519491231002X");
        ((CheckBox) form.findViewById(R.id.rb_agree_xy)).setChecked(true);
        form.findViewById(R.id.submit_tv).performClick();
        // Submitting is asynchronous, so the test polls until the form finishes itself.
        Backend.waitFor(form::isFinishing);
        assertEquals(RealNameSucceedActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The verified flag is read from UserDao, so the form must have stored it before closing.
        assertTrue(UserDao.getRequireCreditVerified());

        // Publishing a second-hand good reloads the account: verified, it goes on to the income account.
        SecondHandGoodsActivity market = Robolectric.buildActivity(SecondHandGoodsActivity.class).setup().get();
        // The market shows a dialog on start that has to be confirmed before the publish button is
        // used.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        market.findViewById(R.id.iv_publish).performClick();
        // The next screen depends on the reloaded account, so the test polls for the start; peek
        // leaves the intent for the assertion.
        Backend.waitFor(() -> shadowOf(market).peekNextStartedActivity() != null);
        assertEquals(BindRevenueAccountActivity.class.getName(),
                shadowOf(market).getNextStartedActivity().getComponent().getClassName());
    }
}
