package com.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

/** Stand-in for the pickerview module's OptionsPopupWindow (com.pickerview), written from this app's calls: a bottom sheet with one wheel of texts, reporting the chosen index. */
public class OptionsPopupWindow extends PickerPopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker mWheel;
    private OnOptionsSelectListener mListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        mWheel = addWheel(null);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        setItems(mWheel, optionsItems.toArray(new String[0]));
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
