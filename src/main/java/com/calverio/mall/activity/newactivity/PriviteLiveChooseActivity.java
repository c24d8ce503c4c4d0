/*
 * Shows the anchor's private-live product list, lets the anchor remove one product or all of them,
 * and starts a live session with the checked products. initView builds the views and the adapter,
 * initData sets the title, adds the clear button and requests the room data, and initListeners
 * wires deletion, the create button and the notice checkbox, so initListeners needs the adapter
 * that initView creates. The server response fills two parallel lists: list holds the raw products
 * and dataList wraps them as adapter items, so both are edited together on delete and clear.
 * Starting a live opens either the notice setup screen or, once camera, audio and storage
 * permissions are granted, the push screen, passing the room fields and the comma-joined product
 * ids as extras.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.PriviteLiveChooseAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.live.bean.AnchorLiveRoom;
import com.calverio.mall.live.bean.AnchorLiveRoomBean;
import com.calverio.mall.live.bean.PrivateLiveMultipleItem;
import com.calverio.mall.live.bean.ShelfGoodBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyLoadMoreView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 加密直播间
 */
public class PriviteLiveChooseActivity extends BaseTitleActivity {
    private Activity act;
    private PriviteLiveChooseAdapter adapter;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Raw products from the server, in the same order as the wrapped items in dataList, so an
     * adapter position is also an index here.
     */
    private List<ShelfGoodBean> list;
    private LinearLayout ll_create, ll_create_parent;
    /**
     * Live rule text from the server, forwarded as the "hint" extra to whichever screen is
     * started.
     */
    private String hint;
    private Intent intent;
    private CheckBox cb_notice;
    /**
     * Set from the response and used to decide whether the room row is shown.
     */
    private boolean isPlatformAnchor;
    /**
     * Items the adapter displays, one per product; created once and appended to.
     */
    private List<PrivateLiveMultipleItem> dataList;
    /**
     * Set only for platform anchors and read when the create button builds its extras.
     */
    private AnchorLiveRoom anchorLiveRoom;
    /**
     * Comma-separated ids of the checked products, rebuilt on each create click and passed to the
     * next screen.
     */
    private String whiteIds;

    private String noticeTitle;
    private String noticeContent;

    /**
     * One builder reused for every clear-all confirmation.
     */
    private AlertDialog.Builder builder;
    private TextView tv_count;
    private TextView tv_live_number;


