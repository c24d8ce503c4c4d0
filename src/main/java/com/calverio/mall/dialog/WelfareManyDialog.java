/*
 * Shows a list of ActDialogBean entries in a vertical RecyclerView inside a centered dialog with a
 * transparent background. The public constructor picks the video_detail_dialog style, inflates the
 * layout, builds the list and sets the content. onCreate sizes the window later, when the dialog
 * is first shown. Touches outside don't cancel it. A tap on the close button reports its id to the
 * optional listener and then dismisses the dialog.
 */
package com.calverio.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.WelfareManyAdapter;
import com.calverio.mall.bean.ActDialogBean;
import com.calverio.mall.util.SScreen;

import java.util.List;

//福利多数弹窗
public class WelfareManyDialog extends Dialog implements View.OnClickListener {
    private Context context;// 全局Context
    private RecyclerView recyclerView;//列表
    private WelfareManyAdapter adapter;//列表adapter
    private List<ActDialogBean> actDialogBeans;//弹窗数据

    public WelfareManyDialog(Context context, List<ActDialogBean> dialogInfos) {
        this(context, dialogInfos, R.style.video_detail_dialog);
    }

    private WelfareManyDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    /**
     * Context and list are stored before initView because the adapter is built from both; the
     * inflated view becomes the content only after it is wired up.
     */
    private WelfareManyDialog(Context context, List<ActDialogBean> dialogInfos, int defStyle) {
        super(context, defStyle);
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_welfare_many, null);
        this.context = context;
        this.actDialogBeans = dialogInfos;
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        adapter = new WelfareManyAdapter(context, actDialogBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        //拦截触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered with this listener, so the id is that button's; the
        // listener hears it before dismiss runs.
        int id = view.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        this.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Window width is the screen width minus the dp_68 dimension in pixels, e.g. 1080 px minus
        // 204 px gives 876 px; the height is left as it was.
        attributes.width = SScreen.getInstance().widthPx - (getContext().getResources().getDimensionPixelOffset(R.dimen.dp_68));
        // Full window opacity; the see-through look comes from the transparent background set
        // above.
        attributes.alpha = 1.0f;
        getWindow().setAttributes(attributes);
    }


    /**
     * Null until a caller sets it; onClick checks for null first, so the dialog also works without
     * one.
     */
    private OnQuickOptionformClick mListener;// 全局接口

    /**
     * 设置回调
     *
     * @param mListener 点击响应接口
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

}
