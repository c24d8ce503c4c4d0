/*
 * A ToggleButton for one tag whose checked state can be locked: while checking is disabled,
 * setChecked calls are ignored and the button stays unchecked.
 */
package com.calverio.mall.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.calverio.mall.R;

public class TagView extends ToggleButton
{
    private boolean mCheckEnable = true;

    public TagView(Context context)
    {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, 0);
        init();
    }

    private void init()
    {
        // Null on and off texts stop ToggleButton from replacing the label on toggle, so the text
        // set later stays.
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.tag_bg);
    }

    public void setCheckEnable(boolean checkEnable)
    {
        mCheckEnable = checkEnable;
        if(!checkEnable)
        {
            // Goes to the superclass because the override would now ignore the call.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked)
    {
        if(mCheckEnable)
        {
            super.setChecked(checked);
        }
    }
}
