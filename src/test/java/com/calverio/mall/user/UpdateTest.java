package com.calverio.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.Backend;
import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.dialog.VersionUpdateDialog;
import com.calverio.mall.server.MallServer;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J45: the home screen shows the update the server announces. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void homeShowsTheAnnouncedUpdate() throws Exception {
        MallServer server = Backend.start();
        synchronized (server.store) {
            server.store.seed.add("version", new JsonParser().parse(
                    "{\"updateCaption\":\"新版本 2.0\",\"updateContent\":[\"修复登录问题\"],\"updateBanner\":\"\",\"requiredForce\":false}"));
        }
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        } finally {
            synchronized (server.store) {
                server.store.seed.add("version", JsonNull.INSTANCE);
            }
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本 2.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((LinearLayout) update.findViewById(R.id.ll_item_all)).getChildCount());
        update.findViewById(R.id.iv_close).performClick();
        assertFalse(update.isShowing());
    }
}
