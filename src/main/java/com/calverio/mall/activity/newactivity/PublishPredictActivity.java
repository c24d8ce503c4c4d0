/*
 * Lets a user create or edit a live-stream preview made of a title, an intro, a start time, a
 * cover image, a detail image and an optional short vertical video. Picked images go through
 * CropHelper and picked videos through VideoCompress, and each result is uploaded with OssService.
 * The UIDisplayer completion listener reads the prefix of each finished upload's key ("image",
 * "detail", "video", "thumb") and stores it in the matching URL field. A finished video upload
 * starts a second upload of its first-frame thumbnail. On submit the text and URL fields are sent
 * as JSON to the live API, as "modify" with the record id when an AnchorPrepare came in the
 * "prepare" extra, otherwise as "create".
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.calverio.mall.R;
import com.calverio.mall.activity.photocroperlib.CropHandler;
import com.calverio.mall.activity.photocroperlib.CropHelper;
import com.calverio.mall.activity.photocroperlib.CropParams;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AnchorPrepare;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UpLoadBean;
import com.calverio.mall.dialog.CompressDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.oss.UIDisplayer;
import com.calverio.mall.oss.service.OssService;
import com.calverio.mall.util.DateUtil;
import com.calverio.mall.util.FileUtil;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.RxFileTool;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.iceteck.silicompressorr.VideoCompress;
import com.pickerview.TimePopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.decode.ImageUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Upload state is kept in pairs of fields: a local file path for cleanup and preview, and an
 * uploaded key that submit checks and sends.
 */
public class PublishPredictActivity extends BaseTitleActivity {
    @BindView(R.id.et_title)
    MyEditTextView etTitle;
    @BindView(R.id.tv_time)
    MyFzlthTextView tvTime;

