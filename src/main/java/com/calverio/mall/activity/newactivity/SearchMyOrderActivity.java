/*
 * Shows an order-search screen. On first creation it adds a MyOrderPagerFragment to
 * fragment_container, then sets up the header, styles the search box and opens the soft keyboard.
 * Submitting a non-empty term from the keyboard posts it as a SearchRefEvent on the default
 * EventBus and hides the keyboard; an empty term only shows a toast. No request is made here, so
 * the term leaves the activity only through that event.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseActivity;
import com.calverio.mall.eventbus.SearchRefEvent;
import com.calverio.mall.fragment.MyOrderPagerFragment;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的订单-搜索
 */
public class SearchMyOrderActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_main;
    private ClearEditText clearEditText; // 输入框
    private ImageView img_back;
    private Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_shop_search);
        // The fragment is added only when savedInstanceState is null. After recreation the
        // fragment manager restores the earlier fragment, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            MyOrderPagerFragment fragment = MyOrderPagerFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                    .commit();
        }

        initView();
        initData();
        initListeners();
        // Must come after initView, because initSearch is what assigns clearEditText.
        openKeyBoard();
    }

    private RelativeLayout rl_header;

    public void initView() {
        rl_header= (RelativeLayout) findViewById(R.id.rl_header);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_main.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        mImmersionBar.titleBar(rl_header);
        mImmersionBar.statusBarColor(R.color.main_bg_color);
        mImmersionBar.init();
        initSearch();
    }
    /**
     * 初始化搜索框
     */
    private void initSearch() {
        clearEditText = (ClearEditText) findViewById(R.id.clearEditText);
        clearEditText.setHint("搜索店铺名称/商品名称");
        clearEditText.setBackgroundResource(R.drawable.shape_bg_search3);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    /**
     * Holds the last term read from the box when the search action fired.
     */
    private String searchValue;

    public void initData() {
    }

    public void initListeners() {
        // 搜索框的键盘搜索键点击回调
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a hardware search key; event is null-checked
                // because IME actions may arrive without one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {// 搜索按键action
                    searchValue = clearEditText.getText().toString();
                    if (StringUtils.isEmpty(searchValue)) {
                        MyToast.show(act, "请输入搜索关键字");
                    } else {
                        EventBus.getDefault().post(new SearchRefEvent(searchValue));
                        hintKeyboard();
                    }
                    // Consumes the action in both branches, so an empty term gets only the toast.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        hintKeyboard();
    }

    /**
     * Focus is taken at once. The request to show the keyboard runs 200 ms later on the Timer's
     * own thread.
     */
    private void openKeyBoard() {
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(clearEditText, 0);
            }
        }, 200);
    }

}
