/*
 * Shows a mixed list of selectable goods rows (type 1) and member heading rows (type 2), picking
 * each row's layout from the item's own type. Goods-row selection is tracked in two parallel
 * lists. The list of layout positions restores a recycled CheckBox's state on bind. The list of
 * shelf ids is what callers collect through getCheckIdList. Both lists change only inside the
 * CheckBox listener, so they grow and shrink together.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.PrivateLiveMultipleItem;
import com.calverio.mall.live.bean.ShelfGoodBean;
import com.calverio.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PriviteLiveChooseAdapter extends BaseQuickAdapter<PrivateLiveMultipleItem,BaseViewHolder> {

    private List<Integer> checkPositionlist;
    private List<String> checkIdList;
    private Context context;

    public PriviteLiveChooseAdapter(Context context) {
        super(null);
        this.context = context;
        checkPositionlist = new ArrayList<>();
        checkIdList = new ArrayList<>();
        setMultiTypeDelegate(new MultiTypeDelegate<PrivateLiveMultipleItem>() {
            @Override
            protected int getItemType(PrivateLiveMultipleItem entity) {
                return entity.getItemType();
            }
        });
        // 1: goods item, 2: member title
        getMultiTypeDelegate()
                .registerItemType(1,R.layout.privite_live_adapter_item)
                .registerItemType(2,R.layout.privite_live_adapter_item2);
    }

    /**
     * Returns the live list itself, so later checks and unchecks keep changing what the caller
     * holds.
     */
    public List<String> getCheckIdList() {
        return checkIdList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PrivateLiveMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1 :
                final ShelfGoodBean goodBean = item.getShelfGoodBean();
                helper.setText(R.id.tv_shop_name,StringUtils.getString(goodBean.getMerchantName()));
                helper.setText(R.id.tv_index,""+(helper.getLayoutPosition()+1));
                helper.setText(R.id.tv_number,""+goodBean.getProductCode());
                helper.setText(R.id.tv_good_name, StringUtils.getString(goodBean.getProductName()));

                ImageView iv_good = helper.getView(R.id.iv_good);
                GlideUtils.LoadImageView(context, StringUtils.getString(goodBean.getProductImage()),iv_good);

                final CheckBox checkBox = helper.getView(R.id.cb_choose);
                // The position is stored boxed so that remove(checkBox.getTag()) calls
                // List.remove(Object) and drops that value, rather than remove(int), which would
                // drop by index.
                checkBox.setTag(new Integer(helper.getLayoutPosition()));
                // Restores the checked state from the saved positions, since a recycled view may
                // carry another row's state; an empty list means nothing is checked.
                if (checkPositionlist != null && checkPositionlist.size() > 0) {
                    checkBox.setChecked(checkPositionlist.contains(new Integer(helper.getLayoutPosition())));
                } else {
                    checkBox.setChecked(false);
                }
                // The old listener is cleared and replaced so that changes report to this row's
                // goods and position, not to the item the view was last bound to.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The contains test keeps a position and its shelf id from being added
                            // twice.
                            if (!checkPositionlist.contains(checkBox.getTag())) {
                                checkPositionlist.add(new Integer(helper.getLayoutPosition()));
                                checkIdList.add(goodBean.getShelfId());
                            }
                        } else {
                            if (checkPositionlist.contains(checkBox.getTag())) {
                                checkPositionlist.remove(checkBox.getTag());
                                // Removes the first equal shelf id string from the id list.
                                checkIdList.remove(goodBean.getShelfId());
                            }
                        }
                    }
                });
                break;
            case 2 :
                    // Member rows show the item's member text and a fixed count label.
                    helper.setText(R.id.tv_member_title,item.getMember());
                    helper.setText(R.id.tv_member_count,"99人");
                break;
        }
        helper.addOnClickListener(R.id.delete_tv);
    }
}
