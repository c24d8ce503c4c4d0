/*
 * A Gallery that acts as an endlessly looping banner. start() stores the data, builds the dots,
 * sets the adapter and selection, and starts the timer. The adapter reports a huge item count, and
 * every position is reduced modulo count to a real picture index, both in getView and in the
 * listeners. The handler repeatedly posts the next runnable, which moves one picture to the right.
 * Touches stop the timer and release restarts it, and detaching stops it for good. curIndex
 * remembers the focused dot so that only two dots change per selection.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.glide.GlideUtils;

/**
 * Looping picture banner. {@link #start} takes the pictures (URLs, or resource ids when there are
 * no URLs), moves on by itself every switchTime ms (0 = never), keeps the dots in ovalLayout and the
 * caption in the given TextView in step, and reports taps with the picture's index.
 */
public class MyPagerGalleryView extends Gallery implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A simulated right-arrow key advances the Gallery by one item with its animation. The
     * runnable then posts itself again, so the banner keeps moving until stopTimer removes it.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            handler.postDelayed(this, switchTime);
        }
    };

    private MyOnItemClickListener myOnItemClickListener;
    private String[] urls;
    private int[] imageIds;
    private int count;
    private int switchTime;
    private LinearLayout ovalLayout;
    private int focusedId;
    private int normalId;
    private TextView captionView;
    private String[] captions;
    private int roundDp;
    private int defaultImage;
    private int curIndex;

    public MyPagerGalleryView(Context context) {
        super(context);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        this.myOnItemClickListener = listener;
    }

    /**
     * @param urls         picture URLs (or null to use imageIds)
     * @param imageIds     picture resources, used when urls is null
     * @param switchTime   ms between automatic moves, 0 for none
     * @param ovalLayout   holder of the page dots (may be null)
     * @param focusedId    dot drawable of the current picture
     * @param normalId     dot drawable of the others
     * @param captionView  caption of the current picture (may be null)
     * @param captions     one caption per picture (may be null)
     * @param roundDp      corner radius of the pictures in dp
     * @param defaultImage shown while a picture loads or when it fails
     */
    public void start(Context context, String[] urls, int[] imageIds, int switchTime, LinearLayout ovalLayout,
                      int focusedId, int normalId, TextView captionView, String[] captions, int roundDp,
                      int defaultImage) {
        // Any timer from an earlier start() is removed first, so calling start() again never runs
        // two timers.
        stopTimer();
        this.urls = urls;
        this.imageIds = imageIds;
        // urls win over imageIds; if both are null, count is 0.
        this.count = urls != null ? urls.length : (imageIds != null ? imageIds.length : 0);
        this.switchTime = switchTime;
        this.ovalLayout = ovalLayout;
        this.focusedId = focusedId;
        this.normalId = normalId;
        this.captionView = captionView;
        this.captions = captions;
        this.roundDp = roundDp;
        this.defaultImage = defaultImage;
        this.curIndex = 0;
        // With no pictures, nothing is set up. The listeners are not registered either, so the
        // modulo by count in them is never reached.
        if (count == 0) {
            return;
        }
        initOvals(context);
        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnItemSelectedListener(this);
        setOnTouchListener(this);
        setSoundEffectsEnabled(false);
        // Each move animates for 700 ms; switchTime should be longer, or moves start before the
        // previous one ends.
        setAnimationDuration(700);
        setUnselectedAlpha(1.0f);
        setSpacing(0);
        // Starts on the first picture near the middle of the looping range, so both directions are open.
        setSelection(count > 1 ? Integer.MAX_VALUE / 2 / count * count : 0);
        startTimer();
    }

    private void initOvals(Context context) {
        if (ovalLayout == null) {
            return;
        }
        ovalLayout.removeAllViews();
        // Dots are 6dp squares with 3dp margins on each side, so they are spaced 6dp apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dot.setLayoutParams(lp);
            // Dot 0 starts focused, which matches curIndex 0 and the starting selection.
            dot.setBackgroundResource(i == 0 ? focusedId : normalId);
            ovalLayout.addView(dot);
        }
    }

    private void startTimer() {
        // A single picture or a switchTime of 0 never auto-advances.
        if (count > 1 && switchTime > 0) {
            handler.postDelayed(next, switchTime);
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(next);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int index = position % count;
        // The count check skips dot updates if the dot layout was changed from outside since
        // initOvals.
        if (ovalLayout != null && ovalLayout.getChildCount() == count) {
            ovalLayout.getChildAt(curIndex).setBackgroundResource(normalId);
            ovalLayout.getChildAt(index).setBackgroundResource(focusedId);
        }
        // A short captions array leaves the last caption in place for the later pictures.
        if (captionView != null && captions != null && index < captions.length) {
            captionView.setText(captions[index]);
        }
        curIndex = index;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (myOnItemClickListener != null) {
            // The listener gets the real picture index, not the looping Gallery position.
            myOnItemClickListener.onItemClick(position % count);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // One picture per fling.
        onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A finger on the banner holds it still.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startTimer();
        } else {
            stopTimer();
        }
        // Returns false so the Gallery still gets the touch for scrolling and clicks.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private class AdAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Integer.MAX_VALUE items simulate an endless loop. With one picture the count stays
            // 1, so it cannot be scrolled.
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused only when they are ImageViews, and their layout params and
            // scale type are set again each time.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            imageView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int index = position % count;
            if (urls != null) {
                // Uses the same picture index as the dots and captions, so picture, dot and
                // caption stay in step.
                GlideUtils.LoadRoundImageView(getContext(), urls[index], defaultImage, imageView, roundDp);
            } else {
                imageView.setImageResource(imageIds[index]);
            }
            return imageView;
        }
    }
}
