/*
 * Records an order as shipped by the seller's own courier: the user enters a deliverer name, a
 * phone number, an optional remark and optional photos, and the form is posted to the shop API.
 * onCreate reads the order id and two flags from the launching intent. Tapping the add slot in the
 * horizontal image list asks for storage and camera permissions, then shows an action sheet that
 * opens either the camera (request 2) or an external multi-photo chooser (request 1).
 * onActivityResult passes the chosen or compressed paths to the adapter, and sendGoods later reads
 * them back from it. theLargeImagePath is shared between the camera launch and its result, and it
 * is saved in the instance state.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.FeedBackAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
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

import retrofit2.Call;
import retrofit2.Response;

public class SendGoodsByMySelfActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener{


    private String orderId;
    private String name;
    private String phone;
    private String beizhu;
    private Context context;
    /**
     * Picker limit, written by showPictureActionSheet before permissions are requested and read
     * later by insertDummyContact; it stays 0 until the add slot is first tapped.
     */
    private int photolimit=0;

    private FeedBackAdapter adapter;
    private Intent intent;
    /**
     * Full path the camera writes to; it must survive the activity being recreated while the
     * camera app is in front, hence onSaveInstanceState.
     */
    private String theLargeImagePath;
    private RequestBody requestFile;
    /**
     * When true, the API call gets the path prefix "idle/seller/"; otherwise it gets an empty
     * prefix.
     */
    private boolean isSecond;
    /**
     * Only used to choose the title text.
     */
    private boolean isSameCityFast;

    @BindView(R.id.name_et)
    MyEditTextView nameEt;
    @BindView(R.id.phone_et)
    MyEditTextView phoneEt;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.send_goods_tv)
    MyFzlthTextView sendGoodsTv;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path so the case 2 branch of onActivityResult can still find
        // the photo after recreation.
        if (savedInstanceState != null) {
            theLargeImagePath = savedInstanceState.getString("theLargeImagePath");
        }
        orderId = getIntent().getStringExtra("orderId");
        isSecond = getIntent().getBooleanExtra("isSecond",false);
        isSameCityFast = getIntent().getBooleanExtra("isSameCityFast",false);
        context = this;
        setContentView(R.layout.activity_send_goods_self);
        ButterKnife.bind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLargeImagePath", theLargeImagePath);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt(isSameCityFast?"同城急送物流发货":"自营物流发货");
        final LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImage.setLayoutManager(gridLayoutManager);
        adapter = new FeedBackAdapter(this,true);
        rvImage.setAdapter(adapter);
        adapter.setOnItemListener(new FeedBackAdapter.OnItemListener() {
            @Override
            public void OnItemListener(int position, View v) {
                // Positions at or past the item count are the add slot. For example, with 2
                // images, tapping position 2 opens the picker with a limit of 3 - 2 = 1; lower
                // positions open the viewer at that index.
                if (position>=adapter.getItemsize()){
                    showPictureActionSheet(3-adapter.getItemsize());
                }else{
                    PhotoViewPagerActivity.start(SendGoodsByMySelfActivity.this, v, position, adapter.getAllItem(), false);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a second call do nothing, since the reference is dropped after
        // clearing.
        if (adapter!=null){
            adapter.clear();
            adapter =  null;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The indices follow the button order in showPopw: 0 is the camera button and 1 is the
        // album button.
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
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageEnd("自营发货");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("自营发货");
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.send_goods_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_goods_tv:
                name = nameEt.getText().toString();
                phone = phoneEt.getText().toString();
                beizhu = etBeizhu.getText().toString();
                // A blank name or phone shows a toast and breaks out without sending; the remark
                // may be empty.
                if (!StringUtils.isNotBlank(name)){
                    MyToast.show(context,"请输入送货人");
                    break;
                }
                if (!StringUtils.isNotBlank(phone)){
                    MyToast.show(context,"请输入联系方式");
                    break;
                }
                sendGoods();
                break;
        }
    }

    public void showPictureActionSheet(int limit) {
        // The limit is stored here because the chooser is launched only later, after permissions
        // are granted and a sheet button is chosen.
        photolimit=limit;
        requestLocationPermissions();
    }


    public void showPopw() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }
    private void addCreame() {
        // 1. 将拍取的照片保存到SD卡上
        // 文件名
        String fileName = "";
        // 首先判断是否有SD卡
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Stays empty when external storage is not mounted, which makes the check below the exit
        // for that case.
        String fileAbsolutePath = "";
        if (hasSDCard) {
        	Logger.i("sd卡挂载");
            // SD卡根目录
            File saveDir = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + AppConfig.SDFILE_IMAGE_PATH);
            fileAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + AppConfig.SDFILE_IMAGE_PATH;
            if (!saveDir.exists())
                saveDir.mkdirs();
        }
        if(StringUtils.isEmpty(fileAbsolutePath)){
            MyToast.show(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }
        
        //用当前时间给取得的图片命名
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        // The name is "c_" plus 14 timestamp digits plus ".jpg", so two captures in the same
        // second get the same name and the second overwrites the first.
        fileName = "c_"+filename+ ".jpg";
        //设置文件存储的路径
        Uri uri = Uri.fromFile(new File(fileAbsolutePath, fileName));
        //用于保存取得大图的路径
        theLargeImagePath = fileAbsolutePath+fileName;
//		请求开启系统相机并保存
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定图片输出地址
        // The camera writes the full-size image to the EXTRA_OUTPUT URI; code 2 routes the result
        // to the compression branch.
        startActivityForResult(intent, 2);

    }
    private void insertDummyContact() {
        // Starts the external multi-photo chooser by its action string; the selected paths come
        // back under the PHOTO_PATHS extra with code 1.
        intent = new Intent("com.ns.mutiphotochoser.huashengxian.action.CHOSE_PHOTOS");
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
        startActivityForResult(intent, 1);
    }

    private void requestLocationPermissions() {


        // Both permissions are requested in one call, which emits a single Boolean that is true
        // only when all of them are granted; the sheet is shown only then.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            showPopw();
                        } else {
                            MyToast.show(SendGoodsByMySelfActivity.this,"未能获得所需权限");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so a captured file is simply left unused.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                addGridViewData(data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS"));
                break;
            case 2:
                // 对返回的拍照图片进行压缩处理
                if (StringUtils.isNotBlank(theLargeImagePath)) {
                    try {
                        File sddd = new File(theLargeImagePath);
                        // 文件存在
                        if (sddd.exists()) {
                            File saveDir = null;
                            saveDir = new File(AppConfig.SDFILE_IMAGE_PATH);
                            if (!saveDir.exists()) {
                                saveDir.mkdirs();
                            }
                            // 源图片存放位置
                            String sourceImagePath = theLargeImagePath;
                            File sourceFile = new File(sourceImagePath);
                            // 新图片存放位置
                            String newImagePath = AppConfig.SDFILE_IMAGE_PATH + sourceFile.getName();
                            File newFile = new File(newImagePath);
                            // The compressed copy, not the original, is added, and only when
                            // compression reports success; it goes in as a one-item list.
                            if (ImageUtils.compressImageAndSaveToFile(sourceImagePath, newFile, 150)) {
                                ArrayList<String> photoList = new ArrayList<>();
                                photoList.add(newImagePath);
                                addGridViewData(photoList);
                            }
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }
    public void addGridViewData(List<String> reList) {
        // Null lists, for example a chooser result without the extra, are skipped.
        if (reList != null) {
            adapter.setData(reList);
        }
    }
    private void sendGoods() {
        // The adapter's items are the paths to upload; each becomes one "files" part typed
        // image/jpeg.
        List<String> allItem = adapter.getAllItem();
        requestFile = null;
        if (allItem.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
            builder.setType(MultipartBody.FORM);
            for (int i = 0; i < allItem.size(); i++) {
                File file = new File(allItem.get(i));
                builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
            requestFile = builder.build();
        }
        // The remark is trimmed here, whereas beizhu holds the untrimmed text read on click.
        String remark = etBeizhu.getText().toString().trim();
        Call<ApiResponse> sendGoodsByMySelf = null;
        // With no images, the overload without a multipart body is called.
        if(requestFile!=null){
            sendGoodsByMySelf = ApiFactory.getShopAPI().sendGoodsByMySelf(isSecond?"idle/seller/":"",orderId, name, phone, remark, requestFile);
        }else{
            sendGoodsByMySelf = ApiFactory.getShopAPI().sendGoodsByMySelf(isSecond?"idle/seller/":"",orderId, name, phone, remark);
        }
        showWaitDialog(R.string.submiting, true);
        sendGoodsByMySelf.enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onFail(String code, String msg) {
                hideWaitDialog();
            }

            @Override
            public void onSuc(Response<ApiResponse> response) {
                hideWaitDialog();
                MyToast.show(context,"发货成功");
                // Result code 106 tells the caller that shipment succeeded before this screen
                // closes.
                setResult(106);
                finish();
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
