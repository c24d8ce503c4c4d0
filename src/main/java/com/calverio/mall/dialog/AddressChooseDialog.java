/*
 * Bottom-anchored dialog that walks the user through up to four address levels, province, city,
 * area and street, in one list with a row of tabs. Each tap checks the item, titles the current
 * tab with its name, drops deeper tabs and opens a new "请选择" tab on the next level's items. When a
 * level has no children, or a street is picked, the chosen names are joined with commas and passed
 * to the OnCallBack listener, and the dialog closes. A comma-separated "address" argument replays
 * these taps without firing the callback.
 */
package com.calverio.mall.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.AddressChooseAdapter;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.city.AddressBean;
import com.calverio.mall.bean.city.AreaDao;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseDialog extends DialogFragment implements View.OnClickListener {
	private RecyclerView recyclerView;
	private TabLayout tablayout;
	private AddressChooseAdapter adapter;
	private List<AddressBean> addressBeanList;
	private ImageView ivClose;
	private List<AddressBean> cityItems = new ArrayList<>();
	private List<AddressBean> areaItems = new ArrayList<>();
	private List<AddressBean> streetItems = new ArrayList<>();
	private List<String> tabTitles = new ArrayList<>();
	private String addressHead;
	
	/**
	 * Tag of the selected tab, 1 to 4 for province through street; addTab reads it to know which
	 * level was tapped.
	 */
	private int currentTabTag = 1;
	/**
	 * Chosen names by level, index 0 for province to 3 for street; only the levels reached are
	 * joined into the result.
	 */
	private String[] result = { "", "", "", "" };
	private OnCallBack mListener;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(android.support.v4.app.DialogFragment.STYLE_NORMAL, R.style.chat_search_dialog);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getArguments();
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_choose_address, container);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		tablayout = (TabLayout) view.findViewById(R.id.tablayout);
		ivClose = (ImageView) view.findViewById(R.id.iv_close);

		recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
		adapter = new AddressChooseAdapter();
		recyclerView.setAdapter(adapter);
		ivClose.setOnClickListener(this);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				itemClick(position, true);
			}
		});
		initTabLayout();
		initProvinceData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	@Override
	public void onResume() {
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		super.onResume();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = dm.widthPixels;
		// Integer math: on a 1920-pixel-high screen, 1920 / 3 = 640, then * 2 = 1280 pixels.
		params.height = dm.heightPixels / 3 * 2;
		getDialog().getWindow().setAttributes(params);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_close) {
			dismiss();
		}
	}
	
	private void initProvinceData() {
		addressBeanList = AreaDao.getTestProvince(getContext());
		adapter.setNewData(addressBeanList);
		//设置初始地址
		addressHead = getArguments().getString("address");
		if (StringUtils.isNotBlank(addressHead)) {
			// Each part is matched against whatever level the adapter shows at that moment: once a
			// province matches, itemClick swaps in its cities, and the next part is looked up
			// among those.
			String[] split = addressHead.split(",");
			for (int i = 0; i < split.length; i++) {
				String item = split[i];
				List<AddressBean> data = adapter.getData();
				for (int j = 0; j < data.size(); j++) {
					AddressBean addressBean = data.get(j);
					if (addressBean.getName().equals(item)) {
						itemClick(j, false);
					}
				}
			}
		}
	}
	
	private void initTabLayout() {
		// The first tab has tag 1, the province level; tabs added later get tags 2 to 4.
		tablayout.addTab(tablayout.newTab().setText("请选择").setTag(1), true);
		UIHelper.changeTabsFont(tablayout);
		tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// addTab adds each new tab as selected, which also lands here; this is how
				// currentTabTag moves on to the next level.
				currentTabTag = (int) (tab.getTag());
				UIHelper.changeTabsFont(tablayout);
				switch (currentTabTag) {
					case 1:
						scrollToChecked(addressBeanList);
						break;
					case 2:
						scrollToChecked(cityItems);
						break;
					case 3:
						scrollToChecked(areaItems);
						break;
					case 4:
						scrollToChecked(streetItems);
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	private void scrollToChecked(List<AddressBean> list) {
		adapter.setNewData(list);
		// Scrolls to the last checked item; itemClick leaves at most one checked in the list it
		// works on.
		for (int i = 0; i < list.size(); i++) {
			AddressBean addressBean = list.get(i);
			if (addressBean.isChecked()) {
				recyclerView.scrollToPosition(i);
			}
		}
	}

	/**
	 * @param position 位置
	 * @param isCallBack 是否控制自动回调，在初始化地址的时候false,其他都为true
	 */
	private void itemClick(int position, boolean isCallBack) {
		// Works on the level currently shown; only the item at position ends up checked, and
		// addTab runs only for it, so an out-of-range position just clears every check.
		List<AddressBean> data = adapter.getData();
		for (int i = 0; i < data.size(); i++) {
			AddressBean addressBean = data.get(i);
			if (i == position) {
				addressBean.setChecked(true);
				addTab(addressBean, isCallBack);
			} else {
				addressBean.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void addTab(AddressBean addressBean, boolean isCallBack) {
		List<AddressBean> addressBeanList;
		// currentTabTag still names the tapped level here; selecting the newly added tab then
		// advances it through the tab listener.
		switch (currentTabTag) {
			case 1:
				result[0] = addressBean.getName();
				tablayout.getTabAt(0).setText(getTabTitle(addressBean.getName()));
				// Drops every tab after the first, so picking another province discards the city,
				// area and street tabs of the earlier choice.
				removeTab(1);
				tablayout.addTab(tablayout.newTab().setText("请选择").setTag(2), true);
				addressBeanList = addressBean.getCity();
				List<AddressBean> resetList = getResetList(addressBeanList);
				cityItems = resetList;
				if (cityItems != null && cityItems.size() > 0) {
					adapter.setNewData(cityItems);
				} else {
					callBackResult(result[0], isCallBack);
				}
				break;
			case 2:
				result[1] = addressBean.getName();
				tablayout.getTabAt(1).setText(getTabTitle(addressBean.getName()));
				removeTab(2);
				tablayout.addTab(tablayout.newTab().setText("请选择").setTag(3), true);
				addressBeanList = addressBean.getArea();
				List<AddressBean> resetList1 = getResetList(addressBeanList);
				areaItems = resetList1;
				if (areaItems != null && areaItems.size() > 0) {
					adapter.setNewData(areaItems);
				} else {
					callBackResult(result[0] + "," + result[1], isCallBack);
				}
				break;
			case 3:
				result[2] = addressBean.getName();
				tablayout.getTabAt(2).setText(getTabTitle(addressBean.getName()));
				removeTab(3);
				addressBeanList = addressBean.getStreet();
				List<AddressBean> resetList2 = getResetList(addressBeanList);
				streetItems = resetList2;
				if (streetItems != null && streetItems.size() > 0) {
					// The street tab is added only when the area has streets; otherwise the result
					// ends at three names.
					tablayout.addTab(tablayout.newTab().setText("请选择").setTag(4), true);
					adapter.setNewData(streetItems);
				} else {
					callBackResult(result[0] + "," + result[1] + "," + result[2], isCallBack);
				}
				break;
			case 4:
				result[3] = addressBean.getName();
				tablayout.getTabAt(3).setText(getTabTitle(addressBean.getName()));
				// Example: picking A, B, C and D in turn gives "A,B,C,D".
				callBackResult(result[0] + "," + result[1] + "," + result[2] + "," + result[3],isCallBack);
				break;
		}
	}

	private void callBackResult(String result, boolean isCallBack) {
		if (isCallBack) {
			if (mListener != null) {
				mListener.onChoose(result);
				// The dialog closes only when the callback is wanted and a listener is set; the
				// initial replay passes false, so it never closes here.
				dismiss();
			}
		}
	}

	private List<AddressBean> getResetList(List<AddressBean> addressBeanList) {
		// Null children become an empty list, which addTab treats as the last level; otherwise
		// each item is unchecked in place and the same list is returned.
		if (addressBeanList == null) return new ArrayList<>();
		for (int i = 0; i < addressBeanList.size(); i++) {
			AddressBean addressBean1 = addressBeanList.get(i);
			addressBean1.setChecked(false);
		}
		return addressBeanList;
	}

	private String getTabTitle(String titleOrigin) {
		if (StringUtils.isEmpty(titleOrigin)) {
			return "";
		}
		// Names longer than five characters are cut: a seven-character name shows its first five
		// plus "...", while a five-character one stays whole.
		if (titleOrigin.length() > 5) {
			return titleOrigin.substring(0, 5) + "...";
		} else {
			return titleOrigin;
		}
	}

	private void removeTab(int positon) {
		// Removes the last tab again and again until exactly positon tabs remain; with positon 1
		// and four tabs, three are removed.
		if (tablayout.getTabCount() > positon) {
			tablayout.removeTabAt(tablayout.getTabCount() - 1);
			removeTab(positon);
		}
	}

	public interface OnCallBack {
		void onChoose(String result);
	}
	
	public void setOnCallBackListener(OnCallBack onCallBackListener) {
		mListener = onCallBackListener;
	}
}
