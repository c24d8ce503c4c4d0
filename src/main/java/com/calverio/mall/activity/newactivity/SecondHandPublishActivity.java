/*
 * Lets a user publish a new second-hand listing or edit an existing one: title, intro, sale and
 * purchase prices, freight or free shipping, delivery area, category, at least three and up to six
 * images, and one optional short video. Picked media come back through onActivityResult, are
 * compressed, and are uploaded through OssService. The UIDisplayer completion listener reads the
 * uploaded key's prefix to record the URL and start the next upload in the chain. Submitting
 * validates the form, sends a JSON body as publish or modify, and on success a delayed Handler
 * message posts refresh events and finishes with result 106.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.PhotoViewPagerActivity;
import com.calverio.mall.adapter.SecondGoodsImageAdapter;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.SecondHandGoodInfo;
import com.calverio.mall.bean.UpLoadBean;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.dialog.CompressDialog;
import com.calverio.mall.eventbus.SecondGoodsRefEvent;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.oss.UIDisplayer;
import com.calverio.mall.oss.service.OssService;
import com.calverio.mall.util.FileUtil;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ActionSheet;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.PriceEditTextView;
import com.iceteck.silicompressorr.VideoCompress;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.decode.ImageUtil;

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
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Also acts as the listener for the photo-source ActionSheet that showPopw builds, so that sheet's
 * button clicks arrive in onOtherButtonClick.
 */
public class SecondHandPublishActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener{

