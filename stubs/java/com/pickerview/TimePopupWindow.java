package com.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the pickerview module's TimePopupWindow (com.pickerview), written from this app's
 * calls: a bottom sheet with wheels for the fields of its Type, reporting the chosen Date.
 * DAY_HOUR_MIN picks a day (1-31), hour and minute, returned as those fields of a Date in
 * January (which has all 31 days) of the current year.
 */
public class TimePopupWindow extends PickerPopupWindow {

    public enum Type {
        ALL, YEAR_MONTH_DAY, DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private NumberPicker mYear;
    private NumberPicker mMonth;
    private final NumberPicker mDay;
    private NumberPicker mHour;
    private NumberPicker mMinute;
    private OnTimeSelectListener mListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        if (type != Type.DAY_HOUR_MIN) {
            mYear = addWheel("年");
            mMonth = addWheel("月");
        }
        mDay = addWheel("日");
        if (type != Type.YEAR_MONTH_DAY) {
            mHour = addWheel("时");
            mMinute = addWheel("分");
        }
        Calendar now = Calendar.getInstance();
        if (mYear != null) {
            setRange(now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10);
            mMonth.setMinValue(1);
            mMonth.setMaxValue(12);
            NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDayRange();
                }
            };
            mYear.setOnValueChangedListener(updateDays);
            mMonth.setOnValueChangedListener(updateDays);
        }
        mDay.setMinValue(1);
        mDay.setMaxValue(31);
        if (mHour != null) {
            mHour.setMinValue(0);
            mHour.setMaxValue(23);
            mMinute.setMinValue(0);
            mMinute.setMaxValue(59);
        }
    }

    /** The years the year wheel offers, both included. */
    public void setRange(int startYear, int endYear) {
        if (mYear != null) {
            // Keeps min <= max between the two calls.
            if (startYear > mYear.getMaxValue()) {
                mYear.setMaxValue(endYear);
                mYear.setMinValue(startYear);
            } else {
                mYear.setMinValue(startYear);
                mYear.setMaxValue(endYear);
            }
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /** Sets the day, hour and minute wheels. */
    public void setTime(int day, int hour, int minute) {
        mDay.setValue(day);
        if (mHour != null) {
            mHour.setValue(hour);
            mMinute.setValue(minute);
        }
    }

    /** Shows the picker with its wheels set to the given date. */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        if (mYear != null) {
            mYear.setValue(calendar.get(Calendar.YEAR));
            mMonth.setValue(calendar.get(Calendar.MONTH) + 1);
            updateDayRange();
        }
        mDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        if (mHour != null) {
            mHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            mMinute.setValue(calendar.get(Calendar.MINUTE));
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        if (mListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        Calendar now = Calendar.getInstance();
        int year = mYear != null ? mYear.getValue() : now.get(Calendar.YEAR);
        int month = mMonth != null ? mMonth.getValue() - 1 : Calendar.JANUARY;
        calendar.set(year, month, mDay.getValue());
        if (mHour != null) {
            calendar.set(Calendar.HOUR_OF_DAY, mHour.getValue());
            calendar.set(Calendar.MINUTE, mMinute.getValue());
        }
        mListener.onTimeSelect(calendar.getTime());
    }
}
