/*
 * Drives BindRevenueAccountActivity through both authorisation outcomes. The bind click runs the
 * Alipay authorisation without a client, and the outcome is read back through the private
 * authResult field. Then an allowed answer is posted to the private mHandler as message 2, and the
 * test waits for the screen to finish. The server user's alipayUserId is checked as absent after
 * the first outcome and set after the second.
 */
package com.calverio.mall.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.BindRevenueAccountActivity;
import com.calverio.mall.util.AuthResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Bind the income account: without the Alipay client the authorisation fails and nothing is bound; once allowed, it is. */
@RunWith(RobolectricTestRunner.class)
public class RevenueAccountTest {

    @Test
    public void alipayAuthWithoutTheClientBindsNothing() throws Exception {
        Backend.loginAs("13913260001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BindRevenueAccountActivity.class).putExtra("bind", false);
        BindRevenueAccountActivity bind = Robolectric.buildActivity(BindRevenueAccountActivity.class, open).setup().get();
        LinearLayout content = bind.findViewById(R.id.ll_content);
        // The screen fills ll_content with two children once its data has loaded; clicking earlier
        // could act on an empty screen.
        Backend.waitFor(() -> content.getChildCount() == 2);
        bind.findViewById(R.id.tv_bind).performClick();

        // The field is private, so it is read by reflection and polled, because the authorisation
        // reports back asynchronously.
        Field result = BindRevenueAccountActivity.class.getDeclaredField("authResult");
        result.setAccessible(true);
        Backend.waitFor(() -> {
            try {
                return result.get(bind) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Any status other than "9000", the one the second half sends as allowed, must leave no
        // activity started and no Alipay id stored.
        assertNotEquals("9000", ((AuthResult) result.get(bind)).getResultStatus());
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertEquals(false, Backend.start().users.login("13913260001").has("alipayUserId"));

        // The client's answer when the user allows: the account is checked (its message set on the dialog) and bound.
        Backend.loginAs("13913260001"); // the look-up above gave the user a new token
        // The map has the same shape as the client's answer: resultStatus plus a result string of
        // &-separated key=value pairs whose user_id is the id expected at the end.
        Map<String, String> allowed = new HashMap<>();
        allowed.put("resultStatus", "9000");
        allowed.put("result", "success=true&result_code=200&auth_code=AC26&user_id=2088000000000026");
        Field handler = BindRevenueAccountActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(bind)).obtainMessage(2, allowed).sendToTarget();
        Backend.waitFor(bind::isFinishing);
        assertEquals("2088000000000026", Backend.start().users.login("13913260001").get("alipayUserId").getAsString());
    }
}
