/*
 * Shows a bottom-anchored dialog listing orders for the user passed as "toUserId", from which one
 * order can be opened in detail or sent back through OnSendClick. The first page is requested as
 * soon as the view is built; pull-to-refresh calls refreshData and scrolling to the end calls
 * loadMoreData. Both go through getGoodsList, which pages with the shared index and isRefresh
 * fields and keeps chatOrderInfos and the adapter in step. Tapping a row opens
 * GoodsOrderDetailsActivity, and tapping that row's send button hands the order to the listener
 * and dismisses.
 */
package com.calverio.mall.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.GoodsOrderDetailsActivity;
import com.calverio.mall.adapter.ChatOrderChooseAdapter;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChatOrderChooseDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Receives the order picked for sending; while it is null, the send button does nothing.
     */
    private OnSendClick mListener;

    private Intent intent;
    private PullRefreshLayout refresh;
    /**
     * Only toUserId is assigned, from the arguments; it is the sole key of the order request.
     */
    private String merchantId, toUserId;
    /**
     * Set by refreshData and cleared by loadMoreData; decides whether a successful page replaces
     * or extends the list and whether a failure is reported to load-more.
     */
    private boolean isRefresh;
    /**
     * Next page to fetch; starts at 0, is reset by refreshData and grows by one for each non-empty
     * page.
     */
    private int index = 0;
    private RecyclerView recyclerView;
    private ImageView ivSend;
    private ChatOrderChooseAdapter adapter;
    /**
     * Backs the adapter and is also what row clicks index into, so a row position maps to the same
     * order in both.
     */
    private List<ChatOrderInfo> chatOrderInfos;
    private View emptyView;


    /**
     * Despite its name this fetches orders: page index for toUserId, appended to chatOrderInfos,
     * or replacing it when refreshing. For example the first call loads page 0 and leaves index at
     * 1; the next scroll to the end requests page 1.
     */
    private void getGoodsList() {
        if (chatOrderInfos == null) {
            chatOrderInfos = new ArrayList<>();
        }
        ApiFactory.getShopAPI().searchStoreOrderListReq(toUserId, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<ChatOrderInfo>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<ChatOrderInfo>>> response) {
                List<ChatOrderInfo> infoList = response.body().getData();
                if (infoList != null && infoList.size() > 0) {
                    try {
                        index++;
                        if (isRefresh) {
                            chatOrderInfos.clear();
                        }
                        chatOrderInfos.addAll(infoList);
                        adapter.setNewData(chatOrderInfos);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // With no orders returned, the empty view is set, a refresh wipes the old
                    // rows, and further load-more is switched off.
                    adapter.setEmptyView(emptyView);
                    if (isRefresh) {
                        chatOrderInfos.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner once the request ends.
                refresh.setRefreshing(false);
            }

            @Override
            public void onFail(String errCode, String msg) {
                // Only load-more failures are signalled to the adapter; a failed refresh keeps
                // what is shown.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void loadMoreData() {
        isRefresh = false;
        getGoodsList();
    }

    private void refreshData() {
        // Paging restarts at 0, and isRefresh makes the next success clear the old rows first.
        index = 0;
        isRefresh = true;
        getGoodsList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Animation, outside-tap cancel and soft input mode are set here, once the dialog window
        // exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send:
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.chat_search_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments toUserId stays null.
            toUserId = bundle.getString("toUserId");
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_chat_order_list, container);
        ivSend = view.findViewById(R.id.iv_send);
        refresh = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        adapter = new ChatOrderChooseAdapter(BaseApplication.context());
        emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        TextView emptyTV = emptyView.findViewById(R.id.empty_tv);
        emptyTV.setText("暂无订单信息");
        // Places the empty-state text 150dp below the top of the empty view.
        UIHelper.setMargins(emptyTV, 0, SScreen.getInstance().dpToPx(150), 0, 0);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the order up by row position in the shared list and opens its details,
                // flagging the screen with isChat.
                ChatOrderInfo chatOrderInfo = chatOrderInfos.get(position);

                intent = new Intent(getActivity(), GoodsOrderDetailsActivity.class);
                intent.putExtra("orderId", chatOrderInfo.getOrderId());
                intent.putExtra("isChat", true);
                startActivity(intent);

            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the row's send button reacts; other child views fall through the
                    // switch.
                    case R.id.tv_send_order:
                        ChatOrderInfo chatOrderInfo = chatOrderInfos.get(position);
                        if (mListener != null) {
                            mListener.onSend(chatOrderInfo);
                            dismiss();
                        }
                        break;
                }
            }
        });
        // Unlike the goods search dialog, the first page is requested here without user action,
        // with isRefresh still false.
        getGoodsList();
        return view;
    }

    @Override
    public void onResume() {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow()
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);

        WindowManager.LayoutParams p = getDialog().getWindow()
                .getAttributes();
        p.width = dm.widthPixels;
        // Integer division comes first: a 2400-pixel tall display yields 2400 / 3 * 2 = 1600.
        p.height = dm.heightPixels / 3 * 2;
        getDialog().getWindow().setAttributes(p);
    }


    public void setOnSendClickListener(OnSendClick listener) {
        this.mListener = listener;
    }

    /**
     * Contract for the host; onSend receives the single order whose send button was tapped.
     */
    public interface OnSendClick {

        void onSend(ChatOrderInfo orderInfo);

    }
}
