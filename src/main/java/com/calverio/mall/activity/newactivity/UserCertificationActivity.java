/*
 * Collects an invitation code, an invitation password, an ID card number entered twice and one ID
 * card photo, checks them, and uploads them as a multipart request to activate the user. The photo
 * comes either from the camera, which writes into the fixed file idCard_file_temp, or from the
 * gallery, whose result is turned into a file path. Both routes end in onPhotoCropped, which shows
 * a preview and stores the path in idCard_file_path. submit reads that path and the text fields,
 * checks them in a fixed order, and on success opens WaitAuditActivity and finishes. The
 * permission request must come before the picker is shown.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.activity.photocroperlib.CropHelper;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.InvitationCodeView;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 用户认证
 *
 */
public class UserCertificationActivity extends BaseTitleActivity {
    /**
     * Request codes passed to startActivityForResult by showPopw and matched in onActivityResult;
     * the two must stay distinct.
     */
    public static final int REQUEST_CAMERA = 200 ;// 相机
    public static final int REQUEST_PICTURE = 201;//相册
    @BindView(R.id.invitation_code_view)
    InvitationCodeView invitationCodeView;
    @BindView(R.id.invitation_pwd_view)
    InvitationCodeView invitationPwdView;
    @BindView(R.id.cardnum_et)
    MyEditTextView cardnumEt;
    @BindView(R.id.again_et)
    MyEditTextView againEt;
    @BindView(R.id.upload_idcard_iv)
    ImageView uploadIdcardIv;
    @BindView(R.id.idcard_iv)
    ImageView idcardIv;
    @BindView(R.id.del_idcard_image)
    ImageView delIdcardImage;
    @BindView(R.id.idcard_rl)
    RelativeLayout idcardRl;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdcard;
    @BindView(R.id.submit)
    MyFzlthTextView submit;
    private Intent intent;
    /**
     * Latest values of the four inputs. The text watchers keep cardNum and cardNum_again up to
     * date as the user types, but submit reads all four again from the views before checking them.
     */
    private String invitationCode, invitationPwd, cardNum, cardNum_again;
    /**
     * Absolute path of the chosen ID photo. An empty string means no photo: submit rejects it, and
     * the delete button sets it back to empty.
     */
    public String idCard_file_path="";//身份证正面照
    /**
     * Fixed file on external storage that the camera writes into; it is deleted when the photo is
     * removed and in onDestroy.
     */
    public File idCard_file_temp;//拍照临时文件

    @BindView(R.id.del_card)
    ImageView delCard;
    @BindView(R.id.del_card_again)
    ImageView delCardAgain;

    Context context;
    ProgressDialog dialog;
    /**
     * Multipart body built by submit; it keeps the last built value between submit calls.
     */
    RequestBody requestFile;

