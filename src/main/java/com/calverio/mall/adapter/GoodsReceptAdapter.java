/*
 * ListView adapter for delivery addresses. Each row shows the consignee's name, mobile and
 * area-plus-address in the AppConfig.FACE_ZC typeface. A coloured default-address tag goes in
 * front when the entry is selected. The adapter owns its list: addList appends, remove deletes by
 * position and clear empties it, and each of these calls notifyDataSetChanged so the ListView
 * rebinds.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.bean.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsReceptAdapter extends BaseAdapter {
	private List<AddressEntity> strs;
	private Context context;
	private Typeface face;

	public GoodsReceptAdapter(Context context, List<AddressEntity> data) {
		super();
		this.context = context;
		face = AppConfig.FACE_ZC;
		// A non-empty list is kept by reference. Null or empty input gets a fresh ArrayList, so
		// the mutators never work on null.
		if (data != null && data.size() > 0) {
			strs = data;
		} else {
			strs = new ArrayList<AddressEntity>();
		}
	}

	// 添加数据集合
	public void addList(List<AddressEntity> datas) {
		// Null or empty input is ignored without a refresh.
		if (datas != null && datas.size() > 0) {
			strs.addAll(datas);
			notifyDataSetChanged();
		}
	}

	// 清空集合
	public void clear() {
		strs.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (strs != null && strs.size() > 0) {
			return strs.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return strs.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View view2;
		ViewHolder holder;
		if (view == null) {
			view2 = View.inflate(context, R.layout.goods_address_item_new,null);
			holder = new ViewHolder();
			holder.linear_item = (LinearLayout) view2.findViewById(R.id.linear_item);
			holder.tv = (TextView) view2.findViewById(R.id.tv_class_address);
			holder.tv_line1 = (TextView) view2.findViewById(R.id.tv_line1);
			holder.tv_line2 = (TextView) view2.findViewById(R.id.tv_line2);
			holder.tv_shouhuo_phone = (TextView) view2.findViewById(R.id.tv_shouhuo_phone);
			holder.tv_shouhuo_user = (TextView) view2.findViewById(R.id.tv_shouhuo_user);
			view2.setTag(holder);
		} else {
			view2 = view;
			holder = (ViewHolder) view2.getTag();
		}

		// The typeface is reapplied on every bind, for both new and recycled rows.
		holder.tv.setTypeface(face);
		holder.tv_shouhuo_phone.setTypeface(face);
		holder.tv_shouhuo_user.setTypeface(face);

		AddressEntity bean = strs.get(position);
		holder.tv_shouhuo_user.setText(bean.getConsigneeName());
		holder.tv_shouhuo_phone.setText(bean.getConsigneeMobile());
		// The area and the address are joined with a comma, for example "District A,Street 1".
		String str = bean.getConsigneeArea()+","+bean.getConsigneeAddress();
		if (bean.isSelected()) {
			// Html.fromHtml colours only the bracketed tag #d3b265; the address that follows keeps
			// the view's own text colour.
			Spanned content = Html.fromHtml("<font color=\"#d3b265\">[默认地址]</font>" + str);
			holder.tv.setText(content);
		}else{
			holder.tv.setText(str);
		}

		// Only the last row swaps dividers, hiding tv_line1 and showing tv_line2. With three
		// addresses, that is position 2.
		if (position + 1 == strs.size()) {
			holder.tv_line1.setVisibility(View.GONE);
			holder.tv_line2.setVisibility(View.VISIBLE);
		}

		return view2;
	}

	public class ViewHolder {
		LinearLayout linear_item;
		TextView tv;
		TextView tv_shouhuo_user;
		TextView tv_shouhuo_phone;
		TextView tv_line1;
		TextView tv_line2;
	}

	/**
	 * The position must be within the list's range, or List.remove throws
	 * IndexOutOfBoundsException.
	 */
	public void remove(int position) {
		strs.remove(position);
		notifyDataSetChanged();
	}

}
