/*
 * A LinearLayout that acts as a radio group for RadioButtons nested at any depth. Every child
 * subtree added is searched for RadioButtons, which get ids if needed and the shared
 * childListener. When a button becomes checked, setCheckedId unchecks the previous one, found by
 * id anywhere below, and reports the new id to the listener. checkedId is the single record of
 * which button is checked.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup whose RadioButtons may sit at any depth inside it (e.g. each in its own row layout):
 * checking one unchecks the others and reports the checked id.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking is ignored, and the flag is set while setCheckedId itself unchecks the
            // old button.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads of ViewGroup end in this one, so inflated children are
        // attached here too.
        super.addView(child, index, params);
        attach(child);
    }

    /** Hooks every RadioButton in the added subtree; a button added checked becomes the checked one. */
    private void attach(View view) {
        // Only the subtree present when the child is added is searched; a group's children are
        // visited in order.
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // A generated id lets a button without an id take part, because checking works by
                // id lookup.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                // If several buttons arrive checked, the last one visited wins and the earlier
                // ones are unchecked.
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Example: with 5 checked, checking 7 unchecks 5, sets checkedId to 7 and reports 7.
        // Checking 5 again changes nothing but is still reported.
        if (checkedId != View.NO_ID && checkedId != id) {
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
