/*
 * Shows the end-of-broadcast summary dialog for an anchor. onCreateDialog builds a dialog that
 * cannot be cancelled and wires its cancel text to return to the main screen. Only when a user is
 * logged in does it request end-of-live statistics for the session id passed in the fragment
 * arguments. When the response carries data, the callback fills in duration, watch count,
 * transaction value, transaction people, new fans and speaker count, loads the avatar, and shows
 * or hides a taster border. On failure or missing data, the views keep their layout defaults.
 */
package com.calverio.mall.live.anchor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LiveEndInfo;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;

import retrofit2.Response;

public class FinishDetailDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDetailDialog = new Dialog(getActivity(), R.style.LiveFinishDialogStyle);
        mDetailDialog.setContentView(R.layout.dialog_publish_detail);
        // Back presses and outside taps cannot close the dialog, so tv_cancel is the only way out.
        mDetailDialog.setCancelable(false);
        TextView tvCancel = (TextView) mDetailDialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailDialog.dismiss();
                // MainActivity receives MainSwitch 0, and the hosting activity is then finished so
                // the ended live screen does not stay on the back stack.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("MainSwitch", 0);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // These views are final so the anonymous callback below can write to them once the
        // response returns.
        final TextView tvDetailTime = (TextView) mDetailDialog.findViewById(R.id.tv_live_time);
        final TextView tvDetailWatchCount = (TextView) mDetailDialog.findViewById(R.id.tv_look);

        final TextView tvTransactionValue = (TextView) mDetailDialog.findViewById(R.id.tv_transactionValue);// 成交额
        final TextView tvTransactionPeople = (TextView) mDetailDialog.findViewById(R.id.tv_transactionPeople);// 成交人数
        final TextView tvFans = (TextView) mDetailDialog.findViewById(R.id.tv_fans);// 新增粉丝
        final TextView tvSpeak = (TextView) mDetailDialog.findViewById(R.id.tv_speak);// 发言人数
        final ImageView ivBolder = (ImageView) mDetailDialog.findViewById(R.id.iv_bolder);
        if (UserDao.checkUserIsLogin()) {//已登录
            // The caller must set arguments holding a "sessionId" string, because getArguments()
            // is dereferenced directly.
            ApiFactory.getLiveAPI()
                    .getLiveEndInfo(getArguments().getString("sessionId"))
                    .enqueue(new CallBackAsCode<ApiResponse<LiveEndInfo>>() {
                        @Override
                        public void onSuc(Response<ApiResponse<LiveEndInfo>> response) {
                            // getData may return null, in which case no view is updated.
                            final LiveEndInfo liveEndInfo = response.body().getData();
                            if (liveEndInfo != null) {
                                if (liveEndInfo.isTaster()) {
                                    GlideUtils.LoadImageViewAsGif(AppContext.getInstance(), "https://static.shop.example/Public/Image/Basic/DefaultTasterBorder.gif", ivBolder);
                                    ivBolder.setVisibility(View.VISIBLE);
                                } else {
                                    ivBolder.setVisibility(View.GONE);
                                }
                                GlideUtils.LoadCircleImageView(AppContext.getInstance(), StringUtils.getString(liveEndInfo.getUserHead()), R.drawable.transparent_bg, (ImageView) mDetailDialog.findViewById(R.id.iv_head));
                                tvDetailTime.setText(StringUtils.getString(liveEndInfo.getLiveDuration()));
                                tvDetailWatchCount.setText(StringUtils.getString(liveEndInfo.getWatchCount()));
                                tvTransactionValue.setText(StringUtils.getString(liveEndInfo.getTransactionValue()));
                                tvTransactionPeople.setText(StringUtils.getString(liveEndInfo.getTransactionPeople()));
                                tvFans.setText(StringUtils.getString(liveEndInfo.getAddFollowFans()));
                                tvSpeak.setText(StringUtils.getString(liveEndInfo.getSpeakCount()));
                            }
                        }

                        @Override
                        public void onFail(String msg, String code) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });


        }
        // The dialog is returned at once; the request completes asynchronously and fills the views
        // later.
        return mDetailDialog;
    }

}
