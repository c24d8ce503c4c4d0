/*
 * A bottom sheet listing a review's comments and their replies in a paged RecyclerView, with a
 * shared CommentInputDialog for new comments and replies. getCommentList fetches the page at index
 * for reviewId; a refresh replaces the list and a load-more appends to it, and each successful
 * page is deduplicated. Callbacks from the input dialog call submitComment or submitReply. On
 * success, the new item is inserted into list and the adapter locally and the view scrolls to it,
 * with no reload. A new top-level comment also bumps the count in the title and reports it through
 * OnCommentCountUpdateListener. The reviewId, comment count and flags are read from the arguments
 * bundle in onCreateView.
 */
package com.calverio.mall.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyStationActivity;
import com.calverio.mall.adapter.CommentListAdapter;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.CommentOneBean;
import com.calverio.mall.bean.CommentTwoBean;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;
import com.calverio.mall.view.TopSmoothScroller;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Response;

public class CommentListDialog extends DialogFragment implements View.OnClickListener {


    private ImageView ivClose;

    private TextView tv_title, tv_write_comment;
    private RecyclerView recyclerView;

    private OnSendClick mListener;
    /**
     * Backing data for the adapter. getCommentList replaces it with a deduplicated copy and hands
     * that instance to setNewData, and submitComment later inserts into whatever instance list
     * holds then.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private CommentListAdapter adapter;
    /**
     * Page number for the next request. refreshData resets it to 0, and it advances only when a
     * page comes back non-empty.
     */
    private int index = 0;
    /**
     * Tells getCommentList whether a response replaces the current list (refresh) or extends it
     * (load more), and whether a failure reports loadMoreFail.
     */
    private boolean isRefresh;
    private String reviewId, comments;
    private CommentInputDialog commentInputDialog;
    private boolean showInputDialog;
    private boolean isReply;
    private String commentId;
    private View emptyView;
    /**
     * Makes the automatic opening of the input dialog happen only on the first response.
     */
    private boolean isFrist = true;
    private OnCommentCountUpdateListener updateListener;
    private Intent intent;

    public void setUpdateListener(OnCommentCountUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    private void getCommentList() {
        ApiFactory.getShopAPI().getReviewCommentList(StringUtils.getString(commentId), reviewId, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<CommentOneBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<CommentOneBean>>> response) {
                        List<CommentOneBean> data = response.body().getData();
                        if (data != null && data.size() > 0) {
                            try {
                            // Page 0 returning items moves index to 1, so the next load-more asks
                            // for page 1. An empty page leaves index unchanged.
                            index++;
                            if (isRefresh) {
                                list.clear();
                            }
                            list.addAll(data);
                            // LinkedHashSet drops any entry equal to an earlier one while keeping
                            // first-seen order, so overlapping pages do not show duplicates.
                            LinkedHashSet<MultiItemEntity> set = new LinkedHashSet<>(list);
                            list = new ArrayList<>(set);
                            adapter.setNewData(list);
                            adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty page shows the empty view and calls loadMoreEnd, which
                            // stops further load-more requests. On a refresh it also clears the
                            // list first.
                            adapter.setEmptyView(emptyView);
                            if (isRefresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreEnd();
                        }

                        // Runs after the first response whether or not it had data. When the
                        // showInputDialog argument is true, the input dialog opens in comment
                        // mode.
                        if (isFrist && showInputDialog) {
                            StringUtils.isNotBlank(commentId);
                            commentInputDialog.show();
                            commentInputDialog.writeComment();
                            isFrist = false;
                        }
                    }

                    @Override
                    public void onFail(String retCode, String retMsg) {
                        // Only load-more failures are reported, through the adapter footer. A
                        // failed refresh leaves the current list as it is.
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void loadMoreData() {
        isRefresh = false;
        getCommentList();
    }

    private void refreshData() {
        index = 0;
        isRefresh = true;
        getCommentList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called in onCreate, before the dialog is built, for the style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.chat_search_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Argument keys read: showInputDialog, reviewId, comments (the count shown in the title),
        // commentId and isReply.
        Bundle arguments = getArguments();
        if (arguments != null) {
            showInputDialog = arguments.getBoolean("showInputDialog", false);
            reviewId = arguments.getString("reviewId");
            comments = arguments.getString("comments");
            commentId = arguments.getString("commentId");
            isReply = arguments.getBoolean("isReply", false);
        }
        //背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View view = inflater.inflate(R.layout.dialog_comment_list, container);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_write_comment = (TextView) view.findViewById(R.id.tv_write_comment);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CommentListAdapter(list);
        // Set on the adapter only once a page comes back empty.
        emptyView = View.inflate(getActivity(), R.layout.comment_list_empty_layout, null);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);
        updateCommentCount(StringUtils.getString(comments));

        // One input dialog is created per view creation and reused for every comment and reply.
        commentInputDialog = new CommentInputDialog(getActivity(),reviewId);//点击弹出键盘输入框


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        //一级回复
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {

                // View type 1 is a top-level comment and 2 is a reply. pos is passed into
                // replyComment and comes back unchanged in onReplyComment.
                switch (adapter.getItemViewType(pos)) {
                    case 1:
                        CommentOneBean commentOneBean = (CommentOneBean) adapter.getData().get(pos);
                        commentInputDialog.show();
                        commentInputDialog.replyComment(commentOneBean.getCustomerNick(), pos);
                        break;
                    case 2:
                        CommentTwoBean commentTwoBean = (CommentTwoBean) adapter.getData().get(pos);
                        commentInputDialog.show();
                        commentInputDialog.replyComment(commentTwoBean.getCustomerNick(), pos);
                        break;
                }
            }
        });

        //跳转到对应的个人主页
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stays "" for any other view type, and the profile screen is still opened with
                // that empty id.
                String userId = "";
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        userId = ((CommentOneBean) adapter.getData().get(position)).getCustomerId();
                        break;
                    case 2:
                        userId = ((CommentTwoBean) adapter.getData().get(position)).getCustomerId();
                        break;
                }

                intent = new Intent(getContext(), MyStationActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_write_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentInputDialog.show();
                commentInputDialog.writeComment();
            }
        });

