/*
 * Lets the user pick a delivery address: the header shows the saved located city, and a logged-in
 * user with a default address also sees the server's address list. initView builds the views and
 * the adapter, initData sets the title and runs checkPermissions, and initListeners attaches
 * handlers to that adapter. Picking a complete address stores it through UserDao, tells the
 * server, posts a LocationEvent and closes the screen. Edit, add and city picking open other
 * screens whose results come back through onActivityResult. The activity stays registered on
 * EventBus from onCreate to onDestroy, so every LocationEvent refreshes the header.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.activity.NewAddAddressActivity;
import com.calverio.mall.adapter.MyAddrListAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.CheckSelectAddrEvent;
import com.calverio.mall.eventbus.LocationEvent;
import com.calverio.mall.location.LocationActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

public class ChooseAddrActivity extends BaseTitleActivity {
    private TextView tv_local_city, tv_myaddr;
    private LinearLayout ll_no_local;
    private String from;
    private RecyclerView recyclerView;
    private MyAddrListAdapter adapter;
    private RxPermissions rxPermissions;
    private boolean isOpenAddAddr = false;
    /**
     * Request code used for both adding and editing an address; onActivityResult looks only at the
     * result code, not at this value.
     */
    public static final int EDIT_ADDR = 220;
    private Intent intent;
    /**
     * Last non-empty address list from the server; item clicks index into it by adapter position,
     * so it must match the rows the adapter shows.
     */
    private List<AddressEntity> list;
    private String locationCity;

    /**
     * Refreshes the header from stored state. Example: with no saved city and no login, the prompt
     * text and ll_no_local show and tv_myaddr is hidden; with a saved city, that city is shown; a
     * logged-in user with a default address then also gets tv_myaddr shown, ll_no_local hidden and
     * the list reloaded.
     */
    private void checkPermissions() {
        if (StringUtils.isNotBlank(UserDao.getLocCity())) {
            locationCity = UserDao.getLocCity();
            tv_local_city.setText(locationCity);
            ll_no_local.setVisibility(View.GONE);
        } else {
            tv_local_city.setText("选择地址");
            tv_myaddr.setVisibility(View.GONE);
            ll_no_local.setVisibility(View.VISIBLE);
        }

        if (UserDao.checkUserIsLogin() && UserDao.getIsHasDefAddr()) {
            ll_no_local.setVisibility(View.GONE);
            tv_myaddr.setVisibility(View.VISIBLE);
            getClassAddr();
        }
    }

    private void showLoginDialog() {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    public void getClassAddr() {
        ApiFactory.getUserAPI().getAddrListNew().enqueue(new CallBackAsCode<ApiResponse<List<AddressEntity>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<AddressEntity>>> response) {
                List<AddressEntity> data = response.body().getData();
                // A non-empty result replaces both the stored list and the adapter data; an empty
                // or null result empties the stored list, or does nothing if no list was ever
                // loaded. Failures are ignored, so the rows on screen stay as they were.
                if (data != null && data.size() > 0) {
                    list = data;
                    adapter.setNewData(data);
                } else {
                    if (list != null) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getSelectAddr(String addressId) {
        // Informs the server of the chosen address; every callback is empty, so the reply does not
        // affect the screen.
        ApiFactory.getUserAPI().setSelectAddr(addressId).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
            }

            @Override
            public void onFail(String code, String message) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("选择收货地址");
        checkPermissions();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setBackEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 地址Item列表点击事件
         */
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_edit) {
                AddressEntity entity = list.get(position);
                intent = new Intent(this, NewAddAddressActivity.class);
                intent.putExtra("ENTITY", list.get(position));
                intent.putExtra("isEdit", true);
                intent.putExtra("tag", entity.getTag());
                startActivityForResult(intent, EDIT_ADDR);
            } else if (view.getId() == R.id.linear_item) {
                AddressEntity entity = list.get(position);
                // Only addresses with isUpdate true can be chosen; any other address shows a toast
                // asking the user to complete it first.
                if (entity.isUpdate()) {
                    UserDao.setLastAddr(entity);
                    getSelectAddr(entity.getAddressId());
                    // This activity is itself registered for LocationEvent, so this post also
                    // reruns checkPermissions here before finish closes the screen.
                    EventBus.getDefault().post(new LocationEvent(false));
                    finish();
                } else {
                    MyToast.show("请先完善该收货地址");
                }
            }
        });

        tv_local_city.setOnClickListener(v -> {
            intent = new Intent(ChooseAddrActivity.this, LocationActivity.class);//打开地址选择
            startActivityForResult(intent, 104);
        });
    }

    @Override
    public void initView() {
        super.initView();

        // Adding an address requires a login; without one, the login screen opens and
        // isOpenAddAddr is set.
        setRightImg(R.drawable.xzdz, view -> {
            if (UserDao.checkUserIsLogin()) {
                intent = new Intent(ChooseAddrActivity.this, NewAddAddressActivity.class);
                startActivityForResult(intent, EDIT_ADDR);
            } else {
                isOpenAddAddr = true;
                showLoginDialog();
            }
        });
        getRightImg().setContentDescription("新增");
        rxPermissions = new RxPermissions(this);
        // Back icon padding is 3dp, converted to pixels for the current screen density.
        setBackImg(R.drawable.close, SScreen.getInstance().dpToPx(3));
        findViewById(R.id.img_back).setContentDescription("关闭");
        tv_local_city = (TextView) findViewById(R.id.tv_local_city);
        tv_myaddr = (TextView) findViewById(R.id.tv_myaddr);
        ll_no_local = (LinearLayout) findViewById(R.id.ll_no_local);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MyAddrListAdapter(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any successful result, from whichever request, posts CheckSelectAddrEvent. A result code
        // of 104 carrying a non-blank cityLocation instead saves the city, makes a city-only
        // address the last address and refreshes the header.
        if (resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new CheckSelectAddrEvent());
        } else if (resultCode == 104) {
            if (data != null) {
                String cityLocation = data.getStringExtra("cityLocation");
                if (StringUtils.isNotBlank(cityLocation)) {
                    UserDao.setLocCity(cityLocation);
                    UserDao.setLastAddr(new AddressEntity(cityLocation));
                    EventBus.getDefault().post(new LocationEvent(false));
                    checkPermissions();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        setContentView(R.layout.choose_addr_activity);
        // onDestroy unregisters this subscription; without that pairing, EventBus would keep a
        // reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each LocationEvent, including the ones this
     * activity posts itself.
     */
    public void onEventMainThread(LocationEvent event) {
        checkPermissions();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page timing: onPageStart in onResume and onPageEnd here use the same page name, so
        // each visit is paired.
        MobclickAgent.onPageEnd("选择收货地址");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择收货地址");
        MobclickAgent.onResume(this);
    }
}
