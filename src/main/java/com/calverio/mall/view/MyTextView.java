/*
 * A TextView that sets the AppConfig.FACE_ZC typeface in every constructor.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.calverio.mall.app.AppConfig;

/**
 * TextView in the app's regular face.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The other constructors pass through this one, so code and XML creation both set the
        // face. textViewStyle keeps the platform's default TextView style.
        setTypeface(AppConfig.FACE_ZC);
    }
}
