package com.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the pickerview module's AreaOptionsPopupWindow (com.pickerview), written from this
 * app's calls: a bottom sheet with linked province, city and district wheels. The entries are
 * AreaItems (other objects show their toString() and have nothing under them); the listener gets
 * the chosen indexes and names.
 */
public class AreaOptionsPopupWindow extends PickerPopupWindow {

    /** An entry of the picker: a province, a city or a district. */
    public interface AreaItem {
        String getPickerViewText();

        /** The cities of a province or the districts of a city; null or empty when there are none. */
        List<? extends AreaItem> getChildren();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);

        void onOptionsSelect(String province, String city, String district);
    }

    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final String[] mLabels = {"", "", ""};
    private List<?> mProvinces = Collections.emptyList();
    private OnOptionsSelectListener mListener;

    public AreaOptionsPopupWindow(Context context) {
        super(context);
        buildWheels();
    }

    public void setLabels(String label1, String label2, String label3) {
        mLabels[0] = label1;
        mLabels[1] = label2;
        mLabels[2] = label3;
        buildWheels();
    }

    /** Sets the provinces; the three flags make the province, city and district wheels wrap around. */
    @SuppressWarnings("rawtypes")
    public void setPicker(ArrayList provinces, boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mProvinces = provinces;
        buildWheels();
        mWheels[0].setWrapSelectorWheel(cyclic1);
        mWheels[1].setWrapSelectorWheel(cyclic2);
        mWheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    private void buildWheels() {
        boolean[] wrap = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (mWheels[i] != null) {
                wrap[i] = mWheels[i].getWrapSelectorWheel();
            }
        }
        clearWheels();
        for (int i = 0; i < 3; i++) {
            mWheels[i] = addWheel(mLabels[i]);
            mWheels[i].setWrapSelectorWheel(wrap[i]);
        }
        setItems(mWheels[0], names(mProvinces));
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities();
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts();
            }
        });
        updateCities();
    }

    private void updateCities() {
        setItems(mWheels[1], names(children(mProvinces, mWheels[0].getValue())));
        updateDistricts();
    }

    private void updateDistricts() {
        List<?> cities = children(mProvinces, mWheels[0].getValue());
        setItems(mWheels[2], names(children(cities, mWheels[1].getValue())));
    }

    private static List<?> children(List<?> items, int index) {
        if (index < 0 || index >= items.size() || !(items.get(index) instanceof AreaItem)) {
            return Collections.emptyList();
        }
        List<?> children = ((AreaItem) items.get(index)).getChildren();
        return children == null ? Collections.emptyList() : children;
    }

    private static String name(List<?> items, int index) {
        if (index < 0 || index >= items.size()) {
            return "";
        }
        Object item = items.get(index);
        return item instanceof AreaItem ? ((AreaItem) item).getPickerViewText() : String.valueOf(item);
    }

    private static String[] names(List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(items, i);
        }
        return names;
    }

    @Override
    protected void onConfirm() {
        if (mListener == null) {
            return;
        }
        int p = mWheels[0].getValue();
        int c = mWheels[1].getValue();
        int d = mWheels[2].getValue();
        List<?> cities = children(mProvinces, p);
        mListener.onOptionsSelect(p, c, d);
        mListener.onOptionsSelect(name(mProvinces, p), name(cities, c), name(children(cities, c), d));
    }
}