        commentInputDialog.setmOnTextSendListener(new CommentInputDialog.OnTextSendListener() {
            @Override
            public void onWriteComment(String txt) {
                submitComment(txt);
            }

            @Override
            public void onReplyComment(String txt, int pos) {
                // The type of the row at pos picks the request. A top-level comment is replied to
                // by its own id with an empty target user; a reply is answered through its parent
                // comment id and the reply author's customer id.
                switch (adapter.getItemViewType(pos)) {
                    //一级评论
                    case 1:
                        CommentOneBean commentOneBean = (CommentOneBean) adapter.getData().get(pos);
                        submitReply("", commentOneBean.getId(), txt, new OnCallBackListener() {
                            @Override
                            public void onCallBack(CommentTwoBean twoBean) {
                                // The reply count is held as a String, so it is parsed,
                                // incremented and stored back; for example "4" becomes "5".
                                commentOneBean.setReplies(Integer.parseInt(commentOneBean.getReplies()) + 1 + "");//回复数量+1
                                // The new reply is inserted into the visible list only when the
                                // comment is expanded. When it is collapsed, only the row itself
                                // is refreshed below so the count updates.
                                if (commentOneBean.isExpanded()){
                                int level2Size = commentOneBean.getSubItems().size();//二级个数
                                // The new reply goes just after the last visible reply. For a
                                // comment at 2 with replies at 3, 4 and 5, level2Size is 3 and
                                // targetPosition is 6.
                                int targetPosition = pos + level2Size + 1;//找到对应的二级位置，
                                commentOneBean.addSubItem(targetPosition, twoBean);
                                //添加新的二级评论
                                adapter.getData().add(targetPosition, twoBean);
                                //刷新插入的评论
                                adapter.notifyItemRangeInserted(targetPosition, 1);
                                // Rebinds the row just before the inserted one, which was
                                // previously the last in the group.
                                adapter.notifyItemChanged(targetPosition - 1);

                                lss = new TopSmoothScroller(getContext());
                                // With more than three replies, the scroll lands three rows above
                                // the new one; otherwise it lands on the parent. For example, a
                                // comment at 2 with 5 replies inserts at 8 and scrolls to 5.
                                if (level2Size > 3) {
                                    targetPosition -= 3;
                                } else {
                                    targetPosition = pos;
                                }
                                lss.setTargetPosition(targetPosition);
                                recyclerView.getLayoutManager().startSmoothScroll(lss);
                            }

                                adapter.notifyItemChanged(pos);
                                MyToast.show("回复成功~");
                            }
                        });
                        break;
                    //二级回复
                    case 2:
                        CommentTwoBean commentTwoBean = (CommentTwoBean) adapter.getData().get(pos);
                        submitReply(commentTwoBean.getCustomerId(), commentTwoBean.getCommentId(), txt, new OnCallBackListener() {
                            @Override
                            public void onCallBack(CommentTwoBean twoBean) {
                                // A reply to a reply is added under its top-level parent, found
                                // via getParentPosition, and not nested under the reply itself.
                                int parentPosition = adapter.getParentPosition(commentTwoBean);
                                CommentOneBean level1 = (CommentOneBean) adapter.getData().get(parentPosition);
                                level1.setReplies(Integer.parseInt(level1.getReplies()) + 1 + "");//回复数量+1
                                int level2Size = level1.getSubItems().size();//二级个数
                                // Uses the same position arithmetic and scroll rule as the
                                // top-level case, counted from the parent's position.
                                int targetPosition = parentPosition + level2Size + 1;//找到对应的二级位置，
                                level1.addSubItem(targetPosition, twoBean);
                                adapter.getData().add(targetPosition, twoBean);
                                adapter.notifyItemRangeInserted(targetPosition, 1);
                                adapter.notifyItemChanged(targetPosition - 1);

                                lss = new TopSmoothScroller(getContext());
                                if (level2Size > 3) {
                                    targetPosition -= 3;
                                } else {
                                    targetPosition = parentPosition;
                                }
                                lss.setTargetPosition(targetPosition);
                                recyclerView.getLayoutManager().startSmoothScroll(lss);
                                MyToast.show("回复成功~");
                            }
                        });
                        break;
                }
            }
        });

