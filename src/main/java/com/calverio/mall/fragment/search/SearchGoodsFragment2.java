/*
 * Searches for matching products by uploading one image file and shows them in a two-column
 * staggered grid. newInstance stores the image path in the arguments, and onCreate reads it back.
 * onCreateView builds the grid, sets listeners, and initData sends the one upload request.
 * Pull-to-refresh is disabled and each successful response ends paging, so one response fills the
 * list. After each successful response, with or without items, a DiscernOverEvent carrying the
 * result count is posted through EventBus.
 */
package com.calverio.mall.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.adapter.FairGoodsAdapter2;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.eventbus.DiscernOverEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.view.MyLoadMoreView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 上传图片进行识别的同款商品搜索
 */
public class SearchGoodsFragment2 extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    private Intent intent;
    private FragmentActivity act;
    /**
     * Backing list shared with the adapter through setNewData; the click listener reads it by
     * position.
     */
    private List<StrategyProduct> list;
    FairGoodsAdapter2 adapter;
    private TextView tvEmpty;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Local file path taken from the arguments; getSearchList sends nothing if no file exists
     * there.
     */
    private String imagePath;
    boolean isRefresh;
    public SearchGoodsFragment2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_recyle_layout;
    }

    /**
     * Stores the path under the "imagePath" key that onCreate reads; fragment arguments are kept
     * when the system re-creates the fragment.
     */
    public static SearchGoodsFragment2 newInstance(String path) {
        SearchGoodsFragment2 fragment = new SearchGoodsFragment2();
        Bundle args = new Bundle();
        args.putString("imagePath", path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pads left, top and right by 10dp with clipToPadding off so items scroll through the padding;
     * StaggeredGridLayoutManager(2, 1) gives two vertical columns.
     */
    private void initRecyclerView() {
        refresh.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        recyclerView.setPadding(SScreen.getInstance().dpToPx(10),SScreen.getInstance().dpToPx(10),
                SScreen.getInstance().dpToPx(10),0);
        recyclerView.setClipToPadding(false);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new FairGoodsAdapter2(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View notDataView = View.inflate(act, R.layout.empty_layout, null);
        tvEmpty = (TextView) notDataView.findViewById(R.id.empty_tv);
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initLisenter because it creates the adapter that gets the
        // listeners.
        act = getActivity();
        View view = inflater.inflate(getLayoutId(), null, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initLisenter();
        initData();
        return view;

    }

    @Override
    public void initData() {
        super.initData();
        // Sends the upload once for each created view; nothing else triggers a request.
        getSearchList();
    }


    @Override
    public void initLisenter() {
        super.initLisenter();
        // Disables the pull gesture, so the spinner is never started by the user here.
        refresh.setEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item whose getCanBuy() is 0 shows a toast instead of opening the detail
                // screen.
                StrategyProduct data = list.get(position);
                if (data.getCanBuy() != 0) {
                    intent = new Intent(act, GoodDetailActivity.class);
                    intent.putExtra("goodid", data.getProductId());
                    intent.putExtra("isReView", true);
                    startActivity(intent);
                } else {
                    MyToast.show("该商品已下架");
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerView);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the path set by newInstance; without arguments imagePath stays null.
        if (getArguments() != null) {
            imagePath = getArguments().getString("imagePath");

        }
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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sends the image as a multipart form: one part named "files" with the file's name and an
     * image/jpeg body, together with the user's city.
     */
    private void getSearchList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
        builder.setType(MediaType.parse("multipart/form-data"));
        File file = new File(imagePath);
        // With no file there is no request, so the list stays empty and no DiscernOverEvent is
        // posted.
        if (!file.exists()) {
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        builder.addFormDataPart("files", file.getName(), fileBody);
        MultipartBody requestBody = builder.build();
        if (requestBody == null) return;

        ApiFactory.getShopAPI()
                .searchSameGoods(UserDao.getUserCity(),requestBody).enqueue(
                new CallBackAsCode<ApiResponse<List<StrategyProduct>>>() {

                    @Override
                    public void onSuc(Response<ApiResponse<List<StrategyProduct>>> response) {
                        List<StrategyProduct> pageInfoSuccessData = response.body().getData();
                        if (pageInfoSuccessData != null && pageInfoSuccessData.size() > 0) {
                            try {
                                // Replaces any earlier results instead of appending to them.
                                list.clear();

                                list.addAll(pageInfoSuccessData);
                                adapter.setNewData(list);
                                // Ends paging at once because all results come in this one
                                // response.
                                adapter.loadMoreEnd();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }

                        } else {
                            // Clears earlier results, shows the no-results text and ends paging.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            tvEmpty.setText("暂无搜索结果");
                            adapter.loadMoreEnd();
                        }
                        // Posted after both branches with list.size(), which is 0 when the result
                        // was empty.
                        EventBus.getDefault().post(new DiscernOverEvent(1,list.size()));
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // Only the footer changes; the list keeps whatever it showed before.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // The null check covers refresh having been cleared by unbind before the
                        // response arrives.
                        if (refresh != null) refresh.setRefreshing(false);
                    }
                });

    }
}
