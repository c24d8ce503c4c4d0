/*
 * Shows a centered app-update prompt built from a `VersionUpdateBean`: the caption as the title,
 * one `update_item` row per line of update content, and a banner image loaded through
 * `GlideUtils`. When `requiredForce` is set, the close icon is hidden and the dialog cannot be
 * cancelled. A close tap in that mode exits the app through `AppManager` instead of dismissing.
 * Taps on the update text and the close icon are also passed to the registered listener as the
 * view id.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppManager;
import com.calverio.mall.bean.VersionUpdateBean;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.List;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;


    private TextView tv_content;
    private TextView tv_title;
    private TextView tv_update;
    Context context;
    private ImageView iv_close;
    VersionUpdateBean versionUpdateBean;


    private ImageView banner_iv;
    /**
     * Pixel sizes read from dimension resources in the constructor; `base_new292dp` becomes the
     * window width in `onCreate`.
     */
    private int base_new292dp;
    private int base_new164dp;
    LinearLayout ll_item_all;

    /**
     * `version` must be non-null, because `initView` reads its fields while the dialog is still
     * being constructed.
     */
    private VersionUpdateDialog(Context context, int theme, VersionUpdateBean version) {
        super(context, theme);
        this.context = context;
        this.versionUpdateBean = version;
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);

        View v = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
        initView(v);
        setCanceledOnTouchOutside(false);
        super.setContentView(v);
    }

    private VersionUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public VersionUpdateDialog(Context context, VersionUpdateBean version) {
        this(context, R.style.video_detail_dialog, version);
    }

    private void initView(View v) {
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        banner_iv = (ImageView) v.findViewById(R.id.banner_iv);
        tv_update = (TextView) v.findViewById(R.id.tv_update);
        ll_item_all = v.findViewById(R.id.ll_item_all);
        tv_update.setOnClickListener(this);
        tv_title.setText(versionUpdateBean.updateCaption);

        List<String> list = versionUpdateBean.updateContent;
        // A null or empty list adds no rows. Otherwise each entry inflates a fresh row, sets its
        // text and appends it to `ll_item_all` in list order. The local `tv_content` shadows the
        // field, which keeps pointing at the dialog's own view used by `setContent`.
        if (list != null && list.size() > 0) {
            View view;
            TextView tv_content;
            for (int i = 0; i < list.size(); i++) {
                view = LayoutInflater.from(context).inflate(R.layout.update_item, null);
                tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText(list.get(i));
                ll_item_all.addView(view);
            }
        }


        GlideUtils.LoadRoundImageViewTop(context, versionUpdateBean.updateBanner, banner_iv, 4);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        // In forced mode the close icon is GONE, so it cannot be tapped at all.
        if (versionUpdateBean.requiredForce)
            iv_close.setVisibility(View.GONE);
        else
            iv_close.setVisibility(View.VISIBLE);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The close icon dismisses the dialog, or exits the app when the update is forced. The
     * listener then gets the clicked id in every case, including `tv_update`, which never
     * dismisses the dialog by itself.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_close) {
            if (versionUpdateBean.requiredForce)
                AppManager.getAppManager().AppExit(context);
            else
                this.dismiss();
        }
        if (mListener != null)
            mListener.onQuickOptionClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Outside touches were already disabled in the constructor; forced mode also turns off the
        // back key, while a non-forced dialog can still be cancelled with back.
        if (versionUpdateBean.requiredForce) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is a fixed pixel value taken from the `base_new292dp` resource, not a share of
        // the screen.
        p.width = base_new292dp; // 宽度为292dp
        p.alpha = 1.0f; // 设置窗口不透明
        getWindow().setAttributes(p);
    }

    /**
     * Can be called any time after construction, since `initView` sets `tv_content` inside the
     * constructor.
     */
    public void setContent(String content) {
        tv_content.setText(StringUtils.getString(content));
    }

    // 定义监听接口
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int imgbtn_id);
    }

    // 对外公开的监听接口
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

}
