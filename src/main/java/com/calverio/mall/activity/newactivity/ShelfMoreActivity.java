/*
 * Shows and manages the shelf goods of one live room, identified by the "roomCode" intent extra,
 * in a vertical list whose rows can be reordered by dragging a handle, edited, deleted, added
 * through an input dialog, or cleared all at once. onCreate reads the room code and sets the
 * layout; initView builds the adapter, initData loads the list from the server, and initListeners
 * attaches the row, drag, back and refresh handlers. initListeners needs the adapter that
 * initRecycler creates, so it must run after initView. Each server change goes through the live
 * API with a CallBackAsCode callback and touches the list only on success, except a failed
 * reorder, which restores the copy taken when the drag began. On leaving, the current item count
 * goes back to the caller as the "shelfGoodsCount" result extra.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.calverio.mall.R;
import com.calverio.mall.adapter.ShelfMoreAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.bean.ShelfGoodBean;
import com.calverio.mall.live.dialog.InputShelfCodeDialog;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ShelfMoreActivity extends BaseTitleActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_add_goods)
    LinearLayout llAddGoods;
    @BindView(R.id.iv_mc)
    ImageView ivMc;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;

    /**
     * This activity, used as the Context for the adapter, the dialogs and the toasts; set in
     * onCreate.
     */
    private Context act;
    /**
     * Created once in initView and reused for every clear confirmation; each tap sets its message
     * and buttons again before showing it.
     */
    private AlertDialog.Builder builder;
    /**
     * Items currently shown. After a load it is the list passed to adapter.setNewData, and later
     * code edits it directly and then calls a notify method, which relies on the adapter holding
     * this same list.
     */
    List<ShelfGoodBean> list;
    /**
     * Copy of list taken at the start of a drag, so a reorder the server rejects can be undone.
     */
    List<ShelfGoodBean> tempList;
    ShelfMoreAdapter adapter;

    private Intent intent;
    private String roomCode;
    public static final int REQUEST_SHELFMORE = 201;

    /**
     * Holds the most recently opened input dialog so its callback can dismiss it.
     */
    private InputShelfCodeDialog dialog;

    /**
     * Adapter positions where the current drag began and ended, passed to dragShelfGoods.
     */
    private int startPos;          //  起始位置下标
    private int endPos;
    /**
     * Takes a snapshot at drag start, gives haptic feedback while moving, and calls the server
     * only if the row ended somewhere else. Example: dragging row 2 to row 0 sends
     * dragShelfGoods(2, 0); dropping it back on row 2 sends nothing.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
            startPos = i;
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            // Cleared before copying so the snapshot holds the order just before this drag, not
            // the order before an earlier one.
            tempList.clear();
            tempList.addAll(list);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder viewHolder1, int to) {
            // Runs on each step of the move, so the feedback repeats for every row passed.
            recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
            endPos = i;
            if (startPos != endPos) {
                dragShelfGoods(startPos, endPos);
            }
        }
    };

    /**
     * Opens the input dialog with a null item, unlike the edit path, which passes the tapped row's
     * bean. The entered item goes to the top, the clear-all button is shown because the list is
     * now non-empty, and the list scrolls up to it.
     */
    @OnClick(R.id.ll_add_goods)
    public void onViewClicked() {
        dialog = new InputShelfCodeDialog(act, null, roomCode);
        dialog.show();
        dialog.setOnInputCallBack(new InputShelfCodeDialog.OnInputCallBack() {
            @Override
            public void onInputCallBack(ShelfGoodBean bean) {
                adapter.addData(0, bean);
                setRightImgVisibility(View.VISIBLE);
                recyclerView.smoothScrollToPosition(0);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取商品数据
     */
    private void getContentListReq() {
        // Created here so the empty-result branch below has a list to clear and hand to the
        // adapter on the first load.
        if (list == null) {
            list = new ArrayList<>();
        }
        ApiFactory.getLiveAPI()
                .getAnchorShelfList(roomCode)
                .enqueue(new CallBackAsCode<ApiResponse<List<ShelfGoodBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<ShelfGoodBean>>> response) {
                        List<ShelfGoodBean> beans = response.body().getData();
                        // A null or empty result empties the displayed list instead of keeping old
                        // rows.
                        if (beans == null || beans.size() <= 0) {
                            list.clear();
                            adapter.setNewData(list);
                            return;
                        }
                        try {
                            // list now refers to the server's list, so later direct edits of list
                            // change what the adapter shows.
                            list = beans;
                            adapter.setNewData(list);
                            setRightImgVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onFail(String err, String msg) {
                        // A failed load closes the screen; this path does not call setBackResult.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh spinner after either outcome; the check covers
                        // the bound view being null.
                        if (refresh != null)
                            refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 商品拖动接口
     */
    private void dragShelfGoods(int startPos, int endPos) {
        // Sends the from and to positions with the room code. On failure the snapshot replaces the
        // current order: with snapshot [A, B, C], dragging A to index 2 shows [B, C, A], and a
        // rejected request puts back [A, B, C].
        ApiFactory.getLiveAPI()
                .dragShelfProduct(startPos, endPos, roomCode)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String err, String msg) {
                        list.clear();
                        list.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        MyToast.show(act, "排序失败！");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShelfMoreAdapter(act);
        // The ItemTouchHelper built from the adapter's drag callback carries out the drag gestures
        // on the list.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The false flag turns off starting a drag by long press, so a drag starts from the
        // iv_move view in each row.
        adapter.enableDragItem(itemTouchHelper, R.id.iv_move, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTopTxt("带货直播");
        builder = new AlertDialog.Builder(this);
        initRecycler();
    }

    @Override
    public void initData() {
        // Installs the clear-all button before the load, whose success path makes it visible.
        setRightBtn();
        getContentListReq();
    }

    @Override
    public void initListeners() {
        // Needs the adapter from initRecycler, so initView must have run first.
        adapter.setOnItemDragListener(onItemDragListener);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Looks the item up from the adapter's data at tap time; a null entry ends the
                // handler.
                ShelfGoodBean goodBean = (ShelfGoodBean) adapter.getData().get(position);
                if (goodBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.delete_tv:
                        // Deletes by shelf id; a failure leaves the list unchanged.
                        ApiFactory.getLiveAPI()
                                .deleteShelfProduct(StringUtils.getString(goodBean.getShelfId()))
                                .enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        // Finds the row again by identity instead of reusing the
                                        // tapped position, since rows may move or be removed while
                                        // the request runs; -1 means the item is already gone.
                                        int index = adapter.getData().indexOf(goodBean);
                                        if (index >= 0) {
                                            adapter.remove(index);
                                        }
                                        // Hides the clear-all button once the last item is gone.
                                        if (adapter.getData().size() <= 0) {
                                            setRightImgVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onFail(String err, String msg) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                        break;
                    case R.id.tv_update:
                        // Opens the dialog filled with the tapped item; the returned bean replaces
                        // the entry at the tapped position and only that row is redrawn.
                        dialog = new InputShelfCodeDialog(act, goodBean, roomCode);
                        dialog.show();
                        dialog.setOnInputCallBack(new InputShelfCodeDialog.OnInputCallBack() {
                            @Override
                            public void onInputCallBack(ShelfGoodBean bean) {
                                list.set(position, bean);
                                adapter.notifyItemChanged(position);
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        setBackImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller gets the current count.
                setBackResult();
                finish();
            }
        });
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list from the server.
                getContentListReq();
            }
        });

    }

    private void setBackResult() {
        intent = new Intent();
        // Returns the number of items now shown, or 0 if no load has set the list. Example: after
        // deleting one of three items, 2 is returned.
        intent.putExtra("shelfGoodsCount", list != null ? list.size() : 0);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the superclass closes the screen, as the back arrow does.
        setBackResult();
        super.onBackPressed();
    }

    /**
     * Sets up the top-right clear-all button: a tap asks for confirmation, and only a successful
     * server call empties the list, hides the button and shows the server's message.
     */
    private void setRightBtn() {
        setRightImg(R.drawable.yjqk, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setMessage("您确定清空货架？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiFactory.getLiveAPI().cleanShelfProduct(roomCode)
                                .enqueue(new CallBackAsCode<ApiResponse>() {
                                    @Override
                                    public void onSuc(Response<ApiResponse> response) {
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        setRightImgVisibility(View.GONE);
                                        MyToast.show(act, StringUtils.getString(response.body().getText()));
                                    }

                                    @Override
                                    public void onFail(String err, String msg) {
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
                    }
                });
                builder.show();
            }
        });
        // Gives the image button a spoken label for accessibility services.
        getRightImg().setContentDescription("清空");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // The room code sent with every request in this screen; it is null if the extra is absent.
        roomCode = getIntent().getStringExtra("roomCode");
        setContentView(R.layout.activity_shelf_more);
        // Binding follows setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
    }
}