        getCommentList();
        return view;
    }

    /**
     * Shared between the reply and comment paths; each use replaces it with a new
     * TopSmoothScroller.
     */
    LinearSmoothScroller lss;

    /**
     * On success this closes the input dialog and passes the new reply bean to the callback only
     * when the body holds data. A failure does nothing, so the dialog stays open with its text.
     */
    private void submitReply(String customerid, String commentId, String replayComment, final OnCallBackListener onCallBackListener) {
        ApiFactory.getShopAPI()
                .replyReviewComment(customerid, commentId, replayComment)
                .enqueue(new CallBackAsCode<ApiResponse<CommentTwoBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<CommentTwoBean>> response) {
                        commentInputDialog.dismiss();
                        CommentTwoBean data = response.body().getData();
                        if (data != null) {
                            onCallBackListener.onCallBack(data);
                        }
                    }

                    @Override
                    public void onFail(String retCode, String retMsg) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void submitComment(String txt) {
        ApiFactory.getShopAPI().writeReviewComment(reviewId, txt)
                .enqueue(new CallBackAsCode<ApiResponse<CommentOneBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<CommentOneBean>> response) {
                        commentInputDialog.dismiss();

                        CommentOneBean data = response.body().getData();
                        if (data != null) {
                            // The scroll to the top starts before the new comment is inserted at
                            // index 0 and the whole adapter is refreshed.
                            lss = new TopSmoothScroller(getContext());
                            lss.setTargetPosition(0);
                            recyclerView.getLayoutManager().startSmoothScroll(lss);
                            list.add(0, data);
                            adapter.notifyDataSetChanged();
                            // The count changes only when a listener is set and comments is not
                            // blank; for example "12" becomes "13". Both the title and the
                            // listener receive the new value.
                            if (updateListener != null && StringUtils.isNotBlank(comments)) {//回调
                                int newComment = Integer.parseInt(comments) + 1;
                                comments = newComment + "";
                                updateCommentCount(comments);
                                updateListener.onUpdate(comments);
                            }
                        }
                        // Shown on every successful response, even when the body holds no comment.
                        MyToast.show("评论成功~");
                    }

                    @Override//若评论失败，没次数
                    public void onFail(String retCode, String retMsg) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void updateCommentCount(String comments) {
        tv_title.setText(comments + "条评论");
    }

    @Override
    public void onResume() {
        //将对话框的大小按屏幕大小的百分比设置
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = dm.widthPixels;
        // Integer division runs before the multiply: a 1920-pixel display gives 1920 / 3 = 640,
        // then 1280 pixels tall.
        params.height = dm.heightPixels / 3 * 2;//占2/3
        getDialog().getWindow().setAttributes(params);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置Dialog动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;
        getDialog().setCanceledOnTouchOutside(true);

        // The list sheet keeps the keyboard hidden and pans instead of resizing; typing happens in
        // the separate input dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    public void setOnSendClickListener(OnSendClick listener) {
        this.mListener = listener;
    }

    public interface OnCommentCountUpdateListener {
        void onUpdate(String count);//评论成功回调，更新评论数量
    }

    public interface OnSendClick {
        void onSend(ChatOrderInfo info);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the content behind the sheet by half; this is reapplied on every start.
        layoutParams.dimAmount = 0.5f;//设置背景变暗程度
        window.setAttributes(layoutParams);
    }


    /**
     * 二级回复回调
     */
    public interface OnCallBackListener {
        void onCallBack(CommentTwoBean commentTwoBean);
    }

}
