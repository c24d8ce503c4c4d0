/*
 * Shows a live session's goods list and a cart badge in a dialog anchored to the bottom of the
 * screen, and opens the cart, detail or login screens from it. onCreateView reads the session and
 * merchant ids from the arguments and wires the list and the cart button. It then starts two
 * independent requests: one fills goodBeans and the count label, the other fills the cart badge.
 * refreshSayState later rewrites goodBeans in place to pin the product being presented at index 0.
 * A detail screen opened for result with request code 1 that returns result code 1 triggers the
 * cart animation and a fresh badge count.
 */
package com.calverio.mall.live.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.CarActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.adapter.ClassifyMenuRightAdapter;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.CarCount;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.GsonUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class LiveGoodsDialog extends DialogFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ClassifyMenuRightAdapter adapter;
    /**
     * Null until the first non-empty list response arrives. The item click and refreshSayState
     * both index into it, and it may hold a pinned copy at index 0.
     */
    private List<GoodBean> goodBeans;
    private String sessionId;
    private String merchantId;
    private TextView tv_car_num;
    private TextView tv_count;
    private RelativeLayout rl_content;
    private ConstraintLayout cl_car;
    private ImageView iv_gwc_icon;

    private android.content.Intent intent;
    /**
     * Pinned copy built during refreshSayState. It stays null when no product is being presented
     * or the copy could not be built.
     */
    private GoodBean topBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Arguments may be absent, which leaves both ids null; getGoodsList passes the session id
        // through StringUtils.getString before sending it.
        if (bundle != null) {
            sessionId = bundle.getString("sessionId");
            merchantId = bundle.getString("merchantId");
        }

        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_live_goods, container);

        iv_gwc_icon = view.findViewById(R.id.iv_gwc_icon);
        // In night mode the cart icon is tinted white so it stays visible.
        if (UIHelper.checkNightMode(BaseApplication.context())) {
            UIHelper.tintDrawable(iv_gwc_icon, R.color.white);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_content = view.findViewById(R.id.rl_content);
        cl_car = view.findViewById(R.id.cl_car);
        tv_count = view.findViewById(R.id.tv_count);
        tv_car_num = view.findViewById(R.id.tv_car_num);


        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        adapter = new ClassifyMenuRightAdapter(BaseApplication.context(), true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ad, View view, int position) {

                // The position maps straight into goodBeans, so a pinned entry at index 0 opens
                // the same product as its original row.
                showGoodDetailDialog(goodBeans.get(position).getProductId());
            }
        });

        cl_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity is null once the fragment is detached, so the click is ignored
                // rather than building an intent without a context.
                if (getActivity() == null)
                    return;
                intent = new Intent(getActivity(), CarActivity.class);
                intent.putExtra("merchantId", merchantId);
                intent.putExtra("isAllCheck", true);
                intent.putExtra("isLive", true);
                startActivity(intent);
            }
        });

        // Shows a count of 0 until the goods request answers; a failed or empty response leaves it
        // at 0.
        setGoodsCount(0);

        // The two requests run concurrently and update separate views, so their order does not
        // matter.
        getGoodsList();
        getCarGoodsCount();
        return view;
    }

    /**
     * Plays a short pop on the cart button. Both axes scale from 0.8 to 1 together, starting 200
     * ms after start(), and each runs 400 ms because the set's duration overrides the children's
     * durations.
     */
    private void addCarAnim() {
        ObjectAnimator animatorX = new ObjectAnimator();
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(cl_car, "scaleX", 0.8f, 1f);
        ObjectAnimator animatorY = new ObjectAnimator();
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(cl_car, "scaleY", 0.8f, 1f);

        animatorX1.setInterpolator(new AccelerateInterpolator());
        animatorY1.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();   //组合动画
        animatorSet.play(animatorX1).with(animatorY1).after(200);   //设置动画


        animatorSet.setDuration(400);   //设置动画时间
        animatorSet.start();





    }

    /**
     * Loads the session's goods. A null or empty list leaves the existing data and label
     * untouched, and failures are ignored.
     */
    private void getGoodsList() {

        ApiFactory.getLiveAPI().getLiveGoodsList(StringUtils.getString(sessionId))
                .enqueue(new CallBackAsCode<ApiResponse<List<GoodBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<GoodBean>>> response) {
                        List<GoodBean> body = response.body().getData();
                        if (body != null && body.size() > 0) {
                            try {
                                goodBeans = body;

                                adapter.setNewData(goodBeans);
                                adapter.loadMoreEnd();

                                // A top-flagged first item is not counted: 5 items with a pinned
                                // first one give 4, and 5 items without give 5.
                                setGoodsCount(goodBeans.get(0).isTop() == true ? goodBeans.size() - 1 : goodBeans.size());

                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Builds the label from the prefix, the number with one space on each side, and the unit, then
     * colours only the padded number red. For num 3 the text is "全部商品 3 件"; the prefix has 4
     * chars, so the span runs from index 4 to 7 and covers " 3 ".
     */
    private void setGoodsCount(int num) {

        String str = "全部商品";
        String aNum = " " + num + " ";
        SpannableString sp = new SpannableString(str + aNum + "件");

        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_main)), str.length(), (str + aNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_count.setText(sp);
        tv_count.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
     * 获取购物车商品数量
     */
    public void getCarGoodsCount() {
        // A logged-out user sends no request, so the badge keeps the visibility it got from the
        // layout or an earlier call.
        if (!UserDao.checkUserIsLogin())
            return;
        ApiFactory.getShopAPI().getShopCarCount()
                .enqueue(new CallBackAsCode<ApiResponse<CarCount>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<CarCount>> response) {

                        int count = response.body().getData().count;
                        // A count of zero or less hides the badge with INVISIBLE, which keeps its
                        // layout space.
                        if (count > 0) {
                            tv_car_num.setText(count + "");
                            tv_car_num.setVisibility(View.VISIBLE);
                        } else {
                            tv_car_num.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;        //添加动画
        getDialog().setCanceledOnTouchOutside(true);    //外部点击取消
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  //设置软键盘不会自动弹出
    }

    //重置dialog大小
    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        // Gravity is set before super.onResume. Width and height are then recomputed from the
        // activity's display metrics on every resume.
        window.setGravity(Gravity.BOTTOM);//AlerDialog显示在屏幕底部

        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);// 初始化获取当前手机的宽和高
        android.view.WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();// 得到对话框的布局参数（width height 在其中）
        lp.width = metrics.widthPixels - SScreen.getInstance().dpToPx(16);    // 设置对话框的宽度为屏幕宽度减去16dp

        // The integer division runs first: 1920 px gives 640 * 2 = 1280, and 1000 px gives 333 * 2
        // = 666, slightly under two thirds.
        lp.height = metrics.heightPixels / 3 * 2;            //设置对话框的高度为屏幕高度的2/3
        getDialog().getWindow().setAttributes(lp);    //设置对话框的其他参数
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 刷新状态
     */
    public void refreshSayState(boolean isSaying, String productId) {
        // Rebuilds the pinned entry. Every top-flagged item is dropped, and a remaining item's
        // in-speak flag is set true only when isSaying is true and its id equals productId. A copy
        // of that matching item is then flagged top and inserted at index 0. With isSaying false,
        // all flags clear and nothing is pinned. A null or empty list is left alone.
        if (goodBeans != null && goodBeans.size() > 0) {
            topBean = null;
            // The iterator's remove lets items be dropped while walking the list without a
            // ConcurrentModificationException.
            Iterator<GoodBean> it = goodBeans.iterator();
            while (it.hasNext()) {
                //得到下一个元素
                GoodBean goodBean = it.next();
                if (goodBean.isTop()) {
                    it.remove();
                } else {
                    if (isSaying) {
                        if (goodBean.getProductId().equals(productId)) {
                            goodBean.setInSpeak(true);
                            try {
                                // The pinned entry is built from a JSON round trip of the matching
                                // item after its in-speak flag is set. If several items share
                                // productId, the last one wins; if the round trip throws, topBean
                                // stays null and nothing is pinned.
                                topBean = GsonUtil.fromJson(GsonUtil.toJson(goodBean), com.calverio.mall.bean.newshop.GoodBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            goodBean.setInSpeak(false);
                        }
                    } else {
                        goodBean.setInSpeak(false);
                    }
                }

            }
            if (topBean != null) {
                topBean.setTop(true);
                // The presented product now appears twice: pinned at index 0 and in its own row.
                goodBeans.add(0, topBean);
            }
            // The whole adapter is notified because both the order and the flags may have changed.
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 打开商品详情，未登录时跳转登录
     */
    public void showGoodDetailDialog(String productId) {
        // There are three outcomes. A logged-in, active user gets the detail screen, opened for
        // result with request code 1 and the session id. A logged-in but inactive user only sees a
        // toast. A logged-out user gets the login screen.
        if (UserDao.checkUserIsLogin()) {
            if (UserDao.getActive()) {
                Intent intent = new Intent(BaseApplication.context(), GoodDetailActivity.class);
                intent.putExtra("goodid", productId);
                intent.putExtra("isLive", true);
                intent.putExtra("sessionId", sessionId);
                startActivityForResult(intent, 1);

            } else {
                MyToast.show(BaseApplication.context(), "仅认证用户可见");
            }

        } else {
            Intent ain = new Intent(BaseApplication.context(), LoginAndRegisterActivity.class);
            // Starting an activity from the application context rather than from an activity
            // requires FLAG_ACTIVITY_NEW_TASK.
            ain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.context().startActivity(ain);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen opened by showGoodDetailDialog (request 1) that returns result 1
        // plays the animation and reloads the badge.
        if (requestCode == 1 && resultCode == 1) {
            addCarAnim();
            getCarGoodsCount();
        }

    }
}
