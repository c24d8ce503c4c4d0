package com.calverio.mall.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.dialog.BindMobileDialog;
import com.calverio.mall.dialog.DialogControl;
import com.calverio.mall.dialog.WaitDialog;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of every screen: registers it with AppManager, gives it an ImmersionBar for the status bar
 * (each screen configures and applies it), the wait dialog, and the shared ways into login, goods
 * and shops.
 */
public class BaseActivity extends AppCompatActivity implements DialogControl {
    protected ImmersionBar mImmersionBar;
    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Hides the soft keyboard of the focused view. */
    public void hintKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Opens the login screen. */
    public void showLogin() {
        startActivity(new Intent(this, LoginAndRegisterActivity.class));
    }

    /** Opens the login screen, first telling the user to log in when {@code showHint} is true. */
    public void showLogin(boolean showHint) {
        if (showHint) {
            MyToast.show(this, "请先登录");
        }
        showLogin();
    }

    /**
     * Opens the goods detail of the given goods id, as the goods lists do: a guest is sent to login,
     * and a logged-in user whose account is not active only gets a toast.
     */
    public void showGoodDetailDialog(String goodId) {
        if (!UserDao.checkUserIsLogin()) {
            showLogin();
        } else if (UserDao.getActive()) {
            Intent intent = new Intent(this, GoodDetailActivity.class);
            intent.putExtra("goodid", goodId);
            startActivity(intent);
        } else {
            MyToast.show(this, "仅认证用户可见");
        }
    }

    /** Opens a shop; with a goods id the shop opens on that goods. */
    public void openSellerShop(String merchantId, String goodId) {
        Intent intent = new Intent(this, SellerShopActivity.class);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("goodId", goodId);
        startActivity(intent);
    }

    public void showBindMobileDialog() {
        new BindMobileDialog(this).show();
    }

    @Override
    public WaitDialog showWaitDialog(boolean cancelable) {
        return showWaitDialog(R.string.error_view_loading, cancelable);
    }

    @Override
    public WaitDialog showWaitDialog(int resid, boolean cancelable) {
        return showWaitDialog(getString(resid), cancelable);
    }

    @Override
    public WaitDialog showWaitDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return null;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        waitDialog.setMessage(message);
        waitDialog.setCancelable(cancelable);
        waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
