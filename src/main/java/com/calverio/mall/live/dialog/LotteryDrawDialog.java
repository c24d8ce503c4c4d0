/*
 * Shows a live session's lotteries in a dialog anchored to the bottom of the screen and lets the
 * user draw one after confirming. onCreateView reads the session id, builds the list with an
 * empty-state view, wires the draw button and requests the list; a non-empty response fills
 * lotteries and the adapter. Confirming a draw sends the session and lottery ids. On success the
 * server's text is shown and this dialog closes, and the confirmation dialog closes once the
 * request finishes either way.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.adapter.LotteryDrawAdapter;
import com.calverio.mall.live.bean.Lottery;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.DialogUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.List;

import retrofit2.Response;

public class LotteryDrawDialog extends DialogFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LotteryDrawAdapter adapter;
    /**
     * Null until the first non-empty list response arrives; the draw handler indexes into it by
     * adapter position.
     */
    private List<Lottery> lotteries;
    private String sessionId;

    private Intent intent;
    /**
     * Holds the current confirmation dialog so that both of its buttons and the request callback
     * can close it. Each draw click replaces it.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments leave sessionId null. getLotteryList normalizes it with
        // StringUtils.getString, while the draw request passes it unchanged.
        if (bundle != null) {
            sessionId = bundle.getString("sessionId");
        }

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_lottery_list, container);

        recyclerView = view.findViewById(R.id.recyclerView);
        // A 50dp bottom padding with clipping turned off lets the last rows scroll clear of the
        // dialog's bottom edge while still drawing under the padding.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_50));
        recyclerView.setClipToPadding(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        adapter = new LotteryDrawAdapter(BaseApplication.context());

        // The empty view stays up until a non-empty list arrives, because empty or failed
        // responses never replace the adapter data. Its text is pushed 150dp down.
        View emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        tv.setText("暂无可抽奖品");
        UIHelper.setMargins(tv, 0, SScreen.getInstance().dpToPx(150), 0, 0);

        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter ad, View view, int position) {
                // Only the draw button is handled; clicks on other child views do nothing.
                switch (view.getId()) {
                    case R.id.btn_draw:
                        // The id is read at tap time, before the confirmation, so the request
                        // targets the row that was tapped.
                        String lotteryId = lotteries.get(position).getLotteryId();

                        dialog = DialogUtil.showConfirmDialog(getActivity(),
                                "[center&close]是否确认抽奖？", "确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        ApiFactory.getLiveAPI().startDrawLottery(sessionId, lotteryId)
                                                .enqueue(new CallBackAsCode<ApiResponse>() {
                                                    @Override
                                                    public void onSuc(Response<ApiResponse> response) {
                                                        // The fragment may already be detached when the
                                                        // reply arrives, so each UI step checks for null
                                                        // first.
                                                        if (getActivity() != null) {
                                                            MyToast.show(getActivity(), response.body().getText());
                                                        }
                                                        if (getDialog() != null) {
                                                            // Closes this lottery dialog itself, not the
                                                            // confirmation dialog.
                                                            getDialog().dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFail(String code, String msg) {
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        // Runs after success or failure alike, so the
                                                        // confirmation always closes once the request
                                                        // completes.
                                                        dialog.dismiss();
                                                    }
                                                });
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancel only closes the confirmation; no request is sent.
                                        dialog.dismiss();
                                    }
                                });
                        break;
                }
            }
        });
        getLotteryList();

        return view;
    }

    /**
     * Requests the session's lotteries. Null, empty or failed responses leave the adapter as it
     * was.
     */
    private void getLotteryList() {
        ApiFactory.getLiveAPI().getLotteryList(StringUtils.getString(sessionId))
                .enqueue(new CallBackAsCode<ApiResponse<List<Lottery>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<Lottery>>> response) {
                        List<Lottery> body = response.body().getData();

                        if (body != null && body.size() > 0) {
                            try {
                                lotteries = body;
                                adapter.setNewData(lotteries);
                                adapter.loadMoreEnd();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;        //添加动画
        getDialog().setCanceledOnTouchOutside(true);    //外部点击取消
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  //设置软键盘不会自动弹出

    }

    //重置dialog大小
    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);//AlerDialog显示在屏幕底部

        // Gravity is set before super.onResume, and the size is recomputed on every resume.
        // Integer division gives 1000 px → 333 * 2 = 666 px high.
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);// 初始化获取当前手机的宽和高
        android.view.WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();// 得到对话框的布局参数（width height 在其中）
        lp.width = metrics.widthPixels - SScreen.getInstance().dpToPx(16);    // 设置对话框的宽度为屏幕宽度减去16dp
        lp.height = metrics.heightPixels / 3 * 2;      //设置对话框的高度为屏幕高度的2/3
        getDialog().getWindow().setAttributes(lp);    //设置对话框的其他参数
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
