/*
 * Hosts CarFragment full screen, passing the merchantId, isAllCheck and isLive extras, with the
 * top view set up as the title bar. Page start and end are reported to Umeng analytics in onResume
 * and onPause, and destroying the screen posts a RefreshGoodCar(true) event on EventBus.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.fragment.CarFragment;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class CarActivity extends BaseNoTitleActivity {
    @BindView(R.id.topview)
    RelativeLayout topview;
    String merchantId;
    boolean isAllCheck,isLive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment);
        ButterKnife.bind(this);
        mImmersionBar.titleBar(topview).init();
        merchantId = getIntent().getStringExtra("merchantId");
        isAllCheck = getIntent().getBooleanExtra("isAllCheck", false);
        isLive = getIntent().getBooleanExtra("isLive", false);
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, CarFragment.newInstance(StringUtils.getString(merchantId),isAllCheck,isLive)).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购物车");
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("购物车");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells EventBus subscribers to refresh their cart data when this screen is destroyed.
        EventBus.getDefault().post(new RefreshGoodCar(true));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initView() {
        super.initView();
    }
}