    @BindView(R.id.et_content)
    MyEditTextView etContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.iv_delete2)
    ImageView ivDelete2;

    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_delete_video)
    ImageView ivDeleteVideo;

    /**
     * Set in onCreate and used as the context for toasts, image loading and the video player
     * intent.
     */
    private Context mContext;
    /**
     * One instance is reused for both image slots; getCropParams rewrites its aspect and output
     * size before each crop.
     */
    private CropParams mCropParams = new CropParams();
    private TimePopupWindow pwTime;
    /**
     * Local files of the last cropped cover and detail images. They are deleted on their delete
     * buttons and in onDestroy.
     */
    private String iamgePath, iamgePath2;
    /**
     * Chooses which slot the next crop fills: true for the cover (2:3, 400x600), false for the
     * detail image (9:16, 1080x1920). It is set on click before the picker opens and read later in
     * the crop callbacks, so it must not change while a pick is in progress.
     */
    private boolean isFmt = true;
    //视频及首帧图片路径
    private String videoPath = "", framePath = "";

    /**
     * One progress dialog serves both video compression and the UIDisplayer upload display.
     */
    private CompressDialog dialog;
    private UIDisplayer uiDisplayer;
    private OssService mService;
    /**
     * Each key is empty until its upload completes or edit data fills it. Submit requires imageUrl
     * and detailUrl, and sends videoUrl and frameUrl even when they are empty.
     */
    private String imageUrl = "";
    private String detailUrl = "";
    private String videoUrl = "";
    private String frameUrl = "";

    /**
     * Despite the name, this only starts an upload. The key is prefix_userId_millis.jpg, for
     * example "detail_<userId>_<millis>.jpg", and the completion listener uses that prefix to
     * route the result.
     */
    private void compressImage(String path, String pre) {
        if (StringUtils.isNotBlank(path)) {
            try {
                File photoFile = new File(path);
                if (photoFile.exists()) {
                    mService.asyncPutFile(pre + "_" + UserDao.getUserId() + "_" + System.currentTimeMillis() + ".jpg", path);
                    // The dialog is shown only after the upload has started; the completion or
                    // failure callbacks hide it.
                    uiDisplayer.showDialog();
                    return;
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // Reached for a blank path, a missing file or a thrown exception, so each of these goes
        // down the normal upload-failure path.
        uiDisplayer.uploadFail("");
    }


    private void compressVideo(String videoFilePath) {

        // The output name is fixed, so each compression overwrites the previous output.mp4 in the
        // app's local folder.
        final String mSDCardPath = FileUtil.getMyLocalPath();
        final String destPath = mSDCardPath + File.separator + "output.mp4";

        //压缩视频
        VideoCompress.compressVideo(videoFilePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onFail() {
                dialog.dismiss();
                MyToast.showMyToast(mContext, "视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // The cast truncates and the +1 shifts the result, so 0.4 shows as 1% and 99.6 as
                // 100%.
                int progress = (int) percent + 1;
                dialog.setProgress(progress, "视频正在压缩..." + progress + "%");
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess() {
                Logger.e("视频压缩成功");
                // From here on videoPath points at the compressed copy. That copy is what gets
                // previewed, played and deleted, not the file the user picked.
                videoPath = destPath;
                framePath = mSDCardPath + File.separator + "output.jpg";
                // The first frame is saved to output.jpg now, but it is uploaded only after the
                // video upload reports completion.
                ImageUtils.bitmap2File(ImageUtils.getVideoThumb(videoPath), framePath);
                mService.asyncPutFile("video_" + UserDao.getUserId() + "_" + System.currentTimeMillis() + ".mp4", videoPath);
            }
        });
    }

    /**
     * CropHelper.handleResult drives these callbacks from onActivityResult.
     */
    CropHandler cropHandler = new CropHandler() {
        @Override
        public Activity getContext() {
            return PublishPredictActivity.this;
        }

        @Override
        public CropParams getCropParams() {
            mCropParams.setAspectX(isFmt ? 2 : 9);
            mCropParams.setAspectY(isFmt ? 3 : 16);
            mCropParams.setOutputX(isFmt ? 400 : 1080);
            mCropParams.setOutputY(isFmt ? 600 : 1920);
            return mCropParams;
        }

        @Override
        public void onPhotoCropped(Uri uri) {
            // The same isFmt flag that shaped the crop decides which slot and which key prefix the
            // result gets.
            if (isFmt) {
                iamgePath = uri.getPath();
                Logger.e(iamgePath);
                compressImage(iamgePath, "image");
            } else {
                iamgePath2 = uri.getPath();
                Logger.e(iamgePath2);
                compressImage(iamgePath2, "detail");
            }
        }

        @Override
        public void onCropCancel() {
        }

        @Override
        public void onCropFailed(String message) {
            MyToast.show(mContext, "剪切失败:" + message);
        }
    };

    @Override
    public void initData() {
        super.initData();
        if (isEdit && prepare != null) {
            fillData();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Uploads are told apart by key prefix. The video branch leaves the dialog open because it
        // immediately starts the thumbnail upload, which shows the dialog again; the "thumb"
        // branch is the one that hides it.
        uiDisplayer.setmCompleteListener(new UIDisplayer.OnCompleteListener() {
            @Override
            public void onComplete(UpLoadBean bean) {
                if (bean.getUrl().startsWith("video")) {
                    videoUrl = bean.getUrl();
                    // The preview comes from the local compressed file, not the uploaded key.
                    GlideUtils.LoadImageViewOnDesk(mContext, Uri.fromFile(new File(videoPath)), ivVideo, 5);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivDeleteVideo.setVisibility(View.VISIBLE);
                    compressImage(framePath, "thumb");
                } else if (bean.getUrl().startsWith("image")) {
                    imageUrl = bean.getUrl();
                    GlideUtils.LoadRoundImageViewSkip(mContext, bean.getPath(), R.drawable.transparent_bg, ivImage, 5);
                    ivDelete.setVisibility(View.VISIBLE);
                    uiDisplayer.hideDialog();
                } else if (bean.getUrl().startsWith("detail")) {
                    detailUrl = bean.getUrl();
                    GlideUtils.LoadRoundImageViewSkip(mContext, bean.getPath(), R.drawable.transparent_bg, ivImage2, 5);
                    ivDelete2.setVisibility(View.VISIBLE);
                    uiDisplayer.hideDialog();
                } else if (bean.getUrl().startsWith("thumb")) {
                    frameUrl = bean.getUrl();
                    uiDisplayer.hideDialog();
                }
            }

            @Override
            public void onFail(String message) {
                // Any failed upload hides the dialog and leaves the slot's previous key unchanged.
                uiDisplayer.hideDialog();
                MyToast.showMyToast(mContext, "上传失败，请重新上传！");
            }
        });
    }

    /**
     * The locals shadow the fields of the same names, so fields are assigned through this.
     * frameUrl is copied even when blank, while the other keys are copied only when they are
     * non-blank.
     */
    private void fillData() {
        etTitle.setText(StringUtils.getString(prepare.getTitle()));
        etContent.setText(StringUtils.getString(prepare.getIntro()));
        tvTime.setText(StringUtils.getString(prepare.getLiveDate()));
        String videoUrl = prepare.getVideoUrl();
        String thumbUrl = prepare.getThumbUrl();
        String imageUrl = prepare.getImageUrl();
        String detailUrl = prepare.getDetailUrl();
        frameUrl = thumbUrl;
        if (StringUtils.isNotBlank(imageUrl)) {
            this.imageUrl = imageUrl;
            GlideUtils.LoadRoundImageView(mContext, StringUtils.getString(imageUrl), R.drawable.transparent_bg, ivImage, 5);
            ivDelete.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotBlank(detailUrl)) {
            this.detailUrl = detailUrl;
            GlideUtils.LoadRoundImageView(mContext, StringUtils.getString(detailUrl), R.drawable.transparent_bg, ivImage2, 5);
            ivDelete2.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotBlank(videoUrl)) {
            this.videoUrl = videoUrl;
            // In edit mode videoPath holds the remote URL, so the play button can open the
            // existing video without a local file.
            videoPath = videoUrl;
            GlideUtils.LoadRoundImageView(mContext, StringUtils.getString(thumbUrl), R.drawable.transparent_bg, ivVideo, 5);
            ivPlay.setVisibility(View.VISIBLE);
            ivDeleteVideo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The STS credential address and the endpoint can be overridden through system properties and
     * otherwise fall back to the given defaults. The client uses 15-second timeouts, at most 5
     * concurrent requests and 2 retries.
     */
    public OssService initOSS(String bucket, UIDisplayer display) {
        OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider(System.getProperty(OssService.STS_SETTING, "https://" + "upload.example/api/upload/auth"));
        final String endPoint = System.getProperty(OssService.ENDPOINT_SETTING, "https://oss-cn-beijing.aliyuncs.com");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。

        OSSClient oss = new OSSClient(getApplicationContext(), endPoint, ossAuthCredentialsProvider, conf);
        OSSLog.enableLog(); // 开启OSS日志
        return new OssService(oss, bucket, display);
    }

    /**
     * This requests storage permission, not camera permission. When it is granted, the picture
     * picker opens with request code 129, and onActivityResult passes that result to CropHelper.
     */
    private void requestCameraPermissions() {
        //获取存储权限
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startActivityForResult(CropHelper.buildPickPictureIntent(), 129);
                        } else {
                            MyToast.show(mContext, "未能获得相册权限");
                        }
                    }
                });
    }

    /**
     * Creation order matters: the dialog is needed by UIDisplayer, and UIDisplayer is needed by
     * the OssService built here.
     */
    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("发布直播预告");
        dialog = new CompressDialog(this);
        uiDisplayer = new UIDisplayer(dialog, this);
        mService = initOSS("htxq", uiDisplayer);
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        // The picker covers only the current year and the next one.
        pwTime.setRange(DateUtil.getYear(new Date()), DateUtil.getYear(new Date()) + 1);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // This format produces the exact string shown in tvTime and later sent as
                // liveDate, such as year-month-day hour:minute.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tvTime.setText(sdf.format(date));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                Uri uri = data.getData();
                String videoFilePath = ImageUtil.getImageAbsolutePath(this, uri);
                int duration = ImageUtils.getLocalVideoDuration(videoFilePath);
                // 时长限制在约15秒内
                if (duration > 0 && duration <= 15444) {
                    if (ImageUtils.isVerticalVideo(videoFilePath)) {
                        compressVideo(videoFilePath);
                    } else {
                        MyToast.showMyToast(mContext, "视频要求竖版，请重新选择");
                    }
                } else {
                    MyToast.showMyToast(mContext, "视频限15秒内，请重新选择");
                }
            }
        }
        CropHelper.handleResult(cropHandler, requestCode, resultCode, data);
    }

    /**
     * Both are set together in onCreate; prepare is non-null whenever isEdit is true.
     */
    private boolean isEdit;
    private AnchorPrepare prepare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getIntent().hasExtra("prepare")) {
            prepare = (AnchorPrepare) getIntent().getSerializableExtra("prepare");
            isEdit = true;
        }
        setContentView(R.layout.activity_publish_predict);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxFileTool.deleteFile(iamgePath);
        RxFileTool.deleteFile(iamgePath2);
        RxFileTool.deleteFile(videoPath);
        RxFileTool.deleteFile(framePath);
    }

    @OnClick({R.id.iv_image, R.id.iv_image2, R.id.tv_submit, R.id.iv_delete, R.id.tv_time,
            R.id.iv_delete2, R.id.iv_video, R.id.iv_delete_video, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                // The slot flag must be set before the permission request, because the crop
                // callbacks read it later.
                isFmt = true;
                requestCameraPermissions();
                break;
            case R.id.iv_image2:
                isFmt = false;
                requestCameraPermissions();
                break;
            case R.id.iv_delete:
                // Clearing both the file and the key means submit will reject the form until a new
                // cover is uploaded.
                RxFileTool.deleteFile(iamgePath);
                ivDelete.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.transparent_bg);
                imageUrl = "";
                iamgePath = "";
                break;
            case R.id.iv_delete2:
                RxFileTool.deleteFile(iamgePath2);
                ivDelete2.setVisibility(View.GONE);
                ivImage2.setImageResource(R.drawable.transparent_bg);
                detailUrl = "";
                iamgePath2 = "";
                break;
            case R.id.iv_delete_video:
                // The video and its thumbnail are reset together, so submit never sends a
                // thumbnail without its video.
                RxFileTool.deleteFile(videoPath);
                ivVideo.setImageResource(R.drawable.transparent_bg);
                ivPlay.setVisibility(View.GONE);
                ivDeleteVideo.setVisibility(View.GONE);
                videoUrl = "";
                frameUrl = "";
                videoPath = "";
                framePath = "";
                break;
            case R.id.iv_video:
                Intent albumToVideoIntent = new Intent();
                albumToVideoIntent.setAction(Intent.ACTION_PICK);
                albumToVideoIntent.setType("video/*");
                // Request code 3 is the one onActivityResult treats as a video pick.
                startActivityForResult(albumToVideoIntent, 3);
                break;
            case R.id.iv_play:
                // Does nothing when no video is set; otherwise the path is either the local
                // compressed file or, in edit mode, the remote URL.
                if (StringUtils.isNotBlank(videoPath)) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("path", videoPath);
                    startActivity(intent);
                }
                break;
            case R.id.tv_time:

                hintKeyboard();
                // Returning early keeps a second tap from reopening a picker that is already
                // shown.
                if (pwTime.isShowing()) {
                    return;
                }
                pwTime.showAtLocation(tvTime, Gravity.BOTTOM, 0, 0, new Date());
                break;
            case R.id.tv_submit:
                String title = etTitle.getText().toString().trim();
                String intro = etContent.getText().toString().trim();
                String liveDate = tvTime.getText().toString();
                // Checks run in order: title, time, cover, detail. Intro and video are optional,
                // and the first missing required field stops the submit with its own toast.
                if (StringUtils.isEmpty(title)) {
                    MyToast.show(mContext, "请填写标题");
                    return;
                }
                if (StringUtils.isEmpty(liveDate)) {
                    MyToast.show(mContext, "请选择直播时间");
                    return;
                }
                if (StringUtils.isEmpty(imageUrl)) {
                    MyToast.show(mContext, "请添加封面图");
                    return;
                }
                if (StringUtils.isEmpty(detailUrl)) {
                    MyToast.show(mContext, "请添加详情图");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("title", title);
                map.put("intro", intro);
                map.put("liveDate", liveDate);
                map.put("imageUrl", imageUrl);
                map.put("detailUrl", detailUrl);
                map.put("videoUrl", videoUrl);
                map.put("thumbUrl", frameUrl);
                // The id goes only with edits; a create request carries no id.
                if (isEdit) {
                    map.put("id", this.prepare.getId());
                }
                String json = GsonUtil.toJson(map);
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(JSON, json);
                showWaitDialog("正在提交", false);
                ApiFactory.getLiveAPI()
                        .anchorSetPrepare(isEdit?"modify":"create", body)
                        .enqueue(new CallBackAsCode<ApiResponse>() {
                            @Override
                            public void onFinish() {
                                // Hides the wait dialog whatever the outcome.
                                hideWaitDialog();
                            }

                            @Override
                            public void onSuc(Response<ApiResponse> response) {
                                // Success hands RESULT_OK to the starting activity and closes this
                                // screen; a failure leaves the form open unchanged.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFail(String code, String msg) {
                            }
                        });
                break;
        }
    }
}