    /**
     * Builds a watcher for one of the two ID number fields: id 0 drives the first field's clear
     * icon and cardNum, id 1 the confirmation field's clear icon and cardNum_again, and any other
     * id does nothing. Visibility is decided on the trimmed text, so input made only of spaces
     * hides the clear icon.
     */
    @NonNull
    private TextWatcher getWatcher(final int id) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                switch (id) {
                    case 0:
                        if (StringUtils.isNotBlank(str)) {
                            delCard.setVisibility(View.VISIBLE);
                        } else {
                            delCard.setVisibility(View.GONE);
                        }
                        cardNum = str;
                        break;
                    case 1:
                        if (StringUtils.isNotBlank(str)) {
                            delCardAgain.setVisibility(View.VISIBLE);
                        } else {
                            delCardAgain.setVisibility(View.GONE);
                        }
                        cardNum_again = str;
                        break;
                }
            }
        };
    }

    /**
     * Asks for storage and camera permission together; RxPermissions emits true only when both are
     * granted, and only then is the photo-source picker shown, otherwise a toast reports the
     * refusal.
     */
    private void requestLocationPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            showPopw();
                        } else {
                            MyToast.show(UserCertificationActivity.this, "未能获得相机权限，请先授权。");
                        }
                    }
                });
    }

    /**
     * Removes the camera file if it exists as a regular file; gallery pictures are never deleted,
     * since only their path is kept.
     */
    public void delTempImage() {
        if (idCard_file_temp.exists() && idCard_file_temp.isFile()) {
            idCard_file_temp.delete();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Indexes 0 and 1 choose which field's state each watcher updates; see getWatcher.
        cardnumEt.addTextChangedListener(getWatcher(0));
        againEt.addTextChangedListener(getWatcher(1));
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("用户认证");
        // The ID card frame is half the screen width, with height width / 16 * 9.5 where width /
        // 16 is integer division. On a 1080 px screen, width is 540, 540 / 16 is 33, and 33 * 9.5
        // = 313.5 becomes a height of 313.
        int width = SScreen.getInstance().widthPx / 2;
        int height = (int) ( width / 16 * 9.5);
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(width, height);
        rlIdcard.setLayoutParams(parames);
        UIHelper.setMargins(rlIdcard, getResources().getDimensionPixelOffset(R.dimen.dp_29)
                , getResources().getDimensionPixelOffset(R.dimen.dp_18), 0, 0);
        // The camera always writes to this one name, so each new capture overwrites the previous
        // one.
        idCard_file_temp = new File(Environment.getExternalStorageDirectory(), "idCard.jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the current photo and path stay as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera result is read from the file passed as EXTRA_OUTPUT, not from the
                    // returned intent.
                    if (idCard_file_temp.exists()) {
                        onPhotoCropped(idCard_file_temp);
                    } else {
                        Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_PICTURE:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The gallery returns a Uri, which CropHelper turns into a filesystem path
                        // so the photo can be previewed and uploaded as a File.
                        File picFile = new File(CropHelper.getRealFilePath(this, uri));
                        if (picFile.exists()) {
                            Logger.e(picFile.getAbsolutePath());
                            onPhotoCropped(picFile);
                        } else {
                            Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_user_certification);
        ButterKnife.bind(this);
        context = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the camera file when the screen is destroyed.
        delTempImage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics agent can
        // time this page.
        MobclickAgent.onPageEnd("用户认证");//统计页面
        MobclickAgent.onPause(this);
    }


    /**
     * Called for both camera and gallery results, each time with a file that existed a moment
     * before. It loads the file into the preview, swaps the upload button for the preview frame
     * and records the path that submit will upload.
     */
    public void onPhotoCropped(File picFile) {
        GlideUtils.LoadImageViewOnDeskFile(context, picFile, idcardIv, 3);

        idcardRl.setVisibility(View.VISIBLE);
        uploadIdcardIv.setVisibility(View.GONE);
        idCard_file_path =  picFile.getAbsolutePath();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("用户认证");//统计页面
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.upload_idcard_iv, R.id.idcard_iv, R.id.del_idcard_image
            , R.id.submit, R.id.del_card, R.id.del_card_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload_idcard_iv:
                requestLocationPermissions();
                break;
            // Tapping the preview does nothing.
            case R.id.idcard_iv:
                break;
            // Removing the photo sets the path back to empty, so submit asks for a new photo, and
            // deletes the camera file.
            case R.id.del_idcard_image:
                idcardRl.setVisibility(View.GONE);
                uploadIdcardIv.setVisibility(View.VISIBLE);
                idCard_file_path="";
                delTempImage();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.del_card:
                // Clearing the text triggers the watcher, which hides this clear icon and empties
                // cardNum.
                cardnumEt.setText("");
                cardnumEt.requestFocus();
                break;
            case R.id.del_card_again:
                againEt.setText("");
                againEt.requestFocus();
                break;
        }
    }

    /**
     * 底部弹出popw选择拍照或直接呼叫相册
     */
    public void showPopw() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 launches the camera, which writes into idCard_file_temp; index 1
                // launches the gallery picker. Either result comes back to onActivityResult under
                // its request code.
                switch (index) {
                    case 0:
                        Uri photo_uri = Uri.fromFile((idCard_file_temp));
                        Intent intent_photo = new Intent("android.media.action.IMAGE_CAPTURE").putExtra(MediaStore.EXTRA_OUTPUT,
                                photo_uri);
                        startActivityForResult(intent_photo, REQUEST_CAMERA);
                        break;
                    case 1:
                        startActivityForResult(CropHelper.buildPickPictureIntent(), REQUEST_PICTURE);
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet,
                                  boolean isCancle) {
            }
        }).show();
    }

    /**
     * Checks stop at the first failure and show a toast. First come the empty checks (code,
     * password, ID number, confirmation, photo), then code and password shorter than 4 characters,
     * then an ID number length other than 15 or 18, then a mismatch between the two entries. For
     * example, a 17-character ID number passes the empty checks but fails the length check.
     */
    public void submit() {
        // 判断各项信息是否合格
        invitationCode = invitationCodeView.getText().toString();
        invitationPwd = invitationPwdView.getText().toString();
        cardNum = cardnumEt.getText().toString();
        cardNum_again = againEt.getText().toString();

        if (StringUtils.isEmpty(invitationCode)) {
            MyToast.show(context, "请输入您的邀请码");
            return;
        }

        if (StringUtils.isEmpty(invitationPwd)) {
            MyToast.show(context, "请输入您的邀请密码");
            return;
        }

        if (StringUtils.isEmpty(cardNum)) {
            MyToast.show(context, "请输入您的身份证号");
            return;
        }

        if (StringUtils.isEmpty(cardNum_again)) {
            MyToast.show(context, "请确认您的身份证号");
            return;
        }

        if (StringUtils.isEmpty(idCard_file_path)) {
            MyToast.show(context, "请上传身份证正面照片");
            return;
        }

        if (invitationCode.length() < 4) {
            MyToast.show(context, "您的邀请码错误，无法认证。");
            return;
        }
        if (invitationPwd.length() < 4) {
            MyToast.show(context, "您的邀请密码错误，无法认证。");
            return;
        }
        if (cardNum.length() != 15&&cardNum.length() != 18) {
            MyToast.show(context, "身份证号码有误。");
            return;
        }
        if (!cardNum.equals(cardNum_again)) {
            MyToast.show(context, "身份证号码两次输入不一致。");
            return;
        }
        // The wait dialog is hidden in onFinish, however the request ends.
        showWaitDialog(R.string.submiting,true);
        List<String> list = new ArrayList<>();
        list.add(idCard_file_path);
        if (list.size() > 0) {
            //构造上传请求
            MultipartBody.Builder builder= new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
            builder.setType(MultipartBody.FORM);
            for (int i= 0; i < list.size(); i++) {
                File file = new File(list.get(i));
                // Every photo goes under the same part name "files" and is labelled image/jpeg,
                // whatever its actual format.
                String key = "files";
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
            requestFile = builder.build();
        }
        if (requestFile != null) {
            // Text fields sent with the photo: the invitation code as cardno, the password as
            // passwd and the ID number as idCardNo.
            Map<String,String> map = new HashMap<>();
            map.put("cardno",invitationCode);
            map.put("passwd",invitationPwd);
            map.put("idCardNo",cardNum);
            ApiFactory.getUserAPI().activeUser(map, requestFile).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {
                    startActivity(new Intent(context, WaitAuditActivity.class));
                    finish();
                }

                @Override
                public void onFail(String message, String msg) {
                    Logger.e(StringUtils.getString(message));
                }

                @Override
                public void onFinish() {
                    hideWaitDialog();
                }
            });
        }

    }
}
