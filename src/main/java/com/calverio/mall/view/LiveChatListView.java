/*
 * A ListView that, for every touch event, tells its parent whether to stay out of the gesture
 * before handling it normally. A press claims the gesture, vertical drags past 8 pixels give it
 * back when the list is already at the end in the drag direction, horizontal drags always give it
 * back, and lifting the finger gives it back. The current isGetFocus is passed to
 * requestDisallowInterceptTouchEvent for each event.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.calverio.mall.util.Logger;

public class LiveChatListView extends ListView {

    private boolean isTop;
    private boolean isBottom;
    private boolean isGetFocus = true; /* 分类视图是否能获取焦点 当滑动到头或者到底时放开焦点*/
    /**
     * Press coordinates, the origin for every move offset until the next ACTION_DOWN.
     */
    private float downX;
    private float downY;

    /**
     * Returns a char code for the dominant axis, with ties counted as vertical: dX -20, dY 5 gives
     * 'l'; dX 10, dY 10 gives 'b'; a finger moving up has negative y and gives 't'.
     */
    private int getOrientation(float x, float y) {
        Logger.e("========X轴距离差："+x);
        Logger.e("========Y轴距离差："+y);
        if (Math.abs(x) > Math.abs(y)) {
            //X轴移动
            return x > 0 ? 'r' : 'l';
        }else {
            //Y轴移动
            return y > 0 ? 'b' : 't';
        }
    }
    public LiveChatListView(Context context) {
        super(context);
    }

    public LiveChatListView(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatListView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public LiveChatListView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public boolean isGetFocus() {
        return isGetFocus;
    }

    public void setGetFocus(boolean getFocus) {
        isGetFocus = getFocus;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                Logger.e("ACTION_MOVE");

                float dX = x - downX;//滑动偏移量
                float dY = y - downY;//滑动偏移量

                // Either axis must move more than 8 pixels. A drag with both offsets of 8 or
                // less leaves isGetFocus as it was.
                if (Math.abs(dX) > 8 || Math.abs(dY) > 8) {
                    int orientation = getOrientation(dX,dY);
                    switch (orientation) {
                        // Finger moving up: when the last child's bottom equals the list's
                        // measured height, the bottom has been reached and the parent may take
                        // over.
                        case 't':
                            Logger.e("↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑");
                            if (getChildAt(getChildCount() - 1) != null && getChildAt(getChildCount() - 1).getBottom() == getMeasuredHeight()) {
                                //滑动到底放开焦点
                                isGetFocus = false;
                            } else {
                                isGetFocus = true;
                            }
                            break;
                        case 'b':
                            Logger.e("↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓");
                            // This only reaches getChildAt when the first visible position is 0,
                            // so it reads child index 0; a top at or below 0 means the list sits
                            // at its start.
                            if (getFirstVisiblePosition() == 0 && getChildAt(getFirstVisiblePosition()) != null && getChildAt(getFirstVisiblePosition()).getTop() >= 0) {
                                //滑动到顶放开焦点
                                isGetFocus = false;
                            } else {
                                isGetFocus = true;
                            }
                            break;
                        // Horizontal drags always go back to the parent.
                        case 'l':
                            //左
                            isGetFocus = false;
                            break;
                        case 'r':
                            //右
                            isGetFocus = false;
                            break;
                        default:
                            break;

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起，放开焦点
                Logger.e("ACTION_UP");
                isGetFocus = false;
                break;
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                Logger.e("=======按下时X："+x);
                Logger.e("=======按下时Y："+y);
                isGetFocus = true;
                break;
        }
        // Called for every event, including ones not matched above, with whatever isGetFocus
        // currently holds.
        getParent().requestDisallowInterceptTouchEvent(isGetFocus);
        return super.dispatchTouchEvent(ev);
    }
}
