/*
 * Lists the signed-in anchor's live rooms and starts a live push from them. initView finds the
 * views, builds the adapter and dialog builder, and requests the room list; initListeners then
 * wires clicks to those objects, so it needs initView to have run first. The list response fills
 * the shared fields (room list, rule hint, notice texts, platform-anchor flag and self room) that
 * the click handlers later read. Tapping a room, or the create row when the notice box is
 * unchecked, asks for camera, audio and storage permissions and then opens the push screen. In
 * delete mode, tapping a room's delete icon removes the anchor's link to that room.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.calverio.mall.adapter.AnchorLiveChooseAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.live.bean.AnchorLiveRoom;
import com.calverio.mall.live.bean.AnchorLiveRoomBean;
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

public class AnchorLiveChooseActivity extends BaseTitleActivity {

    private Activity act;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    private AnchorLiveChooseAdapter adapter;
    /**
     * Backs the adapter; getContentListReq replaces it with the server's room list, or an empty
     * list when the server sends none.
     */
    private List<AnchorLiveRoom> list;
    private String liveRule;
    private AlertDialog.Builder builder;
    private Intent intent;

    private CheckBox cb_notice;
    /**
     * Live rule text from the list response, passed on as the "hint" extra to both the notice and
     * push screens.
     */
    private String hint;
    private String noticeTitle;
    private String noticeContent;

    private LinearLayout ll_create;
    private LinearLayout ll_create_parent;
    private boolean isPlatformAnchor;
    private String anchorTagTitle;
    private String anchorTagValue;
    private String anchorTagUrl;

    /**
     * The anchor's own room, set only for platform anchors; while it is null, taps on the create
     * row do nothing.
     */
    private AnchorLiveRoom anchorLiveRoom;

    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static AnchorLiveChooseActivity activity;

    private TextView tv_live_number;

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // In delete mode, row taps are ignored so that only the delete icons act.
                if (!AnchorLiveChooseActivity.this.adapter.isDelete()) {
                    AnchorLiveRoom anchorLiveRoom = list.get(position);
                    requestLivePermissions(anchorLiveRoom, false);
                }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_delete) {
                    // The builder is shared, so its message and both buttons are set again before
                    // each show.
                    builder.setMessage("删除后，您将解除与该直播间的关系。");
                    builder.setNegativeButton("取消", null);

                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The room id is read at confirm time, from the position captured when
                            // the icon was tapped.
                            String id = list.get(position).getRoomId();
                            ApiFactory.getLiveAPI().removeAnchorRoom(StringUtils.getString(id)).enqueue(new CallBackAsCode<ApiResponse>() {
                                @Override
                                public void onSuc(Response<ApiResponse> response) {
                                    // After the server confirms, the row is removed and the
                                    // server's text is toasted; once no rows are left, the manage
                                    // icon is hidden.
                                    adapter.remove(position);
                                    MyToast.show(act, response.body().getText());
                                    if (adapter.getData().size() <= 0) {
                                        setRightImgVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFail(String errorMsg, String errorCode) {

                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    });
                    builder.show();
                }


            }
        });

        ll_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(anchorLiveRoom!=null){
                    // Checked notice box: open the notice setup screen with the self room's data.
                    // Unchecked: go straight to the push screen with isPlatformAnchor set to true.
                    if (cb_notice.isChecked()) {
                        intent = new Intent(act, LiveNoticeSetActivity.class);
                        int count = anchorLiveRoom.getCount();
                        intent.putExtra("roomID", anchorLiveRoom.getRoomId());
                        intent.putExtra("roomCode", StringUtils.getString(anchorLiveRoom.getRoomCode()));
                        intent.putExtra("hint", hint);
                        // canLive is true only for a positive count; for example, a count of 0
                        // sends false and a count of 3 sends true.
                        intent.putExtra("canLive", count > 0);
                        intent.putExtra("noticeTitle", StringUtils.getString(noticeTitle));
                        intent.putExtra("noticeContent", StringUtils.getString(noticeContent));
                        AnchorLiveChooseActivity.this.startActivity(intent);
                    } else {
                        requestLivePermissions(anchorLiveRoom,true);
                    }
                }

            }
        });
        cb_notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cb_notice.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);//此行代码为checkbox添加震动效果
            }
        });

    }

    /**
     * The Boolean is true only when all three permissions are granted. Room taps pass false for
     * isPlatformAnchor and the create row passes true; this parameter, not the field of the same
     * name, is what goes into the intent.
     */
    private void requestLivePermissions(final AnchorLiveRoom room,final boolean isPlatformAnchor) {
        //权限相关
        new RxPermissions(act)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            intent = new Intent(act, LivePushActivity.class);
                            // A null room still opens the push screen, just without any room
                            // extras.
                            if (room != null) {
                                int count = room.getCount();
                                intent.putExtra("roomID", room.getRoomId());
                                intent.putExtra("roomCode", StringUtils.getString(room.getRoomCode()));
                                intent.putExtra("hint", hint);
                                intent.putExtra("canLive", count > 0);
                                intent.putExtra("isPlatformAnchor", isPlatformAnchor);
                            }
                            startActivity(intent);
                            // This screen closes once the push screen starts, so going back from
                            // the push screen does not return here.
                            finish();
                        } else {
                            MyToast.show(act, "未能获得直播所需权限");
                        }

                    }
                });
    }


    @Override
    public void initData() {
        super.initData();
        setTopTxt("直播间");
    }

    @Override
    public void initView() {
        super.initView();
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refresh);
        pullRefreshLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        // Pull-to-refresh is off, so the list is loaded only once, from initView.
        pullRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ll_create = (LinearLayout) findViewById(R.id.ll_create);
        ll_create_parent = (LinearLayout) findViewById(R.id.ll_create_parent);
        cb_notice = (CheckBox) findViewById(R.id.cb_notice);
        tv_live_number = (TextView)findViewById(R.id.tv_live_number);

        // Built with act, which onCreate sets.
        builder = new AlertDialog.Builder(act);
        initRecycler();
        getContentListReq();
    }

    /**
     * 获取直播间
     */
    private void getContentListReq() {
        // Guarantees a non-null list, so the empty-response branch can clear it even before any
        // data has arrived.
        if (list == null) {
            list = new ArrayList<>();
        }

        ApiFactory.getLiveAPI().getAnchorRoomList().enqueue(new CallBackAsCode<ApiResponse<AnchorLiveRoomBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<AnchorLiveRoomBean>> response) {
                AnchorLiveRoomBean bean = response.body().getData();
                if (bean != null) {
                    // Any exception from here on is only logged, and the remaining steps are
                    // skipped. A null room list is treated as an empty one.
                    try {
                        list = bean.getRoomList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        hint = bean.getLiveRule();
                        noticeTitle = bean.getNoticeTitle();
                        noticeContent = bean.getNoticeContent();
                        isPlatformAnchor = bean.isPlatformAnchor();

                        // Hands the new list to the adapter, replacing the rows it showed before.
                        adapter.setNewData(list);
                        // The manage icon appears only when there is at least one room; tapping it
                        // toggles delete mode through updateState.
                        if (list.size() > 0) {
                            setRightImg(R.drawable.gl, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateState();
                                }
                            });
                            getRightImg().setContentDescription("管理");
                        }

                        // Tag fields and the self room are read only for platform anchors; for
                        // everyone else the create row keeps its layout visibility.
                        if (isPlatformAnchor) {
                            anchorTagTitle = bean.getAnchorTagTitle();
                            anchorTagValue = bean.getAnchorTagValue();
                            anchorTagUrl = bean.getAnchorTagUrl();
                            anchorLiveRoom = bean.getSelfRoom();
                            if (anchorLiveRoom != null) {
                                ll_create_parent.setVisibility(View.VISIBLE);
                                String roomCode = anchorLiveRoom.getRoomCode();
                                // The room number label is filled only for a non-blank code;
                                // otherwise it keeps the layout's text.
                                if (StringUtils.isNotBlank(roomCode)) {
                                    tv_live_number.setText("直播间号：" + roomCode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }

                } else {
                    // A response with no data empties the list and redraws the adapter.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String errorMsg, String errorCode) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initRecycler() {
        // Vertical list of rooms; the adapter takes act for its own use.
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AnchorLiveChooseAdapter(act);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.act = this;
        activity = this;
        setContentView(R.layout.activity_live_choose_layout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume, so the two calls
        // stay paired.
        MobclickAgent.onPageEnd("直播间");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播间");
        MobclickAgent.onResume(this);
    }

    /**
     * Toggles delete mode: the icon switches between manage and done, its content description
     * follows, and every row is redrawn so the delete icons show or hide.
     */
    public void updateState() {
        if (adapter.isDelete()) {
            setRightImg(R.drawable.gl);
            getRightImg().setContentDescription("管理");
            adapter.setDelete(false);
            adapter.notifyDataSetChanged();
        } else {
            setRightImg(R.drawable.wc);
            getRightImg().setContentDescription("完成");
            adapter.setDelete(true);
            adapter.notifyDataSetChanged();
        }
    }
}