	@BindView(R.id.ll_classify)
	LinearLayout llClassify;
	@BindView(R.id.iv_add_image)
	ImageView ivAddImage;
	@BindView(R.id.rv_image)
	RecyclerView rvImage;
	@BindView(R.id.iv_add_video)
	ImageView ivAddVideo;
	@BindView(R.id.iv_good)
	ImageView ivGood;
	@BindView(R.id.iv_play)
	ImageView ivPlay;
	@BindView(R.id.iv_delete)
	ImageView ivDelete;
	@BindView(R.id.item_ll)
	LinearLayout itemLl;
	@BindView(R.id.tv_classify)
	MyFzlthTextView tvClassify;
	@BindView(R.id.et_title)
	MyEditTextView etTitle;
	@BindView(R.id.tv_titleReason)
	MyFzlthTextView tvTitleReason;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.tv_introReason)
	MyFzlthTextView tvIntroReason;
	@BindView(R.id.tv_symbol_sell)
	TextView tvSymbolSell;
	@BindView(R.id.et_sell)
	PriceEditTextView etSell;
	@BindView(R.id.tv_symbol_buy)
	TextView tvSymbolBuy;
	@BindView(R.id.et_buy)
	PriceEditTextView etBuy;
	@BindView(R.id.tv_imageReason)
	MyFzlthTextView tvImageReason;
	@BindView(R.id.tv_addr)
	MyFzlthTextView tvAddr;
	@BindView(R.id.cb_freight)
	CheckBox cbFreight;
	@BindView(R.id.tv_baoyou)
	MyFzlthTextView tvBaoyou;
	@BindView(R.id.tv_symbol_freight)
	TextView tvSymbolFreight;
	@BindView(R.id.et_freight)
	PriceEditTextView etFreight;
	@BindView(R.id.ll_addr)
	LinearLayout llAddr;


	private Context context;
	private Intent intent;
	private SecondGoodsImageAdapter adapter;
	/**
	 * Remaining image slots handed to the album chooser; showPictureActionSheet sets it to
	 * maxLimit minus the current image count.
	 */
	private int photolimit = 0;
	private int maxLimit = 6;
	/**
	 * Paths or URLs the adapter displays, kept index-aligned with imageUrlList: both lists grow
	 * together in onComplete and fillData and shrink together on delete, so position i in one
	 * matches position i in the other.
	 */
	private ArrayList<String> imageList = new ArrayList<>();
	private ArrayList<String> imageUrlList = new ArrayList<>();
	/**
	 * Queue of album paths waiting for upload; the head is the file currently uploading, it is
	 * removed after each success, and the whole queue is cleared on failure.
	 */
	private ArrayList<String> uploadImageList;
	/**
	 * Local compressed video and thumbnail files; in edit mode fillData sets videoPath to the
	 * remote video URL so playback still works.
	 */
	private String videoPath = "";
	private String framePath = "";
	/**
	 * Keys returned by the uploads, submitted as videoUrl and thumbUrl; empty when no video is
	 * attached.
	 */
	private String videoUrl = "";
	private String frameUrl = "";
	private String classifyId;
	/**
	 * Delivery area exactly as shown and submitted, with the address entity's commas turned into
	 * spaces.
	 */
	private String addr;
	private String addressId;
	private boolean isEdit;//是否是编辑状态
	private String goodId;
	private SecondHandGoodInfo goodInfo;
	private CompressDialog dialog;
	private OssService mService;	//oss服务
	private UIDisplayer uiDisplayer;
	private String theLargeImagePath;//拍照获取图片本地路径

	/**
	 * Sets the title bar and the publish button, then in edit mode fills the form.
	 */
	@Override
	public void initData() {
		super.initData();
		setTopTxt("发布");
		setRightImg(R.drawable.fabu, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitSecondHandGood();
			}
		});
		getRightImg().setContentDescription("发布");
		// Prefers the info passed in the Intent; otherwise it fetches by goodId, and the form is
		// filled later in that request's callback.
		if (isEdit) {
			if (goodInfo != null)
				fillData();
			else
				getSecondHandGoodInfo(StringUtils.getString(goodId));
		}
	}


	@Override
	public void initListeners() {
		super.initListeners();
		etSell.setTvSymbol(tvSymbolSell);
		etBuy.setTvSymbol(tvSymbolBuy);
		etFreight.setTvSymbol(tvSymbolFreight);
		etFreight.setLength(3);
		// Returning false lets the EditText still handle every touch itself; the listener only
		// decides whether the parent may steal the gesture while long content scrolls.
		etContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 如果输入框总行数大于5
				if (etContent.getLineCount() > 5) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					if (MotionEvent.ACTION_UP == event.getAction()) {
						// 如果手指离开屏幕时，则恢复父控件的Touch事件
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				return false;
			}
		});

		// Checking free shipping hides the freight input and disables it, keeping its space with
		// INVISIBLE; submit then accepts an empty freight. Unchecking shows the field, focuses it
		// and opens the keyboard.
		cbFreight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					tvBaoyou.setVisibility(View.VISIBLE);
					tvSymbolFreight.setVisibility(View.GONE);
					etFreight.setVisibility(View.INVISIBLE);
					etFreight.setEnabled(false);
				} else {
					tvBaoyou.setVisibility(View.GONE);
					tvSymbolFreight.setVisibility(View.VISIBLE);
					etFreight.setVisibility(View.VISIBLE);
					etFreight.setEnabled(true);
					etFreight.setFocusable(true);// 这样保证EdiText被选中,
					etFreight.setFocusableInTouchMode(true);
					etFreight.requestFocus();
					UIHelper.showSoftKeyBoard(etFreight);
				}
			}
		});

		// Dispatches on the prefix of the uploaded key, which compressImage and compressVideo
		// build as type_userId_millis.ext. This needs initView to have run first, because
		// uiDisplayer is created there.
		uiDisplayer.setmCompleteListener(new UIDisplayer.OnCompleteListener() {
			@Override
			public void onComplete(UpLoadBean upLoadBean) {
				// After the video uploads, the preview is shown and the extracted frame is
				// uploaded with the thumb prefix, so the dialog stays open until that second
				// upload ends.
				if (upLoadBean.getUrl().startsWith("video")) {
					videoUrl = upLoadBean.getUrl();
					GlideUtils.LoadImageViewOnDesk(context, Uri.fromFile(new File(videoPath)), ivGood,6);
					itemLl.setVisibility(View.VISIBLE);
					ivPlay.setVisibility(View.VISIBLE);
					ivAddVideo.setVisibility(View.GONE);
					compressImage(framePath, "thumb");
				} else if (upLoadBean.getUrl().startsWith("image")) {
					// Chains the album queue. Example: with [A,B,C] queued, A's completion appends
					// A and removes it, then B starts; after C, the empty queue makes
					// compressImages hide the dialog.
					imageList.add(upLoadBean.getPath());
					imageUrlList.add(upLoadBean.getUrl());
					adapter.notifyDataSetChanged();
					if (uploadImageList != null && uploadImageList.size() > 0) {
						uploadImageList.remove(0);
						compressImages();
					} else {
						uiDisplayer.hideDialog();
					}
				} else if (upLoadBean.getUrl().startsWith("thumb")) {
					frameUrl = upLoadBean.getUrl();
					uiDisplayer.hideDialog();
				}
			}

			@Override
			public void onFail(String fail) {
				uiDisplayer.hideDialog();
				MyToast.showMyToast(context, "上传失败，请重新上传！");
				if (uploadImageList != null) {
					uploadImageList.clear();
				}
			}
		});
	}

	/**
	 * Runs once submission succeeds and the delay ends. It marks that the user has published,
	 * posts refresh events, closes the keyboard and dialog, and returns result 106 to the caller.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MyToast.showMyToast(context, "发布成功！");
			UserDao.setPublishIdleBefore(true);
			//EventBus发送刷新闲置tab页数据
			if (isEdit && !classifyId.equals(goodInfo.getCategoryId())) {
				//这种情况需要刷新原tab页和目标tab页的数据
				EventBus.getDefault().post(new SecondGoodsRefEvent(goodInfo.getCategoryId()));
			}
			// The target category is always refreshed; the original one is refreshed as well only
			// when an edit moved the listing to another category.
			EventBus.getDefault().post(new SecondGoodsRefEvent(classifyId));
			hintKeyboard();
			hideWaitDialog();
			setResult(106);
			finish();
		}
	};

	/**
	 * Binds views and builds the compress dialog, the UIDisplayer and the OSS service, all of
	 * which later listeners and uploads dereference.
	 */
	@Override
	public void initView() {
		super.initView();
		context = SecondHandPublishActivity.this;
		ButterKnife.bind(this);
		cbFreight.setTypeface(AppConfig.FACE_ZC);
		initRecycleView();
		dialog = new CompressDialog(context);
		uiDisplayer = new UIDisplayer(dialog, this);
		mService = initOSS("htxq", uiDisplayer);
	}

	/**
	 * The adapter is given the imageList instance itself, so in-place changes followed by
	 * notifyDataSetChanged redraw the row.
	 */
	private void initRecycleView() {
		adapter = new SecondGoodsImageAdapter(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvImage.setLayoutManager(layoutManager);
		rvImage.setNestedScrollingEnabled(false);
		rvImage.setAdapter(adapter);
		adapter.setNewData(imageList);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Removes the same index from both lists to keep each path matched to its uploaded
				// URL.
				if (view.getId() == R.id.iv_delete) {
					imageList.remove(position);
					imageUrlList.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Opens the full-screen viewer at the tapped position over the displayed paths.
				PhotoViewPagerActivity.start(SecondHandPublishActivity.this, view,
						position, imageList, false);
			}
		});
	}


	/**
	 * 把图片进行压缩并上传
	 */
	private void compressImage(String oldImage, final String type) {
		// Compresses into SDFILE_IMAGE_PATH under the source file name, then uploads under the key
		// type_userId_millis.jpg; for example, type image, user 42 and millis 1700000000000 give
		// image_42_1700000000000.jpg. A blank path, a missing file, failed compression or an
		// exception all report through uiDisplayer.uploadFail.
		if (StringUtils.isNotBlank(oldImage)) {
			try {
				File file = new File(oldImage);
				if (file.exists()) {
					File dir = new File(AppConfig.SDFILE_IMAGE_PATH);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					String imagePath = AppConfig.SDFILE_IMAGE_PATH + file.getName();
					File destFile = new File(imagePath);
					boolean isSuccess = ImageUtils.compressImageAndSaveToFile(oldImage, destFile, 500);
					if (isSuccess && destFile.exists()) {
						String bucketName = type + "_" + UserDao.getUserId() + "_" + System.currentTimeMillis() + ".jpg";
						mService.asyncPutFile(bucketName, imagePath);
					} else {
						uiDisplayer.uploadFail("");
					}
				} else {
					uiDisplayer.uploadFail("");
				}
			} catch (Exception e) {
				e.getStackTrace();
				uiDisplayer.uploadFail("");
			}
		} else {
			uiDisplayer.uploadFail("");
		}
	}

	/**
	 * Starts only the head of the queue; the completion listener removes that head and calls back
	 * here, so files upload strictly one after another. uploadImageList must be non-null when this
	 * is called.
	 */
	private void compressImages() {
		if (uploadImageList.size() > 0) {
			String filePath = uploadImageList.get(0);
			compressImage(filePath, "image");
		} else {
			uiDisplayer.hideDialog();
		}
	}

	/**
	 * 把视频进行压缩
	 *
	 * @param imagePath
	 */
	private void compressVideo(String imagePath) {
		// Always writes output.mp4 and output.jpg in the same local folder, so each new
		// compression overwrites the previous files.
		final String mSDCardPath = FileUtil.getMyLocalPath();
		final String outPutPath = mSDCardPath + File.separator + "output.mp4";
		VideoCompress.compressVideo(imagePath, outPutPath, new VideoCompress.CompressListener() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onSuccess() {
				Logger.e("视频压缩成功");
				videoPath = outPutPath;
				// The thumbnail is extracted from the compressed video; it is uploaded only after
				// the video upload completes.
				framePath = mSDCardPath + File.separator + "output.jpg";
				ImageUtils.bitmap2File(ImageUtils.getVideoThumb(videoPath), framePath);
				String bucketName = "video" + "_" + UserDao.getUserId() + "_" + System.currentTimeMillis() + ".mp4";
				mService.asyncPutFile(bucketName, videoPath);
			}

			@Override
			public void onFail() {
				dialog.dismiss();
				MyToast.showMyToast(context, "视频压缩失败");
			}

			@Override
			public void onProgress(float percent) {
				// Shows the percentage plus one, so 0.4 shows 1% and 99.6 shows 100%.
				dialog.setProgress((int) percent + 1, "视频正在压缩..." + ((int) percent + 1) + "%");
			}
		});
	}

	/**
	 * Reads the credential server and endpoint from system properties, falling back to built-in
	 * defaults. Credentials come from that server through the provider, and the client allows
	 * 15-second timeouts, five concurrent requests and two retries. The returned service reports
	 * upload progress and results to the displayer.
	 */
	public OssService initOSS(String bucketName, final UIDisplayer displayer) {
		String stsServer = System.getProperty(OssService.STS_SETTING, "https://upload.example/api/upload/auth");
		OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
		conf.setSocketTimeout(15 * 1000); // socket超时15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
		OSSClient oss = new OSSClient(getApplicationContext(), System.getProperty(OssService.ENDPOINT_SETTING, "https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
		OSSLog.enableLog(); // 开启OSS日志
		return new OssService(oss, bucketName, displayer);
	}

	/**
	 * 添加闲置
	 */
	private void submitSecondHandGood() {
		// Checks fields in a fixed order; the first failure shows a toast and stops, so only one
		// problem is reported at a time.
		if (imageUrlList == null || imageUrlList.size() < 3) {
			MyToast.showMyToast(context, "至少上传3张商品图片");
			return;
		}

		String title = etTitle.getText().toString().trim();
		if (StringUtils.isEmpty(title)) {
			MyToast.showMyToast(context, "请输入商品名称");
			return;
		}

		String intro = etContent.getText().toString().trim();
		if (StringUtils.isEmpty(intro)) {
			MyToast.showMyToast(context, "请输入商品介绍");
			return;
		}

		String salePrice = etSell.getText().toString();
		if (StringUtils.isEmpty(salePrice)) {
			MyToast.showMyToast(context, "请输入商品的卖价");
			return;
		}

		String buyPrice = etBuy.getText().toString();
		if (StringUtils.isEmpty(buyPrice)) {
			MyToast.showMyToast(context, "请输入商品的购入价");
			return;
		}

		// A trailing dot is padded, so a typed "12." is sent as "12.00".
		if (salePrice.endsWith(".")) {
			salePrice = salePrice + "00";
		}

		if (buyPrice.endsWith(".")) {
			buyPrice = buyPrice + "00";
		}

		// The sale price must be positive and at most the purchase price; for example, a sale of
		// 80 against a purchase of 100 passes, and 120 against 100 is rejected.
		if (Double.parseDouble(salePrice) <= 0) {
			MyToast.showMyToast(context, "卖出价格必须大于0");
			return;
		}

		if (Double.parseDouble(salePrice) > Double.parseDouble(buyPrice)) {
			MyToast.showMyToast(context, "卖出价格不能大于购入价格");
			return;
		}

		String expressPrice = etFreight.getText().toString();
		boolean expressFree = cbFreight.isChecked();
		// Freight may be empty only when free shipping is checked; in that case an empty string is
		// sent.
		if (StringUtils.isEmpty(expressPrice) && !expressFree) {
			MyToast.showMyToast(context, "请设置商品的运费");
			return;
		}

		if (expressPrice.endsWith(".")) {
			expressPrice = expressPrice + "00";
		}

		if (StringUtils.isEmpty(addr)) {
			MyToast.showMyToast(context, "请设置您的发货地");
			return;
		}

		if (StringUtils.isEmpty(classifyId)) {
			MyToast.showMyToast(context, "请选择商品的分类");
			return;
		}

		// Image URLs are joined with commas, so [a,b,c] becomes "a,b,c". The id field is added
		// only when editing, which also selects the modify path.
		Map<String, Object> map = new HashMap<>();
		map.put("buyPrice", buyPrice);
		map.put("categoryId", classifyId);
		map.put("deliveryArea", addr);
		map.put("expressPrice", expressPrice);
		map.put("imageUrl", org.apache.commons.lang3.StringUtils.join(imageUrlList, ","));
		map.put("intro", intro);
		map.put("isExpressFree", expressFree);
		map.put("salePrice", salePrice);
		map.put("title", title);
		map.put("videoUrl", videoUrl);
		map.put("thumbUrl", frameUrl);
		if (isEdit) {
			map.put("id", StringUtils.getString(goodInfo.getId()));
		}
		String json = GsonUtil.toJson(map);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
		showWaitDialog("正在提交", false);
		// On success the finishing message is delayed two seconds for an edit and three for a new
		// listing. On failure only the wait dialog closes and the form stays. The null check skips
		// scheduling once onDestroy has cleared the handler.
		ApiFactory.getShopAPI().publishSecondHandGood(isEdit ? "modify" : "publish", requestBody).enqueue(new CallBackAsCode<ApiResponse>() {
			@Override
			public void onSuc(Response<ApiResponse> response) {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(1, isEdit ? 2000 : 3000);
				}
			}

			@Override
			public void onFail(String code, String msg) {
				hideWaitDialog();
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * Copies goodInfo into the form. A review reason label appears only when its text is
	 * non-blank. Checking free shipping fires the checkbox listener, which hides the freight
	 * input. Remote image URLs fill both lists, so they are submitted again unchanged.
	 */
	private void fillData() {
		etTitle.setText(StringUtils.getString(goodInfo.getTitle()));
		etContent.setText(StringUtils.getString(goodInfo.getIntro()));
		etSell.setText(StringUtils.getString(goodInfo.getSalePrice()));
		etBuy.setText(StringUtils.getString(goodInfo.getBuyPrice()));
		String titleReason = goodInfo.getTitleReason();
		String imageReason = goodInfo.getImageReason();
		String introReason = goodInfo.getIntroReason();
		if (StringUtils.isNotBlank(imageReason)) {
			tvImageReason.setText(imageReason);
			tvImageReason.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotBlank(titleReason)) {
			tvTitleReason.setText(titleReason);
			tvTitleReason.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotBlank(introReason)) {
			tvIntroReason.setText(introReason);
			tvIntroReason.setVisibility(View.VISIBLE);
		}
		if (goodInfo.isExpressFree()) {
			cbFreight.setChecked(true);
		} else {
			etFreight.setText(StringUtils.getString(goodInfo.getExpressPrice()));
		}
		addr = StringUtils.getString(goodInfo.getDeliveryArea());
		tvAddr.setText(addr);
		tvClassify.setText(StringUtils.getString(goodInfo.getCategoryName()));
		classifyId = StringUtils.getString(goodInfo.getCategoryId());

		List<String> imageUrls = goodInfo.getImageUrlList();
		if (imageUrls != null && imageUrls.size() > 0) {
			imageList.addAll(imageUrls);
			imageUrlList.addAll(imageUrls);
			adapter.notifyDataSetChanged();
		}
		String videoUrl = goodInfo.getVideoUrl();
		String thumbUrl = goodInfo.getThumbUrl();
		// frameUrl is taken from the info even when no video is present.
		frameUrl = thumbUrl;
		if (StringUtils.isNotBlank(videoUrl)) {
			this.videoUrl = videoUrl;
			this.videoPath = videoUrl;
			GlideUtils.LoadRoundImageView(context, StringUtils.getString(thumbUrl), R.drawable.transparent_bg, ivGood, 6);
			itemLl.setVisibility(View.VISIBLE);
			ivPlay.setVisibility(View.VISIBLE);
			ivAddVideo.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取闲置详情
	 */
	private void getSecondHandGoodInfo(final String id) {
		// An empty data field leaves the form blank; a failed request closes the screen.
		ApiFactory.getShopAPI().getSecondHandGoodInfo(id).enqueue(new CallBackAsCode<ApiResponse<SecondHandGoodInfo>>() {
			@Override
			public void onSuc(Response<ApiResponse<SecondHandGoodInfo>> response) {
				SecondHandGoodInfo good = response.body().getData();
				if (good != null) {
					goodInfo = good;
					fillData();
				}
			}

			@Override
			public void onFail(String code, String msg) {
				finish();
			}

			@Override
			public void onFinish() {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path, because the activity may be recreated while the camera
		// app is in front and request 2 needs that path.
		if (savedInstanceState != null) {
			theLargeImagePath = savedInstanceState.getString("theLargeImagePath");
		}
		// Extras are read before the content view is set, so edit state exists before the later
		// init callbacks use it.
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		goodId = getIntent().getStringExtra("goodId");
		goodInfo = (SecondHandGoodInfo) getIntent().getSerializableExtra("goodInfo");
		setContentView(R.layout.activity_second_hand_publish);
		ButterKnife.bind(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("theLargeImagePath", theLargeImagePath);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 album, 2 camera, 3 video picker, 107 category, 250 address. Any result
		// other than OK is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 从相册选择的照片
				case 1:
					uploadImageList = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
					if (uploadImageList != null && uploadImageList.size() > 0) {
						dialog.show();
						compressImages();
					}
					break;
				case 2:
					compressImage(theLargeImagePath, "image");
					break;
				case 3:
					String imagePath = ImageUtil.getImageAbsolutePath(this, data.getData());
					int duration = ImageUtils.getLocalVideoDuration(imagePath);
					// Accepts up to 15444 ms; for example, 15300 passes and 16000 is rejected. A
					// duration of zero or less is also rejected.
					if (duration > 0 && duration <= 15 * 1000 + 444) {
						compressVideo(imagePath);
					} else {
						MyToast.showMyToast(context, "视频限15秒内，请重新选择");
					}
					break;
				case 107:
					ShopTabBean returnedData = (ShopTabBean) data.getSerializableExtra("ENTITY");
					if (returnedData != null) {
						classifyId = returnedData.getId();
						tvClassify.setText(returnedData.getName());
					}
					break;
				case 250:
					AddressEntity returnAddressEntity = (AddressEntity) data.getSerializableExtra("ENTITY");
					if (returnAddressEntity != null) {
						addressId = returnAddressEntity.getAddressId();
						addr = returnAddressEntity.getConsigneeArea().replace(",", " ");
						tvAddr.setText(addr);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the local compressed video and thumbnail files when the screen closes.
		deleteVideo(videoPath);
		deleteVideo(framePath);
		if (handler != null) {
			handler = null;
		}
	}

	/**
	 * Returns true when the file is absent or was deleted, and false only when deletion fails.
	 */
	private boolean deleteVideo(String videoPath) {
		File file = new File(videoPath);
		if (!file.exists()) {
			return true;
		} else {
			if (file.delete()) {
				return true;
			} else {
				return false;
			}
		}
	}

	@OnClick({R.id.ll_classify, R.id.iv_add_image, R.id.iv_add_video, R.id.iv_play, R.id.iv_delete, R.id.ll_addr})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_classify:
				this.intent = new Intent(this, SecondGoodsClassifyActivity.class);
				startActivityForResult(this.intent, 107);
				break;
			case R.id.iv_add_image:
				// For example, with four images, the chooser is limited to two more; at six, only
				// a toast is shown.
				int size = imageList.size();
				if (size >= maxLimit) {
					MyToast.showMyToast(context, "最多上传" + maxLimit + "张图片");
					return;
				}
				showPictureActionSheet(maxLimit - size);
				break;
			case R.id.iv_add_video:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("video/*");    //视频
				startActivityForResult(intent, 3);
				break;
			case R.id.iv_delete:
				// The video row is reset only when the local file is gone, so a failed delete
				// keeps the video attached.
				if (deleteVideo(videoPath)) {
					itemLl.setVisibility(View.GONE);
					ivAddVideo.setVisibility(View.VISIBLE);
					videoUrl = "";
					frameUrl = "";
					videoPath = "";
					framePath = "";
				}
				break;
			case R.id.iv_play:
				if (StringUtils.isNotBlank(videoPath)) {
					Intent intent1 = new Intent(context, VideoPlayActivity.class);
					intent1.putExtra("path", videoPath);
					startActivity(intent1);
				}
				break;
			case R.id.ll_addr:
				this.intent = new Intent(this, MyAddrListActivity.class);
				if (StringUtils.isNotBlank(addressId))
					this.intent.putExtra("addressId", addressId);
				startActivityForResult(this.intent, 250);
				break;
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 opens the camera and index 1 opens the album, matching the order of the button
		// titles in showPopw.
		switch (index) {
			case 0:
				addCreame();
				break;
			case 1:
				insertDummyContact();
				break;
		}
	}

	public void showPictureActionSheet(int imageLimit) {
		// Stores the limit first, because the sheet only opens after the permission request is
		// granted, and the album request reads the limit then.
		this.photolimit = imageLimit;
		requestLocationPermissions();
	}

	public void showPopw() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从相册中选择").setCancelableOnTouchOutside(true)
				.setListener(SecondHandPublishActivity.this).show();
	}

	private void requestLocationPermissions() {
		RxPermissions rxPermissions = new RxPermissions(this);
		// Storage and camera are requested together; the sheet opens only when the combined result
		// is granted.
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean granted) throws Exception {
						if (granted) {
							showPopw();
						} else {
							MyToast.showMyToast(context, "未能获得所需权限");
						}
					}
				});
	}

	// 拍照
	private void addCreame() {
		// The path stays empty when external storage is not mounted, and the method stops before
		// launching the camera.
		String path = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Logger.i("sd卡挂载");
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ AppConfig.SDFILE_IMAGE_PATH;
			File baseFile = new File(path);
			if (!baseFile.exists()) {
				baseFile.mkdirs();
			}
		}
		if (StringUtils.isEmpty(path)) {
			MyToast.showMyToast(this, "无法保存照片，请检查SD卡是否挂载");
			return;
		}
		String pathFileName = "c_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".jpg";// 照片命名
		File file = new File(path, pathFileName);
		Uri pathUri = Uri.fromFile(file); // 文件路径转换为URI
		// The camera writes to this file, and request 2 reads it back through theLargeImagePath.
		theLargeImagePath = path + pathFileName;
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动相机程序
		intent.putExtra(MediaStore.EXTRA_OUTPUT, pathUri);
		startActivityForResult(intent, 2);
	}

	// 调用手机相册
	private void insertDummyContact() {
		// The album chooser receives the remaining slot count and returns the chosen paths under
		// the PHOTO_PATHS extra for request 1.
		intent = new Intent("com.ns.mutiphotochoser.huashengxian.action.CHOSE_PHOTOS");
		intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
		startActivityForResult(intent, 1);
	}

}
