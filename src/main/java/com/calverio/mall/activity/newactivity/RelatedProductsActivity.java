/*
 * Lets the user pick products and returns the checked ones to the caller under the
 * "choose_products" extra. A non-blank orderId extra puts the screen in order mode: the search box
 * stays hidden, and the first page loads as soon as initData runs. Otherwise nothing loads until a
 * keyword is submitted. Every page comes from searchProduct. The shared index, refresh and
 * searchSeq fields decide where the request starts, whether it replaces or appends, and whether
 * its reply still counts. initView must create the adapter before initListeners attaches the
 * load-more listener.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.ReletedProductsAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ClearEditText;
import com.calverio.mall.view.MyLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 关联产品
 */
public class RelatedProductsActivity extends BaseTitleActivity {
  /**
   * True only when the intent's orderId is non-blank. It selects the "order" request mode, the top
   * padding and the hidden search box.
   */
  private boolean isOrder;
  private String orderId, searchValue;
  private RecyclerView recyclerView;
  private ReletedProductsAdapter adapter;
  private TextView emptytext;
  private List<StrategyProduct> list;
  private ClearEditText clearEditText;
  private Activity act;
  private RelativeLayout rl_search;
  private Intent intent;
  /**
   * Page number sent with each request. A new search resets it to 0, and only a non-empty reply
   * increments it, so a failed or empty load asks for the same page again.
   */
  private int index;
  /**
   * True for a new search, which replaces the list, and false for load-more, which appends. Each
   * request copies it when it starts.
   */
  private boolean refresh;
  /**
   * Increased on each new search. A reply whose copied value differs is dropped. For example,
   * search "a" runs with 1, then search "b" runs with 2; if the reply for "a" arrives late, 1 is
   * not 2, so it is ignored. Load-more does not increase it.
   */
  private int searchSeq;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    act = this;
    if (getIntent().hasExtra("orderId")) {
      orderId = getIntent().getStringExtra("orderId");
      if (StringUtils.isNotBlank(orderId)) isOrder = true;
    }
    setContentView(R.layout.activity_related_product_layout);
  }

  private void initSearch() {
    clearEditText = findViewById(R.id.clearEditText);
    clearEditText.requestFocus();

    clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action or a hardware search key. Returning true consumes
        // the event, and other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
          searchValue = clearEditText.getText().toString();
          // An empty query only shows a toast. No field changes and no request is sent.
          if (StringUtils.isEmpty(searchValue)) {
            MyToast.show(act, "请输入搜索关键字");
          } else {
            index = 0;
            refresh = true;
            searchSeq++;
            getSearchResoult();
          }
          return true;
        }
        return false;
      }
    });
  }

  private void getSearchResoult() {
    hintKeyboard();
    // Copied into finals because the fields can change before the asynchronous reply arrives.
    final boolean isRefresh = refresh;
    final int seq = searchSeq;
    ApiFactory.getShopAPI()
        .searchProduct(isOrder ? "order" : "search", StringUtils.getString(searchValue),
            StringUtils.getString(orderId), index)
        .enqueue(new CallBackAsCode<ApiResponse<List<StrategyProduct>>>() {
          @Override public void onFail(String code, String msg) {
            if (seq != searchSeq) return;
            // A failed new search leaves the list as it was. Only a failed load-more puts the
            // footer into its failed state.
            if (!isRefresh) {
              adapter.loadMoreFail();
            }
          }

          @Override public void onSuc(Response<ApiResponse<List<StrategyProduct>>> response) {
            if (seq != searchSeq) return;
            List<StrategyProduct> fairList = response.body().getData();
            if (fairList != null && fairList.size() > 0) {
              try {
                index++;
                if (isRefresh) {
                  // The checked selection is cleared too, so it cannot keep products from the
                  // previous search that are no longer listed.
                  list.clear();
                  adapter.clearCheckedList();
                }
                list.addAll(fairList);

                adapter.setNewData(list);
                adapter.loadMoreComplete();
              } catch (Exception e) {
                Logger.e(Log.getStackTraceString(e));
              }
            } else {
              // On a new search an empty reply clears the list and sets the empty-view text. On
              // load-more it only marks paging as finished.
              if (isRefresh) {
                list.clear();
                adapter.notifyDataSetChanged();
                emptytext.setText("暂无此产品");
              }
              adapter.loadMoreEnd();
            }
          }

          @Override public void onFinish() {

          }
        });
  }

  private void initRecycler() {
    recyclerView = findViewById(R.id.recyclerView);
    if (isOrder) {
      // Order mode gets 5dp of top padding, and turning off clipToPadding lets rows scroll through
      // that gap.
      recyclerView.setPadding(0, SScreen.getInstance().dpToPx(5), 0, 0);
      recyclerView.setClipToPadding(false);
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(act);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new ReletedProductsAdapter(act);
    adapter.setLoadMoreView(new MyLoadMoreView());

    View empty = View.inflate(this, R.layout.empty_layout, null);
    emptytext = empty.findViewById(R.id.empty_tv);
    // Moves the empty message down 149dp from the top.
    UIHelper.setMargins(emptytext, 0, SScreen.getInstance().dpToPx(149), 0, 0);
    adapter.setEmptyView(empty);
    recyclerView.setAdapter(adapter);
  }

  private void setRightBtn() {
    setRightImg(R.drawable.ok, new View.OnClickListener() {
      @Override public void onClick(View v) {
        List<StrategyProduct> choose_list = adapter.getCheckProductList();
        // Returns early with a toast, leaving the screen open, when nothing is checked.
        if (choose_list.size() <= 0) {
          MyToast.show("您还未选择任何产品");
          return;
        }
        intent = new Intent();
        // The cast means the list object returned by the adapter must actually be Serializable to
        // travel in the result intent.
        intent.putExtra("choose_products", (Serializable) choose_list);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
    getRightImg().setContentDescription("确定");
  }

  @Override public void initData() {
    super.initData();
    // Must exist before any reply arrives, because every callback adds to or clears it.
    list = new ArrayList<>();
    if (isOrder) {
      setTopTxt("选择订单产品");
      // refresh is still false here, so this first order page is handled as a load-more: an empty
      // reply ends paging without setting the empty-view text.
      getSearchResoult();
    } else {
      setTopTxt("关联产品");
    }
  }

  @Override public void initListeners() {
    super.initListeners();
    // Fires when the list scrolls near its end, continuing the current query from the current
    // index.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        loadMoreData();
      }
    }, recyclerView);
  }

  private void loadMoreData() {
    // Leaves searchSeq unchanged, so this page counts as part of the current search.
    refresh = false;
    getSearchResoult();
  }

  @Override public void initView() {
    super.initView();
    rl_search = findViewById(R.id.rl_search);
    // The search box exists only outside order mode, since order mode loads from orderId instead.
    if (!isOrder) {
      initSearch();
      rl_search.setVisibility(View.VISIBLE);
    }
    initRecycler();
    setRightBtn();
  }

  @Override public void onResume() {
    super.onResume();
    // Reports page start and end to the analytics SDK under a fixed page name. The calls are
    // paired with onPause.
    MobclickAgent.onPageStart("关联产品");
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("关联产品");
    MobclickAgent.onPause(this);
  }
}
