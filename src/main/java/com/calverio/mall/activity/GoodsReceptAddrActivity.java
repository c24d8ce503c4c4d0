/*
 * Lists the user's delivery addresses and lets them pick one to hand back to the caller, delete
 * one by swiping, or open a management screen. initView binds the list, installs an empty adapter
 * and starts the async load in getClassAddrNew. initData then attaches the swipe menu to that same
 * list view, so it depends on initView having run first. Tapping a row ends the activity with the
 * chosen AddressEntity as its result. A swipe-delete calls the server, and on success deleAddr
 * removes the matching row from the shared adapter; returning from the management screen with
 * RESULT_OK reloads the whole list.
 */
package com.calverio.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.MyAddrListActivity;
import com.calverio.mall.adapter.GoodsReceptAdapter;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.RecordAddressIdEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

public class GoodsReceptAddrActivity extends BaseTitleActivity {

	private SwipeMenuListView lv_goods_address;
	/**
	 * Shared by the load, delete and click paths; getClassAddrNew replaces its contents and
	 * deleAddr removes single rows from it.
	 */
	private GoodsReceptAdapter adapter;

	/**
	 * Request codes checked in onActivityResult, where both lead to the same full reload.
	 */
	public static final int DEFAULT_CODE = 200;
	public static final int EDIT_ADDR = 220;

	/**
	 * Reused field: holds either the launch intent for the management screen or the activity's own
	 * intent when returning a result.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_addr);
	}

	@Override
    public void initData() {
        setTopTxt("收货地址");

        super.initData();

        // The manage button starts MyAddrListActivity with DEFAULT_CODE, so an OK result from it
        // triggers a reload.
        setRightTxt("管理", new View.OnClickListener() {
        	@Override
             public void onClick(View v) {
               intent  = new Intent(GoodsReceptAddrActivity.this,
             		  MyAddrListActivity.class);
        	   GoodsReceptAddrActivity.this.startActivityForResult(intent, DEFAULT_CODE);
             }
        });

        // Each row gets a single red delete item, 78dp wide converted to pixels, so the menu click
        // callback sees it as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color
						.rgb(0xF5, 0x00, 0x00)));
				deleteItem.setWidth(com.pickerview.lib.DensityUtil.dip2px(
						AppContext.getInstance(), 78.0F));
				deleteItem.setTitle("删除");
				deleteItem.setTitleColor(getResources().getColor(R.color.white));
				deleteItem.setTitleSize(12);
				menu.addMenuItem(deleteItem);
			}
		};

		// lv_goods_address is assigned in initView, so this call needs initView to have run before
		// initData.
		lv_goods_address.setMenuCreator(creator);

    }
    @Override
    public void initListeners() {
        super.initListeners();

        lv_goods_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Object obj = lv_goods_address.getItemAtPosition(position);
				if (obj != null) {
					// The selected entity goes back as the ENTITY extra on the launching intent
					// with RESULT_OK, and the activity finishes.
					AddressEntity entity = (AddressEntity) obj;
					intent = getIntent();
					intent.putExtra(
							"ENTITY", entity);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

        lv_goods_address.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				Logger.e("删除" + position);
				Logger.e("index:" + index);
				Object obj = lv_goods_address.getItemAtPosition(position);
				if (obj != null) {
					AddressEntity entity = (AddressEntity) obj;
					String addressId = entity.getAddressId();
					// One fixed address id is refused locally with a toast and is never sent to
					// the server.
					if ("bb15b706-10de-11e6-8fdb-288023a06360".equals(addressId)){
						MyToast.show(GoodsReceptAddrActivity.this,"自提地址不能删除");
						return false;
					}
					// Deletion is asynchronous: the row stays on screen until deleAddr's success
					// callback removes it. The listener returns false on both paths.
					deleAddr(addressId, position);
				}
				return false;
			}

		});
    }

	@Override
	public void initView ()
	{
		super.initView();

		lv_goods_address = (SwipeMenuListView) findViewById(R.id.lv_goods_address);
		// The first-entry counter is raised to 1 only when it is zero or negative; larger values
		// are left alone.
		if (UserDao.getFirstIntoComm() <= 0){
			UserDao.setFirstIntoComm(1);
		}

		// Starts with no data; getClassAddrNew's callback fills it.
		adapter = new GoodsReceptAdapter (this, null);
		lv_goods_address.setAdapter(adapter);

		getClassAddrNew();

	}
	
	/**
	 * position is the row index at the moment of the swipe. The success callback removes the row
	 * that holds addrId at that time.
	 */
	public void deleAddr(final String addrId, final int position)
	{
		ApiFactory.getUserAPI().deleteAddress(addrId)
		.enqueue(new CallBackAsCode<ApiResponse>() {
			// Failure and finish do nothing, so a failed delete leaves the row in place and shows
			// no message.
			@Override
			public void onFail(String code, String msg) {

			}

			@Override
			public void onFinish() {

			}
			@Override
			public void onSuc(Response<ApiResponse> response) {
				MyToast.show(GoodsReceptAddrActivity.this, "删除成功！");
				// Only the first row whose id matches is removed; if no row matches any more, the
				// adapter is left unchanged.
				for (int i = 0; i < adapter.getCount(); i++) {
					Object item = adapter.getItem(i);
					if (item instanceof AddressEntity && addrId.equals(((AddressEntity) item).getAddressId())) {
						adapter.remove(i);
						break;
					}
				}
				// When the deleted id equals the address id stored by UserDao, a
				// RecordAddressIdEvent carrying that id is posted on the default EventBus.
				if (UserDao.getAddr() != null && addrId.equals(UserDao.getAddr())){
					EventBus.getDefault().post(new RecordAddressIdEvent(addrId));
				}
			}
		});
	}

	/**
	 * Fetches the address list and replaces the adapter's contents with it, or clears the adapter
	 * when the result is null or empty. Errors leave the current rows untouched.
	 */
	public void getClassAddrNew ()
	{
		ApiFactory.getUserAPI().getAddrListNew()
				.enqueue(new CallBackAsCode<ApiResponse<List<AddressEntity>>>() {
					@Override
					public void onFail(String code, String msg) {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuc(Response<ApiResponse<List<AddressEntity>>> response) {
						List<AddressEntity> tmplts = response.body().getData();
						if (tmplts != null && tmplts.size() > 0) {
							if (adapter != null){
								adapter.clear();
								adapter.addList(tmplts);
							}
						} else {
							if (adapter != null){
								adapter.clear();
							}
						}
					}
				});
	}

	@Override
	public void onClick (View v)
	{
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause for the analytics pair.
		MobclickAgent.onPageStart("收货地址页");//统计页面
		MobclickAgent.onResume(this);          //统计时长

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收货地址页");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload; cancellations and other request codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case DEFAULT_CODE:
					getClassAddrNew();
					break;
				case EDIT_ADDR:
					getClassAddrNew();
					break;
			}
		}
	}
}
