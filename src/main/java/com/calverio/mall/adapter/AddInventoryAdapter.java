/*
 * Binds editable inventory rows, each with a name field and a count field, in a list the draggable
 * base adapter can reorder, and writes typed text back into the bound InventoryBean. Each EditText
 * stores its current TextWatcher as a view tag so that a recycled row can detach the watcher of
 * its previous item before new text is set. Watchers are attached only while a field has focus, so
 * a programmatic setText does not write into a bean; only user edits reach setTitle and setCount.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.InventoryBean;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class AddInventoryAdapter extends BaseItemDraggableAdapter<InventoryBean, BaseViewHolder> {

    private Context context;
    private int type;
    public AddInventoryAdapter(Context context,List list) {
        super(R.layout.item_add_inventory_layout, list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryBean item) {
        ImageView ivMove = helper.getView(R.id.iv_move);
        // Taps on the delete icon go to the base adapter's item child click listener, so the
        // caller decides what deleting a row means.
        helper.addOnClickListener(R.id.iv_delete);

        EditText et_name= helper.getView(R.id.et_name);
        EditText et_count= helper.getView(R.id.et_count);
        // Both fields wrap over up to four lines instead of scrolling sideways.
        et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);//设置多行
        et_name.setSingleLine(false);
        et_name.setHorizontallyScrolling(false);
        et_name.setMaxLines(4);

        et_count.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);//设置多行
        et_count.setSingleLine(false);
        et_count.setHorizontallyScrolling(false);
        et_count.setMaxLines(4);

        // A recycled row still carries the watcher bound to its previous item; removing it before
        // setText stops that old watcher from copying this item's text into the old bean.
        Object oldNameWatcher = et_name.getTag(R.id.et_name);
        if (oldNameWatcher instanceof TextWatcher) {
            et_name.removeTextChangedListener((TextWatcher) oldNameWatcher);
        }
        Object oldCountWatcher = et_count.getTag(R.id.et_count);
        if (oldCountWatcher instanceof TextWatcher) {
            et_count.removeTextChangedListener((TextWatcher) oldCountWatcher);
        }
        et_name.setText(StringUtils.getString(item.getTitle()));
        et_count.setText(StringUtils.getString(item.getCount()));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check skips changes made while the field is unfocused, so only the
                // user's own typing updates the title.
                if (et_name.hasFocus()) {
                    item.setTitle(et_name.getText().toString());
                }
            }
        };

        TextWatcher watcher1 =new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_count.hasFocus()) {
                    item.setCount(et_count.getText().toString());
                }
            }
        };

        // The tags are keyed by each view's own id so the next bind of this row can find and
        // remove these exact watcher instances.
        et_name.setTag(R.id.et_name, watcher);
        et_count.setTag(R.id.et_count, watcher1);
        // If the field already has focus when the row is rebound, no focus change will fire, so
        // the watcher is attached here directly.
        if (et_name.hasFocus()) {
            et_name.addTextChangedListener(watcher);
        }
        if (et_count.hasFocus()) {
            et_count.addTextChangedListener(watcher1);
        }

        // Setting the focus listener on each bind replaces the previous one; gaining focus
        // attaches this bind's watcher and losing focus detaches it.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_name.addTextChangedListener(watcher);
                } else {
                    et_name.removeTextChangedListener(watcher);
                }
            }
        });
        et_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_count.addTextChangedListener(watcher1);
                } else {
                    et_count.removeTextChangedListener(watcher1);
                }
            }
        });
    }

}
