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

import com.calverio.mall.activity.newactivity.StartActivity;
import com.calverio.mall.activity.newactivity.YinDaoActivity;
import com.calverio.mall.fragment.FairFragment;
import com.calverio.mall.model.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J01 start the app (consent, cover, first-run guide) and J03 the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void firstStartAsksConsentThenShowsTheGuide() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.confirm_text).performClick();
        assertTrue(UserDao.getAgreedUse());

        Backend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(YinDaoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartOpensTheHomeFeedWithTheServersGoods() throws Exception {
        firstStartAsksConsentThenShowsTheGuide();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        FairFragment home = (FairFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView menu = home.getView().findViewById(R.id.recy_menu);
        Backend.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 4);
        // Once the bar above the tabs has collapsed, the goods pager takes most of the home.
        ((AppBarLayout) home.getView().findViewById(R.id.appbar)).setExpanded(false, false);
        View pager = home.getView().findViewById(R.id.viewpager);
        Rect shown = new Rect();
        Backend.waitFor(() -> pager.getGlobalVisibleRect(shown) && shown.height() > home.getView().getHeight() / 2);
    }
}
