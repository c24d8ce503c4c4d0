package com.pickerview;

import android.content.Context;
import android.os.Build;
import android.widget.NumberPicker;

import java.util.ArrayList;

/** Stand-in for the pickerview module's OptionsPickerPopupWindow (com.pickerview), written from this app's calls: a titled bottom sheet with one wheel of texts in a given colour, reporting the chosen index. */
public class OptionsPickerPopupWindow extends PickerPopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker mWheel;
    private OnOptionsSelectListener mListener;

    public OptionsPickerPopupWindow(Context context) {
        super(context);
        mWheel = addWheel(null);
    }

    /** @param textColor ARGB colour of the wheel's texts (applied where the platform allows, API 29+) */
    public void setPicker(ArrayList<String> optionsItems, int textColor) {
        setItems(mWheel, optionsItems.toArray(new String[0]));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mWheel.setTextColor(textColor);
        }
    }

    public void setSelectOptions(int option1) {
        mWheel.setValue(option1);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            mListener.onOptionsSelect(mWheel.getValue(), 0, 0);
        }
    }
}
