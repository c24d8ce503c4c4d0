/*
 * Hosts a shop's review list: it takes the title from the "topText" extra and the shop id from the
 * "merchantId" extra, then adds an EvaluateListFragment for that id. Both values pass through
 * StringUtils.getString before use. Page start and end are reported to MobclickAgent under a fixed
 * page name.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.fragment.EvaluateListFragment;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class StoreEvaluateActivity extends BaseTitleActivity {
    @BindView(R.id.topview)
    RelativeLayout topview;
    String topText;
    String merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment);
        ButterKnife.bind(this);
        topText = getIntent().getStringExtra("topText");
        merchantId = getIntent().getStringExtra("merchantId");
        setTopTxt(StringUtils.getString(topText));
        if (savedInstanceState == null) {
            // Adding only when there is no saved state keeps recreation from stacking a second
            // list fragment on the one restored by the fragment manager.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, EvaluateListFragment.newInstance(StringUtils.getString(merchantId))).commit();
        }

    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is sent before the session pause, the reverse of the order used in onResume.
        MobclickAgent.onPageEnd("店铺评价列表");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("店铺评价列表");
        MobclickAgent.onResume(this);
    }
}
