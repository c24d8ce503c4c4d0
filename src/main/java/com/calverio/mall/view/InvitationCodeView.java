/*
 * Draws a fixed row of passwordLength rounded boxes, each of width R.dimen.dp_36 with a 12dp gap,
 * and shows the typed code on top, one character per box or as dots. onTextChanged caches the text
 * and its length in text and textLength, requests a redraw and calls the listener once the length
 * equals passwordLength. onDraw reads those cached values and the focus state to colour each box
 * and to place a vertical cursor line in the box at index textLength. The constructor sets
 * defaults scaled by screen density, and the PasswordInputView attributes in the layout can
 * replace them; the setters change the same fields and then redraw.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseApplication;
import com.pickerview.lib.DensityUtil;

/**
 * 邀请码输入框
 */
public class InvitationCodeView extends AppCompatEditText {
    private static final int defaultContMargin = 2;//dp
    /**
     * Only used for the cursor line, whose stroke is defaultSplitLineWidth / 2, which is 1 pixel
     * by integer division.
     */
    private static final int defaultSplitLineWidth = 2;//分割线宽度
    private int borderColor = Color.LTGRAY;//密码每个边框的颜色，默认灰色
    private float borderWidth = 5;//密码边框宽度，默认为5
    private float borderRadius = 3;//密码边框圆角，默认为3
    private int passwordLength = 6;//密码长度，默认为6
    /**
     * A colour of 0 is fully transparent, so characters or dots stay invisible unless a colour is
     * set in XML or through setPasswordColor.
     */
    private int passwordColor = 0;//密码点/文字颜色，默认为透明
    private float passwordWidth = 8;//密码点的宽度，默认为8
    private float passwordRadius = 3;//密码点半径，默认为3
    private Paint passwordPaint;
    private Paint borderPaint;
    /**
     * Cached by onTextChanged; onDraw uses it to choose highlighted boxes, place the cursor and
     * limit how many characters or dots are drawn.
     */
    private int textLength;
    private String text;
    private boolean isText = true;
    private OnTextFinishListener onTextFinishListener;
    /**
     * Held in dp and converted with DensityUtil.dip2px at each draw; it only affects the
     * characters painted by onDraw.
     */
    private float textSize = 18;
    public InvitationCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        //设置默认密码点边框参数
        passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //根据屏幕分辨率来调整默认密码点边框参数
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Defaults are treated as sp and truncated to whole pixels, e.g. borderWidth 5 at a scaled
        // density of 2 becomes 10; any matching attribute read below replaces them.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, displayMetrics);
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderRadius, displayMetrics);
        passwordWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordWidth, displayMetrics);
        passwordRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordRadius, displayMetrics);
        // Each getter falls back to the current field value, so an attribute missing from the
        // layout keeps the scaled default.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.PasswordInputView, 0, 0);
        borderColor = typedArray.getColor(R.styleable.PasswordInputView_piv_border_color, borderColor);
        borderWidth = typedArray.getDimension(R.styleable.PasswordInputView_piv_border_width, borderWidth);
        borderRadius = typedArray.getDimension(R.styleable.PasswordInputView_piv_border_radius, borderRadius);
        passwordLength = typedArray.getInt(R.styleable.PasswordInputView_piv_password_length, passwordLength);
        passwordColor = typedArray.getColor(R.styleable.PasswordInputView_piv_password_color, passwordColor);
        passwordWidth = typedArray.getDimension(R.styleable.PasswordInputView_piv_password_width, passwordWidth);
        passwordRadius = typedArray.getDimension(R.styleable.PasswordInputView_piv_password_radius, passwordRadius);
        typedArray.recycle();
        //border
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        //password
        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);
        // The same AppConfig.FACE_ZC typeface set on the other text views, here applied to the
        // drawn characters.
        passwordPaint.setTypeface(AppConfig.FACE_ZC);
        passwordPaint.setAntiAlias(true);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        RectF borderRectF;
        //核心思想就是画圆角矩形，passwordLength个组成边框，根据焦点情况决定边框颜色
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Box geometry ignores the view width: box i starts at i * (width + margin); at density 2,
        // width 72 and margin 24, so box 2 spans 192 to 264.
        int width = BaseApplication.context().getResources().getDimensionPixelOffset(R.dimen.dp_36);
        int margin=DensityUtil.dip2px(getContext(), 12);
        for (int i = 0; i < passwordLength; i++) {
            borderRectF = new RectF(i * (width + margin), 0, i * (width + margin) + width, h);
            if (isFocused()) {
                // While focused, typed boxes and the cursor box are highlighted: with textLength
                // 2, boxes 0, 1 and 2 use borderColor.
                if (i <= textLength) {//已输入或光标所在的格子使用边框颜色
                  borderPaint.setColor(borderColor);
                } else {
                    borderPaint.setColor(getResources().getColor(R.color.fenge_color));
                }
            } else {
                // Without focus only the typed boxes 0 to textLength - 1 are highlighted, since no
                // cursor is shown.
                if (i < textLength) {
                    //已输入的格子使用边框颜色
                    borderPaint.setColor(borderColor);
                } else {
                    borderPaint.setColor(getResources().getColor(R.color.fenge_color));
                }
            }
            canvas.drawRoundRect(borderRectF, borderRadius, borderRadius, borderPaint);
            // Insetting by borderWidth on every side and filling with white leaves a coloured ring
            // borderWidth thick around each box.
            RectF resetRect=new RectF(borderRectF.left+borderWidth,borderRectF.top+borderWidth,borderRectF.right-borderWidth,borderRectF.bottom-borderWidth);
            // This changes borderPaint's colour, which is why each loop pass sets the box colour
            // again before drawing the outer rectangle.
            borderPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawRoundRect(resetRect, borderRadius, borderRadius, borderPaint);

            //光标所在的格子画一条竖线
            if (isFocused()){

                if(i==textLength)
                {
                    // The cursor sits at the horizontal centre of box i (width / 2 in integer
                    // pixels) and runs from margin below the top to margin above the bottom.
                    float  horizontaloffset = i*(width+margin) + width/2;
                    float  verticaloffset1=margin;
                    float  verticaloffset2=h-margin;
                    borderPaint.setColor(getResources().getColor(R.color.text_default_color));
                    borderPaint.setStrokeWidth(defaultSplitLineWidth / 2);
                    // 画竖线
                    canvas.drawLine( horizontaloffset,verticaloffset1, horizontaloffset,verticaloffset2, borderPaint);
                }

            }

        }


        if (isText) {// 画文字
            float centerVertical = h / 2;
            Paint.FontMetrics ft;
            //计算出文字的x坐标
            float textWidth;
            float perLength;
            float baseY;
            // space is half a box, the x offset of each box's centre from its left edge.
            float space = width / 2;
            char[] textchar = text.toCharArray();
            passwordPaint.setTextSize(DensityUtil.dip2px(getContext(), textSize));
            ft = passwordPaint.getFontMetrics();
            //画文字
            //计算出文字总宽度，计算出每个文字宽度，求差用于居中文字
            textWidth = passwordPaint.measureText(text);
            // The average character width; shifting each character left by half of it centres it
            // in its box, e.g. textWidth 60 over 4 characters gives 15, so at density 2 box 1's
            // character starts at 96 + 36 - 7.5 = 124.5.
            perLength = textWidth / text.length();
            // The baseline sits a quarter of the font's full height below the middle, which
            // roughly centres the glyphs vertically.
            baseY = centerVertical + (ft.bottom - ft.top) / 4;

            for (int i = 0; i < textLength; i++) {
               canvas.drawText(textchar, i, 1, (width + margin) * i + space - perLength / 2, baseY, passwordPaint);
            }
        } else {// 画点
            // Dot mode divides the whole view width into passwordLength slots and centres a dot of
            // radius passwordWidth in each, e.g. w 600 and length 6 give slots of 100 and dot 2 at
            // x 250.
            float space = w / passwordLength / 2;
            float h1 = h / 2;
            for (int i = 0; i < textLength; i++) {
                canvas.drawCircle(w * i / passwordLength + space, h1, passwordWidth, passwordPaint);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus decides which boxes are highlighted and whether the cursor is drawn, so a redraw
        // is needed.
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        //字符变化回调，如果达到密码长度则调用接口
        textLength = text.toString().length();
        this.text = text.toString();
        invalidate();
        // Fires on any change that leaves the length equal to passwordLength, so replacing one
        // character of a full code calls the listener again.
        if (textLength == passwordLength) {
            if (onTextFinishListener != null)
                onTextFinishListener.onTextFinish(String.valueOf(this.text));

        }
    }

    /**
     * 密码框密码点边框颜色，默认灰色
     *
     * @param borderColor 颜色
     */
    public void setBorderColor(int borderColor) {
        // onDraw sets the box colour from borderColor on every pass, so the stored field is what
        // matters.
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * 密码边框圆角
     *
     * @param borderRadius 半径
     */
    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    /**
     * 密码点边框宽度
     *
     * @param borderWidth 边框宽度
     */
    public void setBorderWidth(float borderWidth) {
        // Also changes how far the white inner rectangle is inset, which sets the ring thickness
        // in onDraw.
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * 设置输入完毕的监听
     *
     * @param onTextFinishListener 监听接口
     */
    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

  

    /**
     * 密码颜色
     *
     * @param passwordColor 密码颜色
     */
    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    /**
     * 密码点长度
     *
     * @param passwordLength 密码长度
     */
    public void setPasswordLength(int passwordLength) {
        // Changes the number of boxes drawn and the length that triggers the listener.
        this.passwordLength = passwordLength;
        invalidate();
    }

    /**
     * 密码半径
     *
     * @param passwordRadius 密码半径
     */
    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

    /**
     * 密码宽度
     *
     * @param passwordWidth 密码宽度
     */
    public void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();

    }
    /**
     * 显示文本还是点
     * @param text 显示文本
     */
    public void setTextOnString(boolean text) {
        // Takes effect on the next draw.
        this.isText = text;
    }
    
    /**
     * 设置字体大小
     * @param size 字体大小
     */
    @Override
    public void setTextSize(float size){
        // Overrides TextView's setTextSize without calling it; the value only sizes the characters
        // onDraw paints and is read as dp.
        textSize = size;
    }

    /**
     * 输入完毕的接口
     */
    public interface OnTextFinishListener {
        /**
         * Receives the whole entered text once its length reaches passwordLength.
         */
        void onTextFinish(String text);
    }
}
