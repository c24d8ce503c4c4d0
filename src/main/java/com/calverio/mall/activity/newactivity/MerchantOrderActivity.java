/*
 * Shows a merchant's orders as five swipeable tabs, each a MerchantOrderPagerFragment built from
 * one MainCategory, with title-bar icons for order search and code scanning. initView binds the
 * views and wires the two icons. initData then builds the categories, fills the tabs and attaches
 * the pager, and on the first visit only it overlays a guide pointing at the scan icon. A scan
 * runs in three steps: a permission request, then goToSaoyiSao opening the capture screen with
 * REQUEST_CODE_SCAN, then onActivityResult passing any non-blank decoded text to
 * MerchantSearchOrderActivity as its search code.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverio.mall.R;
import com.calverio.mall.activity.listenter.PagerListenter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.MainCategory;
import com.calverio.mall.fragment.MerchantOrderPagerFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.GuideView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单（商家）
 */

public class MerchantOrderActivity extends BaseTitleActivity {
	private TabLayout tab;
	private ViewPager viewpager;
	/**
	 * Tab definitions shared by the tab strip and the pager adapter. Tab position i and page
	 * position i both index this list, so they stay aligned only while it is not changed after
	 * initData.
	 */
	List<MainCategory> categories;

	private RelativeLayout rl_top;

	private View line;
	private Activity act;
	/**
	 * Kept in a field so the guide's own click callback can hide it after build returns.
	 */
	private GuideView guideView;
	/**
	 * Request code that ties the capture activity's result back to onActivityResult; only results
	 * carrying this code are read as scans.
	 */
	private int REQUEST_CODE_SCAN = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_order);
		setTopTxt("我的订单");
	}


	@Override
	public void initView() {
		super.initView();
		act = this;
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		tab = (TabLayout) findViewById(R.id.toolbar_tab);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		line = (View) findViewById(R.id.line);

		// The top bar and divider from the shared layout are hidden on this screen.
		rl_top.setVisibility(View.GONE);
		line.setVisibility(View.GONE);

		setRightImg(R.drawable.dingdansousuo, view -> {
			Intent intent = new Intent(act, SearchOrderActivity.class);
			startActivity(intent);
		});
		getRightImg().setContentDescription("搜索");
		setRightImg2(R.drawable.sys, view -> {
			// Storage and camera access are requested first; the scanner opens only once both are
			// granted.
			requestLocationPermissions();

		});
		getRightImg2().setContentDescription("扫一扫");
		// In night mode both title icons are tinted so they stay visible.
		if (UIHelper.checkNightMode(this)) {
			UIHelper.tintDrawable(getRightImg());
			UIHelper.tintDrawable(getRightImg2());
		}
	}


	@Override
	public void initData() {
		super.initData();
		// Ids "1" to "5" reach each page fragment through newInstance; the order here fixes the
		// order of tabs and pages.
		categories = new ArrayList<>();
		categories.add(new MainCategory("1", "全部"));
		categories.add(new MainCategory("2", "待发货"));
		categories.add(new MainCategory("3", "快递中"));
		categories.add(new MainCategory("4", "已收货"));
		categories.add(new MainCategory("5", "已完成"));
		//设置文字 添加到 TableLayout中
		for (int i = 0; i < categories.size(); i++) {
			tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
		}
		UIHelper.changeTabsFont(tab);
		//适配TableLayout和ViewPager
		initPagerView();
		// getFirstOrder stays 0 until the flag is set, so the guide appears once. The flag is
		// written right after show, so leaving mid-guide still counts as seen.
		if (UserDao.getFirstOrder() == 0) {
			showGuideView();
			UserDao.setFirstOrder(1);
		}

	}

	private void initPagerView() {
		// With five pages, a limit of 5 keeps every page alive once created, so switching tabs
		// does not destroy and rebuild a page.
		viewpager.setOffscreenPageLimit(5);
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return categories.size();
			}

			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only when it has no fragment yet for the
				// position; each fragment gets its own MainCategory.
				return MerchantOrderPagerFragment.newInstance(categories.get(position));
			}
		});
		//把TabLayout和ViewPager绑定在一起
		viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
		// Together with the page-change listener above, this links both directions: swiping moves
		// the selected tab, and tapping a tab moves the pager.
		tab.addOnTabSelectedListener(new PagerListenter(viewpager, tab));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理二维码扫描结果
		if (requestCode == REQUEST_CODE_SCAN) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The capture activity returns the decoded text in the "codedContent" extra. A
					// cancelled scan, missing data or blank text opens nothing.
					String content = data.getStringExtra("codedContent");
					if (StringUtils.isNotBlank(content)) {
						Intent intent = new Intent(act, MerchantSearchOrderActivity.class);
						intent.putExtra("searchCode", content);
						startActivity(intent);
					}
				}
			}
		}
	}

	private void requestLocationPermissions() {
		/**
		 * 创建权限管理类
		 */
		RxPermissions rxPermissions = new RxPermissions(this);
		// RxPermissions emits one Boolean that is true only when every requested permission is
		// granted, so denying either one shows the toast instead.
		rxPermissions.request(
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			//存储权限
			Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean isPermission) throws Exception {
				if (isPermission) {
					goToSaoyiSao();
				} else {
					MyToast.show(act, "未能获得所需权限");
				}
			}
		});
	}

	/**
	 * 跳转到扫一扫
	 */
	public void goToSaoyiSao() {

		Intent intent = new Intent(act, CaptureActivity.class);
    /*ZxingConfig是配置类
     *可以设置是否显示底部布,闪光灯,相册,
     * 是否播放提示音  震动
     * 设置扫描框颜色等
     */
		ZxingConfig config = new ZxingConfig();
		// Beep and vibrate on success, no bottom bar, barcodes decoded too, scanning limited to
		// the frame.
		config.setPlayBeep(true);
		config.setShake(true);
		config.setShowbottomLayout(false);
		config.setDecodeBarCode(true);
		config.setFullScreenScan(false);
		config.setReactColor(R.color.color58668A);//设置扫描框四个角的颜色
		config.setFrameLineColor(R.color.color58668A);//设置扫描框边框颜色
		config.setScanLineColor(R.color.color58668A);//设置扫描线的颜色
		intent.putExtra("zxingConfig", config);

		// The result returns through onActivityResult under REQUEST_CODE_SCAN.
		startActivityForResult(intent, REQUEST_CODE_SCAN);
	}





	//显示第一次引导  *******************************************************************************************
	public void showGuideView() {
		// base20dp in pixels sets the image's padding, its margins and the radius of the circular
		// highlight.
		int base_20 = getResources().getDimensionPixelOffset(R.dimen.base20dp);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.sousuodingdanyindao);
		imageView.setPadding(0, base_20, 0, base_20);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, base_20, 0, base_20);
		imageView.setLayoutParams(layoutParams);


		// The guide darkens the screen, cuts a circle around the scan icon and places the image
		// below it; tapping anywhere on the guide dismisses it.
		guideView = GuideView.Builder
			.newInstance(this)
			.setTargetView(getRightImg2())
			.setCustomGuideView(imageView)
			.setDirction(GuideView.Direction.BOTTOM)
			.setShape(GuideView.MyShape.CIRCULAR)  // 设置圆形显示区域，
			.setRadius(base_20)
			.setBgColor(getResources().getColor(R.color.shadow))
			.setOnclickListener(new GuideView.OnClickCallback() {
				@Override
				public void onClickedGuideView() {
					guideView.hide();
				}
			})
			.build();
		guideView.show();
	}
}
