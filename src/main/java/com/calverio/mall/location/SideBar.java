/*
 * Draws a vertical column of index labels from b and turns touches on it into label picks. Each
 * label gets an equal slice of the view height. dispatchTouchEvent maps the touch y to a slot,
 * passes the matching key from b1 to the listener, shows the matching b label in the attached
 * TextView, and highlights that slot. Lifting the finger hides the TextView but keeps the
 * highlight. setSelectedColor moves the highlight from a letter without calling the listener. b
 * and b1 are read with the same index, so they must have the same length.
 */
package com.calverio.mall.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.app.AppConfig;
import com.pickerview.lib.DensityUtil;

/**
 * 汉语拼音搜索栏
 *
 */
public class SideBar extends View {
    /**
     * Slot under the current drag, or -1 when no finger is down; it only stops repeat callbacks
     * while the finger stays inside one slot.
     */
    private int choose = -1;//选中
    /**
     * Slot drawn in blue; unlike choose it survives ACTION_UP, so the last pick stays highlighted.
     */
    private int chooseLater = -1; // 后一次点的字母
    private Paint paint = new Paint();

    private TextView mTextDialog;
    /**
     * Makes the first setSelectedColor call move the highlight without showing the TextView; later
     * calls show it.
     */
    private boolean isFirst = true;

    /**
     * Labels that are drawn and shown in the TextView; b1 holds the keys sent to the listener at
     * the same index.
     */
    public String[] b = AppConfig.b;
    public String[] b1 = AppConfig.b1;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    /**
     * 重写这个方法
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division, so leftover pixels at the bottom stay unused: a height of 540 with 27
        // labels gives 20 px each. An empty b would divide by zero.
        int singleHeight = height / b.length;// 获取每一个字母的高度

        for (int i = 0; i < b.length; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.dip2px(getContext(), 9));
            // Colour is reset on every pass so that blue lands only on the chooseLater slot.
            paint.setColor(Color.parseColor("#808080"));
            paint.setTypeface(AppConfig.FACE_CU);
            if (i == chooseLater) {
                paint.setColor(Color.parseColor("#68A6F1"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(b[i]) / 2;
            // Baseline at the bottom of slot i: with 20 px slots, label 2 sits on y = 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
        }

    }

    /**
     * Replaces both arrays together, then redraws so that the new labels are shown.
     */
    public void setB(String[] display, String[] key) {
        this.b = display;
        this.b1 = key;
        invalidate();
    }

    /**
     * Returns the 0-based offset from 'a' after lowercasing, so 'C' gives 2. The loop stops before
     * 'z', so 'z' and any non-letter also give 25. The result indexes b, which therefore needs at
     * least 26 entries.
     */
    private int getIndexOfBar(char sideIndex) {
        String indexs = sideIndex + "";
        indexs = indexs.toLowerCase();
        char index = indexs.charAt(0);
        char base = 'a';
        int i = 0;
        while (base < 'z') {
            if(index == base){
                break;
            }
            i++;
            base++;
        }
        return i;
    }

    /**
     * 设置对应字母的颜色
     * @param side
     */
    public void setSelectedColor(char side){
        int position = getIndexOfBar(side);
        //更新右侧状态条的颜色
        if (mTextDialog != null && !isFirst) {
            mTextDialog.setText(b[position]);
            mTextDialog.setVisibility(View.VISIBLE);
        }
        isFirst = false;
        chooseLater = position;
        invalidate();
    }


    /**
     * 设置对应颜色
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获取坐标
        final int action = event.getAction();
        final float y = event.getY();
        // 算出对应选中的那个
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Slot under the finger: y 130 in a 540 px view with 27 labels gives 130 / 540 * 27 = 6.5,
        // which truncates to 6. Touches above or below the view give out-of-range values, and the
        // check below drops them.
        final int c = (int) (y / getHeight() * b.length);
        switch (action) {
            // Clearing choose lets the next touch on the same slot report again.
            case MotionEvent.ACTION_UP://点击完
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Down and move events both land here; they act only when the slot changes and
                // lies inside b.
                if (oldChoose != c && c >= 0 && c < b.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(b1[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(b[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    chooseLater = c;
                    invalidate();
                }
                break;
        }
        // Always consuming the event keeps the move and up events of the gesture coming to this
        // view.
        return true;
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * 点击对应的字母，让后面显示相对相应的字母名称
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * Needs setTextView to have been called with a non-null view first.
     */
    public void setDialogDismiss() {
        mTextDialog.setVisibility(View.INVISIBLE);
    }
}
