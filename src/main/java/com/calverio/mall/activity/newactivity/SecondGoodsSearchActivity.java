/*
 * Searches second-hand goods by keyword and shows the results in a two-column staggered grid with
 * pull-to-refresh and paging. A search from the keyboard's search key or from a pull goes through
 * refreshData, which resets the page and bumps searchSeq. Scrolling to the end goes through
 * loadMoreData, which asks for the next page with the same keyword. Both send through
 * getSearchList, whose callbacks drop any reply whose sequence number is no longer current, so a
 * slow reply to an older search can't mix into newer results. The list field is the adapter's data
 * and is also what item clicks read from.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.calverio.mall.adapter.SecondHandGoodsAdapter;
import com.calverio.mall.base.BaseActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.SecondHandGood;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ClearEditText;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * 搜索二手商品
 */
public class SecondGoodsSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private SecondHandGoodsAdapter adapter;
    private RecyclerView recyclerView;
    private List<SecondHandGood> list;
    private PullRefreshLayout pullRefreshLayout;
    /** True when the running request replaces the list, false when it appends a page. */
    private boolean refresh;
    /** Page sent to the server; reset to 0 on each new search, advanced after a non-empty page. */
    private int index;
    /** Goes up on each new search, so responses to requests sent before it can be told apart. */
    private int searchSeq;
    /** True while the latest search is in flight. Load-more waits for it. */
    private boolean refreshing;
    private ClearEditText clearEditText;
    private String searchValue;
    private RelativeLayout rl_header;
    private Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the inner classes that need the activity as a Context.
        act = SecondGoodsSearchActivity.this;
        setContentView(R.layout.activity_second_goods_search);
        initView();
        initListeners();
        openKeyBoard();
    }

    public void initView() {
        rl_header = findViewById(R.id.rl_header);
        mImmersionBar.titleBar(rl_header).statusBarColor(R.color.main_bg_color).init();
        clearEditText = findViewById(R.id.clearEditText);
        img_back = findViewById(R.id.img_back);
        pullRefreshLayout = findViewById(R.id.refresh);
        pullRefreshLayout.setRefreshStyle(4);
        img_back.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // Padding on the top and sides, with clipToPadding off, lets the items scroll through the
        // padding instead of being cut off at its edge.
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10),
                SScreen.getInstance().dpToPx(10), 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new SecondHandGoodsAdapter(act, true);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View view = View.inflate(this, R.layout.empty_layout, null);
        TextView tv_empty = view.findViewById(R.id.empty_tv);
        tv_empty.setText("暂无搜索商品");
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        // It becomes the adapter's data at the first successful page, through setNewData.
        list = new ArrayList<>();
    }

    public void initListeners() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or a hardware search key starts a search; returning
                // true for these means the editor does nothing more with the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // The keyword is read once here and reused by every later pull and page until
                    // the next submit.
                    searchValue = clearEditText.getText().toString();
                    if (StringUtils.isEmpty(searchValue)) {
                        MyToast.show(act, "请输入搜索关键字");
                    } else {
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
                Intent intent = new Intent(act, SecondGoodInfoActivity.class);
                // list is the same object passed to setNewData, so its positions line up with the
                // rows shown.
                intent.putExtra("secondId", list.get(position).getId());
                startActivity(intent);
            }
        });

        // Passing recyclerView ties the load-more trigger to scrolling in that list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing to refresh before a keyword has been submitted.
                if (StringUtils.isEmpty(searchValue)) {
                    pullRefreshLayout.setRefreshing(false);
                    return;
                }
                refreshData();
            }
        });
    }

    private void openKeyBoard() {
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();
        // The keyboard is shown 200 ms later on a Timer thread, after focus has been requested
        // above.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(clearEditText, 0);
            }
        }, 200);
    }

    private void refreshData() {
        // Example: a new keyword starts again at page 0; if searchSeq was 3 it becomes 4, and any
        // reply tagged 3 is dropped from now on.
        index = 0;
        searchSeq++;
        // Set before the request is sent, so a load-more fired meanwhile fails at once instead of
        // asking for a page of the old results.
        refreshing = true;
        refresh = true;
        pullRefreshLayout.setRefreshing(true);
        getSearchList();
    }

    /** Keeps the index and the last submitted keyword. */
    private void loadMoreData() {
        // While a new search is in flight the index is back at 0, so a page request now would
        // fetch page 0 again and append it; loadMoreFail lets the user retry later.
        if (refreshing) {
            adapter.loadMoreFail();
            return;
        }
        refresh = false;
        getSearchList();
    }

    private void getSearchList() {
        hintKeyboard();
        // Copied into finals at send time, because the refresh field and searchSeq can change
        // before the reply arrives, and the reply must act on the values it was sent with.
        final boolean isRefresh = refresh;
        final int seq = searchSeq;
        ApiFactory.getShopAPI()
                .getSecondHandGoodsSearch(searchValue, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<SecondHandGood>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<SecondHandGood>>> response) {
                        // A reply to an earlier search is ignored without touching the list, the
                        // index or the paging state.
                        if (seq != searchSeq) {
                            return;
                        }
                        List<SecondHandGood> goodsList = response.body().getData();
                        // Example: a refresh at index 0 returns 20 goods, so index becomes 1, the
                        // list is replaced by those 20 and the next load-more asks for page 1. A
                        // later page with 0 goods ends paging and leaves index at 1.
                        if (goodsList != null && goodsList.size() > 0) {
                            try {
                                index++;
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(goodsList);
                                adapter.setNewData(list);
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        } else {
                            // An empty refresh clears the old results, so the empty view shows; an
                            // empty page only marks the end of paging.
                            if (isRefresh) {
                                list.clear();
                                adapter.setNewData(list);
                            }
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // A failed refresh keeps the previous list; only a failed page is reported
                        // to the adapter, so it can offer a retry.
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (seq != searchSeq) {
                            return;
                        }
                        // Only a refresh clears refreshing, and only while it is still the latest
                        // search; a stale reply never reopens load-more during a newer search.
                        if (isRefresh) {
                            refreshing = false;
                        }
                        // Stops the spinner for both kinds of request.
                        pullRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void finish() {
        // The keyboard is hidden on every finish, whether it comes from the back icon or from any
        // other caller.
        super.finish();
        hintKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
