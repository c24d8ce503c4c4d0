/*
 * Shows inventory data as a multi-type list. Each item reports its own type, and the delegate maps
 * that type to one of three layouts. Types 1 and 2 are headings filled from the item's title. Type
 * 3 fills the name and count from the item's nested inventory bean.
 */
package com.calverio.mall.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.InventoryMultipleItem;
import com.calverio.mall.util.StringUtils;

public class InerntoryListAdapter extends BaseQuickAdapter<InventoryMultipleItem, BaseViewHolder> {
    private Context context;
    public InerntoryListAdapter(Context context) {
        super(null);
        this.context = context;
        // The delegate and its type registrations are set up in the constructor, so they exist
        // before any holder is created. The base adapter picks each row's layout from them.
        setMultiTypeDelegate(new MultiTypeDelegate<InventoryMultipleItem>() {
            @Override
            protected int getItemType(InventoryMultipleItem entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate().registerItemType(1,R.layout.layout_inventory_item_title)
        .registerItemType(2,R.layout.layout_inventory_item_title2)
        .registerItemType(3,R.layout.layout_inventory_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryMultipleItem item) {
        int type = helper.getItemViewType();
        // A type other than 1, 2 or 3 matches no case and binds nothing.
        switch (type){
            case 1:
            case 2:
                helper.setText(R.id.tv_title,StringUtils.getString(item.getTitle()));
                break;
            case 3:
                helper.setText(R.id.tv_name,StringUtils.getString(item.getInventoryBean().getTitle()));
                helper.setText(R.id.tv_count,StringUtils.getString(item.getInventoryBean().getCount()));
                break;
        }
    }
}
