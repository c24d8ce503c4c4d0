/*
 * Shows one shop order's details and lets the user act on it. getOrderDetils fetches an
 * OrderDeatils, keeps it in myOrderDetails, copies the express codes, hotline, order type and
 * seller flag into fields, fills the views and product adapter, then runs showStatus to choose
 * which action buttons appear. The click handlers read that stored order. Confirm-receipt and
 * delete post MyOrderEvent on EventBus, and an incoming OrderDetailEvent triggers a reload.
 * isSecond switches the API path prefix to "idle/" for second-hand orders, and isChat hides the
 * chat icon and the delete button.
 */
package com.calverio.mall.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calverio.mall.R;
import com.calverio.mall.adapter.GoodsOrderDetailsAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.calverio.mall.bean.newshop.OrderDeatils;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.eventbus.MyOrderEvent;
import com.calverio.mall.eventbus.OrderDetailEvent;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.NoScollListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

/**
 * Every view field is bound in initView. myOrderDetails stays null until the first details request
 * succeeds, so handlers that read it depend on that load having finished.
 */
public class GoodsOrderDetailsActivity extends BaseTitleActivity {
	/**
	 * linear4 to linear6, v5 and v6 are hidden by showStatus for statuses 0, 1 and 2. Status 10
	 * hides only linear4 and v5, and the other statuses leave all of them as they already are.
	 */
	private RelativeLayout linear4;
	private RelativeLayout linear5;
	private RelativeLayout linear6;

	private ImageView iv_location;
	private LinearLayout v6;
	private View v5;

	public GoodsOrderDetailsActivity() {
		super();
	}

	public Context context;
	private DisplayMetrics mDm;
	private PopupWindow mPopWindow;
	private NoScollListView lv_goods_itme;
	private GoodsOrderDetailsAdapter myAdapter;
	private Button btnCheckCode;
	private TextView tvOrderTime;
	private TextView tvOrderNo;
	private TextView tvRemarks;
	private TextView tvExpressCompany;
	private TextView tvExpressStatus;
	private TextView tvPayType;
	private TextView tvOrderPrice;
	private TextView tvYonJin;
	private TextView tvExpressPrice;
	private TextView tvTotalPrice;
	private TextView tvTotalQuantity;
	private TextView tvOrderAgain;
	private TextView tvDdOK;
	private TextView tvOrderRemind;
	private TextView tvShouhuoAddr;
	private TextView tvOrderLook;
	private TextView tvOrderYes;
	private TextView tvOrderDelete;
	private TextView tvDdCancel;
	private TextView tvDdGuanbi;

	private AlertDialog.Builder builder;

	private TextView tvFenxiang;
	private TextView tvWx;
	private TextView tvPyq;
	private TextView tv_shop_shren;
	private TextView tv_shouhuo_phone;
	private TextView tv_mdgm;
	private TextView tvCopyInfo;
	private Intent intent;
	/**
	 * Replaced on each successful details response. It is read later by showStatus, the click
	 * handlers and the right-image listener.
	 */
	private OrderDeatils myOrderDetails;
	private String companyCode;
	private String expressCode;
	private String customerHotline;
	/**
	 * Copied from the last details response. A value of 2 makes the remind button add
	 * isSeller=true when it opens the chat.
	 */
	private int orderType;
	/**
	 * For second-hand orders this picks the ask-buyer icon when true and the ask-seller icon when
	 * false.
	 */
	private boolean imSeller;

//订单属性
	public static final int SHOP_ORDER_STATUS_NO = 0; //未付款
	/**
	 * These values are compared against getOrderStatus() in showStatus. They are not contiguous,
	 * and any code not listed here falls into the default branch, which changes no visibility.
	 */
	public static final int SHOP_ORDER_STATUS_CLOSE = 1; //关闭订单
	public static final int SHOP_ORDER_STATUS_CANCLE = 2; //取消
	public static final int SHOP_ORDER_STATUS_WAITFH = 10; //已付款,未发货
	public static final int SHOP_ORDER_STATUS_WAITSH = 20; //已发货,未收货
	public static final int SHOP_ORDER_STATUS_ISGET = 25; //已收货
	public static final int SHOP_ORDER_STATUS_OVER = 30; //完成

