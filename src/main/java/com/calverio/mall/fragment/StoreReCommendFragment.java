/*
 * Shows a store's goods as a paged, two-column staggered grid loaded from the shop API.
 * newInstance stores id, goodId, merchantId and from as arguments, and onCreate reads them back.
 * Both the first visibility of the fragment (refreshData) and the adapter's load-more
 * (loadMoreData) call getGoodsList, and the shared isRefresh and index fields decide whether a
 * response replaces or extends goodBeanList. Item taps pass login and activation checks before
 * opening goods detail for a result, and a 1/1 result makes the host SellerShopActivity refresh
 * its cart bar.
 */
package com.calverio.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.StoreReCommendAdapter;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class StoreReCommendFragment extends BaseFragment {

    public static final String MAINID = "MAINID";
    private Activity act;
    private StoreReCommendAdapter storeReCommendAdapter;
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private String id;
    private String from;
    private Intent intent;
    private String fromGoodId;
    private String merchantId;
    private String goodId;
    private boolean isRefresh;
    private List<GoodBean> goodBeanList;
    StaggeredGridLayoutManager staggeredGridLayoutManager;


    private void getGoodsList() {

        // The request sends an empty first argument, the user's city, goodId, the store id,
        // merchantId and the page index. goodId is cleared after the first non-empty page, so only
        // the early requests carry it.
        ApiFactory.getShopAPI().getStoreGoodsListReq("", UserDao.getUserCity(), StringUtils.getString(goodId), id, merchantId, index).
                enqueue(new CallBackAsCode<ApiResponse<List<GoodBean>>>() {

                    @Override
                    public void onFail(String code, String msg) {


                        // Only a load-more shows the footer's failure state; a failed refresh
                        // leaves the current list as it is.
                        if (!isRefresh) {
                            storeReCommendAdapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onSuc(Response<ApiResponse<List<GoodBean>>> response) {
                        List<GoodBean> goodBeanList = response.body().getData();
                        if (goodBeanList != null && goodBeanList.size() > 0) {
                            try {
                                // index only advances on a non-empty page, so an empty load-more
                                // asks for the same page again next time. For example, refresh
                                // sends 0 and gets items, index becomes 1, and the next load-more
                                // sends 1.
                                index++;
                                // On a refresh the accumulated list is cleared first, so the new
                                // first page replaces the old content instead of following it.
                                if (isRefresh) {
                                    StoreReCommendFragment.this.goodBeanList.clear();
                                }

                                StoreReCommendFragment.this.goodBeanList.addAll(goodBeanList);
                                storeReCommendAdapter.setNewData(StoreReCommendFragment.this.goodBeanList);
                                storeReCommendAdapter.loadMoreComplete();
                                // After the first non-empty page, later requests carry an empty
                                // goodId instead of the one passed in.
                                goodId = "";

                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }

                        } else {

                            // An empty refresh clears the grid. An empty page in either mode marks
                            // the end, so no further load-more fires.
                            if (isRefresh) {
                                StoreReCommendFragment.this.goodBeanList.clear();
                                storeReCommendAdapter.notifyDataSetChanged();
                            }
                            storeReCommendAdapter.loadMoreEnd();
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }


    /**
     * Clearing isRefresh makes the response append to goodBeanList and report failures in the
     * footer.
     */
    private void loadMoreData() {
        isRefresh = false;
        getGoodsList();

    }

    public static StoreReCommendFragment newInstance(String id,String goodId,String merchantId,String from) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("goodId", goodId);
        args.putString("merchantId", merchantId);
        args.putString("from", from);
        StoreReCommendFragment fragment = new StoreReCommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page number for the next request, starting at 0; refreshData resets it and successful
     * non-empty pages advance it.
     */
    private int index = 0;

    private void refreshData() {

        index = 0;
        isRefresh = true;
        getGoodsList();
    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        storeReCommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data, which is the goodBeanList handed over by
                // setNewData.
                GoodBean bean = (GoodBean) adapter.getData().get(position);
                showGoodDetailDialog(bean.getProductId());
            }
        });
        // The adapter calls this when the grid scrolls to its end; recyclerView is the view it
        // watches.
        storeReCommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        pullRefreshLayout = view.findViewById(R.id.refresh);
        // Pull-to-refresh is disabled, so loading only starts from first visibility and from
        // load-more.
        pullRefreshLayout.setEnabled(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.main_bg_color));
        // The 90dp bottom padding, with clipToPadding false, lets items scroll through the padded
        // area so the last row can move clear of the bottom edge.
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(10),
                SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(90));
        recyclerView.setClipToPadding(false);
        staggeredGridLayoutManager= new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // act must already be set, which onCreateView does before calling initView.
        storeReCommendAdapter = new StoreReCommendAdapter(act);
        storeReCommendAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(storeReCommendAdapter);
        // goodBeanList is created here, before any request can complete, because the callbacks
        // clear it and add to it.
        goodBeanList = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in showGoodDetailDialog; the cast
        // assumes the host activity is a SellerShopActivity.
        if (requestCode == 1&&resultCode==1) {
            ((SellerShopActivity)act).getShopCarBar();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            goodId = getArguments().getString("goodId");
            // Keeps the original goodId after the goodId field is cleared, so showGoodDetailDialog
            // can still compare against it.
            fromGoodId = getArguments().getString("goodId");
            merchantId=getArguments().getString("merchantId");
            from = getArguments().getString("from");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        initView(view);
        initLisenter();
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first load happens when the fragment first becomes visible, not when the view is
        // created.
        refreshData();


    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    public void showGoodDetailDialog(String id) {
        // There are three outcomes: an active logged-in user opens the detail, an inactive user
        // sees a toast, and a logged-out user is sent to login.
        if (UserDao.checkUserIsLogin()) {
            if (UserDao.getActive()) {

                Intent intent = new Intent(act, GoodDetailActivity.class);
                intent.putExtra("goodid", id);
                // "from" is only forwarded for the goods this fragment was opened with. Opened
                // with goodId "A", tapping "A" passes from on, while tapping "B" passes "".
                intent.putExtra("from", StringUtils.getString(fromGoodId).equals(id)?StringUtils.getString(from):"");
                startActivityForResult(intent,1);

            } else {
                MyToast.show(act, "仅认证用户可见");

            }
        } else {
            act.startActivity(new Intent(act, LoginAndRegisterActivity.class));

        }
    }
}
