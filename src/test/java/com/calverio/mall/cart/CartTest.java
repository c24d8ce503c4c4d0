/*
 * Adds two units of g3 and one of g4 from their detail screens. Along the way it checks that an
 * out-of-range typed count is refused and the badge on the home screen follows each add. From the
 * cart tab, the test opens the first merchant's cart, where a plus click must reach the server's
 * cart line and the total. Finally it empties the server cart and posts a RefreshGoodCar event,
 * after which the tab's merchant list must be empty. The server's line list is one live object,
 * read again after each change.
 */
package com.calverio.mall.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.CarActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.fragment.CollectCarFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.server.CartRoutes;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** Add goods of two merchants to the cart, find one under its merchant in the cart tab and change its quantity there. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Test
    public void anAddedGoodIsInTheCartTabAndItsQuantityChanges() throws Exception {
        // The home screen is built before the goods are added, so its badge can be seen updating
        // from the adds.
        Backend.loginActive("13909120001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two of one merchant's good, then one of another merchant's: the badge follows each add.
        for (String good : new String[]{"g3", "g4"}) {
            // Each detail screen is opened with the good's id in the goodid extra.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodid", good);
            GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, open).setup().get();
            // load_pb going GONE is taken as the moment the detail has loaded.
            Backend.waitFor(() -> detail.findViewById(R.id.load_pb).getVisibility() == View.GONE); // the detail is shown (its content is laid out visible)
            // Only g3 gets the plus click and the typed-count check. g4 is added with the default
            // count of one.
            if (good.equals("g3")) {
                detail.findViewById(R.id.jia_iv).performClick();
                // Idling runs the work the click posted, so count_tv shows the new count.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("2", ((TextView) detail.findViewById(R.id.count_tv)).getText().toString());
                // A count beyond int range typed by hand is refused with a toast; the count stays.
                detail.findViewById(R.id.count_tv).performClick();
                Dialog input = ShadowDialog.getLatestDialog();
                ((EditText) input.findViewById(R.id.et_count)).setText("99999999999");
                input.findViewById(R.id.confirm_text).performClick();
                assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
                input.dismiss();
                shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
                assertEquals("2", ((TextView) detail.findViewById(R.id.count_tv)).getText().toString());
            }
            // Adding to the cart finishes the detail screen. Waiting for that keeps the next
            // good's add after this one.
            detail.findViewById(R.id.addcar_ll).performClick();
            Backend.waitFor(detail::isFinishing);
        }
        // This is the server's own cart line list for the logged-in user, keyed by
        // UserDao.getUserId(). The later checks read the same list object.
        List<CartRoutes.Line> cart = Backend.start().cart.lines.get(UserDao.getUserId());
        // The first line is g3, added twice.
        assertEquals(2, cart.get(0).quantity);
        // The badge counts units: 2 of g3 plus 1 of g4 gives 3.
        Backend.waitFor(() -> "3".equals(main.tv_num_car.getText().toString()));
        // SelectCheck(2) switches the home screen to the tab holding the cart, and idling lets
        // that fragment transaction run.
        main.SelectCheck(2);
        shadowOf(Looper.getMainLooper()).idle();
        CollectCarFragment tab = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectCarFragment) tab = (CollectCarFragment) f;
        }
        RecyclerView merchants = tab.getView().findViewById(R.id.recyclerView);
        // The merchant rows load asynchronously, so the test waits until a row and its button
        // exist.
        Backend.waitFor(() -> merchants.getChildCount() > 0 && merchants.getChildAt(0).findViewById(R.id.tv_btn) != null);
        merchants.getChildAt(0).findViewById(R.id.tv_btn).performClick();
        Intent car = shadowOf(main).getNextStartedActivity();
        // The first merchant row is merchant s1, which is passed to CarActivity as merchantId.
        assertEquals("s1", car.getStringExtra("merchantId"));

        CarActivity carActivity = Robolectric.buildActivity(CarActivity.class, car).setup().get();
        RecyclerView lines = carActivity.findViewById(R.id.recyclerView);
        // Each merchant row holds a nested RecyclerView of its lines. The outer row, the inner
        // list and its first line must all be laid out before the plus is clicked.
        Backend.waitFor(() -> lines.getChildCount() > 0 && lines.getChildAt(0).findViewById(R.id.recyclerView) != null
                && ((RecyclerView) lines.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 0);
        View line = ((RecyclerView) lines.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
        line.findViewById(R.id.jia_iv).performClick();
        // The plus click reaches the server, taking the g3 line from 2 to 3.
        Backend.waitFor(() -> cart.get(0).quantity == 3);
        TextView total = carActivity.findViewById(R.id.tv_car_total_price);
        // The total is awaited as formatted text, since it updates after the server answers.
        Backend.waitFor(() -> "¥204.00".equals(total.getText().toString()));

        // Once the cart is empty on the server (an order took its goods), a refresh empties the tab.
        Backend.start().cart.lines.get(UserDao.getUserId()).clear();
        // The RefreshGoodCar event makes the tab reload from the now-empty server cart.
        EventBus.getDefault().post(new RefreshGoodCar(true));
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) merchants.getAdapter()).getData().isEmpty());
    }
}
