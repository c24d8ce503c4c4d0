/*
 * Collects up to 200 characters of feedback text plus photos from the camera or a multi-photo
 * chooser, and submits them through the user API. When it succeeds, a dialog that closes the
 * screen is shown. Tapping the adapter's add slot passes the number of free slots to
 * showPictureActionSheet. That requests storage and camera permission, then shows an ActionSheet
 * that routes either to camera capture (request code 2) or to the chooser (request code 1).
 * onActivityResult sends the resulting paths to FeedBackAdapter, and theLargeImagePath links
 * addCreame to that handler across recreation. initView also loads service contact details, which
 * set up dial and copy actions.
 */
package com.calverio.mall.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calverio.mall.R;
import com.calverio.mall.adapter.FeedBackAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.FeedBackContact;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ActionSheet;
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

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener {
    EditText et_content;
    LinearLayout btn;
    TextView tv_call, tv_wechat;
    private Intent intent;
    ProgressDialog dialog;
    /**
     * How many more photos the chooser may return; showPictureActionSheet sets it before the
     * chooser is launched.
     */
    private int photolimit = 0;
    private RecyclerView recyclerView;
    private FeedBackAdapter adapter;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    private static final int CANCLE_PUBLISH_ACTIVITY = 200;
    /**
     * Path the camera is told to write to. It is saved in onSaveInstanceState and restored in
     * onCreate, so the request code 2 branch can still find the file after the activity is
     * recreated.
     */
    private String theLargeImagePath;
    /**
     * Set back to null at the start of every send, so a text-only submission never reuses the
     * multipart body from an earlier one.
     */
    RequestBody requestFile;
    /**
     * Stored in a field so that both button listeners can dismiss the dialog they belong to.
     */
    Dialog confirmDialog;
    RelativeLayout rl_cantact;

    public void addGridViewData(List<String> path) {
        // A null list, such as a chooser result without the paths extra, is ignored and the
        // adapter is not touched.
        if (path != null) {
            adapter.setData(path);
        }
    }

    /**
     * Builds the image folder under external storage and creates it if needed. If storage is not
     * mounted, imagePath stays empty, so the method toasts and returns without launching the
     * camera.
     */
    private void addCreame() {
        String imagePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Logger.i("sd卡挂载");
            String GMImagePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + AppConfig.SDFILE_IMAGE_PATH;
            File destDir = new File(GMImagePath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            imagePath = GMImagePath;
        }

        if (StringUtils.isEmpty(imagePath)) {
            MyToast.show(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // The file name is c_ followed by a yyyyMMddHHmmss timestamp, so it changes once per
        // second.
        String imgName = "c_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        Uri uri = Uri.fromFile(new File(imagePath, imgName));

        // 设置系统相机拍摄照片完成后图片文件的存放地址
        theLargeImagePath = imagePath + imgName;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image to this file; the request code 2
        // branch of onActivityResult then reads it through theLargeImagePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 2);
    }

    private void insertDummyContact() {
        // Launches the multi-photo chooser through a custom action, passing photolimit as the most
        // it may return. Request code 1 is handled in onActivityResult, which reads the
        // PHOTO_PATHS extra.
        intent = new Intent("com.ns.mutiphotochoser.huashengxian.action.CHOSE_PHOTOS");
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
        startActivityForResult(intent,
                1);
    }

    /**
     * Must run before initListeners, which dereferences adapter; initView calls it before the
     * contact request.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedBackAdapter(this, true);
        recyclerView.setAdapter(adapter);
    }

    private void requestLocationPermissions() {
        // RxPermissions emits a single Boolean that is true only when both permissions are
        // granted, so the sheet opens only with camera and storage access.
        new RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            showPopw();
                        } else {
                            MyToast.show(FeedbackActivity.this, "未能获得所需权限");
                        }
                    }
                });
    }

    private void updateFinish() {
        // Both buttons dismiss the dialog and then finish the activity, so either choice closes
        // the feedback screen.
        confirmDialog = DialogUtil.showConfirmDialog(this, "提交成功，请等待客服联络您", "好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so the back key cannot close the dialog without going through a listener
        // that finishes the screen.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * 得到联系方式
     */
    public void getFeedBackContact() {
        // Failures and empty data are ignored. The contact row is made visible only here, and the
        // call and copy listeners are attached only when the server returns contact data.
        ApiFactory.getUserAPI().getFeedbackContact().enqueue(new CallBackAsCode<ApiResponse<FeedBackContact>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String msg, String errorCode) {
            }

            @Override
            public void onSuc(Response<ApiResponse<FeedBackContact>> response) {
                FeedBackContact feedBackContact = response.body().getData();
                if (feedBackContact != null) {
                    final String phone = StringUtils.getString(feedBackContact.getServiceMobile());
                    final String wechat = StringUtils.getString(feedBackContact.getServiceWeixin());
                    tv_wechat.setText("添加微信：" + wechat);
                    rl_cantact.setVisibility(View.VISIBLE);
                    tv_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty service number means tapping does nothing instead of
                            // opening the dialer with a bare tel: URI.
                            if (!phone.equals("")) {
                                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                //启动
                                startActivity(intent);
                            }
                        }
                    });
                    tv_wechat.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("wechat", wechat));
                            MyToast.show(FeedbackActivity.this, "微信号已复制");
                            // Returning false leaves the long press unconsumed, so other handlers
                            // can still react to it.
                            return false;
                        }
                    });
                }
            }
        });
    }

    // 设置监听器

    @Override
    public void initListeners() {
        super.initListeners();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedBack();
            }
        });
        adapter.setOnItemListener(new FeedBackAdapter.OnItemListener() {
            @Override
            public void OnItemListener(int position, View view) {
                // Positions at or beyond the item count are the add slot; the limit is 3 minus the
                // current count, e.g. one photo leaves a limit of 2.
                if (position >= adapter.getItemsize()) {
                    showPictureActionSheet(3 - adapter.getItemsize());
                } else {
                    // Any other position opens the viewer on that photo with the full list and the
                    // tapped view.
                    PhotoViewPagerActivity.start(FeedbackActivity.this, view, position, adapter.getAllItem(), false);
                }
            }
        });
    }

    // 获取Layout中的组件

    @Override
    public void initView() {
        super.initView();
        btn = (LinearLayout) findViewById(R.id.btn_tijiao);
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setTypeface(AppConfig.FACE_XI);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_cantact = (RelativeLayout) findViewById(R.id.rl_cantact);
        initRecyclerView();
        getFeedBackContact();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so data is only read when the result is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<String> result = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                    addGridViewData(result);
                    break;
                case 2:
                    if (StringUtils.isNotBlank(theLargeImagePath)) {
                        try {
                            File imgFile = new File(theLargeImagePath);
                            if (imgFile.exists()) {
                                File imageFiledir = new File(AppConfig.SDFILE_IMAGE_PATH);
                                if (!imageFiledir.exists()) {
                                    imageFiledir.mkdirs();
                                }
                                // The compressed copy keeps the captured file's name; it goes into
                                // the list only if compressImageAndSaveToFile reports success.
                                String outImgPath = AppConfig.SDFILE_IMAGE_PATH + imgFile.getName();
                                File smallImgFile = new File(outImgPath);
                                boolean isCompress =
                                        ImageUtils.compressImageAndSaveToFile(theLargeImagePath,
                                                smallImgFile, 150);
                                if (isCompress) {
                                    List<String> paths = new ArrayList<>();
                                    paths.add(outImgPath);
                                    addGridViewData(paths);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while compressing leaves the photo list unchanged.
                            e.getStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // theLargeImagePath is restored before the layout is set, so a pending camera result can
        // still be matched after recreation.
        if (savedInstanceState != null) {
            theLargeImagePath = savedInstanceState.getString("theLargeImagePath");
        }
        setContentView(R.layout.activity_feedback);
        setTopTxt("意见反馈");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLargeImagePath", theLargeImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter is cleared and dropped when the activity is destroyed; the null check
            // covers the case where initView never created it.
            adapter.clear();
            adapter = null;
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            // Indexes follow the order of setOtherButtonTitles: 0 is take photo and 1 is choose
            // from album.
            case 0:
                addCreame();
                break;
            case 1:
                insertDummyContact();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }

    public void sendFeedBack() {

        // Empty text is rejected first. The 200 limit counts String.length, which is UTF-16 units,
        // so text of exactly 200 units is still accepted.
        if (StringUtils.isEmpty(et_content.getText().toString())) {
            Toast.makeText(FeedbackActivity.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = et_content.getText().toString();
        if (content.length() > 200) {
            Toast.makeText(FeedbackActivity.this, "内容不能超过200个字！", Toast.LENGTH_SHORT).show();
            return;
        }
        //显示等待Dialog
        showWaitDialog(R.string.submiting, true);
        List<String> mData = adapter.getAllItem();
        requestFile = null;
        //有选择相册图片
        if (mData.size() > 0) {
            final MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
            builder.setType(MediaType.parse("multipart/form-data"));
            // Each selected path becomes its own "files" part, sent as image/jpeg under the file's
            // own name.
            for (int i = 0; i < mData.size(); i++) {
                File file = new File(mData.get(i));
                //文件
                builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
            requestFile = builder.build();
        }
        if (requestFile != null) {
            ApiFactory.getUserAPI().feedBackWithImg(content, requestFile).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onFinish() {
                    hideWaitDialog();
                }

                @Override
                public void onFail(String msg, String errorCode) {
                    // In the image branch a failure is only logged; the text-only branch below
                    // shows it to the user as a toast.
                    Logger.e(StringUtils.getString(msg));
                }

                @Override
                public void onSuc(Response<ApiResponse> response) {
                    updateFinish();
                }
            });
        } else {
            ApiFactory.getUserAPI().feedback(content).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onFinish() {
                    hideWaitDialog();
                }

                @Override
                public void onFail(String msg, String errorCode) {
                    MyToast.show(FeedbackActivity.this, StringUtils.getString(msg));
                }

                @Override
                public void onSuc(Response<ApiResponse> response) {
                    updateFinish();
                }
            });
        }
    }

    public void showPictureActionSheet(int photolimit) {
        // The limit is stored before the permission request, because the chooser reads it later,
        // only after permission is granted and the sheet is used.
        this.photolimit = photolimit;
        requestLocationPermissions();
    }

    public void showPopw() {
        // The activity is its own listener, so button taps come back to onOtherButtonClick;
        // tapping outside or cancel simply closes the sheet.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}
