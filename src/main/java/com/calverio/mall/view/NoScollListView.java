/*
 * List view that measures tall enough to show every row, for placement inside another scrolling
 * container. It ignores touch, so it never scrolls and does not react to taps itself.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * List子View高度自定义 不能滑动
 *
 */
public class NoScollListView extends ListView {

    public NoScollListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }
    public NoScollListView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    public NoScollListView(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {

        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
        // AT_MOST with this huge bound makes ListView measure all rows at once.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);//重新计算ListView的高

    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false consumes no touch, so events pass to the parent and this list never
        // scrolls.
        return false;
    }
}
