/*
 * Serves as the common base for the app's fragments. It tracks when the fragment first becomes
 * visible and when its visibility changes, launches a QR scanner after checking that the user is
 * active and has granted permissions, and routes the scan result to a detail screen. The flags
 * isFirstVisible and isFragmentVisible and the cached rootView are reset by initVariable in
 * onCreate and onDestroy. Both onViewCreated and setUserVisibleHint can raise the visibility
 * callbacks, whichever first sees a created view together with a true hint. Scanning runs from
 * requestQrCodePermissions to goToSaoyiSao, which uses request code 101; ticket results use
 * request code 102, and an OK result from that screen reopens the scanner.
 */
package com.calverio.mall.base;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.activity.newactivity.EventTicketDetailActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.NoDiscernActivity;
import com.calverio.mall.activity.newactivity.SecondGoodInfoActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.camera.CameraActivity;
import com.calverio.mall.dialog.DialogControl;
import com.calverio.mall.dialog.WaitDialog;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.interf.BaseFragmentInterface;
import com.calverio.mall.live.LivePlayerActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * app全部fragment都要继承此类
 *
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface, ComponentCallbacks2 {

    // 首次可见
    private boolean isFirstVisible;
    // 当前Fragment是否可见
    private boolean isFragmentVisible;
    // 是否能够重用View
    private boolean isReuseView;
    // 根布局
    private View rootView;
    /**
     * Set in onCreateView so subclasses can inflate layouts with it; null until that callback
     * runs.
     */
    protected LayoutInflater mInflater;
    /**
     * Holds the last intent built while routing a scan result; each routing branch overwrites it.
     */
    private Intent baseIntent;

    /**
     * Puts the fragment back in its fresh state: first visibility still pending, not visible, no
     * cached view, and view reuse on. Because onDestroy also calls it, a recreated instance raises
     * onFragmentFirstVisible again.
     */
    private void initVariable(){
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }


    /**
     * getActivity() is null while the fragment is detached, so call this only while it is
     * attached.
     */
    public AppContext getApplication() {
        return (AppContext) getActivity().getApplication();
    }

    /**
     * 跳转到扫一扫
     */
    protected void goToSaoyiSao() {
        // The config turns on the beep, vibration and picking a local image, turns off the bottom
        // bar, barcode decoding and full-screen scanning, and uses one colour resource for all
        // tints.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowbottomLayout(false);
        config.setShowLocal(true);
        config.setDecodeBarCode(false);
        config.setFullScreenScan(false);
        config.setReactColor(R.color.color58668A);
        config.setFrameLineColor(R.color.color58668A);
        config.setScanLineColor(R.color.color58668A);
        intent.putExtra("zxingConfig", config);
        // Request code 101 is what onActivityResult checks to recognise a scan result.
        startActivityForResult(intent, 101);
    }

    /**
     * Does nothing when the host does not implement DialogControl; a detached fragment's null
     * activity also fails the instanceof check.
     */
    protected void hideWaitDialog() {
        final FragmentActivity act = getActivity();
        if (act instanceof DialogControl) {
            ((DialogControl) act).hideWaitDialog();
        }
    }

    /**
     * fragment是否可见
     * @return
     */
    protected boolean isFragmentVisible(){
        // Set true right after onFragmentVisibleChange(true) and false just before
        // onFragmentVisibleChange(false).
        return isFragmentVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the scanner is parsed. A cancelled scan is ignored, and any other
        // request code falls through to the 102 check.
        if(requestCode ==101 && resultCode == Activity.RESULT_OK){
            if (data != null) {
                //处理扫描结果
                String qrCode = data.getStringExtra("codedContent");
                // Blank or missing content opens no screen.
                if(StringUtils.isNotBlank(qrCode)){
                    Logger.e(qrCode);
                    // Links with this prefix open in the web view with the user id and token
                    // joined by '&'. For example, a scanned link ending in ?a=1 becomes
                    // ?a=1&customerId=<id>&token=<token>.
                    if(qrCode.startsWith("http://scan.example/")){
                        WebViewActivity.start(getActivity(),"",qrCode+"&customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken());
                        return ;
                    }
                    // Any other content must be a JSON object with string fields uuid and c.
                    // Invalid JSON or a missing field throws and ends in the catch, which opens
                    // NoDiscernActivity.
                    try{
                        //处理JSON字符串
                        JSONObject jsonObject  = new JSONObject(qrCode);
                        String uuid = jsonObject.getString("uuid");
                        //1是商品,2是商家,3是二手
                        String c = jsonObject.getString("c");
                        // c chooses both the target screen and the extra name that carries uuid.
                        // For example, {"uuid":"42","c":"2"} opens SellerShopActivity with
                        // merchantId 42.
                        if(StringUtils.isNotBlank(uuid)) {
                            if(c.equals("1")){
                                baseIntent = new Intent(getActivity(), GoodDetailActivity.class);
                                baseIntent.putExtra("goodid",uuid);
                                startActivity(baseIntent);
                            }else if(c.equals("2")){
                                baseIntent = new Intent(getActivity(), SellerShopActivity.class);
                                baseIntent.putExtra("merchantId",uuid);
                                startActivity(baseIntent);
                            }else if(c.equals("3")){
                                baseIntent = new Intent(getActivity(), SecondGoodInfoActivity.class);
                                baseIntent.putExtra("secondId",uuid);
                                startActivity(baseIntent);
                            }else if(c.equals("4")){
                                String link = StringUtils.getString(uuid);
                                baseIntent = new Intent(getActivity(), LivePlayerActivity.class);
                                baseIntent.putExtra("sessionId",link);
                                startActivity(baseIntent);
                            }else if(c.equals("5")){
                                String link = StringUtils.getString(uuid);
                                baseIntent = new Intent(getActivity(), LivePlayerActivity.class);
                                baseIntent.putExtra("roomId",link);
                                startActivity(baseIntent);
                            }else if(c.equals("6")){
                                String ticketNo = StringUtils.getString(uuid);
                                baseIntent = new Intent(getActivity(), EventTicketDetailActivity.class);
                                baseIntent.putExtra("code",ticketNo);
                                // Request code 102 ties this screen to the branch below, so
                                // returning OK from the ticket screen reopens the scanner.
                                startActivityForResult(baseIntent, 102);
                            } else {
                                // An unknown c, a blank uuid or unparseable content all end on
                                // NoDiscernActivity.
                                baseIntent = new Intent(getActivity(), NoDiscernActivity.class);
                                startActivity(baseIntent);
                            }
                        }else{
                            baseIntent = new Intent(getActivity(), NoDiscernActivity.class);
                            startActivity(baseIntent);
                        }

                    }catch (Exception e){
                        baseIntent = new Intent(getActivity(), NoDiscernActivity.class);
                        startActivity(baseIntent);
                    }
                }
            }
        }else if(requestCode == 102 && resultCode == Activity.RESULT_OK){//从票券详情返回后再进入扫描界面
            goToSaoyiSao();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns super's view, which is null unless a subclass overrides this method and supplies
        // its own view.
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 双重标记判断：确保rootView已创建且满足UI可见的条件才去触发onFragmentVisibleChange
        if (rootView == null) {
            // Only the first view is cached. Later views leave rootView unchanged until onDestroy
            // clears it.
            rootView = view;
            // 如果setUserVisibleHint()在rootView创建前调用时，那么
            // 就等到rootView创建完后才回调onFragmentVisibleChange(true)
            // 保证onFragmentVisibleChange()的回调发生在rootView创建完成之后，以便支持ui操作
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With reuse on, super receives the cached first view instead of the new one; with reuse
        // off, the new view is passed through.
        if (isReuseView && rootView != null) {
            view = rootView;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing rootView here lets the next onViewCreated cache a fresh view and raise the
        // callbacks again.
        initVariable();
    }

    @Override
    public void onLowMemory() {
        // Clears the image cache through GlideUtils before passing the callback to super.
        GlideUtils.clearCache();
        super.onLowMemory();
    }

    // 扫码
    protected void requestQrCodePermissions(final int type) {//type==1是扫码
        // Only active users may scan or use the camera; anyone else gets a toast and no permission
        // request.
        if(!UserDao.getActive()){
            MyToast.show(getActivity(),"仅限认证用户使用");
            return;
        }
        RxPermissions permissions = new RxPermissions(getActivity());
        // Storage and camera permissions are requested together, and the consumer receives true
        // only when both are granted.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // type 1 opens the QR scanner; any other value opens CameraActivity.
                    if (type == 1) {
                        goToSaoyiSao();
                    } else {
                        startActivity(new Intent(getActivity(), CameraActivity.class));
                    }
                } else {
                    MyToast.show(getActivity(),"未能获得所需权限");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_MODERATE (60) and higher clear the cache, and so does TRIM_MEMORY_UI_HIDDEN
        // (20). Levels in between, such as TRIM_MEMORY_BACKGROUND (40), leave it. Unlike
        // onLowMemory, this method does not call super.
        if(level >= TRIM_MEMORY_MODERATE){
            GlideUtils.clearCache();
        }else if(level == TRIM_MEMORY_UI_HIDDEN){
            GlideUtils.clearCache();
        }
    }

    /**
     * Returns 0. Nothing in this class reads it.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initData() {

    }

    public void initLisenter() {

    }

    /**
     * 设置是否重用view
     *
     * @param isReuseView true :复用rootView;false :每次都创建新的view
     */
    protected void reuseView(boolean isReuseView) {
        // Affects only which view onViewCreated passes to super, so set it before the view is
        // created.
        this.isReuseView = isReuseView;
    }

    /**
     * 首次可见回调
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * 可见性变化回调
     *
     * @param isVisible true：可见 false：不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Before the view exists, only the hint is stored, and onViewCreated raises the callbacks
     * later. After that, a true hint raises onFragmentFirstVisible once and
     * onFragmentVisibleChange(true) on every call, even if the fragment is already visible. A
     * false hint raises the false callback only when the fragment was marked visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            // The flag is set after the callback, so isFragmentVisible() still reads false during
            // onFragmentVisibleChange(true).
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            // The flag is cleared before the callback, so isFragmentVisible() already reads false
            // during onFragmentVisibleChange(false).
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    protected WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.error_view_loading);
    }

    /**
     * Returns null when the host lacks DialogControl, so callers must handle null; true is passed
     * on to the host unchanged.
     */
    protected WaitDialog showWaitDialog(int resid) {
        final FragmentActivity act = getActivity();
        if (act instanceof DialogControl) {
            return ((DialogControl) act).showWaitDialog(resid, true);
        } else {
            return null;
        }
    }

    protected WaitDialog showWaitDialog(String str) {
        final FragmentActivity act = getActivity();
        if (act instanceof DialogControl) {
            return ((DialogControl) act).showWaitDialog(str, true);
        } else {
            return null;
        }
    }
}
