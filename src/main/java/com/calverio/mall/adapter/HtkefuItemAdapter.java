/*
 * Drives a ListView of chat order rows from the adapter's own ArrayList copy of the data. addList,
 * clear and removeItem change only that copy, and each one triggers notifyDataSetChanged. getView
 * inflates item_htkf_list only when no recycled row is offered, and caches the child views in a
 * ViewHolder stored as the row's tag. It then fills the avatar, title, content, date and an unread
 * badge.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.bean.ChatKefuOrder;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.view.MyTextViewBlack;

import java.util.ArrayList;
import java.util.List;

public class HtkefuItemAdapter extends BaseAdapter {
    private Context context;
    private List<ChatKefuOrder> list;

    /**
     * The items are copied rather than the reference kept, so later changes to the caller's list
     * are not seen here. A null or empty argument leaves an empty list.
     */
    public HtkefuItemAdapter(Context context, List<ChatKefuOrder> list){
        this.context = context;
        this.list = new ArrayList<>();
        if(list!=null&&list.size()>0){
            this.list.addAll(list);
        }
    }
    /**
     * Null or empty input is ignored and causes no refresh.
     */
    public void  addList(List<ChatKefuOrder> list){
        if(list!=null&&list.size()>0){
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public ChatKefuOrder getItem(int position) {
        // There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException
        // from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids of later rows shift after removeItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its tagged holder and skips the inflate and findViewById calls.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_htkf_list,null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvTitleChat = (MyTextViewBlack) convertView.findViewById(R.id.tv_title_chat);
            holder.tvContentChat = (MyTextViewBlack) convertView.findViewById(R.id.tv_content_chat);
            holder.mtvTime = (MyTextViewBlack) convertView.findViewById(R.id.mtv_time);
            holder.tvShowCount = (MyTextViewBlack) convertView.findViewById(R.id.tv_show_count);
            holder.tvShowCount1 = (MyTextViewBlack) convertView.findViewById(R.id.tv_show_count1);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ChatKefuOrder chatBeen = list.get(position);
        if(chatBeen!=null){
            GlideUtils.LoadCircleImageViewWithBorder(context,chatBeen.imgUrl,R.drawable.personal_default_head ,holder.ivIcon,1, R.color.miaobian);
            holder.tvTitleChat.setText(chatBeen.title);
            holder.tvContentChat.setText(chatBeen.content);
            holder.mtvTime.setText(chatBeen.date);
            // Counts from 1 to 99 show the number in tvShowCount, and counts above 99 show "99+"
            // in tvShowCount1. For example, 5 shows "5" and 150 shows "99+". Zero or a negative
            // count hides both. Every branch sets both visibilities so that a recycled row drops
            // its old badge.
            int unReadCount = chatBeen.unReadCount;
            if(unReadCount>0&&unReadCount<=99){
                holder.tvShowCount.setVisibility(View.VISIBLE);
                holder.tvShowCount1.setVisibility(View.GONE);
                holder.tvShowCount.setText(String.valueOf(unReadCount));
            }else if(unReadCount>99){
                holder.tvShowCount.setVisibility(View.GONE);
                holder.tvShowCount1.setVisibility(View.VISIBLE);
                holder.tvShowCount1.setText("99+");
            }else{//等于0
                holder.tvShowCount.setVisibility(View.GONE);
                holder.tvShowCount1.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the six child views of one row, kept as that row's tag.
     */
    class ViewHolder{
        ImageView ivIcon;
        MyTextViewBlack tvTitleChat;
        MyTextViewBlack tvContentChat;
        MyTextViewBlack mtvTime;
        MyTextViewBlack tvShowCount;
        private MyTextViewBlack tvShowCount1;
    }

    /**
     * The position must be valid, or List.remove throws.
     */
    public void removeItem(int position){
        if(list!=null){
            list.remove(position);
            notifyDataSetChanged();
        }
    }
}
