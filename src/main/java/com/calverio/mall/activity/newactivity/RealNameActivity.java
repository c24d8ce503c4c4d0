/*
 * Collects a user's real name and ID number, typed twice, plus an optional ID card photo, and
 * submits the name and number to the user API. One text watcher per field copies the trimmed input
 * into trueName, idCard or idCardAgain and shows or hides that field's clear button. checkInput
 * reads only those copied fields and the agreement checkbox, so the watchers must be attached
 * before the user types. The photo path goes from the upload button, through a permission request
 * and an action sheet, to the camera or gallery, then through onActivityResult to onPhotoCropped,
 * which shows the preview. A successful submit records the verified state in UserDao and replaces
 * this screen with the success screen.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.activity.photocroperlib.CropHelper;
import com.calverio.mall.activity.photocroperlib.CropParams;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RealNameActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener {

    /**
     * Set in onCreate and used as the host for RxPermissions and for the toast inside the
     * permission callback.
     */
    private Activity context;

    @BindView(R.id.et_truename)
    MyEditTextView etTruename;
    @BindView(R.id.del_truename)
    ImageView delTruename;
    @BindView(R.id.et_idcard)
    MyEditTextView etIdcard;
    @BindView(R.id.del_idcard)
    ImageView delIdcard;
    @BindView(R.id.et_idcard_again)
    MyEditTextView etIdcardAgain;
    @BindView(R.id.del_idcard_again)
    ImageView delIdcardAgain;
    @BindView(R.id.upload_idcard_iv)
    ImageView uploadIdcardIv;//选择图片
    @BindView(R.id.idcard_iv)
    ImageView idcardIv;//展示选取的图片
    @BindView(R.id.del_idcard_image)
    ImageView delIdcardImage;//删除选取图片

    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdcard;
    @BindView(R.id.rb_agree_xy)
    CheckBox rbAgreeXy;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.submit_tv)
    MyFzlthTextView subBtnTv;


    /**
     * These start empty rather than null, so checkInput and the equality test work even before any
     * text is typed.
     */
    private String trueName = "";
    private String idCard = "";
    private String idCardAgain = "";

    private CropParams mCropParams = new CropParams();
    /**
     * The camera writes its output to this file, and delTempImage deletes it; it is only created
     * in initView, so both paths depend on initView having run.
     */
    public File idCard_file_temp;//身份证照片
    /**
     * Absolute path of the image now shown in the preview, or empty when no image is shown.
     */
    public String idCard_file_path = "";
    @BindView(R.id.idcard_rl)
    RelativeLayout idcardRl;


    /**
     * The listener is this activity, so the choice arrives in onOtherButtonClick; the button order
     * fixes the indexes, with the camera at 0 and the gallery at 1.
     */
    private void changeHeader() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, which also moves focus to
        // that field. For example, name "张三", ID "1234" and confirmation "1235" pass the three
        // empty checks but fail the equality check, and focus goes to the confirmation field.
        if (StringUtils.isEmpty(trueName)) {
            MyToast.show(this, "请输入您的真实姓名");
            etTruename.requestFocus();
            return false;
        }

        if (StringUtils.isEmpty(idCard)) {
            MyToast.show(this, "请输入您的身份证号");
            etIdcard.requestFocus();
            return false;
        }

        if (StringUtils.isEmpty(idCardAgain)) {
            MyToast.show(this, "请确认您的身份证号");
            etIdcardAgain.requestFocus();
            return false;
        }

        // Both values were trimmed by the watchers, so "1234 " and "1234" count as equal here.
        if (!idCard.equals(idCardAgain)) {
            MyToast.show(this, "两次输入身份证号不一致");
            etIdcardAgain.requestFocus();
            return false;
        }

        // The agreement is checked last and moves no focus, because the checkbox is not a text
        // field.
        boolean f = rbAgreeXy.isChecked();

        if (!f) {
            MyToast.show(this, "请阅读并同意以上协议");
            return false;
        }
        return true;
    }


    public void delTempImage() {
        // The success toast appears only when the file existed and delete returned true; a missing
        // file passes silently.
        if (idCard_file_temp.exists() && idCard_file_temp.isFile()) {
            if (idCard_file_temp.delete()) {
                MyToast.show(this, "删除成功");
            }
        }
    }

    /**
     * type selects the field: 0 is the name, 1 is the ID number and 2 is the confirmation; any
     * other value changes nothing.
     */
    private TextWatcher getWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input made only of spaces trims to an empty string, so the clear button is
                // hidden and the stored value is empty, just as if the field were empty.
                String trim = s.toString().trim();
                switch (type) {
                    case 0:
                        if (StringUtils.isNotBlank(trim)) {
                            delTruename.setVisibility(View.VISIBLE);
                        } else {
                            delTruename.setVisibility(View.GONE);
                        }
                        trueName = trim;
                        break;
                    case 1:
                        if (StringUtils.isNotBlank(trim)) {
                            delIdcard.setVisibility(View.VISIBLE);
                        } else {
                            delIdcard.setVisibility(View.GONE);
                        }
                        idCard = trim;
                        break;

                    case 2:
                        if (StringUtils.isNotBlank(trim)) {
                            delIdcardAgain.setVisibility(View.VISIBLE);
                        } else {
                            delIdcardAgain.setVisibility(View.GONE);
                        }
                        idCardAgain = trim;
                        break;
                }
            }
        };
    }

    @Override
    public void initListeners() {

        // The indexes passed here must match the cases in getWatcher, or the wrong field value and
        // clear button would be updated.
        etTruename.addTextChangedListener(getWatcher(0));
        etIdcard.addTextChangedListener(getWatcher(1));
        etIdcardAgain.addTextChangedListener(getWatcher(2));
    }

    @Override
    public void initView() {
        setTopTxt("实名认证");
        ButterKnife.bind(this);
        etTruename.requestFocus();
        // The file name is fixed, so each new camera capture overwrites the previous one.
        idCard_file_temp = new File(Environment.getExternalStorageDirectory(), "idCard.jpg");
    }

    /**
     * 提交实名认证
     */
    private void submitRealName() {
        List<String> temp = new ArrayList<>();

        // Sends the trimmed name and ID number; onFail and onFinish do nothing, so after a failure
        // the screen stays open with its input intact.
        ApiFactory.getUserAPI().submitRealName(trueName,idCard).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                // The verified flag is stored before navigating, and finish removes this screen so
                // that going back from the success screen does not return to the form.
                UserDao.setRequireCreditVerified(true);
                startActivity(new Intent(RealNameActivity.this, RealNameSucceedActivity.class));
                finish();
            }

            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through with no change to the preview.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:            //获取相机的照片
                    // The camera was given idCard_file_temp as its output, so the result intent is
                    // not read; the existence check covers a capture that produced no file.
                    if (idCard_file_temp.exists()) {
                        onPhotoCropped(idCard_file_temp);
                    } else {
                        Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_PICTURE:           //获取相册的图片
                    // The gallery returns a content Uri in the intent; CropHelper turns it into a
                    // file path, and a missing intent or missing file both lead to the same toast.
                    if (data != null) {
                        Uri uri = data.getData();
                        File finalFile = new File(CropHelper.getRealFilePath(this, uri));
                        if (finalFile.exists()) {
                            Logger.e(finalFile.getAbsolutePath());
                            onPhotoCropped(finalFile);
                        } else {
                            Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and initView runs before initListeners because
        // the watchers act on views that binding has filled in.
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        context = this;
        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                // The Uri of the fixed temp file is passed as EXTRA_OUTPUT, so the photo is
                // written there and not returned in the intent.
                Uri uri = Uri.fromFile(idCard_file_temp);
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CAMERA);
                break;
            case 1:
                startActivityForResult(CropHelper.buildPickPictureIntent(), REQUEST_PICTURE);
                break;
        }
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;

    /**
     * Takes the chosen image file as it is, loads it into the preview, swaps the upload button for
     * the preview container and records the file path.
     */
    public void onPhotoCropped(File uri) {
        GlideUtils.LoadImageViewOnDesk(this, uri, idcardIv);
        idcardRl.setVisibility(View.VISIBLE);
        uploadIdcardIv.setVisibility(View.GONE);
        idCard_file_path = uri.getAbsolutePath();
    }

    /**
     * These codes tell the camera result apart from the gallery result in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 200;       //相机拍照
    public static final int REQUEST_PICTURE = 201;      //相册选取图片


    @OnClick({R.id.del_truename, R.id.del_idcard, R.id.del_idcard_again, R.id.upload_idcard_iv, R.id.idcard_iv, R.id.del_idcard_image, R.id.xieyi_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_truename:
                etTruename.setText("");
                etTruename.requestFocus();
                break;
            case R.id.del_idcard:
                etIdcard.setText("");
                etIdcard.requestFocus();
                break;
            case R.id.del_idcard_again:
                etIdcardAgain.setText("");
                etIdcardAgain.requestFocus();
                break;

            case R.id.upload_idcard_iv:
                // The action sheet opens only when the single result emitted for both permissions
                // is true; if either one is refused, a toast asks the user to enable them.
                new RxPermissions(context)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    changeHeader();
                                } else {
                                    MyToast.show(context, "请打开相机与存储权限");
                                }
                            }
                        });
                break;

            // Tapping the preview image does nothing.
            case R.id.idcard_iv:
                break;

            case R.id.del_idcard_image:
                // Undoes onPhotoCropped: hides the preview, shows the upload button again and
                // clears the path; it then deletes the camera temp file even when the image came
                // from the gallery.
                idcardRl.setVisibility(View.GONE);
                uploadIdcardIv.setVisibility(View.VISIBLE);
                idCard_file_path = "";
                delTempImage();
                break;

            case R.id.xieyi_tv:
                WebViewActivity.start(this, "实名制认证信用使用规则", "http://static.example/License/certification.html");
                break;

            case R.id.submit_tv:
                // The request is sent only when every check passes; otherwise checkInput has
                // already shown a toast.
                if (checkInput()) {
                    submitRealName();
                }
                break;

        }
    }
}
