/*
 * Shows a notice card whose title and content text come from intent extras, sizing the card and
 * its top image from the screen width. The close icon and the back key both finish it with a fade
 * transition.
 */
package com.calverio.mall.live.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;
import com.gcssloop.widget.RCRelativeLayout;

public class LiveNoticeDialogAct extends BaseNoTitleActivity {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.content_rl)
    RCRelativeLayout contentRl;
    @BindView(R.id.tv_title)
    MyTextViewBlack tvTitle;
    @BindView(R.id.tv_content)
    MyFzlthTextView tvContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView. Either may be absent, and initData passes both
        // through StringUtils.getString before showing them.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        setContentView(R.layout.activity_live_notice_dialog);

    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText(StringUtils.getString(title));
        tvContent.setText(StringUtils.getString(content));
    }

    @Override
    public void initView() {
        super.initView();
        // Views must be bound here before any bound field is touched, including the text views
        // that initData fills.
        ButterKnife.bind(this);

        ViewGroup.LayoutParams p = contentRl.getLayoutParams();
        // The card is two thirds of the screen wide, and its height is 7/5 of its width, using
        // integer division: 1080 px gives 720 by 1008.
        int width = SScreen.getInstance().widthPx / 6 * 4;
        int height = width / 5 * 7;
        p.height = height;
        p.width = width;
        contentRl.setLayoutParams(p);


        ViewGroup.LayoutParams iv = ivImage.getLayoutParams();
        // The image spans the card width with a 37:24 shape: 720 / 37 = 19, so the image is 19 *
        // 24 = 456 px high.
        int h = width / 37 * 24;
        iv.height = h;
        iv.width = width;
        ivImage.setLayoutParams(iv);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
