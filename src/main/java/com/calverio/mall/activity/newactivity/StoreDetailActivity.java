/*
 * Shows a shop's information page: it reads the ShopDetail passed under the "shopDetail" extra,
 * sets the title and hosts a StoreDetailFragment built from it. It also reports page start and end
 * to MobclickAgent.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.newshop.ShopDetail;
import com.calverio.mall.fragment.StoreDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class StoreDetailActivity extends BaseTitleActivity {
    ShopDetail shopDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment);
        ButterKnife.bind(this);
        setTopTxt("商家信息");
        shopDetail = (ShopDetail) getIntent().getSerializableExtra("shopDetail");
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start; after recreation the fragment manager
            // restores the existing one, so no duplicate is stacked.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, StoreDetailFragment.newInstance(shopDetail)).commit();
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
        // Page end is reported before the session pause so the page timing closes first.
        MobclickAgent.onPageEnd("店铺详情页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("店铺详情页");
        MobclickAgent.onResume(this);
    }
}
