/*
 * Shows and edits the logged-in user's profile: nickname, intro, sex, occupation, birthday, city
 * and avatar. initView binds the widgets and the save button, initData fills them from UserDao,
 * and initListeners wires the date, sex and area pickers. Both initData and initListeners use
 * views that initView assigns, so they must run after it. A new avatar goes through a permission
 * request, an action sheet, a camera or gallery pick and CropHelper, and is then uploaded as
 * multipart from onPhotoCropped. saveEditData posts all text fields as JSON, stores the returned
 * user in UserDao and closes the screen.
 */
package com.calverio.mall.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calverio.mall.R;
import com.calverio.mall.activity.photocroperlib.CropHandler;
import com.calverio.mall.activity.photocroperlib.CropHelper;
import com.calverio.mall.activity.photocroperlib.CropParams;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.bean.city.AreaDao;
import com.calverio.mall.bean.city.ProvinceBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ActionSheet;
import com.pickerview.AreaOptionsPopupWindow;
import com.pickerview.OptionsPopupWindow;
import com.pickerview.TimePopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 个人资料
 */
public class PersonInfoActivity extends BaseTitleActivity implements CropHandler, ActionSheet.ActionSheetListener {

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    /**
     * Shared with CropHelper through getCropParams; its uri is the capture target for the camera
     * and is cleared in onDestroy.
     */
    private CropParams mCropParams = new CropParams();

    TextView tvHeader;       //上传头像
    EditText etNackName;      //昵称
    EditText etJianJie;      //简介
    TextView tvSex;          //性别
    EditText tv_zhiye;          //职业
    TextView tvBirthday;     //生日
    TimePopupWindow pwTime;
    TextView tvAddress;    //地址
    OptionsPopupWindow sexOptions;
    private ArrayList<String> sexOptionsItems = new ArrayList<String>();
    private List<ProvinceBean> provinceBeanList;
    AreaOptionsPopupWindow areaOptions;
    private ScrollView scrollview;
    InputMethodManager imm;
    ImageView ivHeader;

    /**
     * Replaced in initView by the "FLAG" intent extra, which can be null; comparisons use
     * "true".equals so null counts as not registered.
     */
    private String flag = "false";
    /**
     * Passed to setBackCode when the screen is opened right after registration.
     */
    private static final int REG_SUCCESS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void initData() {
        super.initData();

        // A city of "null,null" is what showCityDailog's "prName,cityName" join yields when both
        // names are null, so it is shown as empty rather than literally.
        UserModel userModel = UserDao.getLoginUserInfo();
        String city = userModel.getCity();
        if (StringUtils.isNotBlank(city) && !city.trim().equalsIgnoreCase("null,null")) {
            tvAddress.setText(city);
        } else {
            tvAddress.setText("");
        }

        tvSex.setText(userModel.getSex());
        if (userModel.getOccupation() != null) {
            tv_zhiye.setText(userModel.getOccupation());
        } else {
            tv_zhiye.setText("");
        }
        tvBirthday.setText(userModel.getBirthday());
        etNackName.setText(userModel.getUserName());
        etJianJie.setText(userModel.getContent());
        // Without a stored head URL the ImageView keeps its layout image; the same loader call is
        // reused after an upload so both paths draw the avatar alike.
        if (StringUtils.isNotBlank(UserDao.getUserHead())) {
            GlideUtils.LoadCircleImageViewWithBorder(PersonInfoActivity.this, UserDao.getUserHead(), R.drawable.person_header_edit, ivHeader, 1, R.color.miaobian);
        }
    }