    /**
     * The title and clear icon are set up before the request, so the icon exists when the response
     * changes its visibility.
     */
    @Override
    public void initData() {
        super.initData();
        setTopTxt("加密直播间");
        setRightBtn();
        getContentListReq();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.delete_tv) {
                    // Safe to index list by the adapter position because list and dataList are
                    // built in the same order, one item per product.
                    final ShelfGoodBean shelfGoodBean = list.get(position);
                    ApiFactory.getLiveAPI().deletePrivateLiveProduct(shelfGoodBean.getShelfId()).enqueue(new CallBackAsCode<ApiResponse>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuc(Response<ApiResponse> response) {
                            // The row is found again: an earlier removal may have moved it.
                            int index = list.indexOf(shelfGoodBean);
                            if (index >= 0) {
                                adapter.remove(index);
                                // keep the product list aligned with the adapter positions
                                list.remove(index);
                            }
                            // When the last product is gone the clear-all icon is hidden, matching
                            // the response handler, which shows it only when products exist.
                            if (adapter.getData().size() <= 0) {
                                setRightImgVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {

                        }
                    });


                }
            }
        });

        // Reads the checkbox state and the adapter's checked ids at click time, not when they
        // change.
        ll_create.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean checked = cb_notice.isChecked();
                whiteIds = "";
                for (int i = 0; i < list.size(); i++) {
                    ShelfGoodBean shelfGoodBean = list.get(i);
                    if (shelfGoodBean.isChoose()) {
                        whiteIds += shelfGoodBean.getShelfId() + ",";
                    }
                }

                // An empty checked-id list stops here with a toast, so no live starts without at
                // least one product.
                if (adapter != null && adapter.getCheckIdList() != null) {
                    if (adapter.getCheckIdList().size() <= 0) {
                        MyToast.show("未选择关联产品，无法开启直播");
                        return;
                    }
                }


                // The checked ids are joined with commas, with no trailing comma; ids 12 and 40
                // give "12,40".
                whiteIds = org.apache.commons.lang3.StringUtils.join(adapter.getCheckIdList().toArray(), ",");
                // With the notice box checked, the notice setup screen receives the room, rule and
                // notice fields; otherwise permissions are requested and the push screen opens
                // directly.
                if (checked) {


                    intent = new Intent(act, LiveNoticeSetActivity.class);
                    int count = anchorLiveRoom.getCount();
                    intent.putExtra("roomID", anchorLiveRoom.getRoomId());
                    intent.putExtra("roomCode", StringUtils.getString(anchorLiveRoom.getRoomCode()));
                    intent.putExtra("hint", hint);
                    // canLive is true only while the remaining daily count is above zero; a count
                    // of 0 gives false.
                    intent.putExtra("canLive", count > 0);
                    intent.putExtra("noticeTitle", StringUtils.getString(noticeTitle));
                    intent.putExtra("noticeContent", StringUtils.getString(noticeContent));
                    intent.putExtra("whiteIds", whiteIds);
                    startActivity(intent);
                } else {
                    requestLivePermissions(anchorLiveRoom, true);
                }


            }
        });
        // The listener only gives haptic feedback; the checked state itself is read by the create
        // button.
        cb_notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb_notice.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        });
    }

    /**
     * Points to the most recently created instance, set in onCreate.
     */
    public static PriviteLiveChooseActivity activity;

    @Override
    public void initView() {
        super.initView();
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        pullRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        ll_create = findViewById(R.id.ll_create);
        ll_create_parent = findViewById(R.id.ll_create_parent);
        cb_notice = findViewById(R.id.cb_notice);
        tv_count = findViewById(R.id.tv_count);
        tv_live_number = findViewById(R.id.tv_live_number);
        // Needs act, which onCreate sets before the layout is inflated.
        builder = new AlertDialog.Builder(act);
        initRecycler();
    }

    private void getContentListReq() {
        // The list is created only once and then appended to by each response.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        ApiFactory.getLiveAPI().getAnchorPriviteList().enqueue(new CallBackAsCode<ApiResponse<AnchorLiveRoomBean>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuc(Response<ApiResponse<AnchorLiveRoomBean>> response) {

                AnchorLiveRoomBean body = response.body().getData();
                if (body != null) {
                    try {
                        // list is replaced by the server's list, while dataList is appended to.
                        list = body.getProductList();
                        hint = body.getLiveRule();
                        noticeTitle = body.getNoticeTitle();
                        noticeContent = body.getNoticeContent();
                        isPlatformAnchor = body.isPlatformAnchor();
                        if (list != null && list.size() > 0) {

                            for (int i = 0; i < list.size(); i++) {
                                // Every product is wrapped with the same item type, 1.
                                dataList.add(new PrivateLiveMultipleItem(1, list.get(i)));
                            }
                            adapter.setNewData(dataList);
                            setRightImgVisibility(View.VISIBLE);
                        }
                        // The room row is filled only for platform anchors; the count text reads,
                        // for example, "今日剩余3次" for a count of 3.
                        if (isPlatformAnchor) {
                            anchorLiveRoom = body.getSelfRoom();
                            if (anchorLiveRoom != null) {
                                tv_count.setText("今日剩余" + anchorLiveRoom.getCount() + "次");
                                ll_create_parent.setVisibility(View.VISIBLE);
                                String roomCode = anchorLiveRoom.getRoomCode();

                                if (StringUtils.isNotBlank(roomCode)) {
                                    tv_live_number.setText("直播间号：" + roomCode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }


                } else {
                    // With no data, the product list is emptied and the adapter redrawn.
                    if (list != null) {
                        list.clear();
                    }
                    adapter.notifyDataSetChanged();
                }

                // Runs after the block above for platform anchors, so when both run, the room
                // label "加密直播间号" set here replaces the one set earlier.
                if (isPlatformAnchor) {
                    anchorLiveRoom = body.getSelfRoom();
                    if (anchorLiveRoom != null) {
                        tv_count.setText("今日剩余" + anchorLiveRoom.getCount() + "次");
                        ll_create_parent.setVisibility(View.VISIBLE);
                        String roomCode = anchorLiveRoom.getRoomCode();

                        if (StringUtils.isNotBlank(roomCode)) {
                            tv_live_number.setText("加密直播间号：" + roomCode);
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Vertical list whose adapter receives its data later, from the response handler.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PriviteLiveChooseAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);

    }


    /**
     * The isPlatformAnchor parameter shadows the field; the only caller passes true, and it is
     * forwarded as an extra.
     */
    private void requestLivePermissions(final AnchorLiveRoom room, final boolean isPlatformAnchor) {
        RxPermissions rxPermissions = new RxPermissions(act);
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {

                // RxPermissions emits true only when all three requested permissions are granted.
                if (granted) {
                    intent = new Intent(act, LivePushActivity.class);

                    // Extras are added only when a room exists; the push screen still starts
                    // without them.
                    AnchorLiveRoom anchorLiveRoom = room;
                    if (anchorLiveRoom != null) {
                        int count = anchorLiveRoom.getCount();
                        intent.putExtra("roomID", room.getRoomId());
                        intent.putExtra("roomCode", StringUtils.getString(room.getRoomCode()));
                        intent.putExtra("hint", hint);
                        intent.putExtra("canLive", count > 0);
                        intent.putExtra("isPlatformAnchor", isPlatformAnchor);
                        intent.putExtra("whiteIds", whiteIds);

                    }
                    startActivity(intent);
                    // finish() removes this screen once the push screen has been started.
                    finish();
                } else {
                    MyToast.show(act, "未能获得直播所需权限");
                }
            }
        });

    }


    /**
     * Adds the clear-all icon, which asks for confirmation before sending the clean request.
     */
    private void setRightBtn() {
        setRightImg(R.drawable.yjqk, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setMessage("您确定清空所有关联产品？");
                builder.setNegativeButton("取消", null);
                // Local lists are emptied only after the server confirms the clean, so a failed
                // request leaves the list as it was.
                builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiFactory.getLiveAPI().cleanPrivateLiveProduct().enqueue(new CallBackAsCode<ApiResponse>() {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuc(Response<ApiResponse> response) {
                                // list is cleared here, and dataList just below.
                                list.clear();
                                // the adapter shows dataList, so it has to be emptied too
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                setRightImgVisibility(View.GONE);
                                // Shows the server's message text, passed through
                                // StringUtils.getString.
                                MyToast.show(act, StringUtils.getString(response.body().getText()));
                            }

                            @Override
                            public void onFail(String errorCode, String errorMsg) {

                            }
                        });
                    }
                });
                builder.show();
            }
        });
        // Gives the icon the accessibility label "清空".
        getRightImg().setContentDescription("清空");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // act and the static activity both refer to this instance; act must be set before initView
        // creates the dialog builder and the adapter.
        this.act = this;
        this.activity = this;
        setContentView(R.layout.activity_privite_live_choose_layout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so Umeng can pair the two calls.
        MobclickAgent.onPageEnd("加密直播间");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("加密直播间");
        MobclickAgent.onResume(this);
    }
}
