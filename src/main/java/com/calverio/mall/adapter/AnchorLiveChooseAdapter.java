/*
 * Lists anchor live rooms with each room's name and its remaining count for today, and can show a
 * delete icon on every row.
 */
package com.calverio.mall.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.live.bean.AnchorLiveRoom;
import com.calverio.mall.util.StringUtils;

public class AnchorLiveChooseAdapter extends BaseQuickAdapter<AnchorLiveRoom, BaseViewHolder> {
    private Context context;
    private boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * The flag is read only in convert, so rows already on screen keep their old icon state until
     * they are rebound.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public AnchorLiveChooseAdapter(Context context) {
        super(R.layout.item_anchor_live_choose);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorLiveRoom item) {
        // setVisible switches between VISIBLE and INVISIBLE, so a hidden delete icon still keeps
        // its space in the row.
        holder.setVisible(R.id.iv_delete,isDelete);
        holder.setText(R.id.tv_title, StringUtils.getString(item.getRoomName()));
        holder.setText(R.id.tv_count,"今日剩余"+item.getCount()+"次");
        holder.addOnClickListener(R.id.iv_delete);
    }
}