    @Override
    public void initView() {
        setTopTxt("个人资料");

        flag = getIntent().getStringExtra("FLAG");
        // The null-safe comparison means a missing extra skips the registration branch.
        if ("true".equals(flag)) {//注册成功
            setBackCode(REG_SUCCESS);
            regSuccess(getIntent().getStringExtra("ID"));
        }

        etNackName = findViewById(R.id.et_nickname);
        etJianJie = findViewById(R.id.et_jianjie);
        etJianJie.setTypeface(AppConfig.FACE_XI);
        etJianJie.addTextChangedListener(new MyTextWatcher());

        tvHeader = findViewById(R.id.tv_change_header_img);
        tvSex = findViewById(R.id.tv_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvAddress = findViewById(R.id.tv_address);
        tv_zhiye = findViewById(R.id.tv_zhiye);
        tv_zhiye.setTypeface(AppConfig.FACE_XI);
        ivHeader = findViewById(R.id.iv_header);

        scrollview = findViewById(R.id.scrollView);
        scrollview.setOnTouchListener(scollTouchListener);

        // The cropped avatar comes out at 300 by 300 pixels, matching the upload in
        // onPhotoCropped.
        mCropParams.setAspectX(1);
        mCropParams.setOutputX(300);   //设置剪切后的图像大小
        mCropParams.setOutputY(300);
        // The right title button always saves; setEnableEdit below only changes its label.
        setRightTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEditData();
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setEnableEdit(true);
    }

    @Override
    public void initListeners() {
        tvHeader.setOnClickListener(this);
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Years offered run from 1920 up to the current year, so a future birth year cannot be
        // picked.
        pwTime.setRange(1920, com.calverio.mall.util.DateUtil.getYear(new Date()));
        //时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Stored as yyyy-MM-dd text, which is the exact string saveEditData later sends as
                // "birthday".
                tvBirthday.setText(getTime(date));
            }
        });

        //弹出时间选择器
        tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidenKeyBoard();
                // Keyboard is hidden first so the picker is not covered; the picker opens on
                // today's date rather than the saved birthday.
                pwTime.showAtLocation(tvBirthday, 80, 0, 0, new Date());
            }
        });

        sexOptions = new OptionsPopupWindow(this);
        sexOptionsItems.add("男");
        sexOptionsItems.add("女");
        sexOptions.setPicker(sexOptionsItems);
        // Preselects index 0, the first entry, "男".
        sexOptions.setSelectOptions(0);
        sexOptions.setOnOptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes sexOptionsItems, so 0 gives "男" and 1 gives "女"; the text shown
                // is exactly what is posted as "gender".
                String value = sexOptionsItems.get(options1);
                tvSex.setText(value);
            }
        });
        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidenKeyBoard();
                sexOptions.showAtLocation(tvSex, Gravity.BOTTOM, 0, 0);
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidenKeyBoard();
                // Must come before showAtLocation because areaOptions stays null until
                // showCityDailog builds it; each click builds a fresh picker.
                showCityDailog();
                areaOptions.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    public void regSuccess(String id) {//注册成功后完善信息
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result, including request codes 128 and 129 from onOtherButtonClick, to
        // CropHelper with this activity as its CropHandler.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_header_img:
                // Camera and storage permission must be granted before the avatar action sheet
                // appears.
                requestLocationPermissions();
                break;
        }
    }

    private void changeHeader() {
        // Button indexes follow setOtherButtonTitles order, which onOtherButtonClick relies on: 0
        // for the camera, 1 for the gallery.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {
        Toast.makeText(this, "剪切失败:" + message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Removes the cached crop file at the capture uri before the activity goes away.
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(getCropParams().uri);
        }
        super.onDestroy();
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        //裁剪后的图片存储地址
        String path = uri.getPath();
        //文件
        File file = new File(path);
        // The body is one "files" part holding the cropped JPEG, under a fixed boundary string.
        MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
        builder.setType(MediaType.parse("multipart/form-data"));
        builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        MultipartBody multipartBody = builder.build();
        // The wait dialog is closed in onFinish, which runs whether the upload succeeds or fails.
        showWaitDialog(R.string.scing, true);
        retrofit2.Call<ApiResponse<Map<String, String>>> call = ApiFactory.getUserAPI().changeHeadImage(multipartBody);
        call.enqueue(new CallBackAsCode<ApiResponse<Map<String, String>>>() {
            @Override
            public void onSuc(Response<ApiResponse<Map<String, String>>> body) {
                // The server returns the new avatar URL under "customerHead"; it is saved to
                // UserDao before reloading so the ImageView and later screens use the same value.
                Map<String, String> data = body.body().getData();
                UserDao.setUserHead(data.get("customerHead"));
                MyToast.show(PersonInfoActivity.this, "上传成功");
                GlideUtils.LoadCircleImageViewWithBorder(PersonInfoActivity.this, UserDao.getUserHead(), R.drawable.person_header_edit, ivHeader, 1, R.color.miaobian);
                CropHelper.deleteOldImage();
            }

            @Override
            public void onFail(String msg, String flag) {

            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Reads the file in 1024-byte chunks into memory; any IOException is printed and null is
     * returned instead of a partial array.
     */
    public byte[] FileToByteArray(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = bis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            bis.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0://拍照
                // The camera writes its photo to mCropParams.uri, the same location CropHelper
                // works from afterwards.
                startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.uri), 128);
                break;
            case 1://从相册挑选
                startActivityForResult(CropHelper.buildPickPictureIntent(), 129);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onPause() {
        super.onPause();//友盟统计使用

        // Hides the keyboard so it does not stay up after the screen leaves the foreground.
        hidenKeyBoard();
        // The page name must match the one passed to onPageStart in onResume so the analytics
        // library pairs the two calls.
        MobclickAgent.onPageEnd("个人资料页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();//友盟统计使用
        MobclickAgent.onPageStart("个人资料页");
        MobclickAgent.onResume(this);
    }

    /**
     * 格式化日期为 yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // Month and day are zero-padded to two digits, so the text keeps a fixed ten-character
        // form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 设置是否可编辑
     */
    private void setEnableEdit(boolean isEnable) {

        tvAddress.setEnabled(isEnable);
        tvBirthday.setEnabled(isEnable);
        tvSex.setEnabled(isEnable);
        etJianJie.setEnabled(isEnable);
        etNackName.setEnabled(isEnable);
        tv_zhiye.setEnabled(isEnable);
        // Only the button's label changes here; the save action set in initView stays in place
        // whatever the state.
        if (isEnable) {
            setRightTxt("保存");
        } else {
            setRightTxt("编辑");
        }
    }

    /**
     * 保存个人资料
     */
    private void saveEditData() {
        Logger.e("token1=" + UserDao.getUserToken());
        showWaitDialog(R.string.bcing, true);
        Map<String, String> mPostTags = new HashMap<>();
        // Values are sent as shown on screen, so an untouched empty field goes out as an empty
        // string, not as a missing key.
        mPostTags.put("customerName", etNackName.getText().toString());
        mPostTags.put("gender", tvSex.getText().toString());
        mPostTags.put("birthday", tvBirthday.getText().toString());
        mPostTags.put("city", tvAddress.getText().toString());
        mPostTags.put("occupation", tv_zhiye.getText().toString());
        mPostTags.put("introduce", etJianJie.getText().toString());

        // The map is serialized to JSON and posted with a UTF-8 JSON content type.
        String releaseParams = GsonUtil.toJson(mPostTags);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), releaseParams);
        retrofit2.Call<ApiResponse<UserModel>> call = ApiFactory.getUserAPI().changeUserImfo(requestBody);
        call.enqueue(new CallBackAsCode<ApiResponse<UserModel>>() {
            @Override
            public void onSuc(Response<ApiResponse<UserModel>> response) {
                MyToast.show(PersonInfoActivity.this, response.body().getText());
                //保存个人信息成功
                UserModel userModel = response.body().getData();
                // The returned model replaces the cached user and its id, head, number and token,
                // so later screens read the saved values; finish then closes the screen only on
                // success.
                UserDao.setLoginUserInfo(userModel);
                UserDao.setUserId(userModel.getId());
                UserDao.setUserHead(userModel.getHeadImg());
                UserDao.setUserNo(userModel.no);
                UserDao.setUserToken(userModel.getToken());
                finish();
            }

            @Override
            public void onFinish() {
                // Runs on both outcomes, so the dialog is never left showing.
                hideWaitDialog();
            }

            @Override
            public void onFail(String failReason, String failCode) {

            }
        });

    }

    /**
     * 隐藏键盘
     */
    private void hidenKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            IBinder mToken = view.getWindowToken();
            // A focused view can lack a window token, for example while detached, so hiding is
            // skipped then.
            if (mToken != null)
                imm.hideSoftInputFromWindow(mToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Set on the ScrollView so a tap anywhere in the form dismisses the keyboard.
     */
    private View.OnTouchListener scollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) { // 隐藏键盘
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    boolean hidden = imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The touch is consumed only when the keyboard was really hidden, so that
                    // first tap does not also scroll or hit a field; otherwise returning false
                    // lets the ScrollView handle it as usual.
                    if (hidden) return true; // 系统会对scrollView整个区域内的触屏事件进行拦截
                }
            }
            return false;
        }
    };

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows a toast on each change while the intro is longer than 50 characters; the text
            // itself is left as typed.
            if (s.length() > 50) {
                Toast.makeText(PersonInfoActivity.this, "达到最多字数", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    public void showCityDailog() {
        // The province list is reloaded from AreaDao on every call, together with a new popup.
        provinceBeanList = AreaDao.getPersonInfoProvince(PersonInfoActivity.this);
        // 选项选择器
        areaOptions = new AreaOptionsPopupWindow(PersonInfoActivity.this);
        areaOptions.setPicker((ArrayList) provinceBeanList, true, false, true);
        areaOptions.setLabels("", "", "区");

        areaOptions.setOnOptionsSelectListener(new AreaOptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
            }

            @Override
            public void onOptionsSelect(String prName, String cityName, String districtName) {
                // Only the province and city are kept, joined by a comma; the district is dropped,
                // which is the form initData reads back.
                tvAddress.setText(prName + "," + cityName);
            }
        });
    }

    /**
     * ---------------------申请权限-------------------
     */
    private void requestLocationPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // Both permissions are asked for together, and the single Boolean is true only when all of
        // them are granted.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    changeHeader();
                } else {
                    MyToast.show(PersonInfoActivity.this, "未能获得所需权限");
                }
            }
        });
    }


}
