/*
 * Drives the signed-in user's message and follow screens end to end under Robolectric, against the
 * seeded backend reached through Backend and ApiFactory. Robolectric records a started activity
 * instead of launching it, so each step pops the recorded Intent with getNextStartedActivity and
 * builds the next activity from it by hand. The first test follows unread counts from the home
 * badge through the Me tab into the system messages, then asks the server which counts remain. The
 * second follows a shop favourited through the API and opens it from the follow list.
 */
package com.calverio.mall.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.SystemMessageActivity;
import com.calverio.mall.activity.newactivity.MyFollowMerchantActivity;
import com.calverio.mall.activity.newactivity.MyMessageActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.MyFollowMerchantAdapter;
import com.calverio.mall.adapter.SystemMessageAdapter;
import com.calverio.mall.bean.SysNoReadMessage;
import com.calverio.mall.net.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** My messages and counters. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void meCountsUnreadMessagesAndReadingTheSystemOnesClearsThem() throws Exception {
        Backend.loginAs("13911180001");
        // The home activity is built only after login, so its first unread request is made as this
        // account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2 system and 3 dynamic messages from the seed, none read yet: the home's badge counts them before "me" opens
        TextView unread = main.findViewById(R.id.tv_unread);
        // The badge must show the seeded total and also be visible; a matching text on a hidden
        // view would not pass.
        Backend.waitFor(() -> "5".equals(unread.getText().toString()) && unread.getVisibility() == View.VISIBLE);
        View me = Backend.meTab(main);
        TextView badge = me.findViewById(R.id.tv_msg_num);
        // The Me tab's own counter shows the same total as the home badge, here 2 + 3 = 5.
        Backend.waitFor(() -> "5".equals(badge.getText().toString()));

        me.findViewById(R.id.rl_enter_message).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so a second call
        // would not return it again.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
        TextView systemNum = messages.findViewById(R.id.tv_system_num);
        // Only the system share of the five reaches this screen's system counter.
        Backend.waitFor(() -> "2".equals(systemNum.getText().toString()));

        Thread.sleep(600); // NetUtil.isFastDoubleClick drops a second click within 500 ms
        messages.findViewById(R.id.rl_system_message).performClick();
        next = shadowOf(messages).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded Intent, so any extras the message screen put on
        // it reach this screen too.
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list loads 200 ms after start
        RecyclerView list = system.findViewById(R.id.recyclerView);
        // Both seeded system messages must be in the adapter before the server is asked again, so
        // the fetch that marks them read has had its chance to run.
        Backend.waitFor(() -> ((SystemMessageAdapter) list.getAdapter()).getData().size() == 2);

        // The count is fetched synchronously on the test thread with execute(), not through the
        // app's callbacks.
        SysNoReadMessage count = ApiFactory.getUserAPI().getUnReadCount().execute().body().getData();
        // Opening the system list clears only the system count, from 2 to 0; the 3 dynamic
        // messages stay unread.
        assertEquals(0, count.unRead);
        assertEquals(3, count.unReadDynamic);
    }

    @Test
    public void meListsTheFollowedShopsAndOpensOne() throws Exception {
        Backend.loginAs("13911180002");
        // The favourite is stored on the server before MainActivity exists, so the follow list's
        // first load already includes it.
        ApiFactory.getShopAPI().joinFavourite("s2").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.meTab(main).findViewById(R.id.rl_enter_follow_shop).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MyFollowMerchantActivity follows = Robolectric.buildActivity(MyFollowMerchantActivity.class, next).setup().get();
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        MyFollowMerchantAdapter adapter = (MyFollowMerchantAdapter) list.getAdapter();
        // The list loads asynchronously, so the test waits for exactly one followed shop before
        // reading it.
        Backend.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("Green Thumb", adapter.getData().get(0).getMerchantName());

        // A RecyclerView has no child views until it is measured and laid out, and getChildAt(0)
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        next = shadowOf(follows).getNextStartedActivity();
        assertEquals(SellerShopActivity.class.getName(), next.getComponent().getClassName());
        // The shop screen is opened with the id that was favourited, passed under the merchantId
        // extra.
        assertEquals("s2", next.getStringExtra("merchantId"));
    }
}
