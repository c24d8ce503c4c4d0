package com.calverio.mall.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.PredictActivity;
import com.calverio.mall.activity.newactivity.PredictListActivity;
import com.calverio.mall.activity.newactivity.PublishPredictActivity;
import com.calverio.mall.fragment.MyPersonCenterFragment;
import com.calverio.mall.server.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J22 publish a live preview (edit one from the anchor's list) and view it. */
@RunWith(RobolectricTestRunner.class)
public class PredictTest {

    @Test
    public void anchorEditsAPreviewThatViewersThenSee() throws Exception {
        MallServer server = Backend.start();
        Backend.loginAs("13912040001");
        // Me → 发布预告 (and 私密直播): shown to a platform anchor once "me" has loaded the account
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.SelectCheck(4);
        shadowOf(Looper.getMainLooper()).idle();
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPersonCenterFragment) me = f.getView();
        }
        View publishNotice = me.findViewById(R.id.rl_enter_publish_notice);
        Backend.waitFor(publishNotice::isShown);
        assertTrue(me.findViewById(R.id.rl_enter_privite_room).isShown());
        publishNotice.performClick();
        PredictListActivity list = Robolectric.buildActivity(PredictListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> recycler.getChildCount() > 0 && recycler.getChildAt(0).findViewById(R.id.tv_update) != null);
        recycler.getChildAt(0).findViewById(R.id.tv_update).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(PublishPredictActivity.class.getName(), edit.getComponent().getClassName());

        PublishPredictActivity publish = Robolectric.buildActivity(PublishPredictActivity.class, edit).setup().get();
        ((EditText) publish.findViewById(R.id.et_title)).setText("Rose week, day one");
        publish.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(publish::isFinishing);
        assertEquals("Rose week, day one", server.live.prepares.get("lp1201").get("title").getAsString());

        // A viewer opens the preview as the home live strip does for a live not yet started.
        Backend.loginAs("13912020002");
        Intent view = new Intent(RuntimeEnvironment.getApplication(), PredictActivity.class);
        view.putExtra("sessionId", "lp1201");
        PredictActivity predict = Robolectric.buildActivity(PredictActivity.class, view).setup().get();
        TextView title = predict.findViewById(R.id.tv_title);
        Backend.waitFor(() -> title.getText().toString().equals("Rose week, day one"));
    }
}
