/*
 * Seeds the server's version entry with a newer version, 2.0, and sixteen long notes. It then
 * checks that the home screen shows the update dialog with one row per note and that the dialog's
 * button stays on screen. The button must open the download page in a browser and close the
 * dialog, and the "me" tab's update banner must open the same link. The seed is reset to JsonNull
 * in finally, so later tests get no announcement even when waiting for the dialog fails.
 */
package com.calverio.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The home screen shows the update the server announces to an older app, which leads to its download, as "me" does. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so long notes wrap
    public void homeShowsTheAnnouncedUpdate() throws Exception {
        MallServer server = Backend.start();
        // This app (1.0) is older than the version the server announces, with 16 notes.
        String notes = String.join(",", Collections.nCopies(16, "\"修复登录问题，优化首页、分类、购物车与订单页的加载速度，改进直播间与二手市场的体验\""));
        // The seed is changed under the store's lock, the same monitor the reset below takes.
        synchronized (server.store) {
            server.store.seed.add("version", new JsonParser().parse(
                    "{\"versionName\":\"2.0\",\"updateCaption\":\"新版本 2.0\",\"updateContent\":[" + notes + "],"
                    + "\"updateBanner\":\"\",\"requiredForce\":false,\"updateUrl\":\"" + server.baseUrl() + "files/mall-2.0.apk\"}"));
        }
        Backend.loginAs("13907004501");
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // other home pop-ups may show after it
            Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionUpdateDialog));
        } finally {
            synchronized (server.store) {
                server.store.seed.add("version", JsonNull.INSTANCE);
            }
        }
        // findFirst picks the update dialog among every dialog shown, since other pop-ups may be
        // newer.
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionUpdateDialog).findFirst().get();
        assertEquals("新版本 2.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        // The notes container holds one child per note, so sixteen notes give sixteen children.
        assertEquals(16, ((LinearLayout) update.findViewById(R.id.ll_item_all)).getChildCount());
        // The notes scroll; 立即更新 stays on the 1920 px screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the dialog out
        int[] at = new int[2];
        View button = update.findViewById(R.id.tv_update);
        button.getLocationOnScreen(at);
        // At w360dp-h640dp-xxhdpi the screen is 640 × 3 = 1920 px high, so the button's bottom
        // edge must not pass 1920.
        assertTrue(at[1] + button.getHeight() <= 1920);
        // With no store app, 立即更新 opens the version's own page in a browser.
        String page = server.baseUrl() + "files/mall-2.0.apk";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for ACTION_VIEW on the apk URL makes that intent resolve, since no
        // store app is installed here.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        button.performClick();
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(update.isShowing());

        // The "me" update banner opens the download link.
        View banner = Backend.meTab(main).findViewById(R.id.sl_update);
        // isShown is true only if the banner and all its ancestors are visible.
        assertTrue(banner.isShown());
        banner.performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(page, browse.getDataString());
    }
}
