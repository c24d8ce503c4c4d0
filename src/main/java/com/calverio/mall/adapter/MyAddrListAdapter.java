/*
 * Binds saved shipping addresses to swipeable rows. Each row shows the name, phone, area plus
 * detail address and an optional tag badge. It also has an edit icon, a selected marker in choose
 * mode, and a delete button reached by swiping. Edit, delete and row taps are reported as child
 * clicks.
 */
package com.calverio.mall.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.SwipeMenuView;

public class MyAddrListAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    /**
     * Fixed from the constructor. When true, iv_def marks the selected address, and when false
     * iv_def is left as laid out.
     */
    private boolean isShowChoose;
    /**
     * Read in convert, so a change through setCanDelete takes effect only when rows are next
     * bound.
     */
    private boolean isCanDelete;

    public MyAddrListAdapter(boolean isChange) {
        super(R.layout.my_address_item);
        this.isShowChoose = isChange;
    }
    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        String tag = item.getTag();
        int vPadding = SScreen.getInstance().dpToPx(3);
        helper.setText(R.id.tv_shouhuo_user, StringUtils.getString(item.getConsigneeName()));
        helper.setText(R.id.tv_shouhuo_phone, StringUtils.getString(item.getConsigneeMobile()));
        // Commas are stripped from the area before the detail address is appended, so "A,B,C"
        // becomes "ABC".
        String area = StringUtils.getString(item.getConsigneeArea()).replaceAll(",","");
        helper.setText(R.id.tv_class_address, area + StringUtils.getString(item.getConsigneeAddress()));
        // The hint is shown only when isUpdate() is false.
        helper.setGone(R.id.tv_hint,!item.isUpdate());
        //地址标签
        if(StringUtils.isNotBlank(tag)){
            tvTag.setText(tag);
            // A one-character tag gets 8 dp of horizontal padding and a longer tag gets 4 dp.
            // Vertical padding is 3 dp in both cases.
            int hPadding = tag.length()<=1?SScreen.getInstance().dpToPx(8): SScreen.getInstance().dpToPx(4);
            tvTag.setPadding(hPadding,vPadding,hPadding,vPadding);
            tvTag.setVisibility(View.VISIBLE);
        }else{
            tvTag.setVisibility(View.GONE);
        }
        // One fixed address id hides the edit icon, and every other address shows it.
        if("bb15b706-10de-11e6-8fdb-288023a06360".equals(item.getAddressId())){
            helper.setGone(R.id.iv_edit,false);
        }else {
            helper.setGone(R.id.iv_edit,true);
        }
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.linear_item);

        // The divider is hidden under the last row only, and set again on each bind because rows
        // are recycled.
        if(helper.getLayoutPosition()+1 == getItemCount()){
            helper.setGone(R.id.line,false);
        }else{
            helper.setGone(R.id.line,true);
        }
        if(isShowChoose){
            if (item.isSelected()) {
                helper.setGone(R.id.iv_def,true);
            } else {
                helper.setGone(R.id.iv_def,false);
            }
        }
        SwipeMenuView swipeMenuView = helper.getView(R.id.swipeView);
        if(isCanDelete){
            swipeMenuView.setSwipeEnable(true);
        }else{
            swipeMenuView.setSwipeEnable(false);
        }

    }
}
