/*
 * Shows the details screen for reserving a live session, with title, time, intro and teacher views
 * bound by ButterKnife. initData sets the title bar and adds a share icon. onViewClicked handles
 * the two bound clicks: the reserve button greys its own background, and the box image opens a
 * PrizeDialog bottom sheet.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.dialog.PrizeDialog;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

public class LiveReserveAtivity extends BaseTitleActivity {
    @BindView(R.id.iv_live)
    ImageView ivLive;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.tv_time)
    MyFzlthTextView tvTime;
    @BindView(R.id.tv_intro)
    MyFzlthTextView tvIntro;
    @BindView(R.id.tv_teacher)
    MyTextViewBlack tvTeacher;
    @BindView(R.id.tv_teacher_intro)
    MyFzlthTextView tvTeacherIntro;
    @BindView(R.id.tv_reserve)
    MyTextViewBlack tvReserve;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    /**
     * Holds the most recently opened prize dialog.
     */
    BottomSheetDialog bottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_reserve);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("详情");
        setRightImg(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Describes the icon-only share button for accessibility services.
        getRightImg().setContentDescription("分享");
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_reserve, R.id.iv_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reserve:
                tvReserve.setBackgroundColor(getResources().getColor(R.color.color777777));
                break;
            case R.id.iv_box:

                // A new dialog is built on every tap and replaces the reference held in the field.
                bottomSheetDialog = new PrizeDialog(this);
                bottomSheetDialog.show();
                break;
        }
    }
}
