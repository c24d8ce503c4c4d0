/*
 * Shows one video album: onCreate reads the albumId extra, and initView binds the views, sizes a
 * 16:9 cover and builds a three-column grid adapter. initListeners then attaches listeners to the
 * scroll view and that adapter, and initData requests the album. Because the listener setup uses
 * the adapter, initView has to run before initListeners. When the response arrives, the album and
 * its video list are stored and fillData writes them to the views. Scrolling past the cover turns
 * the transparent header opaque with a short title. Tapping a video opens VideoPlayerActivity for
 * that video.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import htxq.com.listenerlibrary.core.NetworkStatus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.VideoItemAdapter;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.VideoAlbumDetail;
import com.calverio.mall.bean.VideoBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.util.UserUtil;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextView;
import com.calverio.mall.view.MyTextViewBlack;

import java.util.List;

import retrofit2.Response;

public class VideoDetailActivity extends BaseNoTitleActivity {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_anchor)
    MyFzlthTextView tvAnchor;
    @BindView(R.id.tv_content)
    MyTextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.top_txt)
    MyTextViewBlack topTxt;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private Context context;
    /**
     * Cover height in pixels, set in initView to nine sixteenths of the screen width.
     */
    private int imageHeight;
    /**
     * Scroll offset at which the header switches to its opaque style: the cover height minus the
     * dp_48 dimension.
     */
    private int scrollHeight;
    /**
     * Records which header style is showing, so the background, icon and text are swapped only
     * when the threshold is crossed and not on every scroll event.
     */
    private boolean isTopViewChange;
    private String albumId;
    /**
     * Album title cut by getOmitString to 12 characters for the header; it stays null until
     * fillData runs.
     */
    private String title;
    private VideoAlbumDetail videoAlbumDetail;
    private VideoItemAdapter adapter;
    /**
     * The list given to the adapter in fillData; the item click listener indexes it by position,
     * so both must hold the same list.
     */
    private List<VideoBean> videoBeans;
    private Intent intent;

    @Override
    public void initData() {
        super.initData();
        getAlbumDetail();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Logger.e("scrollY:" + scrollY);
                // With a 1080 px wide screen and dp_48 resolving to 144 px, scrollHeight is 459:
                // scrollY 459 or more gives the opaque header, and anything below gives the
                // transparent one.
                if (scrollY >= scrollHeight) {
                    if (isTopViewChange == false) {
                        rlHead.setBackgroundResource(R.drawable.top_menu_bg);
                        imgBack.setImageResource(R.drawable.fanhui);
                        topTxt.setText(title);
                        isTopViewChange = true;
                    }
                } else {
                    if (isTopViewChange) {
                        rlHead.setBackgroundResource(R.drawable.transparent_bg);
                        imgBack.setImageResource(R.drawable.back);
                        topTxt.setText("");
                        isTopViewChange = false;
                    }
                }
            }
        });
        // adapter is created in initRecycleView from initView, so it is null if this runs first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap too soon after the first is dropped, so the player is not opened
                // twice.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Only a logged-in user with a network connection gets to the player; when the
                // user is not logged in, the tap does nothing here.
                if (UserUtil.isLogin(context)) {
                    if (NetworkStatus.isConnected() == false) {
                        MyToast.show(context, "请检查网络是否连接！");
                        return;
                    }
                    // The position is used as an index into videoBeans, so it relies on that list
                    // being the one the adapter shows.
                    VideoBean videoBean = videoBeans.get(position);
                    intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoId", StringUtils.getString(videoBean.getId()));
                    intent.putExtra("videoTitle", StringUtils.getString(videoBean.getTitle()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Binding has to come first, because every following step and every listener uses the
        // bound views.
        ButterKnife.bind(this);
        context = this;
        mImmersionBar.titleBar(rlHead);
        mImmersionBar.transparentBar();
        mImmersionBar.init();

        // Integer division happens before the multiply: 1080 / 16 is 67, and 67 * 9 gives 603
        // rather than 607.5.
        imageHeight = SScreen.getInstance().widthPx / 16 * 9;
        scrollHeight = imageHeight -
                getResources().getDimensionPixelOffset(R.dimen.dp_48);
        // The layout params are changed and then set again, so the cover takes the computed height
        // whatever the layout file gives it.
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.height = imageHeight;
        ivCover.setLayoutParams(layoutParams);
        initRecycleView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, because getAlbumDetail sends this id when initData runs;
        // a missing extra leaves it null.
        albumId = getIntent().getStringExtra("albumId");
        setContentView(R.layout.activity_video_detail);
    }

    /**
     * Fills the header and the grid from videoAlbumDetail; it is called only after a successful
     * response has stored it.
     */
    private void fillData() {
        if (videoAlbumDetail == null) {
            return;
        }
        GlideUtils.LoadImageView(context, StringUtils.getString(videoAlbumDetail.getCoverUrl()), ivCover);
        // The full title goes to tvTitle, and only this truncated copy is used by the scroll
        // listener for the header.
        title = StringUtils.getOmitString(videoAlbumDetail.getTitle(), 12);
        tvTitle.setText(StringUtils.getString(videoAlbumDetail.getTitle()));
        tvAnchor.setText(StringUtils.getString(videoAlbumDetail.getMerchantName()));
        tvContent.setText(StringUtils.getString(videoAlbumDetail.getIntro()));
        GlideUtils.LoadCircleImageViewWithBorder(context,
                StringUtils.getString(videoAlbumDetail.getMerchantIcon()),
                R.drawable.transparent_bg, ivHead, 1, R.color.ececec);
        // A null or empty video list leaves the adapter as it is, so the grid just stays empty.
        if (videoBeans != null && videoBeans.size() > 0) {
            adapter.setNewData(videoBeans);
        }
    }

    private void initRecycleView() {
        adapter = new VideoItemAdapter(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // 9 dp side margins and a 20 dp bottom padding frame the three-column grid.
        UIHelper.setMargins(recyclerView, SScreen.getInstance().dpToPx(9), 0, SScreen.getInstance().dpToPx(9), 0);
        recyclerView.setPadding(0, 0, 0, SScreen.getInstance().dpToPx(20));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void getAlbumDetail() {
        ApiFactory.getUserAPI().getVideoAlbumDetail(albumId)
                .enqueue(new CallBackAsCode<ApiResponse<VideoAlbumDetail>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<VideoAlbumDetail>> response) {
                        // Data that is null leaves the stored album and list unchanged, and
                        // nothing is filled.
                        VideoAlbumDetail detail = response.body().getData();
                        if (detail != null) {
                            videoAlbumDetail = detail;
                            videoBeans = videoAlbumDetail.getVideoList();
                            fillData();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon is the only view routed here, and it closes the screen.
            case R.id.img_back:
                finish();
                break;
        }
    }
}
