/*
 * Shows a two-sided chat list in a ListView. Items whose sender is 1 use the send layout with the
 * logged-in user's avatar, and all others use the receive layout with the imgUrl avatar. The
 * adapter keeps its own list of messages: addList prepends a batch and clear empties it, each
 * followed by a refresh. A time is shown above a message only when it is the first, or more than
 * five minutes after the one before it.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.bean.ChatFaceBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.DateUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyTextView;
import com.calverio.mall.view.MyTextViewBlack;

import java.util.ArrayList;
import java.util.List;

public class ChatFaceAdapter extends BaseAdapter {
    private Context context;
    private List<ChatFaceBean> chatInfo;
    private String imgUrl;
    /**
     * These are the values returned by getItemViewType; ListView requires them to stay within 0 to
     * TYPE_COUNT - 1.
     */
    private final int SEND_TYPE = 0;
    private final int RECEIVER_TYPE = 1;
    private final int TYPE_COUNT = 2;

    public ChatFaceAdapter(Context context, List<ChatFaceBean> chatInfo, String imgUrl) {
        super();
        this.context = context;
        this.imgUrl = imgUrl;
        // The entries are added to a new ArrayList, so later adds or removals on the caller's list
        // don't show here; null or empty input gives an empty list.
        this.chatInfo = new ArrayList<>();
        if (chatInfo != null && chatInfo.size() > 0) {
            this.chatInfo.addAll(chatInfo);
        }
    }

    /**
     * Compares with the message just before in list order. With the previous message at 1,000,000
     * and this one at 1,400,000, the gap of 400,000 exceeds 300,000 (five minutes in milliseconds)
     * and the time is shown; a gap of exactly 300,000 hides it.
     */
    private boolean isShowTime(int position,long date){
        //第一个
        if(position==0) return true;
        //前面一个
        int preInx = position-1;
        if(preInx>=0){
            ChatFaceBean model =  chatInfo.get(preInx);
            if(model!=null){
                //间隔大于5分钟
                if((date-model.date)>1000 * 60 * 5)
                    return true;
            }
        }

        return false;
    }

    public void addList(List<ChatFaceBean> chatInfo) {
        if (chatInfo != null && chatInfo.size() > 0) {
            // Index 0 inserts the batch ahead of the existing messages, keeping the batch's own
            // order. This changes which message precedes each one, so the time separators are
            // worked out again on refresh.
            this.chatInfo.addAll(0, chatInfo);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (null != chatInfo && chatInfo.size() > 0) {
            chatInfo.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return chatInfo == null ? 0 : chatInfo.size();
    }

    @Override
    public ChatFaceBean getItem(int position) {
        return chatInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 根据sender区分发送和接收的View类型
        if (1 == chatInfo.get(position).sender)
            return SEND_TYPE;
        else
            return RECEIVER_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        int type = getItemViewType(position);
        ChatFaceBean msg = chatInfo.get(position);
        long date = msg.date;
        String content = StringUtils.isNotBlank(msg.content) ? msg.content : "";

        String totime = DateUtil.getDateTime(date);
        if (SEND_TYPE == type) {
            // 发送人
            ViewHolderSend viewHodler;
            // Recycled views are only offered for the same view type because getViewTypeCount
            // returns 2, so the tag here holds a ViewHolderSend.
            if (view == null) {
                view = View.inflate(context, R.layout.item_chat_send, null);
                viewHodler = new ViewHolderSend(view);
                view.setTag(viewHodler);
            } else {
                viewHodler = (ViewHolderSend) view.getTag();
            }

            viewHodler.tvAsk.setText(content);
            // Visibility is set in both cases because a recycled row may still show the time of an
            // earlier message.
            if (isShowTime(position, date)) {
                viewHodler.tvTime.setVisibility(View.VISIBLE);
                viewHodler.tvTime.setText(totime);
            } else {
                viewHodler.tvTime.setVisibility(View.GONE);
            }

            // The avatar is read from UserDao on every bind rather than being held by the adapter.
            GlideUtils.LoadCircleImageViewWithBorder(context, UserDao.getLoginUserInfo().getHeadImg(), R.drawable.personal_default_head, viewHodler.ivIconAsk, 1, R.color.miaobian);

        } else {
            // 接受人
            ViewHolderReive viewHodler;
            if (view == null) {
                view = View.inflate(context, R.layout.item_chat_receive, null);
                viewHodler = new ViewHolderReive(view);
                view.setTag(viewHodler);
            } else {
                viewHodler = (ViewHolderReive) view.getTag();
            }

            viewHodler.tvAnswer.setText(content);
            if (isShowTime(position, date)) {
                viewHodler.tvTime.setVisibility(View.VISIBLE);
                viewHodler.tvTime.setText(totime);
            } else {
                viewHodler.tvTime.setVisibility(View.GONE);
            }

            // Receive rows all use the imgUrl passed to the constructor.
            GlideUtils.LoadCircleImageViewWithBorder(context, imgUrl, R.mipmap.ic_launcher, viewHodler.ivIconAnswer, 1, R.color.miaobian);
        }
        return view;
    }

    static class ViewHolderReive {
        MyTextViewBlack tvTime;
        ImageView ivIconAnswer;
        MyTextView tvAnswer;

        ViewHolderReive(View view) {
            tvTime = (MyTextViewBlack) view.findViewById(R.id.tv_time);
            ivIconAnswer = (ImageView) view.findViewById(R.id.iv_icon_answer);
            tvAnswer = (MyTextView) view.findViewById(R.id.tv_answer);
        }
    }

    static class ViewHolderSend {
        MyTextViewBlack tvTime;
        ImageView ivIconAsk;
        MyTextView tvAsk;

        ViewHolderSend(View view) {
            tvTime = (MyTextViewBlack) view.findViewById(R.id.tv_time);
            ivIconAsk = (ImageView) view.findViewById(R.id.iv_icon_ask);
            tvAsk = (MyTextView) view.findViewById(R.id.tv_ask);
        }
    }
}
