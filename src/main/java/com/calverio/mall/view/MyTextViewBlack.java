/*
 * A TextView that sets the AppConfig.FACE_MEDIUM typeface in every constructor.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.calverio.mall.app.AppConfig;

/**
 * TextView in the app's medium face, for titles, names and prices.
 */
public class MyTextViewBlack extends AppCompatTextView {

    public MyTextViewBlack(Context context) {
        this(context, null);
    }

    public MyTextViewBlack(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MyTextViewBlack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors chain here with textViewStyle, so every way of creating the
        // view sets this face.
        setTypeface(AppConfig.FACE_MEDIUM);
    }
}
