/*
 * Searches the merchant's orders by the text entered in the search box and shows the results page
 * by page in a list with pull-to-refresh and load-more. A submitted search, a pull, or a return
 * from the shipping screen starts a refresh: it resets the page index, bumps a sequence counter
 * and requests page zero. Load-more requests the next page, but not while a refresh is still
 * pending. Each request captures the refresh flag and sequence number when it is sent, so late
 * responses from an older search cannot change the shared list or the page index. Item buttons
 * open shipping, chat or logistics screens.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.LogisticsInfoActivity;
import com.calverio.mall.adapter.MerchantOrderAdapter;
import com.calverio.mall.base.BaseActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ClearEditText;
import com.calverio.mall.view.MyLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener {


    private Activity act;
    private ClearEditText clearEditText;
    private ImageView img_back;
    private MerchantOrderAdapter adapter;
    private List<MyOrderBean> list;
    private PullRefreshLayout pullRefreshLayout;
    /**
     * Tells the next request whether it is a refresh. It is set just before each getCodeOrder
     * call, which copies it at send time.
     */
    private boolean refresh;
    /**
     * Page number sent to the server. It is reset to zero by refreshData and advances by one after
     * each non-empty page from the current search.
     */
    private int index;
    /**
     * Goes up on each refresh, so responses to requests sent before it can be told apart.
     */
    private int searchSeq;
    /**
     * True while the latest refresh is in flight. Load-more waits for it.
     */
    private boolean refreshing;
    private RecyclerView recyclerView;
    private RelativeLayout rl_header, rl_main;
    private Intent intent;
    private String searchValue;

    /**
     * Fetches page index for val and applies it to the shared list. isRefresh and seq are captured
     * before enqueue because the fields can change before the reply arrives. Example: search "A"
     * is sent with seq 1, then the user searches "B", making searchSeq 2. When A's reply arrives,
     * 1 != 2, so onSuc returns without touching list or index.
     */
    private void getCodeOrder(String val) {
        final boolean isRefresh = refresh;
        final int seq = searchSeq;
        ApiFactory.getShopAPI()
                .getMerchantOrderWithCode(val, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<MyOrderBean>>>() {


                    @Override
                    public void onFail(String code, String msg) {
                        // Only a load-more for the current search marks the footer as failed. The
                        // toast is shown for every failure, stale ones included.
                        if (seq == searchSeq && !isRefresh) {
                            adapter.loadMoreFail();
                        }
                        MyToast.show(act, StringUtils.getString(code));
                    }

                    @Override
                    public void onFinish() {
                        // Only the refresh that owns the current sequence clears the flag. A stale
                        // refresh finishing late must not unblock load-more while a newer refresh
                        // is still pending.
                        if (isRefresh && seq == searchSeq) {
                            refreshing = false;
                        }
                        // Runs for every reply, stale or current, so the pull spinner always
                        // stops.
                        if (pullRefreshLayout != null) {
                            pullRefreshLayout.setVisibility(View.VISIBLE);
                            pullRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<MyOrderBean>>> response) {
                        if (seq != searchSeq) {
                            return;
                        }
                        List<MyOrderBean> orderBeans = response.body().getData();
                        if (orderBeans != null && orderBeans.size() > 0) {
                            try {
                                // The index advances only when a page has data. For example, after
                                // a refresh gets page 0 the index becomes 1, and the next
                                // load-more asks for page 1.
                                index++;

                                // A refresh replaces the old results, while a load-more appends to
                                // them.
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(orderBeans);
                                // The same list instance is handed back to the adapter each time,
                                // so the adapter shows the accumulated pages.
                                adapter.setNewData(list);
                                adapter.loadMoreComplete();
                                hintKeyboard();

                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }

                        } else {
                            // On an empty refresh the old results are cleared so the empty view
                            // can appear. In every empty case loadMoreEnd stops further load-more
                            // calls.
                            if (isRefresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreEnd();
                        }

                    }
                });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MerchantOrderAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(this, R.layout.empty_order_layout, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

    }

    private void initSearch() {

        clearEditText = findViewById(R.id.clearEditText);
        clearEditText.setHint("搜索订单号/收货人手机号");
        clearEditText.setBackgroundResource(R.drawable.shape_bg_search3);
        img_back = findViewById(R.id.img_back);
        pullRefreshLayout = findViewById(R.id.refresh);
        img_back.setOnClickListener(this);

    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard once the activity is finishing, whether it was closed by the back
        // button or by other means.
        hintKeyboard();
    }

    private void loadMoreData() {
        // A load-more sent now would use the previous search's index and append to a list the
        // pending refresh is about to clear. Marking it failed lets the user retry after the
        // refresh lands.
        if (refreshing) {
            adapter.loadMoreFail();
            return;
        }
        refresh = false;
        getCodeOrder(searchValue);
    }

    public void initListeners() {

        // Handles both the IME search action and a hardware search key. Any other editor action
        // returns false and falls through to default handling.
        clearEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                // The submitted text is stored so that pull-to-refresh and load-more reuse it,
                // rather than whatever is in the box later.
                searchValue = clearEditText.getText().toString();
                if (StringUtils.isEmpty(searchValue)) {
                    MyToast.show(act, "请输入搜索关键字");
                } else {
                    recyclerView.removeAllViews();
                    refreshData();
                }
                // Returning true consumes the search action.
                return true;
            }
            return false;
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MyOrderBean orderBean = (MyOrderBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.pj_tv:
                        // Same-city fast orders open a different shipping screen. Both screens get
                        // the order id and both same-city flags.
                        Intent intent = new Intent(act, orderBean.isSameCityFast() ? SendGoodsByMySelfActivity.class : SendGoodsActivity.class);
                        intent.putExtra("orderId", orderBean.getOrderId());
                        intent.putExtra("isSameCityFast", orderBean.isSameCityFast());
                        intent.putExtra("isSameCity", orderBean.isSameCity());
                        // Code 106 is matched in onActivityResult to re-run the search after
                        // shipping.
                        startActivityForResult(intent, 106);
                        break;
                    case R.id.lxsj_tv:
                        // Ignores a rapid second tap so the chat screen is not opened twice.
                        if (NetUtil.isFastDoubleClick()) {
                            return;
                        }
                        String toChatUsername = orderBean.getBuyerCustomerId();
                        // Chat is opened only when the buyer id is not blank; otherwise the tap
                        // does nothing.
                        if (StringUtils.isNotBlank(toChatUsername)) {
                            Intent intent1 = new Intent(act, ChatActivity.class);
                            intent1.putExtra("authorId", toChatUsername);
                            intent1.putExtra("isSeller", true);
                            startActivity(intent1);
                        }
                        break;
                    case R.id.ckwl_tv:
                        Intent intent2 = new Intent(act, LogisticsInfoActivity.class);
                        intent2.putExtra("orderNo", orderBean.getOrderNo());
                        startActivity(intent2);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

    }

    /**
     * The order matters: the index reset and sequence bump must happen before getCodeOrder
     * captures them, and refreshing must be set first so that load-more waits.
     */
    private void refreshData() {
        index = 0;
        searchSeq++;
        refreshing = true;
        refresh = true;
        getCodeOrder(searchValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_shop_search);
        // initView must run before initListeners, because the listeners are attached to views and
        // the adapter created there.
        initView();
        initData();
        initListeners();
        openKeyBoard();
    }

    public void initData() {

    }

    public void initView() {
        rl_main = findViewById(R.id.rl_main);
        rl_main.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        rl_header = findViewById(R.id.rl_header);
        mImmersionBar
                .titleBar(rl_header)
                .statusBarColor(R.color.main_bg_color)
                .init();
        initSearch();
        recyclerView = findViewById(R.id.recyclerView);
        initRecycler();
        // The list is created after the adapter. The adapter receives it through setNewData on the
        // first non-empty page.
        list = new ArrayList<MyOrderBean>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void openKeyBoard() {
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();
        // Show the soft keyboard after a short delay so the view has gained focus
        Timer timer = new Timer();
        // The task runs on the Timer's own thread after 200 ms and calls showSoftInput from there.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(clearEditText, 0);
            }

        }, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the shipping screen, including cancel, triggers a fresh search with
        // the last submitted text.
        if (requestCode == 106) {
            refreshData();
        }

    }
}
