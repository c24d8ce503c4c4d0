/*
 * Shows a two-level expandable comment list: first-level CommentOneBean rows and, under them,
 * their CommentTwoBean replies. Each type has its own layout, keyed by ITEM_FIRST_LEVEL or
 * ITEM_SECOND_LEVEL. Replies are bound only on request: tapping the expand text fetches them from
 * the shop API, attaches them as sub-items of the parent and expands it. Each reply row finds its
 * parent with getParentPosition, so the last reply can offer a collapse action that folds the
 * parent back.
 */
package com.calverio.mall.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calverio.mall.R;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.CommentOneBean;
import com.calverio.mall.bean.CommentTwoBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;

import java.util.List;

import retrofit2.Response;

public class CommentListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int ITEM_FIRST_LEVEL = 1;
    public static final int ITEM_SECOND_LEVEL = 2;

    /**
     * Items in the list must return one of the two type constants from getItemType. Each constant
     * maps to the layout registered here.
     */
    public CommentListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_FIRST_LEVEL, R.layout.item_comment_frist_layout);
        addItemType(ITEM_SECOND_LEVEL, R.layout.item_comment_second_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ITEM_FIRST_LEVEL:
                final CommentOneBean commentOneBean = (CommentOneBean) item;

                // The divider is shown on every row except position 0, so the first comment has
                // none.
                helper.setGone(R.id.line, helper.getLayoutPosition() != 0);

                GlideUtils.LoadCircleImageViewWithBorder(commentOneBean.getCustomerHead(), 0, (ImageView) helper.getView(R.id.iv_head), 1, R.color.main_line2);
                helper.setText(R.id.tv_name, StringUtils.getString(commentOneBean.getCustomerNick()));
                helper.setText(R.id.tv_time, StringUtils.getString(commentOneBean.getTimestamp()));
                helper.setText(R.id.tv_cotent, StringUtils.getString(commentOneBean.getContent()));

                String replies = StringUtils.getString(commentOneBean.getReplies());

                // The reply count is compared as a string, so only exactly "0" hides the expand
                // text. The text is also hidden once the comment is expanded.
                boolean isReplies = !replies.equals("0");
                helper.setGone(R.id.tv_more, !commentOneBean.isExpanded() && isReplies);
                helper.setText(R.id.tv_more, "展开" + replies + "条回复");
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than bind time, so it stays
                        // correct if rows above were inserted or removed after binding.
                        final int pos = helper.getAdapterPosition();
                        // 重新获取数据
                        ApiFactory.getShopAPI().getReviewCommentReplyList(commentOneBean.getId()).enqueue(new CallBackAsCode<ApiResponse<List<CommentTwoBean>>>() {
                            @Override
                            public void onSuc(Response<ApiResponse<List<CommentTwoBean>>> response) {
                                List<CommentTwoBean> twoBeanList = response.body().getData();
                                // A null or empty reply list changes nothing, and expand is
                                // skipped if the comment is already open.
                                if (twoBeanList != null && twoBeanList.size() > 0) {
                                    commentOneBean.setSubItems(twoBeanList);
                                    if (!commentOneBean.isExpanded()) {
                                        expand(pos);
                                    }
                                }
                            }

                            // Failures are ignored, and the expand text stays as it was.
                            @Override
                            public void onFail(String code, String msg) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
                break;
            case ITEM_SECOND_LEVEL:
                final CommentTwoBean commentTwoBean = (CommentTwoBean) item;
                GlideUtils.LoadCircleImageViewWithBorder(commentTwoBean.getCustomerHead(), 0, (ImageView) helper.getView(R.id.iv_head), 1, R.color.main_line2);
                helper.setText(R.id.tv_name, StringUtils.getString(commentTwoBean.getCustomerNick()));
                helper.setText(R.id.tv_time, StringUtils.getString(commentTwoBean.getTimestamp()));


                String atCustomerNick = commentTwoBean.getAtCustomerNick();
                
                String content = StringUtils.getString(commentTwoBean.getContent());
                if (StringUtils.isNotBlank(atCustomerNick)) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("回复 " + atCustomerNick + "：" + content);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color58668A));
                    // The prefix "回复 " is three characters long, so the colour span starts at
                    // index 3 and covers only the nickname. For the nickname "Ann" it spans 3 to
                    // 6, leaving the prefix, the colon and the content in the default colour.
                    spannableStringBuilder.setSpan(foregroundColorSpan, 3, 3 + atCustomerNick.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_cotent, spannableStringBuilder);
                } else {
                    helper.setText(R.id.tv_cotent, content);
                }

                final int parentPos = getParentPosition(item); // 获取父项的下标
                final CommentOneBean parentBean = (CommentOneBean) getData().get(parentPos);
                int childPos = parentBean.getSubItemPosition(commentTwoBean); // 获取子项在父项中的下标
                // Only the last reply of a parent shows tv_close. With 4 replies, the child at
                // index 3 matches size - 1.
                helper.setGone(R.id.tv_close, childPos == parentBean.getSubItems().size() - 1);
                helper.getView(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // collapse is called only while the parent is expanded, so repeated taps
                        // do nothing once it has folded.
                        if(parentBean.isExpanded()){
                            collapse(parentPos);
                        }
                    }
                });
                break;
        }
        // Both row types report avatar taps through the child-click listener.
        helper.addOnClickListener(R.id.iv_head);
    }
}
