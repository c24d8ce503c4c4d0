/*
 * Runs a report screen: it shows the item name passed in the Intent, loads report reasons from the
 * shop API into a three-column grid, and collects up to three evidence images in a horizontal
 * list. Images come from the camera or from an external multi-photo chooser, reached through an
 * action sheet once storage and camera permissions are granted. Tapping a reason marks one
 * ReportBean as checked and keeps its id in checkedId. Submitting needs a reason and at least one
 * image, then uploads every image as a multipart part together with id and checkedId, and closes
 * the screen on success. The adapters are created in initRecyclerView, called from initView, and
 * must exist before initListeners registers on them.
 */
package com.calverio.mall.activity.newactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.RePortAdapter;
import com.calverio.mall.adapter.ReportTypeAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ReportBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class RePortActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener {
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    @BindView(R.id.tv_submit)
    MyTextViewBlack tvSubmit;
    @BindView(R.id.tv_name)
    MyTextViewBlack tvName;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.tv_count)
    MyFzlthTextView tvCount;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    private RePortAdapter adapter;
    private ReportTypeAdapter typeAdapter;
    private List<ReportBean> reportBeans = new ArrayList<>();
    private Intent intent;
    /**
     * Number of images the chooser may still return, set by showPictureActionSheet as 3 minus the
     * current count.
     */
    private int photolimit = 0;
    /**
     * Absolute path the camera writes its full-size photo to, read back when request code 2
     * returns.
     */
    private String theLargeImagePath;
    private String id, name;
    private static final int CANCLE_PUBLISH_ACTIVITY = 200;
    RequestBody requestFile;
    /**
     * Id of the selected report reason; it stays null until a reason is tapped, and submission is
     * refused while it is empty.
     */
    private String checkedId;
    ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front, so the pending photo
        // path is restored here; without it the camera result would find no path.
        if (savedInstanceState != null) {
            theLargeImagePath = savedInstanceState.getString("theLargeImagePath");
        }
        // name is only displayed in tvName; id is sent as the first argument of reportReview.
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLargeImagePath", theLargeImagePath);
    }

    /**
     * Launches the camera with request code 2, writing to a new file named "c_" plus a
     * yyyyMMddHHmmss timestamp plus ".jpg" in the image folder on external storage. If storage is
     * not mounted, sdPath stays empty, so a toast is shown and the camera is not started.
     */
    private void addCreame() {
        String sdPath = "";
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            Logger.i("sd卡挂载");
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.SDFILE_IMAGE_PATH;
            // 创建文件夹
            File file = new File(sdPath);
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
        }
        if (StringUtils.isEmpty(sdPath)) {
            MyToast.show(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }
        String filename = "c_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        Uri imageUri = Uri.fromFile(new File(sdPath, filename));
        // Kept in a field, and saved in onSaveInstanceState, so onActivityResult can find the
        // photo after the camera returns.
        theLargeImagePath = sdPath + filename;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 2);
    }

    private void changeImageCount() {
        int itemsize = adapter.getItemsize();
        // The maximum is fixed at three, matching the limits computed in initListeners; for
        // example, two images give "（2/3）".
        tvCount.setText("（" + itemsize + "/3）");
    }

    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvType.setLayoutManager(manager);
        typeAdapter = new ReportTypeAdapter(this);
        rvType.setAdapter(typeAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImage.setLayoutManager(linearLayoutManager);
        adapter = new RePortAdapter(this, true);
        rvImage.setAdapter(adapter);
    }

    /**
     * 选择系统图片Action
     */
    private void insertDummyContact() {
        // Starts the external chooser by its action string, passing the remaining limit; it
        // answers with request code 1 and its paths in the PHOTO_PATHS extra.
        intent = new Intent("com.ns.mutiphotochoser.huashengxian.action.CHOSE_PHOTOS");
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
        startActivityForResult(intent, 1);
    }

    private void requestLocationPermissions() {
        // RxPermissions emits true only when both permissions are granted, and only then is the
        // action sheet shown.
        new RxPermissions(RePortActivity.this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            showPopw();
                        } else {
                            MyToast.show(RePortActivity.this, "未能获得所需权限");
                        }
                    }
                });
    }

    public void addGridViewData(List<String> data) {
        // A null list is ignored; otherwise the paths go to the adapter and the counter is
        // refreshed.
        if (data != null) {
            adapter.setData(data);
            changeImageCount();
        }
    }

    public void getReportTag() {
        ApiFactory.getShopAPI().getReportTagList()
                .enqueue(new CallBackAsCode<ApiResponse<List<ReportBean>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<ReportBean>>> response) {
                List<ReportBean> data = response.body().getData();
                // A null or empty reply leaves the current reportBeans and the grid as they are.
                // On a reply, reportBeans is replaced so the click handler indexes the same list
                // the adapter shows.
                if (data != null && data.size() > 0) {
                    reportBeans = data;
                    typeAdapter.setNewData(reportBeans);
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

    @Override
    public void initData() {
        super.initData();
        setTopTxt("举报");
        tvName.setText(StringUtils.getString(name));
        // Reasons load asynchronously; until they arrive, the grid is empty and no reason can be
        // chosen.
        getReportTag();

    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemListener(new RePortAdapter.OnItemListener() {
            @Override
            public void OnItemDeleteListener() {
                changeImageCount();
            }

            @Override
            public void OnItemListener(int pos, View v) {
                // Positions at or beyond the image count are the add slot. For example, with two
                // images, tapping position 2 opens the picker limited to 3 − 2 = 1 image; lower
                // positions open the viewer on that image.
                if (pos >= adapter.getItemsize()) {
                    showPictureActionSheet(3 - adapter.getItemsize());
                } else {
                    PhotoViewPagerActivity.start(RePortActivity.this, v, pos, adapter
                            .getAllItem(), false);
                }
            }
        });

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped bean is checked and every other one cleared, then the
                // whole grid is redrawn so the old mark disappears.
                for (int i = 0; i < reportBeans.size(); i++) {
                    ReportBean reportBean = reportBeans.get(i);
                    if (i == position) {
                        reportBean.setIsCheck(true);
                        checkedId = reportBean.getId();
                    } else {
                        reportBean.setIsCheck(false);
                    }
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        // Views must be bound before initRecyclerView, which sets layout managers and adapters on
        // rvType and rvImage.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here, so the cases below only handle a successful return.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:// 相机返回
                // The photo is compressed into a copy with the same file name under
                // AppConfig.SDFILE_IMAGE_PATH, with 150 passed to compressImageAndSaveToFile. The
                // copy is added only if that call returns true; a thrown exception leaves the
                // image list unchanged.
                if (StringUtils.isNotBlank(theLargeImagePath)) {
                    try {
                        File imagefile = new File(theLargeImagePath);
                        if (imagefile.exists()) {
                            File sdFile = new File(AppConfig.SDFILE_IMAGE_PATH);
                            if (!sdFile.exists()) {
                                sdFile.mkdirs();// 创建文件夹
                            }
                            String imgPath = AppConfig.SDFILE_IMAGE_PATH + imagefile.getName();
                            File destFile = new File(imgPath);
                            if (ImageUtils.compressImageAndSaveToFile(theLargeImagePath, destFile, 150)) {
                                List<String> imagelist = new ArrayList<String>();
                                imagelist.add(imgPath);
                                addGridViewData(imagelist);
                            }
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
                break;

            case 1:// 相册返回
                List<String> pathlist = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                addGridViewData(pathlist);
                break;

            default:
                break;
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Indexes follow the order given to setOtherButtonTitles: 0 is the camera, 1 is the album.
        switch (index) {
            case 0:
                addCreame();
                break;

            case 1:
                insertDummyContact();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the adapter is nulled here, the submit check tests adapter for null before
        // reading its size.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the analytics page
        // session is paired.
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }

    /**
     * 选择本地图片
     */
    public void showPictureActionSheet(int limit) {
        // The limit is stored before the asynchronous permission request, because
        // insertDummyContact reads photolimit only after the user picks the album.
        photolimit = limit;
        requestLocationPermissions();
    }

    public void showPopw() {
        // The listener is this activity, so the chosen button index arrives in onOtherButtonClick.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // A reason is checked first, then images; no request is sent until both checks
                // pass.
                if (StringUtils.isEmpty(checkedId)) {
                    MyToast.show("请选择举报原因");
                    return;
                }
                if (adapter == null || adapter.getItemsize() <= 0) {
                    MyToast.show("请上传图片证据");
                    return;
                }
                sendReport();
                break;
        }
    }

    public void sendReport() {
        // The wait dialog shown here is hidden in onFinish, which runs after both success and
        // failure.
        showWaitDialog(R.string.submiting, true);
        List<String> list = adapter.getAllItem();
        if (list.size() > 0) {
            // Uses a fixed multipart boundary. Each image file becomes a "files" part carrying its
            // file name and the content type image/jpeg.
            MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW")
                    .setType(MediaType.parse("multipart/form-data"));
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i));
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                builder.addFormDataPart("files", file.getName(), imageBody);
            }
            requestFile = builder.build();
        }

        if (requestFile != null) {
            ApiFactory.getShopAPI().reportReview(id, checkedId, requestFile)
                    .enqueue(new CallBackAsCode<ApiResponse>() {
                        @Override
                        public void onSuc(Response<ApiResponse> response) {
                            // Success shows the server's text and closes the screen. Failure only
                            // logs the code, so the user stays on the form.
                            MyToast.show(StringUtils.getString(response.body().getText()));
                            finish();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            Logger.e(StringUtils.getString(code));
                        }

                        @Override
                        public void onFinish() {
                            hideWaitDialog();
                        }
                    });
        }
    }

}
