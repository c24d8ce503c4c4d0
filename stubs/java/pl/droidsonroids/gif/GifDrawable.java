package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for GifDrawable of android-gif-drawable 1.2.15 (pl.droidsonroids.gif, served), written from this app's
 * calls. The served AAR stays on the class path, but its decoder is the native libpl_droidsonroids_gif, which does
 * not load on a JVM (every GifDrawable dies in GifInfoHandle's static initializer). This class shadows the served
 * one: it shows the GIF's first frame, decoded by BitmapFactory, and keeps the loop count it is given.
 */
public class GifDrawable extends BitmapDrawable {
    private int loopCount;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        // Accepts anything BitmapFactory decodes; the library throws GifIOException on non-GIF
        // data.
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) throw new IOException("not a picture: resource " + id);
    }

    public GifDrawable(File file) throws IOException {
        super((Resources) null, BitmapFactory.decodeFile(file.getPath()));
        if (getBitmap() == null) throw new IOException("not a picture: " + file);
    }

    /** How many times the animation plays (0: for ever). */
    public void setLoopCount(int loopCount) {
        // Stored only; the library stops looping after that count.
        this.loopCount = loopCount;
    }
}
