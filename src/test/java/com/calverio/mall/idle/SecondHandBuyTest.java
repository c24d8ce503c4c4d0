/*
 * Walks a buyer through the second-hand market in Robolectric, building each activity from the
 * intent the previous one started: home menu, market, search, good detail, then order
 * confirmation. The order is submitted and both payment methods are attempted; with neither app
 * installed, each must end in the failure toast. The app then logs in as the seller, whose home
 * must show the sale notice. That notice leads to the shelf, where the sold good is no longer
 * listed on sale. next consumes one started intent per call.
 */
package com.calverio.mall.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.ConfirmOrderActivity;
import com.calverio.mall.activity.newactivity.MyPublishActivity;
import com.calverio.mall.activity.newactivity.SecondGoodInfoActivity;
import com.calverio.mall.activity.newactivity.SecondGoodsSearchActivity;
import com.calverio.mall.activity.newactivity.SecondHandGoodsActivity;
import com.calverio.mall.bean.MyShelf;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.fragment.FairFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browse and buy a second-hand good: home menu → market → search → good → confirm, submit and pay the order; the seller is told. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandBuyTest {

    /**
     * Peeks before taking, so polling does not swallow the intent; the intent is then removed from
     * the queue.
     */
    private static Intent next(android.app.Activity a) throws Exception {
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void searchAGoodAndBuyIt() throws Exception {
        // The buyer must be an active user with a saved address for the order to be submitted.
        Backend.loginActive("13913230001");
        Backend.addAddress("Ann", "13913230001", "北京市,北京市,东城区", "5 Garden Road");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is expected to be the first fragment of the main activity.
        FairFragment home = (FairFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView menu = home.getView().findViewById(R.id.recy_menu);
        // The menu loads asynchronously; four items is the count the home shows.
        Backend.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 4);
        // Measuring and laying out with fixed bounds makes the RecyclerView create child views, so
        // getChildAt(1) is not null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        menu.getChildAt(1).performClick();
        Intent market = next(main);
        assertEquals(SecondHandGoodsActivity.class.getName(), market.getComponent().getClassName());

        SecondHandGoodsActivity list = Robolectric.buildActivity(SecondHandGoodsActivity.class, market).setup().get();
        // the market's own agreement, not a pop-up of the home behind (shown at a moment that depends on timing)
        ShadowDialog.getShownDialogs().stream().filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == list)
                .findFirst().get().findViewById(R.id.confirm_text).performClick();
        list.findViewById(R.id.ll_search).performClick();
        Intent search = next(list);
        SecondGoodsSearchActivity searching = Robolectric.buildActivity(SecondGoodsSearchActivity.class, search).setup().get();
        EditText box = searching.findViewById(R.id.clearEditText);
        box.setText("Orchid");
        // Searching runs on the IME search action rather than on text changes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = searching.findViewById(R.id.recyclerView);
        // Waits for a bound view holder as well as data, since the click needs a laid-out row.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        found.getChildAt(0).performClick();
        Intent good = next(searching);
        assertEquals("ig1", good.getStringExtra("secondId"));

        SecondGoodInfoActivity info = Robolectric.buildActivity(SecondGoodInfoActivity.class, good).setup().get();
        // Visibility 0 is View.VISIBLE; the title check confirms that the detail for the searched
        // good has loaded.
        Backend.waitFor(() -> info.findViewById(R.id.ll_images).getVisibility() == 0
                && ((android.widget.TextView) info.findViewById(R.id.tv_title)).getText().toString().equals("Orchid in bloom"));
        info.findViewById(R.id.tv_buy).performClick();
        Intent confirm = next(info);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The "idle" path tells ConfirmOrderActivity which kind of order it confirms.
        assertEquals("idle", confirm.getStringExtra("path"));
        ConfirmOrder order = (ConfirmOrder) confirm.getSerializableExtra("GoodSureOrderbean");
        // The order total must match within 0.001.
        assertEquals(90.0, order.getTotalPrice(), 0.001);

        // The order is submitted to the buyer's address and waits for payment (the pay chooser opens).
        ConfirmOrderActivity buy = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        ((CheckBox) buy.findViewById(R.id.agree_cb)).setChecked(true);
        // Waits past the app's double-click guard before the confirm click.
        Thread.sleep(600);
        buy.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Alipay (checked first), then WeChat, is handed the order; neither app is installed here, so it is not paid.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Exact specs give the popup real bounds so its views can be found and clicked.
        pay.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pay.layout(0, 0, 1000, 2000);
        // Pass 0 pays with the method checked by default, pass 1 first clicks the view tagged with
        // the Integer 1; the toast is reset each time so the wait sees that pass's own failure
        // toast.
        for (int method = 0; method < 2; method++) {
            if (method == 1) pay.findViewWithTag(1).performClick();
            ShadowToast.reset();
            Thread.sleep(600);
            pay.findViewById(R.id.tv_pay_confirm).performClick();
            Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        }

        // The seller's home shows the notice of the sale; 查看订单 opens the shelf, where the good is no longer on sale.
        Backend.loginAs("13913000001");
        MainActivity seller = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dialogs on the seller's home appear in an order that depends on timing; any other
        // closable dialog is dismissed until the one titled with the sold good is the latest.
        Backend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : d.findViewById(R.id.title_text);
            if (title != null && title.getText().toString().contains("Orchid in bloom")) return true;
            if (d != null && d.isShowing() && d.findViewById(R.id.iv_close) != null) d.findViewById(R.id.iv_close).performClick();
            return false;
        });
        // Its confirm button opens the seller's shelf.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        Intent sold = next(seller);
        assertEquals(MyPublishActivity.class.getName(), sold.getComponent().getClassName());
        MyPublishActivity shelf = Robolectric.buildActivity(MyPublishActivity.class, sold).setup().get();
        ((ViewPager) shelf.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView onSale = MyShelfTest.tab(shelf, "2", 1);
        // The first item on sale is ig2, so the bought good ig1 is no longer among them.
        assertEquals("ig2", ((MyShelf) ((BaseQuickAdapter<?, ?>) onSale.getAdapter()).getData().get(0)).getId());
    }
}
