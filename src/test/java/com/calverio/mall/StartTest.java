/*
 * Tests the app's start: the consent dialog on first launch, the route to the guide and later to
 * the home, and the home's queue of pop-ups and hot goods. Every test starts the backend in setUp
 * and settles it in the @After method. Each test builds activities with Robolectric, waits through
 * Backend.waitFor until asynchronous answers have landed, and checks the intents that clicks start
 * rather than running the started screens.
 */
package com.calverio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.dialog.FollowLiveListDialog;
import com.calverio.mall.dialog.WelfareSingleDialog;
import com.calverio.mall.fragment.FairGoodsFragment;
import com.calverio.mall.activity.newactivity.StartActivity;
import com.calverio.mall.activity.newactivity.YinDaoActivity;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start the app (consent, cover, first-run guide) and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Called before each test, so every test talks to a started backend.
        Backend.start();
    }

    /** A late answer of this test's screens would land in the next test's start. */
    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Test
    public void firstStartAsksConsentThenShowsTheGuide() throws Exception {
        // On a first start the consent dialog is the latest one shown; clicking confirm must store
        // the agreement at once, since UserDao is checked right after.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.confirm_text).performClick();
        assertTrue(UserDao.getAgreedUse());

        // The next screen is started only after an asynchronous step, so the test waits until an
        // intent is queued before consuming it.
        Backend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(YinDaoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartOpensTheHomeFeedWithTheServersGoods() throws Exception {
        // Runs the first-start flow first so consent is stored and the guide has been offered; a
        // second StartActivity then goes straight to MainActivity.
        firstStartAsksConsentThenShowsTheGuide();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The home tab is the first fragment in MainActivity's manager.
        FairFragment home = (FairFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView menu = home.getView().findViewById(R.id.recy_menu);
        // The menu is filled from the server's answer; four items marks that answer as arrived.
        Backend.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 4);
        // Once the bar above the tabs has collapsed, the goods pager takes most of the home.
        ((AppBarLayout) home.getView().findViewById(R.id.appbar)).setExpanded(false, false);
        View pager = home.getView().findViewById(R.id.viewpager);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false while the pager is off screen; the height check needs
        // more than half the fragment, e.g. more than 900 pixels of an 1800-pixel home.
        Backend.waitFor(() -> pager.getGlobalVisibleRect(shown) && shown.height() > home.getView().getHeight() / 2);
    }

    @Test
    public void homePopUpsAndHotGoodsLeadWhereTheySay() throws Exception {
        // Logs in before MainActivity exists, so the home's pop-ups are requested for that user.
        Backend.loginActive("13903000001");
        // execute() runs the request synchronously, so the shop is followed before MainActivity
        // asks for followed lives.
        ApiFactory.getShopAPI().joinFavourite("s1").execute(); // s1 is live
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The queue: the notice, whose 立即加入 opens its good, then the welfare draw, then the followed shop's live.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm click starts the good's detail synchronously, so its intent is read without
        // waiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        Intent good = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("g1", good.getStringExtra("goodid"));
        // Each dialog of the queue appears only after the previous one is closed, so every step
        // waits for its own dialog type.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WelfareSingleDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FollowLiveListDialog);
        RecyclerView lives = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // One followed live shop, the s1 followed above, gives exactly one row.
        assertEquals(1, lives.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        // A hot good of the goods tab opens in its shop.
        Fragment goods = null;
        // The goods tab is a child fragment of the home fragment; the loop keeps the last
        // FairGoodsFragment found.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof FairGoodsFragment) goods = f;
        }
        RecyclerView rows = goods.getView().findViewById(R.id.recyclerView);
        // Position 1 holds the hot goods row; findViewHolderForAdapterPosition is null until that
        // row has been laid out.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 1 && rows.findViewHolderForAdapterPosition(1) != null);
        AdapterView<?> gallery = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adgallery);
        // A null view with position 0 and id 0 clicks the gallery's first good, g1, which must
        // open its shop with that good id.
        gallery.performItemClick(null, 0, 0);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(SellerShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("g1", shop.getStringExtra("goodId"));
    }
}
