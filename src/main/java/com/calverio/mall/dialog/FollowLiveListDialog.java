/*
 * A centered dialog that lists FollowLiveBean entries in a vertical RecyclerView. Tapping an entry
 * routes the user by login state: a logged-in, active user opens SellerShopActivity for that
 * entry's merchantId, a logged-in inactive user sees a toast, and anyone else is sent to
 * LoginAndRegisterActivity. The list passed to the constructor is used at once to size and fill
 * the view, so it must be non-null. The close icon notifies an optional listener with the view id
 * and then dismisses the dialog.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.adapter.FollowLiveListAdapter;
import com.calverio.mall.bean.FollowLiveBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;

import java.util.List;

public class FollowLiveListDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;
    private RecyclerView recyclerView;
    private FollowLiveListAdapter adapter;
    private Context context;
    private List<FollowLiveBean> followLiveBeans;

    public FollowLiveListDialog(Context context, List<FollowLiveBean> followLiveBeans) {
        this(context, followLiveBeans, R.style.video_detail_dialog);
    }

    /**
     * Context and list are stored before initView because initView reads both to size the list and
     * build the adapter.
     */
    private FollowLiveListDialog(Context context, List<FollowLiveBean> followLiveBeans, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_follow_live, null);
        this.context = context;
        this.followLiveBeans = followLiveBeans;
        initView(contentView);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(contentView);
    }

    private FollowLiveListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initView(View view) {
        recyclerView= view.findViewById(R.id.recyclerView);
        // With more than two entries the list gets a fixed height from the dp_285 resource and
        // scrolls inside it. With two or fewer, the layout's own height is kept, so three entries
        // are capped and two are not.
        if (followLiveBeans.size()>2){
            recyclerView.getLayoutParams().height=context.getResources().getDimensionPixelOffset(R.dimen.dp_285);
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        adapter=new FollowLiveListAdapter(context,followLiveBeans);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 防止点击事件穿透
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // position indexes the same followLiveBeans list the adapter was built on, so the tapped
        // row and the bean read here match.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Login is checked before active status, so only logged-in users can reach the
                // toast or the shop screen.
                if (UserDao.checkUserIsLogin()){
                    if (UserDao.getActive()) {
                        FollowLiveBean followLiveBean=followLiveBeans.get(position);
                        Intent intent = new Intent(context, SellerShopActivity.class);
                        // The shop screen receives the merchant id under the "merchantId" extra
                        // key.
                        intent.putExtra("merchantId", followLiveBean.getMerchantId());
                        context.startActivity(intent);
                    } else {
                        MyToast.show(context, "仅认证用户可见");
                    }
                }else {
                    context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only iv_close is registered here. The listener, if set, gets that id, and the dialog is
        // then dismissed in every case.
        int id = v.getId();

        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        dismiss();
    }

    /**
     * 弹窗按钮点击监听
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int optionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//居中
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is the screen width less the dp_68 dimension resource, centered by the gravity
        // set above.
        p.width = SScreen.getInstance().widthPx-getContext().getResources().getDimensionPixelOffset(R.dimen.dp_68);
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }


    /**
     * Passing null removes the callback, after which a close tap only dismisses.
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick l) {
        this.mListener = l;
    }

}
