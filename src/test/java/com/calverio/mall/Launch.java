/*
 * Walks the app from its launcher activity to MainActivity and saves a PNG of each screen it
 * passes. run starts the backend, builds the activity the manifest names as launcher, clicks
 * through the consent dialog if one is showing, then loops: it waits for the current activity to
 * start another, builds that one and pictures it. If the new screen holds the guide pager, the
 * loop jumps to the pager's last page and presses its start button. shot draws any root view at a
 * fixed size and names each file from the shared shots counter, so the files sort in the order
 * they were taken.
 */
package com.calverio.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in, launches the manifest's launcher activity, follows the app
 * from StartActivity to MainActivity's home tab, and saves a picture of each screen under target/screens/.
 * Left out of the test run; run with {@code mvn test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone, the size of the pictures
public class Launch {
    /**
     * Relative to the working directory, so under Maven the pictures land in the module's target
     * folder.
     */
    private final File dir = new File("target/screens");
    /**
     * Counts the pictures taken so far; shot increments it before use, so the first file is
     * numbered 01.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        Backend.start();
        // mkdirs is a no-op when the folder already exists, so reruns overwrite the same numbered
        // files.
        dir.mkdirs();
        // Takes the launcher intent from the package manager rather than naming StartActivity, so
        // the run follows whatever the manifest declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives create, start and resume, so the first screen is drawn and any dialog it
        // opens is already showing.
        Activity current = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        // getLatestDialog returns null when no dialog has been shown; the isShowing check skips a
        // dialog that was already dismissed.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            shot(consent.getWindow().getDecorView(), "consent");
            consent.findViewById(R.id.confirm_text).performClick();
        }
        // Each pass consumes one started intent; if an activity never starts another, the loop
        // depends on waitFor to stop it.
        while (!(current instanceof MainActivity)) {
            Activity from = current;
            // from is a fresh effectively final copy so the lambda can capture it while current is
            // reassigned.
            Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            Intent next = shadowOf(from).getNextStartedActivity();
            current = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
            ViewPager guide = current.findViewById(R.id.vp_guide);
            if (guide != null) {
                // Jumps without animation to the last page, e.g. item 2 of a three-page adapter,
                // where the start button is reached.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                Backend.waitFor(() -> true);
                shot(current.getWindow().getDecorView(), "guide-last");
                current.findViewById(R.id.btn_start).performClick();
            }
        }
        // A fixed pause before the last picture gives the home screen's slower loads time to
        // arrive.
        Thread.sleep(1500);
        Backend.waitFor(() -> true);
        shot(current.getWindow().getDecorView(), "home");
        System.out.println("[launch] reached " + current.getClass().getName() + "; pictures in " + dir.getAbsolutePath());
    }

    /**
     * Measures with EXACTLY specs and lays out at 0,0,1080,1920, so getWidth and getHeight are
     * 1080 and 1920 whatever the view's own size. With shots at 2 and name "home" the file becomes
     * 03-home.png; two digits keep the names sorted up to 99 pictures.
     */
    private void shot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launch] " + file);
    }
}
