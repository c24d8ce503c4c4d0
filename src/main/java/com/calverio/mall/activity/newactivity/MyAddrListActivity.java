/*
 * Shows the user's saved delivery addresses in one of two modes, chosen by the "isMyAddr" extra:
 * managing them, or picking one to return to the caller. Both modes can add, edit and delete
 * addresses through NewAddAddressActivity and the address API. Each change reloads the list with
 * getClassAddr and posts CheckSelectAddrEvent. In picker mode the selection is held in entity,
 * either preset from the "addressId" extra after each load or set by tapping a row. setAddrResult
 * returns it in the "ENTITY" extra when the screen is left by a row tap, the title back button or
 * system back.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baoyz.widget.PullRefreshLayout;
import com.calverio.mall.R;
import com.calverio.mall.activity.NewAddAddressActivity;
import com.calverio.mall.adapter.MyAddrListAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.eventbus.CheckSelectAddrEvent;
import com.calverio.mall.eventbus.RecordAddressIdEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyAddrListActivity extends BaseTitleActivity {
    /**
     * Selected address in picker mode; while null, nothing is returned to the caller.
     */
    private AddressEntity entity;
    private boolean isMyAddr;
    private String addressId;
    private RecyclerView recyclerView;
    private MyAddrListAdapter adapter;
    private PullRefreshLayout refresh;
    /**
     * Last address list from the server. The click handlers index it by adapter position, so it
     * must match what the adapter shows.
     */
    private List<AddressEntity> list;
    public static final int EDIT_ADDR = 220;
    /**
     * Reused for outgoing intents and, in setAddrResult, for the result intent taken from
     * getIntent().
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMyAddr = getIntent().getBooleanExtra("isMyAddr", false);
        addressId = getIntent().getStringExtra("addressId");
        setContentView(R.layout.pull_recyle_layout);
    }

    @Override
    public void initView() {
        super.initView();
        setRightImg(R.drawable.xzdz, view -> {
            intent = new Intent(this, NewAddAddressActivity.class);
            startActivityForResult(intent, EDIT_ADDR);
        });
        getRightImg().setContentDescription("新增");

        refresh = findViewById(R.id.refresh);
        // Pull-to-refresh is turned off; the list reloads only through getClassAddr.
        refresh.setEnabled(false);

        recyclerView = findViewById(R.id.recyclerView);


        adapter = new MyAddrListAdapter(isMyAddr);
        adapter.setCanDelete(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        if (isMyAddr) {
            setTopTxt("我的收货地址");
        } else {
            setTopTxt("选择收货地址");
            // In picker mode the title back button also returns the current selection before
            // closing.
            setBackEvent(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAddrResult();
                    finish();
                }
            });
        }

        getClassAddr();
    }

    @Override
    public void onBackPressed() {
        // System back in picker mode returns the selection as well, before the default handling
        // finishes the screen.
        if (!isMyAddr) {
            setAddrResult();
        }
        super.onBackPressed();
    }

    private void setAddrResult() {
        // With no selection no result is set, so the caller gets the default cancelled result.
        if (null == entity)
            return;
        intent = getIntent();
        intent.putExtra("ENTITY", entity);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            AddressEntity data = list.get(i);
            if (view.getId() == R.id.iv_edit) {
                intent = new Intent(this, NewAddAddressActivity.class);
                intent.putExtra("ENTITY", data);
                intent.putExtra("isEdit", true);
                intent.putExtra("tag", data.getTag());
                startActivityForResult(intent, EDIT_ADDR);
            } else if (view.getId() == R.id.btnDelete) {
                deleAddr(data.getAddressId());
            } else if (view.getId() == R.id.linear_item) {
                // In manage mode a row tap does nothing; in picker mode it selects that address
                // and returns it at once.
                if (isMyAddr)
                    return;
                entity = list.get(i);

                setAddrResult();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result reloads the list, whichever request started it; the list is
        // refetched rather than patched.
        if (resultCode == RESULT_OK) {
            getClassAddr();
            EventBus.getDefault().post(new CheckSelectAddrEvent());
        }
    }

    public void deleAddr(String addressId) {
        Call<ApiResponse> call = ApiFactory.getUserAPI().deleteAddress(addressId);
        call.enqueue(new CallBackAsCode<ApiResponse>() {

            @Override
            public void onSuc(Response<ApiResponse> response) {
                MyToast.show(MyAddrListActivity.this, "删除成功！");
                // The null check comes before equals. When the deleted address is the one UserDao
                // has recorded, RecordAddressIdEvent is posted with its id.
                if ( UserDao.getAddr() != null){
                	if ( UserDao.getAddr().equals(addressId)) {
						EventBus.getDefault().post(new RecordAddressIdEvent(addressId));
                    }
                }
                getClassAddr();
                EventBus.getDefault().post(new CheckSelectAddrEvent());

            }

            // Failed deletions show nothing and leave the list as it was.
            @Override
            public void onFail(String code, String message) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    public void getClassAddr() {
        if (null == list) {
            list = new ArrayList<>();
        }
        Call<ApiResponse<List<AddressEntity>>> call = ApiFactory.getUserAPI().getAddrListNew();
        call.enqueue(new CallBackAsCode<ApiResponse<List<AddressEntity>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<AddressEntity>>> response) {
                List<AddressEntity> data = response.body().getData();
                // A non-empty reply replaces list and the adapter data together.
                if (data != null && data.size() > 0) {
                    list = data;
                    adapter.setNewData(data);

                    // In picker mode the entry matching addressId becomes the selection. If none
                    // matches, entity is cleared.
                    entity = null;
                    if (!isMyAddr)
                        for (AddressEntity addr : list) {
                            // Each match overwrites entity, so with duplicate ids the last one in
                            // the list is selected.
                            if (StringUtils.getString(addressId).equals(addr.getAddressId())) {
                                entity = addr;
                            }
                        }
                } else {
                    // A null or empty reply clears both the selection and the shown list.
                    entity = null;
                    list.clear();
                    adapter.notifyDataSetChanged();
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

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end, and resume and pause, are reported to Umeng analytics in matching
        // pairs under one page name.
        MobclickAgent.onPageStart("我的收货地址");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的收货地址");
        MobclickAgent.onPause(this);
    }


}
