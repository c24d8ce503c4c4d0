/*
 * Searches one merchant's goods by keyword and shows the results in a paged list with
 * pull-to-refresh and load-more. A search can start from the keyboard's search action or from a
 * pull, and both go through refreshData, which resets the page index and raises searchSeq;
 * load-more reuses the same keyword with the next index. getShopSearch sends the request, and its
 * callbacks either replace or extend the shared list, advance index only on non-empty pages, and
 * drop any reply whose captured sequence no longer matches searchSeq. onCreate must build the
 * views, list and adapter before initListeners attaches to them.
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
import com.calverio.mall.adapter.ClassifyMenuRightAdapter;
import com.calverio.mall.base.BaseActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ClearEditText;
import com.calverio.mall.view.MyLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * 搜索店铺商品
 * */
public class SellerShopSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private ClassifyMenuRightAdapter adapter;
    private RecyclerView recyclerView;
    private List<GoodBean> list;
    private PullRefreshLayout pullRefreshLayout;
    /**
     * Tells the callback whether a page replaces list (true, set by refreshData) or is appended to
     * it (false, set by loadMoreData).
     */
    private boolean refresh;
    /**
     * Zero-based page number sent with each request. A new search fetches page 0, and each
     * non-empty page moves it on by one, so the first load-more asks for page 1.
     */
    private int index;
    /**
     * Goes up on each new search, so responses to requests sent before it can be told apart.
     */
    private int searchSeq;
    private ClearEditText clearEditText;
    /**
     * searchValue is the last submitted keyword, reused by load-more so later pages match the
     * first; merchantId comes from the launching intent and is sent with every query.
     */
    private String searchValue, merchantId;
    private RelativeLayout rl_header;
    private Intent intent;
    private Activity act;

    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = SellerShopSearchActivity.this;
        setContentView(R.layout.activity_shop_search);
        merchantId = getIntent().getStringExtra("merchantId");
        // initView creates the adapter and list that initListeners registers on, so these calls
        // must keep this order.
        initView();
        initData();
        initListeners();
        // Relies on clearEditText, which initSearch looked up during initView.
        openKeyBoard();
    }

    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(llm);
        adapter = new ClassifyMenuRightAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        // The adapter shows this view whenever it holds no items.
        View view = View.inflate(this, R.layout.empty_layout, null);
        TextView tv_empty = view.findViewById(R.id.empty_tv);
        tv_empty.setText("暂无搜索商品");
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
    }

    private void initSearch() {
        clearEditText = findViewById(R.id.clearEditText);
        img_back = findViewById(R.id.img_back);
        pullRefreshLayout = findViewById(R.id.refresh);
        img_back.setOnClickListener(this);
    }

    private void loadMoreData() {
        // Leaves index and searchSeq unchanged, so the next page of the current keyword is
        // requested and its reply is still accepted.
        refresh = false;
        getShopSearch(searchValue);
    }

    private void openKeyBoard() {
        clearEditText.setFocusable(true);//设置输入框可聚集
        clearEditText.setFocusableInTouchMode(true);//设置触摸聚焦
        clearEditText.requestFocus();//请求焦点
        // The keyboard is asked for 200 ms after focus is requested, from the Timer's background
        // thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(clearEditText, 0);
            }
        }, 200);
    }

    private void refreshData() {
        // Goes back to page 0 and makes replies to every earlier request stale, including a
        // load-more still in flight.
        index = 0;
        searchSeq++;
        refresh = true;
        // Shows the spinner for keyboard-started searches too; only the matching request's
        // onFinish hides it again.
        pullRefreshLayout.setRefreshing(true);
        getShopSearch(searchValue);
    }

    @Override
    public void finish() {
        super.finish();
        hintKeyboard();
    }

    public void getShopSearch(String value) {
        hintKeyboard();
        // Each request captures the current sequence. Example: a search for "a" sends seq 1, then
        // a search for "b" raises searchSeq to 2, so the late reply for "a" sees 1 != 2 and
        // returns, leaving the list and spinner to the "b" request.
        final int seq = searchSeq;

        ApiFactory.getShopAPI()
                .getShopSearch(merchantId, value, UserDao.getUserCity(),index)
                .enqueue(new CallBackAsCode<ApiResponse<List<GoodBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<GoodBean>>> response) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // A non-empty page advances index and then either replaces list (refresh)
                        // or extends it before handing it to the adapter; any exception is only
                        // logged.
                        List<GoodBean> goodsList = response.body().getData();
                        if (null != goodsList && goodsList.size() > 0) {
                            try {
                                index++;
                                if (refresh) {
                                    list.clear();
                                }
                                list.addAll(goodsList);
                                adapter.setNewData(list);
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty or null page clears old results on a refresh so the empty
                            // view appears, and in both cases loadMoreEnd tells the adapter there
                            // is nothing more to load.
                            if (refresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // Only load-more failures are passed to the adapter's footer; a failed
                        // refresh keeps the previous list and only stops the spinner in onFinish.
                        if (!refresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (seq != searchSeq) {
                            return;
                        }
                        // Runs after both success and failure, so the spinner always stops for the
                        // current request.
                        pullRefreshLayout.setVisibility(View.VISIBLE);
                        pullRefreshLayout.setRefreshing(false);
                    }
                });
    }

    public void initView() {
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        mImmersionBar.titleBar(rl_header).statusBarColor(R.color.main_bg_color).init();   //初始化标头
        initSearch();
        recyclerView = findViewById(R.id.recyclerView);
        initRecycler();
        // Created before any request can be sent, since requests only start from listeners
        // attached afterwards.
        list = new ArrayList<>();
    }

    public void initListeners() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and a hardware search key, and consumes the
                // event either way. A blank keyword only shows a toast and keeps the old results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    searchValue = clearEditText.getText().toString();
                    if (StringUtils.isEmpty(searchValue)) {
                        MyToast.show(act, "请输入搜索关键字");
                    } else {
                        recyclerView.removeAllViews();
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list, the same list last handed to the adapter.
                showGoodDetailDialog(list.get(position).getProductId());
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when recyclerView scrolls to the end, and it fetches the
                // next page for the same keyword.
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


    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
