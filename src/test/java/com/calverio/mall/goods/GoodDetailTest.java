/*
 * Opens good g1 through the home screen's showGoodDetailDialog and takes the started intent to
 * build its detail. It checks the name, spec and picture index, that the QR icon shows a
 * QRCodeDialog, that customer service opens a chat carrying g1, and that "more" opens an
 * evaluation list with at least two entries. Looper idles between clicks are what let each
 * following click through.
 */
package com.calverio.mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.EvaluateListActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.dialog.QRCodeDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** View a good: its detail with specs, the QR code, the chat with the good's card and the full list of evaluations. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

    @Test
    public void aGoodShowsItsSpecsQrCodeAndEvaluations() throws Exception {
        // The session exists before the home screen is built.
        Backend.loginActive("13909110001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This call starts the detail screen, taken from the home screen's queue.
        main.showGoodDetailDialog("g1");
        Intent open = shadowOf(main).getNextStartedActivity();
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, open).setup().get();

        TextView name = detail.findViewById(R.id.goodname_tv);
        // The name is awaited, since the detail loads asynchronously. The other fields are read
        // only after it appears.
        Backend.waitFor(() -> "Red roses (11)".equals(name.getText().toString()));
        assertEquals("11 red", ((TextView) detail.findViewById(R.id.guige_tv)).getText().toString());
        // The picture index reads 1/2 before any swipe.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.tv_index)).getText().toString());

        detail.findViewById(R.id.iv_erweima).performClick();
        // The QR click shows its dialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QRCodeDialog);

        // Idling after the previous click lets the next click through, as with the count clicks in
        // CartTest.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_enter_kf).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat screen receives the good as a serialized ChatGoodInfo whose product id is g1.
        assertEquals("g1", ((ChatGoodInfo) chat.getSerializableExtra("chatGoodInfo")).getProductId());

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.more_tv).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(EvaluateListActivity.class.getName(), more.getComponent().getClassName());
        EvaluateListActivity list = Robolectric.buildActivity(EvaluateListActivity.class, more).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Running 200 ms of the looper lets the evaluation list's load start before its rows are
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The adapter may not be set at first, so its existence is part of the wait.
        Backend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
    }
}
