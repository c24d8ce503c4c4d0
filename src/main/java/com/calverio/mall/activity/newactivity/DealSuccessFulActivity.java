/*
 * Shows the trade-complete screen with two actions: pj_tv opens CommentEvaActivity and close_tv
 * closes this screen. ButterKnife.bind in onCreate, right after the layout is set, fills the
 * fields and attaches onViewClicked as the click handler.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.view.MyFzlthTextView;
import com.umeng.analytics.MobclickAgent;

public class DealSuccessFulActivity extends BaseTitleActivity {

    @BindView(R.id.pj_tv)
    MyFzlthTextView pjTv;
    @BindView(R.id.close_tv)
    MyFzlthTextView closeTv;

    @Override
    public void initData() {
        super.initData();
        setTopTxt("交易成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_suct);
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page end and start use the same page name, so each visit's time is paired.
        MobclickAgent.onPageEnd("交易成功");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("交易成功");
        MobclickAgent.onResume(this);
    }

    /**
     * Both ids arrive here and are told apart by id; any other id does nothing.
     */
    @OnClick({R.id.pj_tv, R.id.close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pj_tv:
                Intent intent = new Intent(this, CommentEvaActivity.class);
                startActivity(intent);
                break;
            case R.id.close_tv:
                finish();
                break;
        }
    }
}
