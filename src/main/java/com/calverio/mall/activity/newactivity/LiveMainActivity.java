/*
 * Shows a live-room list screen: a pull-to-refresh RecyclerView whose header is an auto-scrolling
 * banner gallery. initView binds the views, inflates the banner header and builds the adapter.
 * initData then sets the title and calls refreshData, which fills the banner and the category list
 * in one chain: getBannerList, then showGallery, then getTypeList. Pulling to refresh runs that
 * chain again and stops the spinner at once, and tapping any banner item opens LivePlayerActivity.
 * The adapter, headerView and adgallery are created in initView and must exist before initData or
 * initListeners run.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;
import com.calverio.mall.adapter.ShareChoicAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.live.LivePlayerActivity;
import com.calverio.mall.live.bean.LiveBean;
import com.calverio.mall.live.bean.LiveClassifyBean;
import com.calverio.mall.view.MyLoadMoreView;
import com.calverio.mall.view.SharePagerGalleryView;

import java.util.ArrayList;
import java.util.List;

public class LiveMainActivity extends BaseTitleActivity{


    @BindView(R.id.refresh)
    PullRefreshLayout refresh;
    /**
     * Banner layout inflated once in initHeaderView; showGallery attaches it to the adapter as a
     * header at most once.
     */
    private View headerView;
    private SharePagerGalleryView adgallery;
    /**
     * List backing the gallery, kept across refreshes: it is cleared and refilled, never replaced.
     */
    private ArrayList<LiveBean> mLBT;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ShareChoicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_recyle_layout);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("直播间");
        refreshData();
    }

    /**
     * Called for the first load and for pull-to-refresh; every call it makes has finished by the
     * time it returns.
     */
    private void refreshData() {
        getBannerList();
    }

    /**
     * 获取头部banner
     */
    private void getBannerList(){

        // Builds three fixed banner entries, shows them, and then chains to getTypeList so one
        // call loads both the header and the list.
        List<LiveBean> mList = new ArrayList<>();
        mList.add(new LiveBean("分享1","http://static.shop.example/Image/Upload/20191212200306909.jpg","张三"));
        mList.add(new LiveBean("分享2","http://static.shop.example/Image/Upload/20191212195148232.jpg","李四"));
        mList.add(new LiveBean("分享3","http://static.shop.example/Image/Upload/20191210104007519.png","王五"));
        showGallery(mList);

        getTypeList();
    }

    /**
     * 获取类型list
     */
    private void getTypeList(){

        List<LiveBean> mList = new ArrayList<>();
        mList.add(new LiveBean("分享1","http://static.shop.example/Image/Upload/20191212200306909.jpg","张三"));
        mList.add(new LiveBean("分享2","http://static.shop.example/Image/Upload/20191212195148232.jpg","李四"));
        mList.add(new LiveBean("分享3","http://static.shop.example/Image/Upload/20191210104007519.png","王五"));

        // All three categories share the same mList instance, so a change to that list would show
        // up in every category.
        List<LiveClassifyBean> liveBeans = new ArrayList<>();
        liveBeans.add(new LiveClassifyBean("正在分享",3,mList));
        liveBeans.add(new LiveClassifyBean("回看",3,mList));
        liveBeans.add(new LiveClassifyBean("历史",3,mList));

        // Needs the adapter built by initRecyclerView; if this ran before initView it would hit a
        // null adapter.
        adapter.setNewData(liveBeans);
    }



    /**
     * 显示头部轮播图
     * @param mList
     */
    private void showGallery(List<LiveBean> mList){
        // Creating the list on the first call and clearing it on later calls keeps the same list
        // object that the gallery was started with.
        if(mLBT == null){
            mLBT = new ArrayList<>();
        }else{
            mLBT.clear();
        }
        mLBT.addAll(mList);

        adgallery.setVisibility(View.VISIBLE);
        //设置轮播图滚动，参数三为滚动间隔，单位是毫秒
        adgallery.start(this, mLBT, 5000);
        // The header-count check stops a second refresh from adding a duplicate header, and
        // scrolling to position 0 brings a newly added header into view.
        if(adapter != null && adapter.getHeaderLayoutCount() <= 0){
            adapter.addHeaderView(headerView);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 隐藏轮播图
     */
    private void hideGallery(){
        // Does nothing when no header is attached, matching the guard in showGallery.
        if(adapter != null && adapter.getHeaderLayoutCount() > 0){
            adapter.removeHeaderView(headerView);
        }
    }

    /**
     * 头部轮播图初始化
     */
    private void initHeaderView() {

        // With a null root the attach flag has no effect, so the view stays detached until
        // showGallery adds it as a header.
        headerView= LayoutInflater.from(this).inflate(R.layout.share_banner,null,true);
        adgallery = (SharePagerGalleryView)headerView.findViewById(R.id.adgallery);
    }

    private void initRecyclerView() {

        adapter = new ShareChoicAdapter(this);
        adapter.setLoadMoreView(new MyLoadMoreView());// loadMoreView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding has to come before refresh and recyclerView are used below, and it depends on
        // the layout set in onCreate.
        ButterKnife.bind(this);
        refresh.setBackgroundColor(getResources().getColor(R.color.white));
        // The header is built before the adapter, and both before initRefresh, because the
        // refreshData chain uses headerView, adgallery and adapter.
        initHeaderView();
        initRecyclerView();
        initRefresh();
    }



    void initRefresh(){
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshData has already finished when it returns, so the spinner is stopped
                // right away.
                refreshData();
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Every banner item opens LivePlayerActivity, and the clicked position is not used; adgallery
     * must already have been set by initHeaderView.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        //轮播图点击事件
        adgallery.setMyOnItemClickListener(new SharePagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击事件
                startActivity(new Intent(LiveMainActivity.this, LivePlayerActivity.class));
            }
        });
    }
}
