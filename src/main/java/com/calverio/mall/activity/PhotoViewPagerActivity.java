/*
 * A full-screen, swipeable image viewer that can save the image on screen to local storage.
 * Callers launch it through start, which packs the image list, start index, lock flag and caller
 * class name into the Intent; initView reads them back, builds the pager and sets the index label.
 * Each page is a zoomable PhotoView filled by Glide; long-pressing a remote page opens an action
 * sheet, and choosing save requests storage permissions before downloadFile fetches the image with
 * OkHttp. The download runs on OkHttp's worker thread and reports back to the UI thread through
 * mHandler, with 0 for failure and 1 for success. currentIndex is shared by the page listener and
 * the save action, so the saved image is always the one on screen.
 */
package com.calverio.mall.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.LivePhotoActivity;
import com.calverio.mall.util.FileUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.HackyViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPagerActivity extends BaseNoTitleActivity implements ActionSheet.ActionSheetListener {

    /**
     * Intent extra keys written by start and read in initView; EXTRA_IMAGE is used as the
     * shared-element transition name, not as an extra key.
     */
    public static final String CURRENTINDEX = "currentindex";
    public static final String IMAGELIST = "imagelist";
    public static final String EXTRA_IMAGE = "PhotoViewPagerActivity:mViewPager";
    public static final String FROM = "from";
    public static final String ISLOCKED_ARG = "isLocked";
    /**
     * Zero-based position of the visible page; the page listener updates it, and the save action
     * reads it to choose the URL.
     */
    int currentIndex = 0;
    ArrayList<String> imageList;
    private Context context;
    /**
     * Passed to HackyViewPager.setLocked in initView.
     */
    boolean isLocked = false;
    private ViewPager mViewPager;
    private TextView tv_index;
    private ImageView close_iv;
    private RelativeLayout rlTop;
    private String downloadHint;
    /**
     * True when the launching activity is LivePhotoActivity; it picks the same subfolder for the
     * saved file and for the success toast.
     */
    private boolean isFromLivePhoto;


    /**
     * Does nothing but toast when external storage is not mounted. Otherwise it shows a
     * non-cancelable wait dialog and enqueues an asynchronous GET; both callbacks end by sending a
     * message to mHandler, which hides the dialog.
     */
    private void downloadFile(String url) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            MyToast.show(context, "请插入sdcard");
        } else {
            showWaitDialog("保存中...", false);
            // Used only to log the total download time.
            final long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "startTime=" + startTime);
            Log.i("DOWNLOADURL", url);
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            final Call call = new OkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                    // Runs off the main thread, so the failure toast and dialog dismissal are
                    // posted as message 0 rather than done here.
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    BufferedSink sink = null;
                    try {
                        // The file name is cut from the URL of the response's request, so it is
                        // the last path segment with its leading slash. For example,
                        // ".../img/abc.jpg" gives "/abc.jpg", which File(parent, child) still
                        // places inside the parent folder.
                        String pathEncoded = response.request().url().toString();//url编码的字符串路径
                        String path = pathEncoded.substring(pathEncoded.lastIndexOf("/"));//99220181113b624bf27.jpg
                        Logger.e("图片格式为： " + response.header("content-type"));
                        if (response.header("content-type").equals("image/jpeg")) {

                        } else if (response.header("content-type").equals("image/png")) {

                        }
                        // The save folder comes from FileUtil.getMyLocalPath, with the live-photo
                        // album name for the live photo screen and an empty name for every other
                        // caller.
                        File outFile = new File(FileUtil.getMyLocalPath(isFromLivePhoto?"主播相册":""), path);
                        sink = Okio.buffer(Okio.sink(outFile));
                        // Streams the whole response body into the file through Okio.
                        sink.writeAll(response.body().source());
                        sink.close();
                        // Asks the media scanner to index the new file so gallery apps can list
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outFile.getAbsolutePath())));
                        mHandler.sendEmptyMessage(1);
                        Log.i("DOWNLOAD", "download success");
                        Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(0);
                    } finally {
                        // Closes the sink when an exception interrupted the write before the
                        // explicit close.
                        if (sink != null)
                            sink.close();
                    }
                }
            });
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Both known
     * codes hide the wait dialog after the toast; other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    MyToast.show(context, "保存失败");
                    hideWaitDialog();
                    break;
                case 1:
                    MyToast.show(context, "图片已保存至sdcard/示例商城/" + (isFromLivePhoto?"主播相册":"") + " 文件夹");
                    hideWaitDialog();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Records the caller's class name so the viewer can tell whether it was opened from the live
     * photo screen. It animates `view` as the shared element named EXTRA_IMAGE.
     */
    public static void start(FragmentActivity context, View view, int currentIndex, ArrayList<String> imageList, boolean isLocked) {
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra(IMAGELIST, imageList);
        intent.putExtra(CURRENTINDEX, currentIndex);
        intent.putExtra(ISLOCKED_ARG, isLocked);
        intent.putExtra(FROM, context.getClass().getName());
        ContextCompat.startActivity(context, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(context, view,
                        EXTRA_IMAGE).toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Keeps currentIndex and the one-based label in step with swipes; for example, selecting
        // position 2 of 5 images shows "3/5".
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setIndexText(currentIndex + 1 + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The close icon just finishes the activity.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Kept for the toasts shown from mHandler.
        context = this;
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        rlTop = (RelativeLayout) findViewById(R.id.top_rl);
        tv_index = (TextView) findViewById(R.id.tv_index);
        close_iv = (ImageView) findViewById(R.id.close_iv);

        mImmersionBar.titleBar(rlTop);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();

        // imageList must be present, because the label, getCount and the save action all read it
        // directly.
        imageList = getIntent().getStringArrayListExtra(IMAGELIST);
        currentIndex = getIntent().getIntExtra(CURRENTINDEX, 0);
        isLocked = getIntent().getBooleanExtra(ISLOCKED_ARG, false);
        // Compares the caller's class name with LivePhotoActivity to set isFromLivePhoto.
        isFromLivePhoto = StringUtils.getString(getIntent().getStringExtra(FROM)).equals(LivePhotoActivity.class.getName());

        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setCurrentItem(currentIndex);
        setIndexText((currentIndex + 1) + "/" + imageList.size());
        ((HackyViewPager) mViewPager).setLocked(isLocked);

        // Moves the close button clear of the transparent status bar: its top margin is dp_20 plus
        // the status bar height, and its right margin is dp_17.
        UIHelper.setMargins(close_iv, 0, (int) (getResources().getDimensionPixelOffset(R.dimen.dp_20) + SScreen.getInstance().getStatusBarHeight()),
                (int) getResources().getDimensionPixelOffset(R.dimen.dp_17), 0);
    }

    /**
     * Creates one PhotoView per position when the pager asks for it and removes it in destroyItem.
     * instantiateItem returns the view itself, so isViewFromObject compares by identity.
     */
    class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String str = StringUtils.getString(imageList.get(position));
            if (str.startsWith("http")) {
                GlideUtils.LoadImageView(PhotoViewPagerActivity.this, imageList.get(position), photoView);
                // only remote images can be saved via long press
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopw();
                        return true;
                    }
                });
            } else
                GlideUtils.LoadImageView(PhotoViewPagerActivity.this, "file://" + str, photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Index 0 is the only extra button, "save image". Save proceeds only if both storage
     * permissions are granted; a blank URL at currentIndex shows the failure toast instead.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // currentIndex is read when the permission result arrives, so the
                            // image saved is the page visible at that moment.
                            String url = imageList.get(currentIndex);
                            if (StringUtils.isNotBlank(url)) {
                                downloadFile(url);
                            } else {
                                MyToast.showLong(BaseApplication.context(), "保存失败");
                            }

                        } else {
                            MyToast.showLong(BaseApplication.context(), "请先开启App的存储权限");
                        }
                    }
                });
                break;

        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    public void setIndexText(String text) {
        tv_index.setText(text);
    }


    /**
     * Builds a sheet with a cancel button and a single save button, which closes when tapped
     * outside. This activity is the listener, so the save choice arrives in onOtherButtonClick.
     */
    public void showPopw() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("保存图片")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

}
