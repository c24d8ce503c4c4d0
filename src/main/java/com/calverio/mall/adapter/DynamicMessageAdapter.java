/*
 * Fills each item_dynamic_message row from a DynamicMessage: circular avatar, nick, timestamp, an
 * action text chosen by type, and the content for comment and reply types. Type 2 hides the review
 * image. Types 1 and 2 hide the comment and reply views, while types 3 and 4 show them. The
 * divider's first margin depends on whether the row is the last in the data. Taps on avatar, name
 * and reply are registered as child clicks for the base adapter's listener.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.bean.newshop.DynamicMessage;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

//消息列表
public class DynamicMessageAdapter extends BaseQuickAdapter<DynamicMessage, BaseViewHolder> {
    private Context context;

    public DynamicMessageAdapter(Context context) {
        super(R.layout.item_dynamic_message);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicMessage item) {


        final View line=holder.getView(R.id.line);

        GlideUtils.LoadCircleImageViewWithBorder(StringUtils.getString(item.getFromCustomerHead()), R.drawable.personal_default_head, (ImageView) holder.getView(R.id.iv_head), 1, R.color.main_line2);
        holder.setText(R.id.tv_name, StringUtils.getString(item.getFromCustomerNick()));
        holder.setText(R.id.tv_time, StringUtils.getString(item.getTimestamp()));

        int type=item.getType();

       ImageView imageView= holder.getView(R.id.iv_review);
        // The image is hidden only for type 2. Every other type, including unknown ones, loads and
        // shows it.
        if (type!=2) {
            GlideUtils.LoadImageView(StringUtils.getString(item.getImage()), imageView);
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        String desc="";
        // A type outside 1 to 4 leaves desc empty and keeps whatever comment and reply visibility
        // the recycled holder had.
        switch (type){
            case 1://1赞了你的内容
                desc="赞了你的内容";
                holder.setGone(R.id.tv_comment,false);
                holder.setGone(R.id.tv_reply,false);
                break;
            case 2://2开始关注你了哦
                desc="开始关注你了哦";
                holder.setGone(R.id.tv_comment,false);
                holder.setGone(R.id.tv_reply,false);
                break;
            case 3://3评论了你的内容
            case 4://4回复了你的评论
                desc=type==3?"评论了你的内容":"回复了你的评论";
                holder.setText(R.id.tv_comment,StringUtils.getString(item.getContent()));
                holder.setGone(R.id.tv_comment,true);
                holder.setGone(R.id.tv_reply,true);
                break;
        }

        // The last row gets 0 as its first margin and the others get dp_56. The second margin is
        // dp_7 in both cases.
        if (holder.getLayoutPosition()+1==getData().size()){
            UIHelper.setMargins(line, 0,context.getResources().getDimensionPixelOffset(R.dimen.dp_7),0,0);
        }else{
            UIHelper.setMargins(line,context.getResources().getDimensionPixelOffset(R.dimen.dp_56), context.getResources().getDimensionPixelOffset(R.dimen.dp_7),0,0);
        }
        holder.setText(R.id.tv_desc, desc);
        // These clicks reach the base adapter's child-click listener, not the row click.
        holder.addOnClickListener(R.id.iv_head,R.id.tv_name,R.id.tv_reply);

    }
}