	/**
	 * When true, the details and confirm-receipt calls use the "idle/" path prefix, and logistics
	 * is opened with orderId instead of the order number.
	 */
	private boolean isSecond;//是否是二手订单
	private String orderId;//订单id
	private boolean isChat;
	/**
	 * Comes from the starting intent and is passed unchanged to the chat screen by the remind
	 * button. It is null when the extra is absent.
	 */
	private ChatOrderInfo chatOrderInfo;

	/**
	 * app是否已安装
	 */
	private boolean isAppInstalled(Context context, String packageName){
		// Flags 0 asks only for basic package info. NameNotFoundException is the not-installed
		// case, so packageInfo becomes null and the method returns false.
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		return packageInfo != null ? true : false;
	}

	private RelativeLayout rl_discount;
	private TextView tv_discount_title;
	private TextView tv_discount_value;

	/**
	 * 根据订单状态展示不同控件
	 */
	private void showStatus(OrderDeatils myOrderDetails) {
		// Each case sets the action buttons for one status. Because cases 20, 25 and 30 do not
		// touch linear4 to linear6, those rows keep whatever visibility the layout or an earlier
		// call gave them when a reload changes the status.
		switch (myOrderDetails.getOrderStatus()) {
			case SHOP_ORDER_STATUS_NO://未付款
				tvOrderRemind.setVisibility(View.GONE);
				tvOrderLook.setVisibility(View.GONE);
				tvOrderYes.setVisibility(View.GONE);
				tvOrderDelete.setVisibility(View.GONE);
				tvOrderAgain.setVisibility(View.GONE);
				tvDdOK.setVisibility(View.GONE);
				tvDdCancel.setVisibility(View.GONE);
				tvDdGuanbi.setVisibility(View.GONE);
				linear4.setVisibility(View.GONE);
				v5.setVisibility(View.GONE);
				linear5.setVisibility(View.GONE);
				v6.setVisibility(View.GONE);
				linear6.setVisibility(View.GONE);
				break;
			case SHOP_ORDER_STATUS_CLOSE://关闭订单
				tvOrderRemind.setVisibility(View.GONE);
				tvOrderLook.setVisibility(View.GONE);
				tvOrderYes.setVisibility(View.GONE);
				tvOrderDelete.setVisibility(View.VISIBLE);
				tvOrderAgain.setVisibility(View.GONE);
				tvDdOK.setVisibility(View.GONE);
				tvDdCancel.setVisibility(View.GONE);
				tvDdGuanbi.setVisibility(View.VISIBLE);
				linear4.setVisibility(View.GONE);
				v5.setVisibility(View.GONE);
				linear5.setVisibility(View.GONE);
				v6.setVisibility(View.GONE);
				linear6.setVisibility(View.GONE);
				break;
			case SHOP_ORDER_STATUS_CANCLE://取消
				tvOrderRemind.setVisibility(View.GONE);
				tvOrderLook.setVisibility(View.GONE);
				tvOrderYes.setVisibility(View.GONE);
				tvOrderDelete.setVisibility(View.VISIBLE);
				tvOrderAgain.setVisibility(View.GONE);
				tvDdOK.setVisibility(View.GONE);
				tvDdCancel.setVisibility(View.VISIBLE);
				tvDdGuanbi.setVisibility(View.GONE);
				linear4.setVisibility(View.GONE);
				v5.setVisibility(View.GONE);
				linear5.setVisibility(View.GONE);
				v6.setVisibility(View.GONE);
				linear6.setVisibility(View.GONE);
				break;
			case SHOP_ORDER_STATUS_WAITFH: //已付款,未发货
				tvOrderRemind.setVisibility(View.VISIBLE);
				tvOrderLook.setVisibility(View.GONE);
				tvOrderYes.setVisibility(View.GONE);
				tvOrderDelete.setVisibility(View.GONE);
				tvOrderAgain.setVisibility(View.GONE);
				tvDdOK.setVisibility(View.GONE);
				tvDdCancel.setVisibility(View.GONE);
				tvDdGuanbi.setVisibility(View.GONE);
				linear4.setVisibility(View.GONE);
				v5.setVisibility(View.GONE);
				break;
			case SHOP_ORDER_STATUS_WAITSH: //已发货,未收货
				tvOrderRemind.setVisibility(View.GONE);
				tvOrderLook.setVisibility(View.VISIBLE);
				tvOrderYes.setVisibility(View.VISIBLE);
				tvOrderDelete.setVisibility(View.GONE);
				tvOrderAgain.setVisibility(View.GONE);
				tvDdOK.setVisibility(View.GONE);
				tvDdCancel.setVisibility(View.GONE);
				tvDdGuanbi.setVisibility(View.GONE);
				break;
			case SHOP_ORDER_STATUS_ISGET:
				tvOrderRemind.setVisibility(View.GONE);
				tvOrderLook.setVisibility(View.VISIBLE);
				tvOrderYes.setVisibility(View.GONE);
				tvOrderDelete.setVisibility(View.GONE);
				tvOrderAgain.setVisibility(View.GONE);
				// Only this case rewrites tvDdOK's text. Case 30 shows the view with whatever text
				// it already has.
				tvDdOK.setText("已收货");
				tvDdOK.setVisibility(View.VISIBLE);
				tvDdCancel.setVisibility(View.GONE);
				tvDdGuanbi.setVisibility(View.GONE);
				break;
			case SHOP_ORDER_STATUS_OVER://完成
				tvOrderRemind.setVisibility(View.GONE);
				tvOrderLook.setVisibility(View.VISIBLE);
				tvOrderYes.setVisibility(View.GONE);
				tvOrderDelete.setVisibility(View.VISIBLE);
				tvOrderAgain.setVisibility(View.GONE);
				tvDdOK.setVisibility(View.VISIBLE);
				tvDdCancel.setVisibility(View.GONE);
				tvDdGuanbi.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// This runs after the switch, so in chat mode it overrides any status that made delete
		// visible, such as 1, 2 or 30.
		if (isChat) {
			tvOrderDelete.setVisibility(View.GONE);
		}
		//如果是门店订单物流按钮不显示
		if (myOrderDetails.getOrderPlatform() == 2){
			tvOrderLook.setVisibility(View.GONE);
			tv_mdgm.setVisibility(View.VISIBLE);
		}else {
			tv_mdgm.setVisibility(View.GONE);
		}
		// The copy-info button depends only on this flag and not on the order status.
		tvCopyInfo.setVisibility(myOrderDetails.isDisplayLinkBtn()?View.VISIBLE:View.GONE);
	}

	/**
	 * 删除订单
	 */
	public void getDeletelOrder(String orderId) {
		// On success it shows a toast, posts MyOrderEvent for any subscribers and closes the
		// screen. The failure and finish callbacks are empty, so a failed delete leaves the screen
		// open with no message.
		ApiFactory.getShopAPI().removeOrder(orderId).enqueue(new CallBackAsCode<ApiResponse>() {
			@Override
			public void onSuc(Response<ApiResponse> response) {

				MyToast.show(context, "删除订单成功");
				EventBus.getDefault().post(new MyOrderEvent());

				finish();
			}

			@Override
			public void onFail(String code, String msg) {
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 确认收货
	 */
	public void getOkOrder(String orderId) {
		// An empty prefix is used for normal orders. On success it posts MyOrderEvent and reloads
		// the details so showStatus redraws from the new status. For example, if the server now
		// reports 25, the confirm button is hidden and tvDdOK appears with its fixed label.
		ApiFactory.getShopAPI().confirmReceive(isSecond ? "idle/" : "", orderId).enqueue(new CallBackAsCode<ApiResponse>() {
			@Override
			public void onSuc(Response<ApiResponse> response) {

				EventBus.getDefault().post(new MyOrderEvent());

				getOrderDetils(orderId);
			}

			@Override
			public void onFail(String code, String msg) {
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 获取订单详情
	 */
	public void getOrderDetils(String orderId) {
		// This is the single load path, used by initView, by confirm-receipt success and by
		// OrderDetailEvent. Nothing changes on failure because onFail is empty.
		ApiFactory.getShopAPI().getOrderDetails(isSecond ? "idle/" : "", orderId).enqueue(new CallBackAsCode<ApiResponse<OrderDeatils>>() {
			@Override
			public void onSuc(Response<ApiResponse<OrderDeatils>> response) {
				OrderDeatils myData = response.body().getData();
				// Clearing before addList keeps repeated reloads from appending the same products
				// again.
				if (myAdapter != null) {
					myAdapter.clear();
				}
				myOrderDetails = myData;
				// orderVer is read from the newly stored object and passed on to the adapter only.
				int orderVer = myOrderDetails.getOrderVer();
				expressCode = myData.getExpressCode();
				companyCode = myData.getCompanyCode();
				customerHotline = myData.getCustomerHotline();
				orderType = myData.getOrderType();
				imSeller = myData.isImSeller();
				tvOrderPrice.setText(StringUtils.getPrice(myData.getOrderPrice()));
				tvTotalPrice.setText(StringUtils.getPrice(myData.getTotalPrice()));
				List<ProductListBean> productList = myData.getProductList();
				// The last argument tells the adapter whether this is a platform-2 order.
				myAdapter.addList(productList, customerHotline, orderId, orderVer, myOrderDetails.getMerchantId(),
						myData.getOrderPlatform() == 2);
				showStatus(myData);
				tvOrderTime.setText(myData.getTimestampTxt());
				tvOrderNo.setText(myData.getOrderNo());
				tvRemarks.setText(myData.getRemarks());
				tvExpressCompany.setText(myData.getExpressCompany());
				tvExpressStatus.setText(myData.getExpressStatus());
				tvPayType.setText(myData.getPayType());
				//收货地址
				AddressEntity receiptAddress = myData.getReceiptAddress();
				// With no address, the consignee views keep their previous text.
				if (receiptAddress != null) {
					String consigneeName = receiptAddress.getConsigneeName();
					tv_shop_shren.setText("收货人：" + (StringUtils.isNotBlank(consigneeName) ? consigneeName : ""));
					tv_shouhuo_phone.setText(receiptAddress.getConsigneeMobile());
					tvShouhuoAddr.setText("收货地址:" + receiptAddress.getConsigneeAddress());
				}
				tvExpressPrice.setText(getString(R.string.money_fuhao)
						+ myData.getExpressPrice());
				tvTotalQuantity.setText("共"
						+ myData.getTotalQuantity()
						+ "件商品");

				// The icon is set only outside chat mode, matching the condition under which
				// initView installs the right-image click listener.
				if (!isChat) {
					if (isSecond) {
						if (imSeller) {
							setRightImg(R.drawable.maijia);
							getRightImg().setContentDescription("问买家");
							UIHelper.tintDrawableBlue(getRightImg());
						} else {
							setRightImg(R.drawable.majia);
							getRightImg().setContentDescription("问卖家");
							UIHelper.tintDrawableBlue(getRightImg());
						}
					} else {
						setRightImg(R.drawable.lianxishangjia);
						getRightImg().setContentDescription("问商家");
						UIHelper.tintDrawableBlue(getRightImg());
					}
				}

				// When no coupon is used the discount row is hidden, so a reload clears a row
				// shown earlier.
				if (myData.isUseCoupon()) {
					tv_discount_title.setText(StringUtils.getString(myData.getCouponTitle()));
					tv_discount_value.setText(StringUtils.getString(myData.getCouponValue()));
					rl_discount.setVisibility(View.VISIBLE);
				} else {
					rl_discount.setVisibility(View.GONE);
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

	/**
	 * 待发货提醒
	 */
	public void getRemindOrder(String orderId) {
		ApiFactory.getShopAPI().remindSendGoods(orderId).enqueue(new CallBackAsCode<ApiResponse>() {
			@Override
			public void onSuc(Response<ApiResponse> response) {
				// On success it shows a confirmation dialog whose only button just dismisses it.
				builder = new AlertDialog.Builder(GoodsOrderDetailsActivity.this);
				builder.setMessage("已提醒卖家发货，请耐心等待");
				builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				builder.show();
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
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// These views share the activity's onClick, which dispatches on the view id.
		tvOrderRemind.setOnClickListener(this);
		tvOrderLook.setOnClickListener(this);
		tvOrderYes.setOnClickListener(this);
		tvOrderDelete.setOnClickListener(this);
		tvCopyInfo.setOnClickListener(this);

		btnCheckCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This copies whatever order number is currently shown, which is empty text before
				// the first load completes.
				StringUtils.copyStr(context, tvOrderNo.getText().toString());
				Toast.makeText(GoodsOrderDetailsActivity.this, "订单号已复制", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void initView() {
		super.initView();
		setTopTxt("订单详情");
		// Taps are ignored until details have loaded. The chat target is the order's
		// targetCustomerId.
		if (!isChat) {
			setRightImg(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (myOrderDetails != null) {
						intent = new Intent(GoodsOrderDetailsActivity.this, ChatActivity.class);
						String targetCustomerId = myOrderDetails.getTargetCustomerId();
						intent.putExtra("authorId", targetCustomerId);
						// isSeller=true is sent for every second-hand order, whatever imSeller
						// says.
						if (isSecond) {
							intent.putExtra("isSeller", true);
						}
						startActivity(intent);
					}
				}
			});
		}

		ImageView ivLocation = (ImageView) findViewById(R.id.iv_location);
		UIHelper.tintDrawable(ivLocation);
		// 赋值初始化
		tvShouhuoAddr = (TextView) findViewById(R.id.tv_shouhuo_addr);
		tvOrderRemind = (TextView) findViewById(R.id.tv_order_remind);
		tvOrderLook = (TextView) findViewById(R.id.tv_order_look);
		tvOrderYes = (TextView) findViewById(R.id.tv_order_yes);
		tvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);
		tvOrderAgain = (TextView) findViewById(R.id.tv_order_again);

		tvDdOK = (TextView) findViewById(R.id.tv_dd_OK);
		tv_mdgm = (TextView) findViewById(R.id.tv_mdgm);
		tvDdCancel = (TextView) findViewById(R.id.tv_dd_cancel);
		tvDdGuanbi = (TextView) findViewById(R.id.tv_dd_guanbi);
		tvCopyInfo = (TextView) findViewById(R.id.tv_copy_info);

		linear4 = (RelativeLayout) findViewById(R.id.linear4);
		v5 = findViewById(R.id.v5);

		linear5 = (RelativeLayout) findViewById(R.id.linear5);
		v6 = (LinearLayout) findViewById(R.id.v6);
		linear6 = (RelativeLayout) findViewById(R.id.linear6);
		btnCheckCode = (Button) findViewById(R.id.btn_check_code);
		lv_goods_itme = (NoScollListView) findViewById(R.id.lv_goods_itme);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvOrderNo = (TextView) findViewById(R.id.tv_orderNo);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks);
		tvExpressCompany = (TextView) findViewById(R.id.tv_expressCompany);
		tvExpressStatus = (TextView) findViewById(R.id.tv_expressStatus);
		tvPayType = (TextView) findViewById(R.id.tv_payType);
		tvOrderPrice = (TextView) findViewById(R.id.tv_orderPrice);
		tvYonJin = (TextView) findViewById(R.id.tv_yonjin);
		tvExpressPrice = (TextView) findViewById(R.id.tv_expressPrice);
		tvTotalPrice = (TextView) findViewById(R.id.tv_totalPrice);
		tvTotalQuantity = (TextView) findViewById(R.id.tv_totalQuantity);
		tv_shop_shren = (TextView) findViewById(R.id.tv_shop_shren);
		tv_shouhuo_phone = (TextView) findViewById(R.id.tv_shouhuo_phone);
		rl_discount = (RelativeLayout) findViewById(R.id.rl_discount);
		tv_discount_title = (TextView) findViewById(R.id.tv_discount_title);
		tv_discount_value = (TextView) findViewById(R.id.tv_discount_value);
		// 实例化适配器
		myAdapter = new GoodsOrderDetailsAdapter(isChat, isSecond, this, null);
		// 对商品适配器赋值
		lv_goods_itme.setAdapter(myAdapter);
		// This is the first load. orderId must already be set from the intent.
		getOrderDetils(orderId);

	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first, then this switch handles the order actions.
		super.onClick(v);
		switch (v.getId()) {

			case R.id.tv_copy_info: {
				// Each part goes through StringUtils.getString. For example, link people A with
				// mobile M gives the second line "收货人：A（M）".
				String address = "地址：" + StringUtils.getString(myOrderDetails.getLinkAddress());
				String phone = "收货人：" + StringUtils.getString(myOrderDetails.getLinkPeople())
						+ "（" + StringUtils.getString(myOrderDetails.getLinkMobile()) + "）";
				DialogUtil.showCopyDialog(this, address, phone);
				break;
			}
			case R.id.tv_order_remind:
				// This button opens a chat with the merchant instead of calling getRemindOrder.
				// Without loaded details or with a blank merchantId, the tap does nothing.
				if (myOrderDetails != null && StringUtils.isNotBlank(myOrderDetails.getMerchantId())) {
					Intent intent2 = new Intent(context, ChatActivity.class);
					intent2.putExtra("authorId", myOrderDetails.getMerchantId());
					intent2.putExtra("chatOrderInfo", chatOrderInfo);

					if (orderType == 2) {
						intent2.putExtra("isSeller", true);
					}

					startActivity(intent2);
				}
				break;
			case R.id.tv_order_look:
				intent = new Intent(this, LogisticsInfoActivity.class);
				// This extra is overwritten right below, with orderId for second-hand orders and
				// the order number otherwise.
				intent.putExtra("orderNo", myOrderDetails.getOrderNo());
				if (isSecond) {// 二手订单
					intent.putExtra("isSecond", true);
					intent.putExtra("orderNo", orderId);
				} else {
					intent.putExtra("orderNo", myOrderDetails.getOrderNo());
				}

				startActivity(intent);
				break;
			case R.id.tv_order_yes:
				// Confirmation is sent at once with no dialog, unlike delete.
				getOkOrder(orderId);
				break;
			case R.id.tv_order_delete:
				// The id is copied into a final local so the anonymous dialog listener can use it.
				final String orderIdDelete = orderId;
				builder = new AlertDialog.Builder(this);
				builder.setMessage("确认删除订单?\n删除之后订单不可恢复");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						getDeletelOrder(orderIdDelete);
					}
				});
				builder.show();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before anything else here, because initView and the load calls read
		// orderId, isSecond and isChat.
		orderId = getIntent().getStringExtra("orderId");
		isSecond = getIntent().getBooleanExtra("isSecond", false);
		isChat = getIntent().getBooleanExtra("isChat", false);
		chatOrderInfo = (ChatOrderInfo) getIntent().getSerializableExtra("chatOrderInfo");
		setContentView(R.layout.activity_goods_order_details);
		// This registration is paired with unregister in onDestroy. While registered,
		// onEventMainThread receives OrderDetailEvent.
		EventBus.getDefault().register(this);
		this.context = this;
		// mDm is filled with the default display's metrics.
		mDm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDm);

	}

			@Override
			protected void onDestroy() {
				super.onDestroy();
				EventBus.getDefault().unregister(this);
			}

	/**
	 * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the reload
	 * can update views directly.
	 */
	public void onEventMainThread(OrderDetailEvent orderDetailEvent) {
		getOrderDetils(orderId);
	}

	@Override
	// 定义Activity获取焦点时的动作
	public void onResume() {
		super.onResume();
		// The page name string must match the one passed to onPageEnd in onPause so the analytics
		// page start and end pair up.
		MobclickAgent.onPageStart("订单详情页"); //统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	// 定义Activity失去焦点时的动作
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单详情页");
		MobclickAgent.onPause(this); // 统计时长
	}
}
