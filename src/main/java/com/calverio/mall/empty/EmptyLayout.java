/*
 * Adds no behaviour of its own to FrameLayout. The three standard constructors only pass through,
 * so it can be created in code or inflated from layout XML, which calls the two-argument form.
 */
package com.calverio.mall.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area of the title-bar page (top_layout) that holds its empty / error content over the page
 * content; BaseTitleActivity exposes it as {@code top_error_layout}.
 */
public class EmptyLayout extends FrameLayout {

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
