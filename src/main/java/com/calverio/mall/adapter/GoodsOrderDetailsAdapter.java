/*
 * ListView adapter for the product lines of an order-detail screen. It is also used in chat mode
 * (isChat) and for second-hand goods (isSecond). The constructor fixes these mode flags. addList
 * appends products and stores order-level values (hotline, order id, merchant id, version,
 * local-shop flag), which the click handlers in getView read later. getView reuses rows through
 * the ViewHoder tag and binds the name, image, spec, price and event labels, the quantity and the
 * after-sale state. It wires two clicks: the row opens the product, and the state label opens an
 * after-sale screen. For goods that are not second-hand, the row click casts the context to
 * GoodsOrderDetailsActivity, so that host is required in that mode.
 */
package com.calverio.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.activity.GoodsOrderDetailsActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceActivity;
import com.calverio.mall.activity.newactivity.ApplyServiceInfoActivity;
import com.calverio.mall.activity.newactivity.SecondGoodInfoActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderDetailsAdapter extends BaseAdapter {

	private Activity context;
	private List<ProductListBean> list;
	private Intent intent;
	private boolean isSecond;
	String customerHotline;
	String orderId;
	private String verErrorMsg;
	private int orderVer;
    String mId; // 商家Id
	private boolean isLocalShop;
	private boolean isChat; //是否来源于聊天

	public GoodsOrderDetailsAdapter(boolean isChat, boolean isSecond,
									Activity context, List<ProductListBean> list) {
		this.context = context;
		this.list = list;
		this.isSecond = isSecond;
		this.isChat = isChat;

		// A non-empty list is kept by reference. A null or empty one is replaced by a new
		// ArrayList, so addList, clear and getView always have a list to work on.
		if (list != null && list.size() > 0) {
			this.list = list;
		} else {
			this.list = new ArrayList<ProductListBean>();
		}
	}

	/**
	 * Maps a state code to the label's background and text colour. Code 1 is the after-sale button
	 * style, 5 and 9 are red, and 10 uses jinse2. In chat mode the padding and minimum ems are
	 * zeroed and the background is transparent, so the label reads as plain text. Any other code
	 * leaves the style unchanged.
	 */
	private void changeState(TextView view ,int state) {
		if (isChat) {
			view.setPadding(0, 0, 0, 0);
			view.setMinEms(0);
		}

		switch (state) {
			case 1: //1:申请售后
				view.setBackgroundResource(isChat? R.drawable.transparent_bg : R.drawable.order_menu_bg_1);
				view.setTextColor(context.getResources().getColor(R.color.text_default_color));
				break;
			case 5:
			case 9:
				view.setBackgroundResource(isChat? R.drawable.transparent_bg : R.drawable.order_menu_bg_2);
				view.setTextColor(context.getResources().getColor(R.color.red_main));
				break;
			case 10:
				view.setBackgroundResource(isChat? R.drawable.transparent_bg :R.drawable.order_menu_bg_3);
				view.setTextColor(context.getResources().getColor(R.color.jinse2));
				break;
		}
	}

	// 添加数据集合
	public void addList(List<ProductListBean> datas,
								String customerHotline,
								String orderId,
								int orderVer,
								String mId,
								boolean isLocalShop) {
		// Null or empty input changes nothing, not even the order-level fields. For example,
		// calling addList with an empty list keeps the previous orderId and mId for the click
		// handlers.
		if (datas != null && datas.size() > 0) {
			list.addAll(datas);
			this.mId = mId;
			this.orderId = orderId;
			this.customerHotline = customerHotline;
			this.orderVer = orderVer;
			this.verErrorMsg = verErrorMsg;
			this.isLocalShop = isLocalShop;
			notifyDataSetChanged();
		}
	}

	// 清空集合
	public void clear() {
		// Only the products are cleared; the order-level fields from the last addList stay set.
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list!=null) {
			return list.size();
		}else {
			return 0;
		}
	}

	@Override
	public ProductListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHoder hoder;
		// The layout is inflated and its views cached in a ViewHoder only for a new row. Recycled
		// rows reuse the holder stored in the tag.
		if (convertView == null) {
			view = View.inflate(context, R.layout.goodes_order_details_item, null);
			hoder = new ViewHoder();
			hoder.line = view.findViewById(R.id.line);
			hoder.imageView = (ImageView) view.findViewById(R.id.image);
			hoder.tv_title = (TextView) view.findViewById(R.id.title_tv);
			hoder.state_tv = (TextView) view.findViewById(R.id.state_tv);
			hoder.specification_tv = (TextView) view.findViewById(R.id.specification_tv);
			hoder.tv_price = (TextView) view.findViewById(R.id.price_tv);
			hoder.tv_cu = (TextView) view.findViewById(R.id.tv_cu);//促销标签
			hoder.tv_price2 = (TextView) view.findViewById(R.id.tv_price2);
			hoder.count_tv = (TextView) view.findViewById(R.id.count_tv);
			hoder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			hoder.tv_seckill = (TextView) view.findViewById(R.id.tv_seckill);
			view.setTag(hoder);
		} else {
			view = convertView;
			hoder = (ViewHoder) view.getTag();
		}

		// The divider is hidden only above the first row, and shown for every later row.
		if (position == 0) {
			hoder.line.setVisibility(View.GONE);
		}else {
			hoder.line.setVisibility(View.VISIBLE);
		}

		final ProductListBean listEntity = list.get(position);

		final boolean promotion = listEntity.isPromotion();//是否促销
		final boolean event = listEntity.isEvent();//是否活动
		final String eventTitle = listEntity.getEventTitle();//活动名称
		final boolean isSupportRefund = listEntity.isSupportRefund();
		final double originalPrice = listEntity.getOriginalPrice();//商品原价

		// A getVariety value of 2 marks the line as seckill, which shows tv_seckill and suppresses
		// the promotion icon below.
		boolean isSeckill = listEntity.getVariety()==2;

		String productName = StringUtils.getString(listEntity.getProductName());
		hoder.tv_title.setText(productName);

		GlideUtils.LoadRoundImageView(context, listEntity.getProductImage(),0, hoder.imageView,4);

		//规格/产品x份
		String itemText = listEntity.getItemText();
		if (StringUtils.isNotBlank(itemText)) {
			hoder.specification_tv.setText(itemText);
		}

		hoder.tv_seckill.setVisibility(isSeckill ? View.VISIBLE : View.GONE);

		//商品价格
		double productPrice = listEntity.getProductPrice();
		hoder.tv_price.setText(StringUtils.getPrice(productPrice));
		//设置中划线并加清晰
		hoder.tv_price2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		hoder.tv_price2.getPaint().setAntiAlias(true);

		//活动名称以及促销/特价等
		if (event) {
			// In an event, the promotion icon is set only for a promotion that is not seckill; res
			// 0 clears the title's left drawable. The event title, the red current price and the
			// struck-through original price are shown. The else branch resets all of these for
			// recycled rows.
			int res = 0;
			if (promotion && !isSeckill) {
				res = R.drawable.cuxiao;
			}
			hoder.tv_title.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
			hoder.tv_cu.setText(StringUtils.getString(eventTitle));
			hoder.tv_price.setTextColor(AppContext.getInstance().getResources().getColor(R.color.red_main));
			hoder.tv_price2.setText(StringUtils.getPrice(originalPrice));
			hoder.tv_price2.setVisibility(View.VISIBLE);
			hoder.tv_cu.setVisibility(View.VISIBLE);
		} else {
			hoder.tv_price.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color505972));
			hoder.tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			hoder.tv_price2.setVisibility(View.GONE);
			hoder.tv_cu.setVisibility(View.GONE);
		}

		// Quantity is written only for goods that are not second-hand, prefixed with a
		// multiplication sign.
		if (!isSecond) {
			String string = String.valueOf(listEntity.getQuantity());
			hoder.count_tv.setText("×" +string);
		}

		// A second-hand item opens SecondGoodInfoActivity with its product id as "secondId". Any
		// other item asks the host activity to open the seller shop, using the mId from the last
		// addList call.
		hoder.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String productId = listEntity.getProductId();
				if (isSecond) {
					intent = new Intent(context, SecondGoodInfoActivity.class);
					intent.putExtra("secondId", productId);
					context.startActivity(intent);
				}else {
					((GoodsOrderDetailsActivity)context).openSellerShop(mId, productId);
				}

			}
		});


		String refundStatusTxt = listEntity.getRefundStatusTxt();
		int refundStatusVal = listEntity.getRefundStatusVal();
		// The checks run in order. First, refund support outside chat mode and outside a local
		// shop shows the after-sale button (style 1). Next, refund status 5, 9 or 10 shows the
		// server's status text. Otherwise the label is hidden. For example, a local-shop item that
		// supports refunds and has status 9 shows the status-9 text in red.
		if (isSupportRefund && !isChat && !isLocalShop) {//支持售后
			changeState(hoder.state_tv,1);
			hoder.state_tv.setText("申请售后");
			hoder.state_tv.setVisibility(View.VISIBLE);
		} else if (refundStatusVal==5 || refundStatusVal==9 || refundStatusVal==10) {
			changeState(hoder.state_tv,refundStatusVal);
			hoder.state_tv.setText(refundStatusTxt);
			hoder.state_tv.setVisibility(View.VISIBLE);
		} else {
			hoder.state_tv.setVisibility(View.GONE);
		}
		hoder.state_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In chat mode the label is display-only, and taps do nothing.
				if (isChat){
					return;
				}
				// A refundable item opens ApplyServiceActivity with the whole bean. Any other item
				// opens ApplyServiceInfoActivity with its id. Both screens get the hotline, order
				// id and second-hand flag stored by addList.
				if (isSupportRefund) {
					intent = new Intent(context, ApplyServiceActivity.class);
					intent.putExtra("CustomerHotline", customerHotline);
					intent.putExtra("OrderId", orderId);
					intent.putExtra("ProductListBean", listEntity);
					intent.putExtra("isSecond", isSecond);
					context.startActivity(intent);
				}else {
					intent = new Intent(context, ApplyServiceInfoActivity.class);
					intent.putExtra("ProductID", listEntity.getId());
					intent.putExtra("OrderId", orderId);
					intent.putExtra("CustomerHotline", customerHotline);
					intent.putExtra("isSecond", isSecond);
					context.startActivity(intent);
				}
			}
		});

		return view;
	}

	/**
	 * Caches a row's views so that getView skips findViewById on recycled rows.
	 */
	public class ViewHoder {
		ImageView imageView;
		TextView tv_title;
		TextView state_tv;
		TextView tv_price;
		TextView tv_price2;
		TextView tv_cu;
		TextView specification_tv;
		TextView count_tv;
		LinearLayout ll_item;
		View line;
		TextView tv_seckill;
	}
}
