/*
 * Renders chat messages in a list where each item's type, 1 to 3, decides the styling, and all
 * three types inflate the same row layout. Types 2 and 3 show the message text alone in a fixed
 * color. Type 1 builds a spannable line of name plus message with a colored name. For anchor
 * messages it also adds a leading badge image.
 */
package com.calverio.mall.live.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.live.bean.ChatMessageBean;
import com.calverio.mall.live.bean.ChatMultipItem;
import com.calverio.mall.live.widget.CenterImageSpan;
import com.calverio.mall.util.StringUtils;

import java.util.List;

public class ChatListAdapter extends BaseMultiItemQuickAdapter<ChatMultipItem, BaseViewHolder> {

    private Context mContext;


    public ChatListAdapter(Context context, List<ChatMultipItem> chatMultipItems) {
        super(chatMultipItems);
        this.mContext = context;

        // The base adapter reads each item's own type number, and a type not registered here has
        // no layout.
        addItemType(1, R.layout.layout_live_chat_item);
        addItemType(2, R.layout.layout_live_chat_item);
        addItemType(3, R.layout.layout_live_chat_item);

    }


    @Override
    protected void convert(BaseViewHolder helper, ChatMultipItem item) {
        ChatMessageBean chatMessageBean = item.getChatMessageBean();

        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        // Every case writes to the same tv_comment view; only the color and formatting differ.
        switch (helper.getItemViewType()) {

            case 3:
                tv_comment.setTextColor(mContext.getResources().getColor(R.color.colore46c6c));
                tv_comment.setText(StringUtils.getString(chatMessageBean.getMessage()));
                break;
            case 2:
                tv_comment.setTextColor(mContext.getResources().getColor(R.color.colorbbc9ef));
                tv_comment.setText(StringUtils.getString(chatMessageBean.getMessage()));
                break;
            case 1:

                TextView tv_message = (TextView) helper.getView(R.id.tv_comment);
                SpannableString spanString;
                // Anchor text is "pic" plus two spaces, the name, three spaces, then the message.
                // For example, name "Amy" and message "hi" give "pic  Amy   hi", so the name color
                // covers indices 5 to 8 and the image span replaces indices 0 to 3, the "pic"
                // placeholder.
                if (chatMessageBean.isAnchor()) {
                    spanString = new SpannableString("pic  " + chatMessageBean.getUserName() + "   " + chatMessageBean.getMessage());
                    // String.valueOf keeps the span length in step with the concatenated text when
                    // the name is null, because both render as "null".
                    spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorff7d7d)), 5,
                            5 + String.valueOf(chatMessageBean.getUserName()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    CenterImageSpan img = new CenterImageSpan(mContext, R.drawable.zb, 1);
                    spanString.setSpan(img, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                } else {
                    // For a non-anchor "Amy" with "hi" the text is "Amy  hi", and the color covers
                    // indices 0 to 4: the name plus one following space.
                    spanString = new SpannableString(chatMessageBean.getUserName() + "  " + chatMessageBean.getMessage());
                    spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorfec18c)), 0,
                            String.valueOf(chatMessageBean.getUserName()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                tv_message.setText(spanString);
                break;
            default:
                break;

        }

    }


}
