/*
 * Builds a ListView of one or two payment options, chosen by two device-support flags, and keeps
 * track of which option is selected. getCount computes the row total into the count field and
 * getView then reads that field, so getView relies on the list having called getCount first. Each
 * row's RadioButton is tagged with its pay type (1 or 2). With two rows, onClick finds the other
 * button in the ListView by its tag, checks the tapped button, unchecks the other and stores the
 * type, which callers read through getPayType.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calverio.mall.R;

public class PayAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ListView mLv;
	/**
	 * Starts at 2 to match the two-row layout, where the type 2 row at position 0 is pre-checked;
	 * the single-row case overwrites it in getView.
	 */
	private int payType = 2;// 1微信2支付宝
	// 设备是否支持微信或支付宝
	private boolean isWechat;
	private boolean isAliPay;
	/**
	 * Stays 0 when neither flag is set, which gives an empty list.
	 */
	private int count = 0;

	public PayAdapter(Context context, ListView listView,
			boolean isWechat, boolean isAliPay) {
		this.context = context;
		this.mLv = listView;
		this.isWechat = isWechat;
		this.isAliPay = isAliPay;
	}

	@Override
	public int getCount() {
		if (isWechat && isAliPay) {
			count = 2;
		} else {
			if (isWechat) {
				count = 1;
			}
			if (isAliPay) {
				count = 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取支付类型
	 * 
	 * @return 1微信2支付宝
	 */
	public int getPayType() {
		return payType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.zhifu_pw_item, null);
			holder = new ViewHolder();
			holder.mCb = (RadioButton) convertView.findViewById(R.id.cb_zhifu);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.tv_zhifu_content);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.tv_zhifu_name);
			holder.mIcon = (ImageView) convertView
					.findViewById(R.id.img_zhifu_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 shows the only supported option when there is one row, and the type 2 option
		// otherwise; either way it starts checked.
		if (position == 0) {
			if (count == 1) {
				if (isWechat) {
					holder.mTitle.setText("微信支付");
					holder.mContent.setText("推荐安装微信5.0及以上版本使用");
					holder.mIcon.setImageResource(R.drawable.wx);
					holder.mCb.setTag(1);
					payType = 1;
				} else if (isAliPay) {
					holder.mTitle.setText("支付宝支付");
					holder.mContent.setText("推荐有支付宝账号的用户使用");
					holder.mIcon.setImageResource(R.drawable.zfb);
					holder.mCb.setTag(2);
					payType = 2;
				}
			} else {
				holder.mTitle.setText("支付宝支付");
				holder.mContent.setText("推荐有支付宝账号的用户使用");
				holder.mIcon.setImageResource(R.drawable.zfb);
				holder.mCb.setTag(2);
			}
			holder.mCb.setChecked(true);
		}
		if (position == 1) {
			holder.mTitle.setText("微信支付");
			holder.mContent.setText("推荐安装微信5.0及以上版本使用");
			holder.mIcon.setImageResource(R.drawable.wx);
			holder.mCb.setTag(1);
			holder.mCb.setChecked(false);
		}
		// Click handling is wired only for two rows, since a lone option has no other button to
		// uncheck.
		if (getCount() == 2) {
			holder.mCb.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		RadioButton rb = (RadioButton) v;
		int tag = (Integer) rb.getTag();
		switch (tag) {
		case 1:
			RadioButton rb2 = (RadioButton) mLv.findViewWithTag(2);
			rb.setChecked(true);
			rb2.setChecked(false);
			payType = 1;
			break;
		case 2:
			RadioButton rb11 = (RadioButton) mLv.findViewWithTag(1);
			rb.setChecked(true);
			rb11.setChecked(false);
			payType = 2;
			break;
		default:
			break;
		}
	}

	public class ViewHolder {
		ImageView mIcon;
		TextView mTitle;
		TextView mContent;
		RadioButton mCb;
	}

}
