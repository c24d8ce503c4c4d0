/*
 * Shows the user's system messages in a pull-to-refresh list that pages through the server one
 * page index at a time. The initial load, the pull gesture and the load-more listener all end in
 * getContentListReq. It copies the refresh flag and a generation counter, so refresh replies
 * replace the list, load-more replies append to it, and late replies from before the newest
 * refresh are dropped. Tapping the winner button on a type 2 message checks with the server
 * whether an address was already written, then opens WinnerDialog and, from its confirm button,
 * WinnerTakeAddressDialog. Picking an address starts MyAddrListActivity under request code 250,
 * and onActivityResult hands the chosen address back to the open address dialog.
 */
package com.calverio.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.adapter.SystemMessageAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.MainDialogBean;
import com.calverio.mall.bean.OtherBean;
import com.calverio.mall.bean.UserUnReadMessageBean;
import com.calverio.mall.dialog.WinnerDialog;
import com.calverio.mall.dialog.WinnerTakeAddressDialog;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SystemMessageActivity extends BaseTitleActivity {
  private Intent intent;
  /**
   * Id of the last address picked in MyAddrListActivity; starts empty and is sent back as a
   * preselection only once it is non-blank.
   */
  private String addressId = "";
  private Activity act;
  /**
   * Reset to 0 by a refresh and incremented only after a non-empty page arrives, so a failed or
   * empty load asks for the same index again.
   */
  private int index;// 下一次加载从多少开始
  private SystemMessageAdapter adapter;
  /**
   * Created lazily in getContentListReq and given to the adapter by setNewData; the click handler
   * reads it by adapter position, so it must hold the same rows the adapter shows.
   */
  private ArrayList<UserUnReadMessageBean> list;
  private PullRefreshLayout pullRefreshLayout;
  private boolean refresh;// 区分刷新还是加载
  /**
   * Example: refresh A is sent with generation 1, a second pull raises it to 2, and when A's reply
   * arrives its 1 no longer matches, so it is ignored.
   */
  private int refreshGeneration;// 每次刷新加一，丢弃刷新前发出的请求的结果
  private boolean refreshing;// 刷新请求未返回时不加载更多
  private RecyclerView recyclerView;
  /**
   * Holds the current WinnerDialog; it is checked before a new one is built, so a second tap while
   * it is showing does nothing.
   */
  private Dialog dialog;
  private WinnerTakeAddressDialog addressDialog;


  /**
   * Only sets the layout; initListeners uses pullRefreshLayout, adapter and recyclerView, which
   * initView assigns, so initView must run first.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    act = this;
    setContentView(R.layout.pull_recyle_layout);
  }

  public void initData() {
    super.initData();
    setTopTxt(getString(R.string.system_message));
  }

  @Override
  public void initListeners() {
    super.initListeners();
    // A pull gesture goes through the same delayed refreshData as the first load.
    pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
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

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapters, View view, int position) {
        switch (view.getId()) {
          case R.id.tv_winner:
            // The adapter was given this same list object, so the adapter position indexes it
            // directly.
            final UserUnReadMessageBean bean = list.get(position);
            // Type 2 messages carry a MainDialogBean in extras describing a win; every other type
            // can only open an optional link.
            if (bean.getType() == 2) {
              final MainDialogBean dialogInfo = bean.extras;
              if (dialogInfo != null) {
                // Asks the server whether an address was already written for this winnerId before
                // offering the claim dialog.
                ApiFactory.getShopAPI()
                    .getIsWriteAddress(StringUtils.getString(dialogInfo.getWinnerId()))
                    .enqueue(new CallBackAsCode<ApiResponse<OtherBean>>() {
                      @Override
                      public void onSuc(Response<ApiResponse<OtherBean>> response) {
                        OtherBean info = response.body().getData();
                        // Without data no decision can be made, so the tap silently has no effect.
                        if (info == null) {
                          return;
                        }
                        if (!info.isWrite()) {
                          // Stops a second WinnerDialog from stacking when replies to repeated
                          // taps arrive.
                          if (dialog != null && dialog.isShowing()) {
                            return;
                          }
                          dialog = new WinnerDialog(act, dialogInfo);
                          dialog.show();
                          ((WinnerDialog) dialog).setOnQuickOptionformClickListener(
                              new WinnerDialog.OnQuickOptionformClick() {
                                @Override public void onQuickOptionClick(int optionId) {
                                  switch (optionId) {
                                    case R.id.iv_close:
                                      dialog.dismiss();
                                      break;
                                    case R.id.tv_confirm:
                                      // Debounces the confirm button on top of the isShowing check
                                      // below.
                                      if (NetUtil.isFastDoubleClick()) {
                                        return;
                                      }
                                      if (addressDialog != null && addressDialog.isShowing()) {
                                        return;
                                      }
                                      // The WinnerDialog is passed in with the prize info; the
                                      // submit callback then dismisses both dialogs together.
                                      addressDialog =
                                          new WinnerTakeAddressDialog(act, dialogInfo, dialog);
                                      addressDialog.setSubmitCallback(new WinnerTakeAddressDialog.SubmitCallback() {
                                        @Override public void onSubmitCallback() {
                                          dialog.dismiss();
                                          addressDialog.dismiss();
                                        }
                                      });
                                      // Picking an address leaves this screen; the result returns
                                      // through onActivityResult under request code 250.
                                      addressDialog.setChooseCallback(new WinnerTakeAddressDialog.ChooseCallback() {
                                        @Override public void onChooseCallback() {
                                          intent = new Intent(act, MyAddrListActivity.class);
                                          // Sends the earlier choice so the list can preselect it;
                                          // it is blank on the first pick.
                                          if (StringUtils.isNotBlank(addressId)) {
                                            intent.putExtra("addressId", addressId);
                                          }
                                          startActivityForResult(intent, 250);
                                        }
                                      });
                                      addressDialog.show();
                                      break;

                                    default:
                                      break;
                                  }
                                }
                              });
                        } else {
                          // The server reports an address was already submitted for this win, so
                          // only a toast is shown.
                          MyToast.show(act, "您已经领取过了");
                        }
                      }

                      // Failures of the address check are ignored; the tap simply has no effect.
                      @Override public void onFail(String errorCode, String err) {
                      }

                      @Override public void onFinish() {
                      }
                    });
              }
            } else {
              // Other messages open WebViewActivity with an empty title, so that screen fills its
              // top bar from the page's own title.
              if (bean.hasLinkButton) {
                String linkButtonUrl = bean.linkButtonUrl;
                if (StringUtils.isNotBlank(linkButtonUrl)) {
                  WebViewActivity.start(act, "", StringUtils.getString(linkButtonUrl));
                }
              }
            }
            break;

          default:
            break;
        }
      }
    });
  }

  public void initView() {
    super.initView();
    // Views are bound here, then initRecycler builds the adapter, then the first refresh is
    // scheduled.
    pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
    pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    initRecycler();
    refreshData();
  }

  /**
   * Builds a vertical list with a custom load-more footer and an empty view that the adapter shows
   * when it has no rows.
   */
  private void initRecycler() {
    LinearLayoutManager manager = new LinearLayoutManager(act);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    adapter = new SystemMessageAdapter(act);
    adapter.setLoadMoreView(new MyLoadMoreView());
    View emptyView = View.inflate(this, R.layout.empty_layout, null);
    TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
    emptyTv.setText("暂无系统消息");
    adapter.setEmptyView(emptyView);
    recyclerView.setAdapter(adapter);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks are ignored, so addressId keeps its previous value.
    if (resultCode == Activity.RESULT_OK) {
      final AddressEntity model = (AddressEntity) data.getSerializableExtra("ENTITY");
      switch (requestCode) {
        case 250:
          // The address is applied only while the claim dialog is still open, and addressId is
          // remembered for the next pick.
          if (addressDialog.isShowing()) {
            addressId = model.getAddressId();
            addressDialog.setAddress(model);
          }
          break;
      }
    }
  }

  /**
   * The analytics page name must match the one ended in onPause.
   */
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("系统消息");
    MobclickAgent.onResume(this);
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("系统消息");
    MobclickAgent.onPause(this);
  }

  /**
   * 加载更多
   */
  private void loadMoreData() {
    // While a refresh is pending, a load-more would append to a list about to be cleared, so it is
    // reported as failed instead.
    if (refreshing) {
      adapter.loadMoreFail();
      return;
    }
    // Marks the next request as an append.
    refresh = false;
    getContentListReq();
  }

  /**
   * 刷新重新加载
   */
  private void refreshData() {
    // Flags and index are changed inside the Runnable, so they reset 200 ms after the call, just
    // before the request goes out, not at the moment refreshData is called.
    recyclerView.postDelayed(new Runnable() {
      public void run() {
        refresh = true;
        refreshing = true;
        index = 0;// 刷新重新加载的时候代表从头开始加载
        // Raising the generation makes any earlier refresh or load-more still pending stale.
        refreshGeneration++;
        getContentListReq();
      }
    }, 200);
  }

  private void getContentListReq() {
    if (list == null) {
      list = new ArrayList<>();
    }
    // refresh can change before the reply arrives, so the mode and generation are copied into
    // finals that the callbacks read.
    final boolean isRefresh = refresh;
    final int gen = refreshGeneration;

    // Example: after two non-empty pages index is 2, so a load-more asks for 2, while a refresh
    // first resets it and asks for 0.
    ApiFactory.getUserAPI()
        .getUserUnReadMessageList(index)
        .enqueue(new CallBackAsCode<ApiResponse<List<UserUnReadMessageBean>>>() {
          @Override
          public void onSuc(Response<ApiResponse<List<UserUnReadMessageBean>>> response) {
            // A reply sent before the latest refresh must not touch the list.
            if (gen != refreshGeneration) {
              return;
            }
            List<UserUnReadMessageBean> list_temp = response.body().getData();
            if (list_temp != null && list_temp.size() > 0) {
              try {
                index++;
                if (isRefresh) {
                  // A refresh replaces the rows; a load-more appends to them.
                  list.clear();
                }
                list.addAll(list_temp);
                adapter.setNewData(list);
                adapter.loadMoreComplete();
              } catch (Exception e) {
                Logger.e(Log.getStackTraceString(e));
              }
            } else {
              // An empty page ends paging; on a refresh it also clears old rows so the empty view
              // can show.
              if (isRefresh) {
                list.clear();// 加载没有数据要清空界面所有数据
                adapter.notifyDataSetChanged();
              }
              adapter.loadMoreEnd();
            }
          }

          @Override
          public void onFail(String errorCode, String err) {
            if (gen != refreshGeneration) {
              return;
            }
            // A failed refresh keeps the current rows; only its spinner is stopped, in onFinish.
            if (!isRefresh) {
              adapter.loadMoreFail();
            }
          }

          @Override
          public void onFinish() {
            // Only the reply to the latest refresh clears refreshing, so an older refresh
            // finishing cannot re-enable load-more early.
            if (isRefresh && gen == refreshGeneration) {
              refreshing = false;
            }
            try {
              // Stops the pull spinner after every request, load-more ones included.
              pullRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
              Logger.e(Log.getStackTraceString(e));
            }
          }
        });
  }
}
