package com.calverio.mall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.GoodsOrderDetailsActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15: from a received order's detail, apply for after-sales on its product; the product then shows the refund in progress. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    static View row(GoodsOrderDetailsActivity act) {
        ListView goods = act.findViewById(R.id.lv_goods_itme);
        return goods.getAdapter().getView(0, null, goods);
    }

    @Test
    public void refundAppliedAndShownInProgress() throws Exception {
        Backend.start();
        Backend.loginAs("13910000015");
        // The order list opens the detail with the order id (MyOrderPagerFragment).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailsActivity.class).putExtra("orderId", "oS1501");
        GoodsOrderDetailsActivity detail = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, open).setup().get();
        Backend.waitFor(() -> ((ListView) detail.findViewById(R.id.lv_goods_itme)).getAdapter().getCount() == 1);
        TextView state = row(detail).findViewById(R.id.state_tv);
        assertEquals("申请售后", state.getText().toString());
        state.performClick();

        ApplyServiceActivity apply = Robolectric.buildActivity(ApplyServiceActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.reason_cl).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RadioGroup group = reasons.getContentView().findViewById(R.id.radioGroup);
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        reasons.getContentView().findViewById(R.id.ok_tv).performClick();
        ((TextView) apply.findViewById(R.id.et_content)).setText("Petals wilted on arrival");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
        apply.findViewById(R.id.btn_submit).performClick();

        // The product is no longer open for after-sales; its row opens the service info, which shows the refund.
        Backend.waitFor(() -> !"申请售后".contentEquals(((TextView) row(detail).findViewById(R.id.state_tv)).getText()));
        row(detail).findViewById(R.id.state_tv).performClick();
        ApplyServiceInfoActivity info = Robolectric.buildActivity(ApplyServiceInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "售后处理中".contentEquals(((TextView) info.findViewById(R.id.type_tv)).getText()));
    }
}
