/*
 * Shows the photo album for one live session in a two-column grid, with pull-to-refresh,
 * tap-to-preview and a one-tap download of all images. getPhotoList fills the adapter and urlList
 * from the same response, so a grid position is also an index into urlList for the preview and
 * download code. initListeners uses the adapter and refresh layout created in initView, so it must
 * run after initView. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, which delivers DownloadInfo events only while it is alive.
 */
package com.calverio.mall.live;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.LivePhotoAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AnchorWallpaper;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.download.DownloadInfo;
import com.calverio.mall.net.download.DownloadManager;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePhotoActivity extends BaseTitleActivity {

    private Context mContext;
    private List<AnchorWallpaper> wallpapers;

    private RecyclerView recyclerView;
    private LivePhotoAdapter adapter;

    private PullRefreshLayout pullRefreshLayout;

    private String sessionId;
    private ArrayList<String> urlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // If the extra is missing, this is null and is sent to getAnchorWallpaper unchanged.
        sessionId = getIntent().getStringExtra("sessionId");
        setContentView(R.layout.pull_recyle_layout);
        // Registration lets onEventMainThread receive DownloadInfo posts, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("主播相册");
        setRightBlueText("一键下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // urlList is filled only by a successful getPhotoList, so before the first load
                // the button just shows the no-images toast.
                if(urlList!=null && urlList.size()>0) {
                    RxPermissions rxPermissions = new RxPermissions(LivePhotoActivity.this);
                    // RxPermissions emits a single Boolean, true only when both storage
                    // permissions are granted.
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                boolean isDownload = false;
                                for (int i = 0; i < urlList.size(); i++) {
                                    String url = urlList.get(i);
                                    // The name keeps its leading slash, so ".../p/a.jpg" gives
                                    // "/a.jpg", which File still resolves inside LIVE_PHOTO_PATH.
                                    // A URL with no "/" makes substring(-1) throw.
                                    String fileName = url.substring(url.lastIndexOf("/"));
                                    File file = new File(AppConfig.LIVE_PHOTO_PATH, fileName);
                                    // Images whose file already exists are skipped, so tapping
                                    // again only queues the missing ones.
                                    if (!file.exists()) {
                                        DownloadManager.getInstance().download(url);
                                        isDownload = true;
                                    }
                                }
                                // isDownload is true if at least one download was queued, and it
                                // picks which toast appears.
                                if (isDownload) {
                                    MyToast.showLong("正在下载，您可以在系统相册中查看");
                                } else {
                                    MyToast.showLong("已全部下载，请到系统相册中查看");
                                }

                            } else {
                                MyToast.showLong(BaseApplication.context(), "请先开启App的存储权限");
                            }

                        }
                    });
                }else{
                    MyToast.showLong("暂无图片可以下载");
                }
            }
        });

        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // This creates the adapter and starts the first load, so the adapter exists before
        // initListeners uses it.
        initRecycler();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A pull re-runs the same request, and both of its callbacks clear the refreshing spinner.
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPhotoList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is also an index into urlList, because both lists are built in order
                // from the same response.
                PhotoViewPagerActivity.start(LivePhotoActivity.this, view, position, urlList, false);
            }
        });

    }

    private void initRecycler() {
        // The 2 sets a fixed number of two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LivePhotoAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // The same 8.5dp padding goes on all four sides of the grid.
        int spaceWidth = SScreen.getInstance().dpToPx(8.5f);
        recyclerView.setPadding(spaceWidth, spaceWidth, spaceWidth, spaceWidth);
        getPhotoList();
    }

    private void getPhotoList() {
        ApiFactory.getLiveAPI().getAnchorWallpaper(sessionId).enqueue(new Callback<ApiResponse<List<AnchorWallpaper>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AnchorWallpaper>>> call, Response<ApiResponse<List<AnchorWallpaper>>> response) {
                // A response with no body gives null here and is treated the same as an empty
                // list.
                wallpapers = response.body() != null ? response.body().getData() : null;
                // On a null or empty result, the earlier urlList and grid contents stay, so a
                // failed refresh keeps the old photos.
                if (wallpapers != null && wallpapers.size() > 0) {
                    // Clearing first stops a refresh from adding the same URLs twice.
                    urlList.clear();
                    for (int i = 0; i < wallpapers.size(); i++) {
                        urlList.add(wallpapers.get(i).getImageUrl());
                    }
                    adapter.setNewData(wallpapers);
                }
                // The spinner is cleared whether or not any data arrived.
                pullRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AnchorWallpaper>>> call, Throwable t) {
                // A network failure only stops the spinner and leaves the current list as it is.
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Through EventBus naming, this method receives each posted DownloadInfo on the main thread
     * and branches on its status string.
     */
    public void onEventMainThread(DownloadInfo downloadInfo) {
        if ("download".equals(downloadInfo.getDownloadStatus())) {
        } else if ("over".equals(downloadInfo.getDownloadStatus())) {
        } else if ("pause".equals(downloadInfo.getDownloadStatus())) {
        } else if ("cancel".equals(downloadInfo.getDownloadStatus())) {
        } else if ("error".equals(downloadInfo.getDownloadStatus())) {

        }
    }

}
