/*
 * Lets the user request after-sales service for one product of an order. It shows the product, its
 * refund price and any event pricing, and lets the user pick a refund quantity up to the purchased
 * quantity. The user also chooses a reason in a bottom popup, writes a description of up to 140
 * characters and attaches up to three photos from the camera or an album chooser. Intent extras
 * are read in initView, and initData and initListeners depend on what it sets up. The shared state
 * is count, reason, theLargeImagePath and the image adapter, and sendFeedBack turns it into a
 * goodRefund request.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.FeedBackAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.eventbus.OrderDetailEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyFzlthTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Implements the action sheet listener so that the camera/album sheet opened by showPopw reports
 * its button taps back through onOtherButtonClick.
 */
public class ApplyServiceActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener {
    @BindView(R.id.title_tv)
    MyFzlthTextView titleTv;
    @BindView(R.id.tv_cu)
    TextView tvCu;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.specification_tv)
    TextView specificationTv;
    @BindView(R.id.reason_tv)
    MyFzlthTextView reasonTv;
    @BindView(R.id.more_iv)
    ImageView moreIv;
    @BindView(R.id.reason_cl)
    ConstraintLayout reasonCl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.input_count_tv)
    MyFzlthTextView inputCountTv;
    @BindView(R.id.btn_submit)
    MyFzlthTextView btnSubmit;
    /**
     * Request code for the camera capture; the album chooser uses the literal 1, and
     * onActivityResult tells the two results apart by these values.
     */
    private static final int REQUEST_PICK_CAMAPTER = 2;
    private Context context;
    private Intent intent;
    /**
     * Set by addCreame just before the camera starts and read in onActivityResult. It is saved in
     * onSaveInstanceState and restored in onCreate, so the path survives if the activity is
     * recreated while the camera app is in front.
     */
    private String theLargeImagePath;// 照相图片路径
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    ProductListBean productListBean;
    private FeedBackAdapter adapter;
    /**
     * Slots still free out of three, set when the add position is tapped and passed to the album
     * chooser as its limit.
     */
    private int photolimit = 0;
    @BindView(R.id.tcount_tv)
    TextView tcountTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.jia_iv)
    ImageView jiaIv;
    @BindView(R.id.jian_iv)
    ImageView jianIv;
    /**
     * When true the quantity label stays blank and the refund request is sent with the "idle/"
     * path prefix.
     */
    private boolean isSecond;
    /**
     * Refund quantity changed by the plus/minus buttons; it starts at 1 and is sent as
     * refundQuantity.
     */
    private int count = 1;
    /**
     * Empty until a reason is confirmed in the popup; sendFeedBack refuses to submit while it is
     * empty.
     */
    private String reason;
    String customerHotline;
    String orderId;
    /**
     * Reads every intent extra, so initData, which uses productListBean, must run after it. It
     * also creates the adapter that initListeners registers on.
     */
    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        context = this;
        setTopTxt("申请售后");
        isSecond=getIntent().getBooleanExtra("isSecond",false);
        orderId=getIntent().getStringExtra("OrderId");
        customerHotline=getIntent().getStringExtra("CustomerHotline");
        productListBean = (ProductListBean) getIntent().getSerializableExtra("ProductListBean");
        setRightImg(R.drawable.lxsj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank hotline makes the phone icon do nothing. ACTION_DIAL only opens the
                // dialer with the number filled in and does not place the call.
                if (StringUtils.isNotBlank(customerHotline)){
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerHotline));
                    startActivity(intent);
                }

            }
        });
        getRightImg().setContentDescription("电话");

        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Past five lines the parent is told not to intercept touches, so the field
                // scrolls its own text instead of the enclosing layout. Returning false keeps
                // normal EditText touch handling.
                if (etContent.getLineCount() > 5) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        initRecyclerView();
        UIHelper.tintDrawable(moreIv);
    }


    /**
     * Fills the product card and then the quantity controls. With a null productListBean the whole
     * screen keeps its layout defaults.
     */
    @Override
    public void initData() {
        super.initData();
        if (productListBean !=null){
            boolean activity = productListBean.isPromotion();
            //原价格
            double refundOriginalPrice = productListBean.getRefundOriginalPrice();
            // 有活动/促销
            boolean refundIsEvent = productListBean.isRefundIsEvent();
            //  活动标签
            String refundTitle = productListBean.getRefundTitle();


            titleTv.setText(productListBean.getProductName());
            GlideUtils.LoadImageView(context,productListBean.getProductImage(),image);
            String itemText = productListBean.getItemText();
            // Variety 2 forces activity to true, but the check below still leaves the badge off.
            // With refundIsEvent set, the badge therefore shows only when isPromotion is true and
            // variety is not 2.
            boolean isDiscontinued = productListBean.getVariety() == 2;
            if (isDiscontinued){
                activity=true;
            }
            if (StringUtils.isNotBlank(itemText)){
                specificationTv.setText(itemText);
            }

            double price = productListBean.getRefundPrice();
            priceTv.setText(StringUtils.getPrice(price));
            // The second price view always gets a strike-through, but it is only made visible when
            // there is an event.
            tvPrice2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice2.getPaint().setAntiAlias(true);
            // With an event the refund price turns red and the original price and event title are
            // shown. Without one they are hidden and the title's left drawable is cleared with 0.
            if (refundIsEvent){
                int cuxiao = 0;
                if (activity){
                    if (!isDiscontinued){
                        cuxiao=R.drawable.cuxiao;//促销标签
                    }

                }
                // 展示促销图片
                titleTv.setCompoundDrawablesWithIntrinsicBounds(cuxiao, 0, 0, 0);
                //促销字段
                tvCu.setText(StringUtils.getString(refundTitle));
                priceTv.setTextColor(AppContext.getInstance().getResources().getColor(R.color.red_main));
               //原价格
                tvPrice2.setText(StringUtils.getPrice(refundOriginalPrice));
                tvPrice2.setVisibility(View.VISIBLE);
                tvCu.setVisibility(View.VISIBLE);
            }else {
                priceTv.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color505972));
                titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvPrice2.setVisibility(View.GONE);
                tvCu.setVisibility(View.GONE);
            }

            // Outside isSecond mode the purchased quantity is shown, e.g. quantity 3 gives "×3".
            if (isSecond){
                countTv.setText("");
            }else {
                String valueOf = String.valueOf(productListBean.getQuantity());
                countTv.setText("×"+valueOf);

            }
            // changeCount reads productListBean, which is why it is only called inside the null
            // check.
            changeCount();

        }
    }

    /**
     * Picked images are shown in one horizontal row.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedBackAdapter(this, true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemListener(new FeedBackAdapter.OnItemListener() {
            @Override
            public void OnItemListener(int position, View v) {
                // Positions below getItemsize are stored images and open the full-screen viewer.
                // Any other position starts picking with the slots left, e.g. two images give a
                // limit of 3 - 2 = 1.
                if (position >= adapter.getItemsize()) {
                    ApplyServiceActivity.this.showPictureActionSheet(3 - adapter.getItemsize());
                } else {
                    PhotoViewPagerActivity.start(ApplyServiceActivity.this, v, position, adapter.getAllItem(),
                            false);
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.length();
                // The warning already appears at exactly 140 characters. Longer text is not cut
                // here; sendFeedBack rejects it instead.
                if (len >= 140) {
                    MyToast.show(context, "最多输入140个字符");
                }
                // Shows the raw length against the cap, e.g. 57 characters gives "57/140".
                inputCountTv.setText(len + "/" + 140);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the image list and paths unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The chooser returns its selected paths under this extra key, and they go
                // straight to the adapter.
                addGridViewData(data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS"));
                break;
            case REQUEST_PICK_CAMAPTER:
                // The camera was told to write to theLargeImagePath, so this branch finds the
                // photo by that path and never reads the result intent.
                if (StringUtils.isNotBlank(theLargeImagePath)) {
                    try {
                        File photoFile = new File(theLargeImagePath);
                        if (photoFile.exists()) {
                            File compressPhotoDir = new File(AppConfig.SDFILE_IMAGE_PATH);
                            if (!compressPhotoDir.exists()) {
                                compressPhotoDir.mkdirs();
                            }
                            // The compressed copy keeps the original file name under
                            // AppConfig.SDFILE_IMAGE_PATH. It is added as a one-element list only
                            // when compression reports success; otherwise nothing is added.
                            String mCompressedImagePath = AppConfig.SDFILE_IMAGE_PATH + photoFile.getName();
                            File mCompressedImageFile = new File(mCompressedImagePath);
                            boolean mCompressedSuccess = ImageUtils.compressImageAndSaveToFile(theLargeImagePath,
                                    mCompressedImageFile, 150);
                            if (mCompressedSuccess) {
                                ArrayList<String> imageList = new ArrayList<String>();
                                imageList.add(mCompressedImagePath);
                                addGridViewData(imageList);
                            }
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings back the camera target path so a result arriving after recreation can still find
        // the photo.
        if (savedInstanceState != null) {
            theLargeImagePath = savedInstanceState.getString("theLargeImagePath");
        }
        setContentView(R.layout.activity_apply_service);
        ButterKnife.bind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLargeImagePath", theLargeImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's images and drops the reference when the screen is destroyed.
        if (this.adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Indexes follow the button order in showPopw: 0 is "拍照" (take photo) and 1 is "从相册中选择"
        // (choose from album).
        switch (index) {
            case 0:
                addCreame();
                break;
            case 1:
                insertDummyContact();
                break;
        }
    }

    public void addGridViewData(List<String> imageList) {
        // A null list, such as one with no paths extra, is ignored.
        if (imageList != null) {
            adapter.setData(imageList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the screen title, and onResume and onPause pair the start and end
        // calls for analytics.
        MobclickAgent.onPageEnd("申请售后");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("申请售后");
        MobclickAgent.onResume(this);
    }

    private void addCreame() {
        String saveDir = "";
        // A photo directory is only built when external storage is mounted. Otherwise saveDir
        // stays empty, the user is told to check the SD card and the camera is not started.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Logger.i("sd卡挂载");
            saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.SDFILE_IMAGE_PATH;
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs(); // 创建照片的存储目录
            }
        }
        if (StringUtils.isEmpty(saveDir)) {
            MyToast.show(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "c_" + timeStamp + ".jpg";
        // The camera writes the full image to this Uri, and the same path is kept in
        // theLargeImagePath for onActivityResult.
        Uri imageUri = Uri.fromFile(new File(saveDir, fileName));
        theLargeImagePath = saveDir + fileName;// 该照片的绝对路径
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_PICK_CAMAPTER);
    }

    private void insertDummyContact() {
        intent = new Intent("com.ns.mutiphotochoser.huashengxian.action.CHOSE_PHOTOS");
        // Limits the album selection to the slots computed when the add position was tapped.
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
        startActivityForResult(intent, 1);
    }

    public void showPictureActionSheet(int photolimit) {
        // The limit is stored before the permission prompt because insertDummyContact reads the
        // field only later, after the user picks from the sheet.
        this.photolimit = photolimit;
        requestLocationPermissions();
    }

    public void showPopw() {
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择").setCancelableOnTouchOutside(true).setListener(this)
                .show();
    }

    private void requestLocationPermissions() {
        // Asks for storage and camera together. The consumer receives one combined result that is
        // true only when both are granted, and only then opens the sheet.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            showPopw();
                        } else {
                            MyToast.show(ApplyServiceActivity.this, "未能获得所需权限");
                        }
                    }
                });
    }
    // 改变数量
    private void changeCount() {
        // Keeps count within 1 and the purchased quantity by toggling the buttons. With quantity
        // 3: at count 1 only plus is enabled, at 2 both are, and at 3 only minus is. A quantity of
        // 1 or less disables both and resets count to 1.
        int maxCount = productListBean.getQuantity();
        if (maxCount <= 1) {
            // 不能加也不能减
            isCanJia(false);
            isCanJian(false);
            count = 1;
            tcountTv.setText(count + "");
        } else {
            if (count == 1) {
                isCanJian(false);
                isCanJia(true);
            } else {
                isCanJian(true);
                if (count >= maxCount) {
                    isCanJia(false);
                } else {
                    isCanJia(true);
                }
            }
            tcountTv.setText(count + "");
        }
    }
    /**
     * Swaps the plus icon and its enabled state; a disabled button no longer delivers clicks to
     * onViewClicked.
     */
    private void isCanJia(boolean b) {
        if (b) {
            jiaIv.setImageResource(R.drawable.jia);
            jiaIv.setEnabled(true);
        } else {
            jiaIv.setImageResource(R.drawable.jia_max);
            jiaIv.setEnabled(false);
        }
    }

    /**
     * Same as isCanJia for the minus button; its disabled state at count 1 keeps count from
     * reaching 0.
     */
    private void isCanJian(boolean b) {
        if (b) {
            jianIv.setImageResource(R.drawable.jian1);
            jianIv.setEnabled(true);
        } else {
            jianIv.setImageResource(R.drawable.jian_max);
            jianIv.setEnabled(false);
        }
    }
    @OnClick({R.id.jia_iv, R.id.jian_iv, R.id.reason_cl,R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jia_iv:
                // No bounds check here; the button states set by changeCount keep count in range.
                count++;
                changeCount();
                break;
            case R.id.jian_iv:
                count--;
                changeCount();
                break;
            case R.id.reason_cl:
                showPopwindow();
                break;
            case R.id.btn_submit:
                sendFeedBack();
                break;
        }
    }
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_reasons,
                null);
        ImageView closeIv = view.findViewById(R.id.close_iv);
        TextView okTv = view.findViewById(R.id.ok_tv);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        // Pre-checks the radio button whose text equals the last confirmed reason, so reopening
        // the popup shows the current choice.
        if(StringUtils.isNotBlank(reason)){
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                if(radioGroup.getChildAt(i) instanceof RadioButton){
                    RadioButton radioButton=(RadioButton)radioGroup.getChildAt(i);
                    String  text=radioButton.getText().toString();
                    if(text.equals(reason)){
                        radioButton.setChecked(true);
                    }
                }
            }
        }
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable combined with focusable lets the popup close on an outside touch
        // or the back key.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        // Dims the activity to half opacity. The dismiss listener restores 1, so every way of
        // closing the popup undoes the dimming.
        backgroundAlpha(0.5f);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(btnSubmit, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // -1 means no button is checked, and then OK just closes the popup and leaves the
                // previous reason.
                if (checkedRadioButtonId != -1) {
                    RadioButton viewById = radioGroup.findViewById(checkedRadioButtonId);
                    if (viewById != null) {
                        reason = viewById.getText().toString();
                        reasonTv.setText(reason);
                        reasonTv.setTextColor(context.getResources().getColor(R.color.text_default_color));
                    }
                }
                window.dismiss();
            }
        });


    }
    /**
     * Sets the window alpha from 0 to 1 and adds the dim-behind flag before applying the
     * attributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Kept as a field so the button listener created inside updateFinish can dismiss the same
     * dialog.
     */
    Dialog confirmDialog;

    private void updateFinish() {
        // The confirm button closes the dialog and finishes the screen; the second listener does
        // nothing.
        confirmDialog = DialogUtil.showConfirmDialog(this,
                "[noclose]您的申请已提交，商家会在3个工作日内处理，请耐心等待。\n您也可以直接拨打商家电话。", "好的",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        confirmDialog.show();
    }
    RequestBody requestFile;
    ProgressDialog dialog;
    public void sendFeedBack() {
        // Validates in order: product present, reason chosen, description non-empty and at most
        // 140 characters, then order and product ids present. The first failure shows a toast and
        // nothing is sent.
        if(productListBean ==null){
            return;
        }
        String shopOrderId = orderId;
        String productId = productListBean.getId();
        if (StringUtils.isEmpty(reason)) {
            Toast.makeText(context, "请选择退款原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(etContent.getText().toString())) {
            Toast.makeText(context, "请填写问题描述", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = etContent.getText().toString();
        // The length check uses the untrimmed text, while the trimmed text is what gets sent.
        if (content.length() > 140) {
            Toast.makeText(context, "问题描述不能超过140个字！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(shopOrderId) || StringUtils.isEmpty(productId)) {
            Toast.makeText(context, "商品信息不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", shopOrderId);
        map.put("orderProductId", productId);
        map.put("refundQuantity", count);
        map.put("refundReason", reason);
        map.put("description", content.trim());
        // The wait dialog is shown only after validation passes, so early returns never leave it
        // open. Each request's onFinish hides it.
        showWaitDialog(R.string.submiting,true);

        List allItem = adapter.getAllItem();
        requestFile = null;
        if (allItem.size() > 0) {
            // Each stored path becomes a "files" part of type image/jpeg, named after the file.
            MultipartBody.Builder builder = new MultipartBody.Builder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
            builder.setType(MediaType.parse("multipart/form-data"));
            for (int i = 0; i < allItem.size(); i++) {
                File file = new File((String) allItem.get(i));
                RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
                builder.addFormDataPart("files", file.getName(), body);
            }
            requestFile = builder.build();
        }
        // Uses the multipart form of goodRefund when there is at least one image and the
        // fields-only form otherwise. Both handle the result in the same way.
        if (requestFile != null) {
            ApiFactory.getUserAPI().goodRefund(isSecond ? "idle/" : "",
                    map,
                    requestFile)
                    .enqueue(new CallBackAsCode<ApiResponse>() {
                        @Override
                        public void onFail(String t, String type) {
                            Logger.e(StringUtils.getString(t));
                            MyToast.show(context, StringUtils.getString(t));
                        }

                        @Override
                        public void onFinish() {
                            hideWaitDialog();
                        }

                        @Override
                        public void onSuc(Response<ApiResponse> response) {
                            // On success an OrderDetailEvent is posted on EventBus for
                            // subscribers, then the confirmation dialog is shown.
                            EventBus.getDefault().post(new OrderDetailEvent());
                            updateFinish();
                        }
                    });
        } else {
            ApiFactory.getUserAPI().goodRefund(isSecond ? "idle/" : "",
                    map)
                    .enqueue(new CallBackAsCode<ApiResponse>() {
                        @Override
                        public void onFail(String t, String type) {
                            Logger.e(StringUtils.getString(t));
                            MyToast.show(context, StringUtils.getString(t));
                        }

                        @Override
                        public void onFinish() {
                            hideWaitDialog();
                        }

                        @Override
                        public void onSuc(Response<ApiResponse> response) {
                            // Same success handling as the multipart request: post
                            // OrderDetailEvent, then show the confirmation dialog.
                            EventBus.getDefault().post(new OrderDetailEvent());
                            updateFinish();

                        }
                    });
        }
    }

}
