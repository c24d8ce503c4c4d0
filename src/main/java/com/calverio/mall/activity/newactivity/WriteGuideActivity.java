/*
 * Hosts the screen for writing or editing a guide post: a title, body text, up to nine pictures,
 * one short video, one exclusive link to either products or a single shop, three material lists
 * and a time cost. Picked pictures and the video are compressed locally and uploaded one at a time
 * through OssService. UIDisplayer's completion callback, dispatched on the upload key prefix,
 * moves each upload into the screen state and starts the next step. Submitting posts the collected
 * fields as JSON. Leaving a new, non-empty guide can instead save it as a local draft through
 * UserDao, which initData reloads later through fillData.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.adapter.InerntoryListAdapter;
import com.calverio.mall.adapter.SecondGoodsImageAdapter;
import com.calverio.mall.adapter.WriteGuideAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.UpLoadBean;
import com.calverio.mall.bean.newshop.InventoryBean;
import com.calverio.mall.bean.newshop.InventoryMultipleItem;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.bean.newshop.StrategyDetail;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.dialog.CompressDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.oss.UIDisplayer;
import com.calverio.mall.oss.service.OssService;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.FileUtil;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.calverio.mall.view.ScrollLinearLayoutManager;
import com.iceteck.silicompressorr.VideoCompress;
import com.pickerview.TimePopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.decode.ImageUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class WriteGuideActivity extends BaseNoTitleActivity implements ActionSheet.ActionSheetListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.top_txt)
    MyTextViewBlack topTxt;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_gz)
    LinearLayout llGz;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_submit)
    MyTextViewBlack tvSubmit;
    private Context mContext;
    private Intent intent;
    /**
     * Number of pictures the multi-photo picker may still return; set from onClick as maxLimit
     * minus the pictures already held.
     */
    private int photolimit = 0;
    /**
     * Hard cap on pictures per guide, used both for the add-button check and for the "(n/9)"
     * counter text.
     */
    private int maxLimit =9;
    /**
     * Absolute path the camera app writes its full-size photo to; kept in the saved instance state
     * so the camera result can still find the file if the activity is recreated meanwhile.
     */
    private String theLargeImagePath;
    private WriteGuideAdapter writeGuideAdapter;
    /**
     * Products linked to the guide, shown as the draggable rows of writeGuideAdapter below the
     * header; replaced wholesale after deduplication when more products are picked.
     */
    private List<StrategyProduct> productList=new ArrayList<>();
    private View headerView;
    MyEditTextView etTitle,etContent;
    ImageView ivDelete,ivPlay,ivAddImage,ivAddVideo;
    LinearLayout llImportMaterials,llImportShop,llImportGood,llImportOrder;
    ImageView ivGood;
    LinearLayout itemLl,ll_shop;
    RecyclerView rvImage,rvInventory;
    private SecondGoodsImageAdapter adapter;
    private InerntoryListAdapter inerntoryListAdapter;
    TextView tvImageCount,tv_choose_time,tv_shop_name,tv_sell_count,tv_shop_score,tv_import_good,tv_import_shop,tv_import_order;
    /**
     * Display sources for the picture strip (local paths for fresh uploads, remote URLs for loaded
     * drafts); kept index-aligned with imageUrlList so one position deletes the same picture from
     * both.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Uploaded keys or remote URLs for the pictures; this is what is submitted, counted in the
     * "(n/9)" text and saved to the draft.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    ImageView iv_delete_shop,iv_import_good,iv_import_order,iv_import_shop,iv_shop;
    private int chooseType;//0是什么都没选，1是选择商品，2是选店铺
    private UIDisplayer uiDisplayer;
    /**
     * Local files of the compressed video and its extracted thumbnail; both are deleted in
     * onDestroy and on the video delete button.
     */
    private String videoPath = "", framePath = "";
    /**
     * Upload results for the video and its thumbnail; blank until the corresponding upload
     * completes, and sent as videoUrl and thumbUrl on submit.
     */
    private String  videoUrl = "", frameUrl = "";
    private OssService mService;
    /**
     * Queue of picked picture paths still waiting to be uploaded; the head is uploaded, then
     * removed in the completion callback before the next one starts.
     */
    private ArrayList<String> uploadImageList;
    private TimePopupWindow pwTime;
    private CompressDialog dialog;
    /**
     * Time cost entered through the time picker; each part is shown by setTime only when above
     * zero.
     */
    private int day,hours,minute;
    private Dialog confirmDialog;
    /**
     * True when an existing guide was passed in; switches the request to "modify", adds the id and
     * changes how back navigation behaves.
     */
    private boolean isEdit;
    private StrategyDetail strategyDetail;
    private MyFavouriteShop shop;
    /**
     * Flower, material and other inventory lists, passed to AddInventoryActivity and returned from
     * it, then flattened into sectioned rows for rvInventory.
     */
    private List<InventoryBean> list1,list2,list3;
    private List<InventoryMultipleItem> inventoryMultipleItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path before anything else so onActivityResult request 2
        // still has a file to compress after a recreation.
        if (savedInstanceState != null) {
            theLargeImagePath = savedInstanceState.getString("theLargeImagePath");
        }
        mContext= this;
        // The presence of this extra alone decides edit mode; fillData later copies its fields
        // into the views.
        if (getIntent().hasExtra("strategyDetail")){
            strategyDetail= (StrategyDetail) getIntent().getSerializableExtra("strategyDetail");
            isEdit=true;
        }
        setContentView(R.layout.activity_publish_guide);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLargeImagePath", theLargeImagePath);
    }

    /**
     * 初始化头部
     */
    private void initHeaderView() {
        // The whole form above the product rows lives in this header, which initRecycleView
        // attaches to writeGuideAdapter, so every header view must be looked up here before that
        // call.
        headerView= LayoutInflater.from(this).inflate(R.layout.activity_publish_guide_header, null, true);
        tvImageCount = headerView.findViewById(R.id.tv_image_count);
        etTitle=headerView.findViewById(R.id.et_title);
        etContent=headerView.findViewById(R.id.et_content);
        ivDelete=headerView.findViewById(R.id.iv_delete);
        ivPlay=headerView.findViewById(R.id.iv_play);
        ivAddImage=headerView.findViewById(R.id.iv_add_image);
        ivAddVideo=headerView.findViewById(R.id.iv_add_video);
        ivGood=headerView.findViewById(R.id.iv_good);
        itemLl=headerView.findViewById(R.id.item_ll);
        rvImage=headerView.findViewById(R.id.rv_image);
        rvInventory=headerView.findViewById(R.id.rv_inventory);
        llImportMaterials=headerView.findViewById(R.id.ll_import_materials);
        llImportGood=headerView.findViewById(R.id.ll_import_good);
        llImportOrder=headerView.findViewById(R.id.ll_import_order);
        llImportShop=headerView.findViewById(R.id.ll_import_shop);
        iv_import_good=headerView.findViewById(R.id.iv_import_good);
        iv_import_order=headerView.findViewById(R.id.iv_import_order);
        iv_import_shop=headerView.findViewById(R.id.iv_import_shop);
        tv_import_good=headerView.findViewById(R.id.tv_import_good);
        tv_import_order=headerView.findViewById(R.id.tv_import_order);
        tv_import_shop=headerView.findViewById(R.id.tv_import_shop);
        ll_shop=headerView.findViewById(R.id.ll_shop);
        iv_shop=headerView.findViewById(R.id.iv_shop);
        tv_shop_name=headerView.findViewById(R.id.tv_shop_name);
        tv_shop_score=headerView.findViewById(R.id.tv_shop_score);
        tv_sell_count=headerView.findViewById(R.id.tv_sell_count);
        tv_choose_time=headerView.findViewById(R.id.tv_choose_time);
        iv_delete_shop=headerView.findViewById(R.id.iv_delete_shop);
        iv_delete_shop.setVisibility(View.VISIBLE);

        // All header controls route to this activity's onClick, which dispatches on view id.
        ivAddImage.setOnClickListener(this);
        ivAddVideo.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        llImportGood.setOnClickListener(this);
        llImportOrder.setOnClickListener(this);
        llImportShop.setOnClickListener(this);
        iv_delete_shop.setOnClickListener(this);
        tv_choose_time.setOnClickListener(this);
        llImportMaterials.setOnClickListener(this);
    }

    /**
     * 回调
     * @param actionSheet
     * @param index
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 and 1 match the order of the titles set in showPopw: camera first, gallery
        // second.
        switch (index) {
            case 0:
                addCreame();//拍照
                break;
            case 1:
                insertDummyContact();//从相册选择
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Stores how many pictures the gallery may return, then asks for storage and camera
     * permissions; the action sheet only appears once both are granted.
     */
    public void showPictureActionSheet(int photolimit) {
        this.photolimit=photolimit;
        requestLocationPermissions();
    }

    public void showPopw() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * 动态权限
     */
    private void requestLocationPermissions(){
        RxPermissions rxPermissions=new RxPermissions(this);
        // The Boolean is true only when every requested permission was granted; a refusal only
        // shows a toast and leaves nothing open.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            showPopw();
                        }else{
                            MyToast.showMyToast(mContext,"未能获得所需权限");
                        }
                    }
                });
    }

    /**
     * Launches the camera (request 2) to write a full-size JPEG into the app image folder on
     * external storage; without mounted storage it stops with a toast because there is nowhere to
     * put the file.
     */
    private void addCreame() {
        String sdCardDir = "";
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用  
            Logger.i("sd卡挂载");
            sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.SDFILE_IMAGE_PATH; // 获取跟目录
            File tempFile = new File(sdCardDir);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
        }

        if (StringUtils.isEmpty(sdCardDir)) {
            MyToast.showMyToast(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // Names the file c_ plus a timestamp to the second, so two shots taken within the same
        // second would share a name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String fileName = "c_" + format.format(date) + ".jpg";
        File out = new File(sdCardDir, fileName);
        Uri uri = Uri.fromFile(out);
        // Remembered so onActivityResult can compress and upload exactly the file the camera
        // wrote.
        theLargeImagePath = sdCardDir + fileName;// 该照片的绝对路径
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //保存完整的拍照图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens the multi-photo picker (request 1) capped at photolimit; the chosen paths come back
     * under the PHOTO_PATHS extra.
     */
    private void insertDummyContact() {
        intent = new Intent("com.ns.mutiphotochoser.huashengxian.action.CHOSE_PHOTOS");
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
        startActivityForResult(intent, 1);
    }

    @Override
    public void initData() {
        super.initData();
        if (isEdit){
            fillData();
        }else{
            if (StringUtils.isNotBlank(UserDao.getGuide())){
                strategyDetail=GsonUtil.fromJson(UserDao.getGuide(),StrategyDetail.class);
                fillData();
            }
        }

    }


    /**
     * Copies a StrategyDetail into every part of the form and derives chooseType from its type (1
     * products, 2 shop, anything else none), then refreshes the import buttons.
     */
    private void fillData() {
        if (strategyDetail==null) return;
        //标题
        etTitle.setText(StringUtils.getString(strategyDetail.getTitle()));
        //正文
        etContent.setText(StringUtils.getString(strategyDetail.getContent()));
        //视频
        String video=strategyDetail.getVideo();
        // This local list shadows the imageList field; removing from it below changes the detail's
        // own cover list.
        List<String> imageList=strategyDetail.getCoverList();
        // When a video is present, the first cover entry is its thumbnail, mirroring saveGuide
        // which puts frameUrl at index 0; it is split off so it does not appear as a picture.
        // Example: video plus covers [t, a, b] gives frameUrl t and pictures [a, b].
        if (StringUtils.isNotBlank(video)&&imageList!=null&&imageList.size()>0){
            String videoThumb=imageList.get(0);
            imageList.remove(0);
            frameUrl=videoThumb;
            if (StringUtils.isNotBlank(video)){
                videoUrl=video;
                // videoPath is set to the remote URL so the play button can open it; deleteVideo
                // then finds no local file and treats it as already gone.
                videoPath=video;
                GlideUtils.LoadRoundImageView(mContext,StringUtils.getString(videoThumb),R.drawable.transparent_bg,ivGood,6);
                itemLl.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                ivAddVideo.setVisibility(View.GONE);
            }
        }
        if (imageList!=null&&imageList.size()>0){
            // Both parallel lists receive the same remote URLs, so display and submission stay
            // index-aligned.
            this.imageList.addAll(imageList);
            imageUrlList.addAll(imageList);
            adapter.notifyDataSetChanged();
        }
        //花材
        list1=strategyDetail.getFlowerList();
        list2=strategyDetail.getMaterialList();
        list3=strategyDetail.getOtherList();
        fillInverntoryData(list1,list2,list3);

        day=strategyDetail.getTimeCostDay();
        hours=strategyDetail.getTimeCostHour();
        minute=strategyDetail.getTimeCostMinute();
        setTime();

        int type=strategyDetail.getType();
        if (type==1){
            //商品
            productList=strategyDetail.getProductList();
            writeGuideAdapter.setNewData(productList);
            if (productList!=null&&productList.size()>0){
                chooseType=1;
            }
        }else if (type==2){
            List<MyFavouriteShop> shopList=strategyDetail.getMerchantList();
            if (shopList!=null&&shopList.size()>0){
                // Only the first merchant is used because the form links at most one shop.
                shop=shopList.get(0);
                chooseType=2;
                //店铺
                fillShopItemData();
            }
        }else{
            chooseType=0;
        }
        updateChooseState();
    }

    /**
     * Flattens up to three inventory lists into one sectioned list: a title row of item type 1
     * ("花材", "资材", "其他") followed by one type 3 row per entry. Null or empty lists add no title.
     * Example: 2 flowers and 0 materials give 3 rows.
     */
    private void fillInverntoryData(List<InventoryBean> list1,List<InventoryBean> list2,List<InventoryBean> list3) {
        // The item list is reused and cleared rather than replaced, so repeated calls never keep
        // rows from an earlier fill.
        if (inventoryMultipleItems==null){
            inventoryMultipleItems=new ArrayList<>();
        }else{
            inventoryMultipleItems.clear();
        }
        if (list1!=null&&list1.size()>0){
            inventoryMultipleItems.add(new InventoryMultipleItem("花材",1));
            for (int i = 0; i <list1.size() ; i++) {
                inventoryMultipleItems.add(new InventoryMultipleItem(list1.get(i),3));
            }
        }
        if (list2!=null&&list2.size()>0){
            inventoryMultipleItems.add(new InventoryMultipleItem("资材",1));
            for (int i = 0; i <list2.size() ; i++) {
                inventoryMultipleItems.add(new InventoryMultipleItem(list2.get(i),3));
            }
        }
        if (list3!=null&&list3.size()>0){
            inventoryMultipleItems.add(new InventoryMultipleItem("其他",1));
            for (int i = 0; i <list3.size() ; i++) {
                inventoryMultipleItems.add(new InventoryMultipleItem(list3.get(i),3));
            }
        }
        inerntoryListAdapter.setNewData(inventoryMultipleItems);
    }

    /**
     * Sets up three lists: product rows with the form as header, the horizontal picture strip
     * inside the header, and the inventory list; initHeaderView must run first because headerView,
     * rvImage and rvInventory come from it.
     */
    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        writeGuideAdapter=new WriteGuideAdapter(this,productList);
        //添加头布局
        writeGuideAdapter.addHeaderView(headerView);
        //拖拽
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(writeGuideAdapter);
        // Product rows can be reordered by dragging the ll_item view; ItemTouchHelper does the
        // move through the library callback.
        ItemTouchHelper helper = new ItemTouchHelper(itemDragAndSwipeCallback);
        helper.attachToRecyclerView(recycleView);
        writeGuideAdapter.enableDragItem(helper, R.id.ll_item, true);
        recycleView.setAdapter(writeGuideAdapter);
        writeGuideAdapter.setOnItemDragListener(onItemDragListener);
        writeGuideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete){
                    writeGuideAdapter.remove(position);
                    // Removing the last product frees the exclusive lock so the shop option is
                    // enabled again.
                    if (productList.size()<=0){
                        chooseType=0;
                        updateChooseState();
                    }
                }
            }
        });

        adapter=new SecondGoodsImageAdapter(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImage.setLayoutManager(layoutManager);
        rvImage.setNestedScrollingEnabled(false);
        rvImage.setAdapter(adapter);
        adapter.setNewData(imageList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Both lists are removed at the same position to keep them aligned; the
                    // counter text follows imageUrlList.
                    imageList.remove(position);
                    imageUrlList.remove(position);
                    adapter.notifyDataSetChanged();
                    updateUpLoadImagesIndexText();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查看大图
                PhotoViewPagerActivity.start(WriteGuideActivity.this, view, position, imageList, false);
            }
        });
        inerntoryListAdapter = new InerntoryListAdapter(mContext);
        rvInventory.setLayoutManager(new ScrollLinearLayoutManager(mContext));
        rvInventory.setAdapter(inerntoryListAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        uiDisplayer.setmCompleteListener(new UIDisplayer.OnCompleteListener() {
            @Override
            public void onComplete(UpLoadBean url) {
                // Routes each finished upload by the prefix of its returned URL, which matches the
                // type prefix this class puts at the front of every upload key: video, image or
                // thumb.
                if (url.getUrl().startsWith("video")) {  //上传的是视频
                    videoUrl = url.getUrl();
                    GlideUtils.LoadImageViewOnDesk(mContext, Uri.fromFile(new File(videoPath)), ivGood,6);
                    itemLl.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                    ivAddVideo.setVisibility(View.GONE);
                    // A video upload triggers the upload of its extracted thumbnail, so the
                    // progress dialog stays up until the thumb branch hides it.
                    compressImage(framePath,"thumb"); //上传缩略图
                } else if (url.getUrl().startsWith("image")) {
                    imageList.add(url.getPath());
                    imageUrlList.add(url.getUrl());
                    adapter.notifyDataSetChanged();
                    updateUpLoadImagesIndexText();
                    // Picture uploads run strictly one after another: the finished head is removed
                    // and compressImages starts the next or hides the dialog when the queue is
                    // empty. A camera shot has no queue and hides the dialog at once.
                    if (uploadImageList!=null&&uploadImageList.size()>0){
                        uploadImageList.remove(0);
                        compressImages();
                    }else{
                        uiDisplayer.hideDialog();
                    }
                }else if (url.getUrl().startsWith("thumb")) {  //视频缩略图
                    frameUrl = url.getUrl();
                    uiDisplayer.hideDialog();
                }
            }

            @Override
            public void onFail(String error) {
                uiDisplayer.hideDialog();
                MyToast.showMyToast(mContext,"上传失败，请重新上传！");
                // Emptying the queue on failure stops the chain, so the remaining picked pictures
                // are not uploaded.
                if (uploadImageList!=null) uploadImageList.clear();
            }
        });
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //超过5行时由输入框自己处理滑动，否则交给父布局
                if (etContent.getLineCount() > 5) {
                    // Taking the touch stream away from the scrolling list lets long text scroll
                    // inside the box; it is handed back on ACTION_UP. Returning false keeps the
                    // EditText's own touch handling.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title font switches between AppConfig.FACE_ZC for an empty field and
                // AppConfig.FACE_CU once text is typed.
                if (s.toString().length()==0){
                    etTitle.setTypeface(AppConfig.FACE_ZC);
                }else {
                    etTitle.setTypeface(AppConfig.FACE_CU);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the time picker was opened.
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Sets the whole window's alpha, between 0.0 and 1.0, to dim or restore the screen behind a
     * popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化OSS
     * @param buckey
     * @return
     */
    public OssService initOSS(String buckey, UIDisplayer uiDisplayer) {
        // Both the credential endpoint and the storage endpoint can be overridden through system
        // properties; the literals are only defaults.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(System.getProperty(OssService.STS_SETTING, "https://app.example/api/upload/auth"));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSClient oss = new OSSClient(getApplicationContext(), System.getProperty(OssService.ENDPOINT_SETTING, "https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
        OSSLog.enableLog();
        // The returned service uploads into the given bucket and reports progress and results
        // through uiDisplayer.
        return new OssService(oss, buckey, uiDisplayer);
    }

    @Override
    public void initView() {
        super.initView();
        // Views must be bound before the header and recycler setup, which use recycleView and
        // rlTop.
        ButterKnife.bind(this);
        mImmersionBar.titleBar(rlTop);
        mImmersionBar.init();
        initHeaderView();
        initRecycleView();

        // The same CompressDialog is shared by video compression progress and by UIDisplayer
        // during uploads.
        dialog = new CompressDialog(this);
        uiDisplayer = new UIDisplayer(dialog, this);
        mService = initOSS("htxq", uiDisplayer);

        pwTime = new TimePopupWindow(WriteGuideActivity.this, TimePopupWindow.Type.DAY_HOUR_MIN);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                //取出天、时、分
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The picker returns a date, so the day of month counts from 1; subtracting 1
                // turns it into days spent, and onClick adds the 1 back when reopening the picker.
                // Example: day of month 3 at 02:15 gives 2 days, 2 hours, 15 minutes.
                day=cal.get(Calendar.DATE)-1;
                hours=cal.get(Calendar.HOUR_OF_DAY);
                minute=cal.get(Calendar.MINUTE);
                setTime();
            }
        });
    }

    /**
     * Builds the label from only the non-zero parts; example: 1 day, 0 hours, 30 minutes shows
     * "1天30分钟", and all zeros show an empty label.
     */
    private void setTime() {
        String str="";
        if (day>0){
            str=day+"天";
        }
        if (hours>0){
            str=str+hours+"小时";
        }
        if (minute>0){
            str=str+minute+"分钟";
        }
        tv_choose_time.setText(str);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {// 判断是否成功
            switch (requestCode) {
                case 1:
                    // The picked paths become the upload queue; compressImages uploads the head
                    // and the completion callback drives the rest.
                    uploadImageList = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                    if (uploadImageList != null && uploadImageList.size() > 0) {
                        dialog.show();
                        compressImages();
                    }
                    break;
                case 2: // 照相结果
                    compressImage(theLargeImagePath,"image");
                    break;
                case 3:  //相册视频
                    // Only clips whose measured duration lies between 5444 and 30444 inclusive are
                    // compressed; a duration of zero or less is ignored without any message.
                    String videoPath = ImageUtil.getImageAbsolutePath(this, data.getData());
                    int videoLength = ImageUtils.getLocalVideoDuration(videoPath);
                    if (videoLength > 0) {
                        if (videoLength < 5444) {
                            MyToast.showMyToast(mContext, "视频长度至少5秒，请重新选择");
                        } else if (videoLength > 30444) {
                            MyToast.showMyToast(mContext, "视频限30秒内，请重新选择");
                        } else {
                            this.compressVideo(videoPath);
                        }
                    }
                    break;

                case 5:  //商品列表
                    // Both the related-products and the import-order screens answer with request
                    // 5, so their picks merge into the same product list.
                    if (data != null&&data.hasExtra("choose_products")) {
                        List<StrategyProduct> productList= (List<StrategyProduct>) data.getSerializableExtra("choose_products");
                        this.productList.addAll(productList);
                        // LinkedHashSet drops repeated products, as judged by StrategyProduct's
                        // equals and hashCode, while keeping first-seen order; the result replaces
                        // productList and is handed to the adapter.
                        List<StrategyProduct> withoutDuplicateList = new ArrayList<>(new LinkedHashSet<StrategyProduct>(this.productList));
                        this.productList=withoutDuplicateList;
                        writeGuideAdapter.setNewData(withoutDuplicateList);
                        if (this.productList.size()>0){
                            chooseType=1;
                            updateChooseState();
                        }
                    }
                    break;

                case 8: //选择店铺
                    if (data != null&&data.hasExtra("choose_shop")) { //店铺
                        shop = (MyFavouriteShop) data.getSerializableExtra("choose_shop");
                        if (shop!=null){
                            fillShopItemData();
                            chooseType=2;
                            updateChooseState();
                        }
                    }
                    break;

                case 10: //添加花材
                    // Old lists are emptied first, so a category missing from the result comes
                    // back empty instead of keeping stale entries.
                    if (data != null) {
                        if (list1!=null) list1.clear();
                        if (list2!=null) list2.clear();
                        if (list3!=null) list3.clear();
                        if (data.hasExtra("list1")) list1= (List<InventoryBean>) data.getSerializableExtra("list1");
                        if (data.hasExtra("list2")) list2= (List<InventoryBean>) data.getSerializableExtra("list2");
                        if (data.hasExtra("list3")) list3= (List<InventoryBean>) data.getSerializableExtra("list3");
                        fillInverntoryData(list1,list2,list3);
                    }
                    break;


            }
        }
    }

    /**
     * Fills and animates in the shop card from shop, which must be non-null here.
     */
    private void fillShopItemData() {
        GlideUtils.LoadRoundImageView(mContext, StringUtils.getString(shop.getLogo()), 0, iv_shop, 3);
        tv_shop_name.setText(StringUtils.getString(shop.getMerchantName()));
        tv_shop_score.setText("用户评分"+StringUtils.getString(shop.getStoreScore())+"分");
        tv_sell_count.setText("销量"+StringUtils.getString(shop.getSalesCount()));
        UIHelper.animVisible(ll_shop);
    }

    /**
     * 重置选中装填
     */
    private void updateChooseState() {
        // Dims whichever link type is locked out: products chosen dims the shop option, shop
        // chosen dims the product and order options, none restores all three.
        switch (chooseType){
            case 0:
                iv_import_good.setImageResource(R.drawable.import_good);
                iv_import_order.setImageResource(R.drawable.import_good);
                iv_import_shop.setImageResource(R.drawable.import_shop);
                tv_import_good.setTextColor(getResources().getColor(R.color.text_default_color));
                tv_import_order.setTextColor(getResources().getColor(R.color.text_default_color));
                tv_import_shop.setTextColor(getResources().getColor(R.color.text_default_color));

                break;
            case 1:
                iv_import_good.setImageResource(R.drawable.import_good);
                iv_import_order.setImageResource(R.drawable.import_good);
                iv_import_shop.setImageResource(R.drawable.import_shop_unclick);
                tv_import_good.setTextColor(getResources().getColor(R.color.text_default_color));
                tv_import_order.setTextColor(getResources().getColor(R.color.text_default_color));
                tv_import_shop.setTextColor(getResources().getColor(R.color.color_unclick_50));

                break;
            case 2:
                iv_import_good.setImageResource(R.drawable.import_good_unclick);
                iv_import_order.setImageResource(R.drawable.import_good_unclick);
                iv_import_shop.setImageResource(R.drawable.import_shop);
                tv_import_good.setTextColor(getResources().getColor(R.color.color_unclick_50));
                tv_import_order.setTextColor(getResources().getColor(R.color.color_unclick_50));
                tv_import_shop.setTextColor(getResources().getColor(R.color.text_default_color));
                break;
        }
    }

    /**
     * 压缩图片并上传
     * @param path  上传路径
     */
    private void compressImage(String path, String type){
        String filePath="";
        if (StringUtils.isNotBlank(path)){
            try {
                File file = new File(path);
                if (file.exists()) {
                    File dir = new File(AppConfig.SDFILE_IMAGE_PATH);
                    if (!dir.exists())
                        dir.mkdirs();

                    filePath=AppConfig.SDFILE_IMAGE_PATH + file.getName();
                    File outFile = new File(filePath);
                    // 500 is passed straight to ImageUtils as its compression target.
                    boolean flag = ImageUtils.compressImageAndSaveToFile(path, outFile, 500);
                    if (flag) {
                        if (outFile.exists()){
                            mService.asyncPutFile(type+"_"+UserDao.getUserId()+"_"+System.currentTimeMillis()+".jpg",filePath);
                            return;
                        }
                    }
                }

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        uiDisplayer.uploadFail("");
    }

    /**
     * 压缩多张图片
     */
    private void compressImages(){
        // Uploads the head of the queue only; the completion callback removes it and calls back
        // here, so the queue empties one picture at a time.
        if (uploadImageList.size()>0){
            compressImage(uploadImageList.get(0),"image");
        }else{
            uiDisplayer.hideDialog();
        }
    }

    /**
     * 视频压缩
     *
     * @param path
     */
    private void compressVideo(String path) {
        // Compresses into a fixed output.mp4 in the app folder, so each new video overwrites the
        // previous compressed file.
        String mSDCardPath = FileUtil.getMyLocalPath();
        final String destPath = mSDCardPath + File.separator + "output.mp4";
        VideoCompress.compressVideo(path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess() {
                Logger.e("视频压缩成功");
                // On success the thumbnail is extracted to output.jpg and only the video is
                // uploaded; the thumbnail upload starts from the video's completion callback.
                videoPath = destPath;
                framePath = mSDCardPath + File.separator + "output.jpg";
                Bitmap tempBitmap = ImageUtils.getVideoThumb(videoPath);
                ImageUtils.bitmap2File(tempBitmap, framePath);
                mService.asyncPutFile("video_"+UserDao.getUserId()+"_"+System.currentTimeMillis()+".mp4",videoPath);
            }

            @Override
            public void onFail() {
                dialog.dismiss();
                MyToast.showMyToast(mContext,"视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // The fraction is dropped and 1 added, so 41.7 shows as 42% and the display never
                // reads 0.
                int p= (int) percent;
                p+=1;
                dialog.setProgress(p,"视频正在压缩..."+p+"%");
            }
        });

    }

    /**
     * 删除已存在视频
     * @param path
     * @return
     */
    private boolean deleteVideo(String path) {
        File file = new File(path);
        // path是指欲删除的文件的路径
        if (!file.exists()) {
            return true;
        }
        if (file.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新图片数量
     */
    private void updateUpLoadImagesIndexText() {
        // Counts uploaded pictures; example: three uploads show "(3/9)".
        int size = imageUrlList.size();
        tvImageCount.setText("(" + size + "/"+maxLimit+")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add_video:
                //选择视频列表
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("video/*");
                startActivityForResult(intent, 3);
                break;
            case R.id.iv_delete:
                // The video fields are only cleared when the local file is gone, so a failed
                // delete leaves the video attached.
                if(deleteVideo(videoPath)==true){
                    itemLl.setVisibility(View.GONE);
                    ivAddVideo.setVisibility(View.VISIBLE);
                    videoUrl="";
                    frameUrl="";
                    videoPath="";
                    framePath="";
                }
                break;
            case R.id.iv_play:
                if (StringUtils.isNotBlank(videoPath)){
                    Intent intent1 = new Intent(mContext,VideoPlayActivity.class);
                    intent1.putExtra("path",videoPath);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_add_image:
                // The picker limit is the remaining room; example: 4 pictures held gives a limit
                // of 5, and 9 or more blocks the picker with a toast.
                int size = imageList.size();
                if (size >= maxLimit) {
                    MyToast.showMyToast(mContext, "最多上传" + maxLimit + "张图片");
                } else {
                    showPictureActionSheet(maxLimit - size);
                }
                break;
            case R.id.ll_import_good:
                // Products and shop are exclusive: product and order imports are blocked while a
                // shop is chosen, and the shop import while products are chosen.
                if (chooseType==2) return;
                Intent intent1=new Intent(this,RelatedProductsActivity.class);
                startActivityForResult(intent1,5);
                break;
            case R.id.ll_import_order:
                if (chooseType==2) return;
                Intent intent2=new Intent(this,ImportOrderActivity.class);
                startActivityForResult(intent2,5);
                break;
            case R.id.ll_import_shop:
                if (chooseType==1) return;
                Intent intent3=new Intent(this,RelatedShopActivity.class);
                startActivityForResult(intent3,8);
                break;
            case R.id.iv_delete_shop:
                UIHelper.animGone(ll_shop);
                // The shop object is kept but chooseType returns to 0; submit, draft and
                // isNullData all check chooseType, so the leftover shop is ignored.
                chooseType=0;
                updateChooseState();
                break;
            case R.id.tv_choose_time:  //选择时间弹框
                hintKeyboard();
                if (pwTime.isShowing())return;
                pwTime.showAtLocation(tv_choose_time, 80, 0, 0, new Date());
                // The picker is seeded from the current values, with 1 added to day to match the
                // day-of-month offset removed in onTimeSelect.
                pwTime.setTime(day+1,hours,minute);
                backgroundAlpha(0.5f);
                break;
            case R.id.ll_import_materials:
                Intent intent4=new Intent(mContext,AddInventoryActivity.class);
                // Only non-empty lists are passed, so the inventory screen starts empty for any
                // category with no entries.
                if (list1!=null&&list1.size()>0){
                    intent4.putExtra("list1", (Serializable) list1);
                }
                if (list2!=null&&list2.size()>0){
                    intent4.putExtra("list2", (Serializable) list2);
                }
                if (list3!=null&&list3.size()>0){
                    intent4.putExtra("list3", (Serializable) list3);
                }
                startActivityForResult(intent4,10);
                break;
        }
    }

    /**
     * 标题、内容不为空即可提交
     */
    private void submitGuide() {
        if (imageUrlList==null||imageUrlList.size()<0){
            MyToast.showMyToast(mContext,"至少上传1张图片");
            return;
        }
        String title=etTitle.getText().toString().trim();
        if (StringUtils.isEmpty(title)){
            MyToast.showMyToast(mContext,"请添加标题");
            return;
        }
        String content=etContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)){
            MyToast.showMyToast(mContext,"请添加正文");
            return;
        }

        Map<String,Object> map=new HashMap<>();
        // productIdList carries product ids for type 1 and the single merchant id for type 2; with
        // no link chosen neither productIdList nor type is sent.
        map.put("imageUrlList",imageUrlList);
        List<String> ids=new ArrayList<>();


        if (chooseType == 1) {//相关商品
            if (productList != null&&productList.size()>0) {
                for (int i = 0; i <productList.size() ; i++) {
                    ids.add(productList.get(i).getProductId());
                }
                map.put("productIdList", ids);
                map.put("type", 1);
            }
        }
        if (chooseType == 2) {
            if (shop != null) {
                ids.add(shop.getMerchantId());
                map.put("productIdList", ids);
                map.put("type", 2);
            }
        }
        map.put("content",content);
        map.put("title",title);
        //视频更新
        map.put("videoUrl", videoUrl);
        map.put("thumbUrl", frameUrl);
        if (isEdit){
            map.put("id", StringUtils.getString(strategyDetail.getId()));  //编辑时传入id
        }
        map.put("flowerList",list1);
        map.put("materialList",list2);
        map.put("otherList",list3);

        map.put("timeCostDay",day);
        map.put("timeCostHour",hours);
        map.put("timeCostMinute",minute);

        String jsonStr = GsonUtil.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        showWaitDialog("正在提交",false);
        ApiFactory.getShopAPI().publishReView(isEdit?"modify":"publish",requestBody)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        // On success the draft is cleared and result code 106 is returned to the
                        // caller before closing; on failure only the wait dialog is hidden and the
                        // form stays as it was.
                        String message=response.body().getText();
                        if (StringUtils.isNotBlank(message)) MyToast.showLong(message);
                        hintKeyboard();
                        hideWaitDialog();
                        UserDao.clearGuide();
                        setResult(106);
                        closeActivity();
                    }

                    @Override
                    public void onFail(String err, String msg) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }



    @Override
    public void onBackPressed() {
        // The system back key only leaves a new guide with nothing entered; edits and non-empty
        // drafts must use the on-screen back button so the draft prompt is not skipped.
        if (!isEdit&&isNullData()){
            finish();
        }else{
            MyToast.showCenter("请点击左上角返回按钮退出本次编辑");
        }

    }

    @OnClick({R.id.img_back, R.id.ll_gz,R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Edit mode and empty new guides close at once; a new guide with content first
                // asks whether to save a draft.
                if (isEdit){
                    closeActivity();
                }else if (isNullData()){
                    closeActivity();
                }else{
                    showConfirmDialog();
                }

                break;
            case R.id.ll_gz:  //规则说明
                WebViewActivity.start(this, "", "http://app.example//web-common/peanut_html/html/articleRules.html");
                break;
            case R.id.tv_submit:  //提交
                submitGuide();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the local compressed video and thumbnail; remote paths from a loaded guide are
        // not files here, so nothing is deleted for them.
        super.onDestroy();
        deleteVideo(videoPath);
        deleteVideo(framePath);
    }

    /**
     * Drag callbacks record the start and end positions and give haptic feedback while a product
     * row moves; the reordering itself is done by the adapter.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            startPos = pos;
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            recycleView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            endPos = pos;
        }
    };

    private int startPos, endPos;

    /**
     * 关闭页面
     */
    private void closeActivity() {
        hintKeyboard();
        finish();
    }

    /**
     * Returns true only when every input is empty: no pictures, no video, blank title and body, no
     * active product or shop link, zero time and all three inventory lists empty or null.
     */
    private boolean isNullData() {
        boolean isNull=true;
        if (imageUrlList!=null&&imageUrlList.size()>0){
            isNull=false;
        }
        if (!StringUtils.isEmpty(videoUrl)){
            isNull=false;
        }
        String title=etTitle.getText().toString().trim();
        if (!StringUtils.isEmpty(title)){
            isNull=false;
        }
        String content=etContent.getText().toString().trim();
        if (!StringUtils.isEmpty(content)){
            isNull=false;
        }
        if (chooseType==1&&productList.size()>0){
            isNull=false;
        }
        if (chooseType==2&&shop!=null){
            isNull=false;
        }
        if (day>0||hours>0||minute>0){
            isNull=false;
        }
        if (list1!=null&&list1.size()>0){
            isNull=false;
        }
        if (list2!=null&&list2.size()>0){
            isNull=false;
        }
        if (list3!=null&&list3.size()>0){
            isNull=false;
        }
        return isNull;
    }

    /**
     * 保留草稿弹窗
     */
    private void showConfirmDialog() {
        // Both buttons close the page; "保存并退出" saves a draft first, while "不保存" also discards any
        // draft saved earlier.
        confirmDialog = DialogUtil.showTowBtnDialog2(this, "您将离开本页面？", "保存并退出", "不保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGuide();
                confirmDialog.dismiss();
                closeActivity();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDao.clearGuide();
                confirmDialog.dismiss();
                closeActivity();
            }
        });
        confirmDialog.show();
    }

    /**
     * Saves the current form as a StrategyDetail draft in the same layout fillData reads back,
     * with the video thumbnail placed first in the cover list.
     */
    private void saveGuide() {
        StrategyDetail strategyDetail=new StrategyDetail();
        //视频更新
        if (StringUtils.isNotBlank(videoUrl)){
            String str=videoUrl;
            // Uploaded keys are not full URLs, so anything not starting with http gets the static
            // host prefix, letting the draft show images when reloaded.
            if (!videoUrl.startsWith("http")){
                str= "https://static.example/app/Public/Temporary/" + videoUrl;
            }
            strategyDetail.setVideo(str);
            Logger.e("保存视频URL："+strategyDetail.getVideo());
        }
        if (StringUtils.isNotBlank(frameUrl)){
            // Inserting the thumbnail at index 0 is what fillData relies on to split it back off;
            // imageUrlList is rewritten in place, which only holds because the page closes right
            // after.
            imageUrlList.add(0,frameUrl);
        }

        if (imageUrlList!=null&&imageUrlList.size()>0){
            for (int i = 0; i <imageUrlList.size() ; i++) {
                String imageUrl=imageUrlList.get(i);
                String str=imageUrl;
                if (!imageUrl.startsWith("http")){
                    str= "https://static.example/app/Public/Temporary/" + imageUrl;
                }
                imageUrlList.set(i,str);
                Logger.e("保存图片URL："+imageUrlList.get(i));
            }
            strategyDetail.setCoverList(imageUrlList);
        }

        String title=etTitle.getText().toString().trim();
        if (StringUtils.isNotBlank(title)){
            strategyDetail.setTitle(title);
        }
        String content=etContent.getText().toString().trim();
        if (StringUtils.isNotBlank(content)){
            strategyDetail.setContent(content);
        }

        List<String> ids=new ArrayList<>();
        // The product id list built here is not stored; the draft keeps the full product objects
        // instead.
        if (chooseType == 1) {//相关商品
            if (productList != null&&productList.size()>0) {
                for (int i = 0; i <productList.size() ; i++) {
                    ids.add(productList.get(i).getProductId());
                }
                strategyDetail.setProductList(productList);
                strategyDetail.setType(1);
            }
        }
        if (chooseType == 2) {//相关店铺
            if (shop != null) {
                List<MyFavouriteShop> shopList=new ArrayList<>();
                shopList.add(shop);
                strategyDetail.setMerchantList(shopList);
                strategyDetail.setType(2);
            }
        }

        //花材
        strategyDetail.setFlowerList(list1);
        strategyDetail.setMaterialList(list2);
        strategyDetail.setOtherList(list3);

        strategyDetail.setTimeCostDay(day);
        strategyDetail.setTimeCostHour(hours);
        strategyDetail.setTimeCostMinute(minute);

        // The draft is stored as a single JSON string, replacing any earlier draft.
        UserDao.saveGuide(GsonUtil.toJson(strategyDetail));
    }
}
