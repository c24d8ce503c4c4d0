/*
 * Shows a clear icon at the end of an EditText and empties the field when that icon is tapped. The
 * constructor saves the icon and hides it. After that, focus changes and text changes show the
 * icon only while the field has focus and holds text. hasFocus copies the last focus callback so
 * that onTextChanged knows whether to react.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * EditText with a clear button at its end, shown while it has focus and text; tapping it empties
 * the field. The button is the end drawable of the layout, or the system delete icon.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the compound drawables is the right-hand slot, so a drawableRight set in the
        // layout becomes the icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_delete);
        }
        // Unlike the intrinsic-bounds variant, setCompoundDrawables needs bounds set beforehand,
        // or the icon is drawn with zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and only while the icon is shown, so the area of a hidden icon
        // does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            // The icon area runs from where the total right padding (drawable plus padding) starts
            // to where the plain right padding starts. Example: width 600, total right padding 80
            // and right padding 16 mean x from 521 to 583 clears the field.
            if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        // The event still reaches super, so cursor and focus handling run after the text is
        // cleared.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    /**
     * Only the right slot is replaced; the left, top and bottom drawables already set are kept.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text set while the field has no focus leaves the icon hidden; the next focus gain
        // decides then.
        if (hasFocus) {
            setClearIconVisible(text.length() > 0);
        }
    }
}
