/*
 * getView rebuilds every row from the shared list on each bind, reusing recycled row views, so a
 * row's only state is its TextView's text and colour. The list is held by reference, not copied,
 * so the screen's changes appear after its next notifyDataSetChanged.
 */
package com.calverio.mall.live.common.msg;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.live.widget.CenterImageSpan;
import com.calverio.mall.util.StringUtils;

import java.util.List;

/**
 * The chat list of a live room over the screen's TCChatEntity list (the screen adds to it and
 * calls notifyDataSetChanged, which also scrolls to the newest line). A chat line shows the
 * coloured sender name (with the anchor badge for the anchor); join/leave notices and plain hints
 * are blue, error hints red.
 */
public class TCChatMsgListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListView mListView;
    private final List<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_chat_item, parent, false);
        }
        TextView tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
        TCChatEntity entity = getItem(position);
        String content = StringUtils.getString(entity.getContent());
        switch (entity.getType()) {
            case 0:
                // String.valueOf keeps a null sender name from reaching the name.length() calls
                // below.
                String name = String.valueOf(entity.getSenderName());
                SpannableString spanString;
                // Every branch sets its own colour, because a recycled row keeps whatever colour
                // its last item had.
                tvComment.setTextColor(mContext.getResources().getColor(R.color.white));
                if (entity.isAnchor()) {
                    // "pic" is covered by the anchor badge; the name starts after the two spaces.
                    spanString = new SpannableString("pic  " + name + "   " + content);
                    // The offsets follow the prefix: "pic" plus two spaces is five characters. For
                    // the name Ann the colour covers characters 5 to 7 (end 8 exclusive), and the
                    // content starts three spaces later.
                    spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorff7d7d)), 5,
                            5 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The image span takes characters 0 to 2, the word pic, and draws the badge in
                    // their place.
                    spanString.setSpan(new CenterImageSpan(mContext, R.drawable.zb, 1), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spanString = new SpannableString(name + "  " + content);
                    // Here the colour runs one character past the name into the first space, so
                    // for Ann it covers characters 0 to 3 of "Ann  hi".
                    spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorfec18c)), 0,
                            name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvComment.setText(spanString);
                break;
            case 4:
                tvComment.setTextColor(mContext.getResources().getColor(R.color.colore46c6c));
                tvComment.setText(content);
                break;
            default:
                tvComment.setTextColor(mContext.getResources().getColor(R.color.colorbbc9ef));
                tvComment.setText(content);
                break;
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Jumps to the last row after each change, so the newest line is in view. It is skipped
        // when the list is empty, since getCount() - 1 would be -1.
        if (mListView != null && getCount() > 0) {
            mListView.setSelection(getCount() - 1);
        }
    }
}
