/*
 * Lets the user search merchants by keyword within the user's city and returns the tapped shop
 * under the "choose_shop" extra. No request is sent until a keyword is submitted. After that,
 * scrolling to the end fetches further pages through the same method. The index, refresh and
 * searchSeq fields work together: the first sets the page to request, the second decides whether a
 * reply replaces or appends, and the third drops replies from earlier searches. The adapter
 * created in initView must exist before initListeners attaches its listeners.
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
import com.calverio.mall.adapter.RelateShopAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.model.UserDao;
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
 * 打卡店铺
 */
public class RelatedShopActivity extends BaseTitleActivity {
  private String orderId, searchValue;
  private RecyclerView recyclerView;
  private RelateShopAdapter adapter;
  private TextView emptytext;
  private List<MyFavouriteShop> list;
  private ClearEditText clearEditText;
  private Activity act;
  private RelativeLayout rl_search;
  private Intent intent;
  /**
   * Page requested next. A new search resets it to 0, and it advances only after a non-empty
   * reply, so failures retry the same page.
   */
  private int index;
  /**
   * Chooses whether a reply replaces the list (a new search) or appends to it (load-more). Each
   * request copies it when it starts.
   */
  private boolean refresh;
  /**
   * Increased by each new search. Replies carrying an older copied value are ignored. For example,
   * a reply to search 1 arriving after search 2 has started is dropped.
   */
  private int searchSeq;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    act = this;
    setContentView(R.layout.activity_related_product_layout);
  }

  private void initSearch() {
    clearEditText = findViewById(R.id.clearEditText);
    // The layout is shared with the product picker, so the hint is changed here to refer to shops.
    clearEditText.setHint("搜索店铺");
    clearEditText.requestFocus();

    clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
          searchValue = clearEditText.getText().toString();
          // Blank input only shows a toast and starts no request.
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
    // Copied as finals because the fields may change while the request is in flight.
    final boolean isRefresh = refresh;
    final int seq = searchSeq;
    ApiFactory.getShopAPI()
        .searchMainMerchant(StringUtils.getString(searchValue), UserDao.getUserCity(), index)
        .enqueue(new CallBackAsCode<ApiResponse<List<MyFavouriteShop>>>() {
          @Override public void onFail(String code, String msg) {
            if (seq != searchSeq) return;
            // Only load-more failures are shown, through the footer. A failed new search keeps the
            // old results on screen.
            if (!isRefresh) {
              adapter.loadMoreFail();
            }
          }

          @Override public void onSuc(Response<ApiResponse<List<MyFavouriteShop>>> response) {
            if (seq != searchSeq) return;
            List<MyFavouriteShop> fairList = response.body().getData();
            if (fairList != null && fairList.size() > 0) {
              try {
                index++;
                // Unlike the product picker, there is no checked state, so only the list is
                // cleared.
                if (isRefresh) list.clear();
                list.addAll(fairList);

                adapter.setNewData(list);
                adapter.loadMoreComplete();
              } catch (Exception e) {
                Logger.e(Log.getStackTraceString(e));
              }
            } else {
              // An empty first page clears the results and shows the no-shop text. An empty later
              // page just marks paging as finished.
              if (isRefresh) {
                list.clear();
                adapter.notifyDataSetChanged();
                emptytext.setText("暂无搜索店铺");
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
    // 15dp on each side and 10dp on top, with clipping off so items scroll through the padding.
    recyclerView.setPadding(SScreen.getInstance().dpToPx(15), SScreen.getInstance().dpToPx(10),
        SScreen.getInstance().dpToPx(15), 0);
    recyclerView.setClipToPadding(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(act);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new RelateShopAdapter(act);
    adapter.setLoadMoreView(new MyLoadMoreView());

    View empty = View.inflate(this, R.layout.empty_layout, null);
    emptytext = empty.findViewById(R.id.empty_tv);
    UIHelper.setMargins(emptytext, 0, SScreen.getInstance().dpToPx(149), 0, 0);
    adapter.setEmptyView(empty);
    recyclerView.setAdapter(adapter);
  }

  @Override public void initData() {
    super.initData();
    list = new ArrayList<>();

    setTopTxt("打卡店铺");
  }

  @Override public void initListeners() {
    super.initListeners();
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        loadMoreData();
      }
    }, recyclerView);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      // position indexes list directly. This lines up because the adapter was given this same list
      // through setNewData.
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        intent = new Intent();
        intent.putExtra("choose_shop", (Serializable) list.get(position));
        // One tap picks a shop and closes the screen, so only a single shop is ever returned.
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  private void loadMoreData() {
    // Keeps searchSeq unchanged, so the reply is accepted as part of the current search.
    refresh = false;
    getSearchResoult();
  }

  @Override public void initView() {
    super.initView();
    rl_search = findViewById(R.id.rl_search);
    // Search is always enabled here, because this screen has no order mode.
    initSearch();
    rl_search.setVisibility(View.VISIBLE);
    initRecycler();
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("打卡店铺");
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("打卡店铺");
    MobclickAgent.onPause(this);
  }
}
