/*
 * Builds the boxes once in the constructor, each an EditText limited to one character, and
 * registers the view itself as every box's TextWatcher and key listener. afterTextChanged moves
 * focus forward after a character is typed and reports the joined text of all boxes. onKey handles
 * delete in an empty box by clearing the previous box and focusing it, which in turn runs
 * afterTextChanged with the shorter code. The number of boxes is fixed at construction.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calverio.mall.R;

/**
 * Row of one-character boxes for a code (vcv_codeLength boxes, 4 unless set). Typing moves on to
 * the next box, deleting in an empty box goes back one. Every change is reported with the code so
 * far, and the whole code once every box is filled.
 */
public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private final EditText[] boxes;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        int length = a.getInt(R.styleable.VerificationCodeView_vcv_codeLength, 4);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        // Each box is 44dp square with 6dp margins on each side; at density 3 that is 132px with
        // 18px either side.
        int size = (int) (44 * density);
        boxes = new EditText[length];
        for (int i = 0; i < length; i++) {
            EditText box = new EditText(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = (int) (6 * density);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setSingleLine();
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // One character per box is what makes a code length equal to boxes.length mean every
            // box is filled.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xFFFFFFFF);
            border.setStroke((int) density, 0xFFCCCCCC);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            box.addTextChangedListener(this);
            box.setOnKeyListener(this);
            boxes[i] = box;
            addView(box);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }

    private String code() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText());
        }
        return sb.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = code();
        // Empty text, as after a delete or setText(""), never moves focus.
        if (s.length() > 0) {
            // The loop stops before the last box, so typing in the last box keeps focus there.
            // Only the focused box hands focus on.
            for (int i = 0; i < boxes.length - 1; i++) {
                if (boxes[i].isFocused()) {
                    boxes[i + 1].requestFocus();
                    break;
                }
            }
        }
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, code);
            // Example with 4 boxes: typing 1, 2, 3, 4 calls onTextChange with 1, 12, 123 and 1234,
            // and onComplete with 1234 on the fourth key.
            if (code.length() == boxes.length) {
                onCodeFinishListener.onComplete(this, code);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down of delete in an empty box is handled here. In a box with text the key is
        // left to the EditText, which deletes the character.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && ((EditText) v).length() == 0) {
            // The loop starts at 1, so delete in an empty first box does nothing and returns
            // false.
            for (int i = 1; i < boxes.length; i++) {
                if (boxes[i] == v) {
                    boxes[i - 1].setText("");
                    boxes[i - 1].requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
