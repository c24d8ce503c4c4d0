/*
 * Edit text that refuses pasting: long press is turned off so the selection menu never opens, and
 * a paste command from the context menu is rejected.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;

/**
 * 禁止粘贴的输入框
 *
 */
public class NoPasteEditTextView extends AppCompatEditText {


    public NoPasteEditTextView(Context context) {
        super(context);
        setLongClickable(false);//让长按无反应
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false marks the paste command as not handled, so no text is inserted.
        if(id == android.R.id.paste){
            return false;//假如是粘贴请求，直接返回
        }
        return super.onTextContextMenuItem(id);
    }


}
