/*
 * Password or code entry box that replaces the normal edit text drawing with a row of fixed-size
 * boxes, one per expected character. The constructor converts the default sizes from sp to pixels,
 * lets XML attributes override them, and prepares the two Paints that onDraw reuses. onTextChanged
 * caches the current text and its length, redraws, and tells the listener once the text reaches
 * passwordLength. onDraw then fills in the typed characters or dots and a cursor line. The setters
 * update a field and the matching Paint where there is one, then request a redraw.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.pickerview.lib.DensityUtil;

public class PasswordInputView extends AppCompatEditText {

    private static final int defaultContMargin = 2;
    /**
     * Given in dp and converted to pixels in onDraw; used as the stroke width of the cursor line.
     */
    private static final int defaultSplitLineWidth = 2;//光标线宽

    private int borderColor = 0xFFCCCCCC;
    private float borderWidth = 5;
    private float borderRadius = 3;
    private int passwordLength = 6;
    private int passwordColor = 0;
    private float passwordWidth = 8;
    private float passwordRadius = 3;
    private float textSize=18;
    private boolean isText = true;

    private OnTextFinishListener onTextFinishListener;

    /**
     * Cached copy of the text and its length, written by onTextChanged and read by onDraw.
     */
    private int textLength;
    private String text;

    private Paint passwordPaint;//绘制密码点
    private Paint borderPaint;//绘制外框

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // applyDimension scales by the font scale, and the int cast drops the fraction; at scale
        // 3, 5sp becomes 15px.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, dm);
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderRadius, dm);
        passwordWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordWidth, dm);
        passwordRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordRadius, dm);


        // The attributes are read after the conversion, so any value given in XML replaces the
        // converted default. getDimension already returns pixels.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);

        borderColor = typedArray.getColor(R.styleable.PasswordInputView_borderColor, borderColor);
        borderWidth = typedArray.getDimension(R.styleable.PasswordInputView_borderWidth, borderWidth);
        borderRadius = typedArray.getDimension(R.styleable.PasswordInputView_borderRadius, borderRadius);

        passwordLength = typedArray.getInt(R.styleable.PasswordInputView_passwordLength, passwordLength);
        passwordColor = typedArray.getColor(R.styleable.PasswordInputView_passwordColor, passwordColor);
        passwordWidth = typedArray.getDimension(R.styleable.PasswordInputView_passwordWidth, passwordWidth);
        passwordRadius = typedArray.getDimension(R.styleable.PasswordInputView_passwordRadius, passwordRadius);

        typedArray.recycle();

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);


        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);
        passwordPaint.setTypeface(AppConfig.FACE_CU);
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
        int width = getWidth();
        int height = getHeight();


        PaintFlagsDrawFilter pfd1 = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd1);

        // Box width and gap are fixed in dp, whatever the view width; box i starts at i * 37dp, so
        // six boxes end at 5 * 37 + 32 = 217dp.
        int contWidth = DensityUtil.dip2px(getContext(),32);//写死格子宽度
        int contMargin = DensityUtil.dip2px(getContext(),5);//格子间距
        int splitL = DensityUtil.dip2px(getContext(),defaultSplitLineWidth);//光标线宽
        for (int i = 0; i < passwordLength; i++) {

            //先绘制背景线框
            int backgroundLeft = (contWidth + contMargin) * i;
            RectF rect1 = new RectF(backgroundLeft, 0, backgroundLeft + contWidth, height);
            rect1.top = 0;
            rect1.bottom = height;


            //绘制边框
            if (isFocusable()) {
                // Boxes up to and including the next typing position use borderColor, and later
                // ones use the separator color. When the view is not focusable, every box uses the
                // separator color.
                if (i<=textLength){
                    borderPaint.setColor(borderColor);
                }else {
                    borderPaint.setColor(getResources().getColor(R.color.fenge_color));
                }
            } else {
                borderPaint.setColor(getResources().getColor(R.color.fenge_color));

            }
            // The paint fills by default, so a rounded rectangle in the border color is drawn
            // first. The inner one, inset by borderWidth and filled with the window background,
            // leaves only a ring of borderWidth visible.
            canvas.drawRoundRect(rect1, borderRadius, borderRadius, borderPaint);
            RectF rect2 = new RectF(rect1.left + borderWidth, rect1.top + borderWidth, rect1.right - borderWidth, rect1.bottom - borderWidth);
            borderPaint.setColor(getResources().getColor(R.color.windowBackground));
            canvas.drawRoundRect(rect2, borderRadius, borderRadius, borderPaint);


            //在当前输入位置绘制光标线
            if (isFocusable() && i == textLength) {
                float x = backgroundLeft + contWidth/2;
                borderPaint.setColor(getResources().getColor(R.color.text_default_color));
                borderPaint.setStrokeWidth(splitL);
                canvas.drawLine(x,contMargin,x,height-contMargin,borderPaint);
            }
        }

        // In text mode each character is centred in its box. textWidth is the average character
        // width, measureText of the whole text divided by its length.
        if (isText) {//显示文字
            float cy = height / 2;
            float startX = contWidth / 2;
            char[] textChar = text.toCharArray();
            passwordPaint.setTextSize(DensityUtil.dip2px(getContext(),textSize));
            Paint.FontMetrics fm = passwordPaint.getFontMetrics();
            float textWidth = passwordPaint.measureText(text) /text.length();
            // The baseline sits a quarter of the font height below the centre; with height 100 and
            // a font height of 40 it lands at 60.
            float baseline = cy + (fm.bottom - fm.top) / 4;

            for (int i = 0;i<textLength ;i++){
                canvas.drawText(textChar, i, 1,startX + i * (contWidth + contMargin)-textWidth/2, baseline, passwordPaint);
            }
        } else {//显示点
            float cy = height / 2;
            // Dot mode splits the whole view width into passwordLength equal slots, not the fixed
            // boxes; with width 600 and 6 slots the centres are 50, 150, 250 and so on.
            float startX = width / passwordLength / 2;
            for (int i = 0; i < textLength; i++) {
                canvas.drawCircle(startX + width * i / passwordLength, cy, passwordWidth, passwordPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The cache is refreshed before invalidate so that the next onDraw sees the new length.
        textLength = text.toString().length();
        this.text = text.toString();
        invalidate();
        // Fires whenever a change leaves exactly passwordLength characters; text that jumps past
        // that length does not trigger it.
        if (textLength == passwordLength) {
            if (onTextFinishListener != null)
                onTextFinishListener.onTextFinish(this.text);
        }
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;

        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    /**
     * Changes the number of boxes and the completion threshold only; no input filter limits what
     * can be typed.
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        invalidate();
    }

    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

    public void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }

    /**
     * No redraw is requested here, so the mode switch shows on the next draw.
     */
    public void setTextOnString(boolean isText) {
        this.isText = isText;
    }

    /**
     * Stored as dp and read by onDraw on its next pass; the value is not passed to the superclass.
     */
    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Receives the full text when it reaches passwordLength characters.
     */
    public interface OnTextFinishListener {
        void onTextFinish(String text);
    }

}
