package com.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pickerview.lib.DensityUtil;

/**
 * Part of the stand-in for the pickerview module (com.pickerview), written from this app's calls:
 * the bottom sheet the pickers share, a bar with cancel, title and confirm over a row of wheels
 * (NumberPickers). Confirm reports the chosen values and closes it; cancel only closes it.
 */
abstract class PickerPopupWindow extends PopupWindow {

    protected final Context mContext;
    private final LinearLayout mWheels;
    private final TextView mTitle;

    PickerPopupWindow(Context context) {
        super(context);
        mContext = context;
        int pad = DensityUtil.dip2px(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Adds a wheel, with a label after it when the label is not empty. */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && label.length() > 0) {
            TextView text = new TextView(mContext);
            text.setText(label);
            mWheels.addView(text);
        }
        return wheel;
    }

    protected void clearWheels() {
        mWheels.removeAllViews();
    }

    /** Fills a wheel with texts, keeping the selection where it still fits. */
    protected static void setItems(NumberPicker wheel, String[] items) {
        int selected = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        wheel.setValue(Math.min(selected, wheel.getMaxValue()));
    }

    protected abstract void onConfirm();
}
