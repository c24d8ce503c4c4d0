/*
 * Centered lottery popup built from a UserDrawState. The public constructor delegates to the
 * private one, which inflates the layout, fills title, intro, image and button through initView,
 * and sets the content before onCreate sizes the window. Clicks on the close icon and on the
 * confirm button are both forwarded by view id to the OnQuickOptionformClick listener. The dialog
 * itself does not dismiss on a click or on an outside touch.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.UserDrawState;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

/**
 * 抽奖弹窗
 */
public class DrawLotteryDialog extends Dialog implements View.OnClickListener{

    private OnQuickOptionformClick mListener;
    private ImageView imageView;
    private ImageView iv_close;
    private TextView tv_title;
    private TextView tv_hint;
    private TextView tv_confirm;
    private int width;
    private UserDrawState bean;

    /**
     * width is assigned after the private constructor has built the views; it is read only in
     * onCreate, which runs when the dialog is first shown.
     */
    public DrawLotteryDialog(Context context, UserDrawState bannerListBean) {
        this(context, R.style.video_detail_dialog,bannerListBean);
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick listener){
        this.mListener = listener;
    }

    private void initView(View view){
        imageView = view.findViewById(R.id.imageView);
        iv_close = view.findViewById(R.id.iv_close);
        tv_title = view.findViewById(R.id.tv_title);
        tv_hint = view.findViewById(R.id.tv_hint);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        // Image width is the screen width less 90dp and 15dp, and its height is three quarters of
        // that with integer division. For example, if those come to 1080, 270 and 45 px, the width
        // is 765 and the height is 765/4*3 = 191*3 = 573.
        int dpToPx = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90)
                - SScreen.getInstance().dpToPx(15);
        //4:3
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, dpToPx / 4 * 3);
        imageView.setLayoutParams(layoutParams);
        updateButton(bean);
        tv_title.setText(StringUtils.getString(bean.getPackageTitle()));
        tv_hint.setText(StringUtils.getString(bean.getLotteryIntro()));
        GlideUtils.LoadRoundImageView(getContext(), StringUtils.getString(bean.getPackageImage()), R.drawable.transparent_bg,
                imageView, 4);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        //防止点击穿透
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费掉传递到底部点击事件
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this handler; only the raw view id is passed on, and nothing
        // happens when no listener is set.
        int id = v.getId();
        if(null != mListener)
            mListener.onQuickOptionClick(id);
    }

    public interface OnQuickOptionformClick {

        void onQuickOptionClick(int id);
    }

    public interface ReserveClick {

        void onReserveClick(int postion);
    }

    private ReserveClick reserveClick;

    public void setReserveClick(ReserveClick reserveClick) {
        this.reserveClick = reserveClick;
    }
    
    /**
     * bean must be non-null, because initView reads it straight away.
     */
    private DrawLotteryDialog(Context context, int themeResId, UserDrawState bean) {
        super(context, themeResId);
        this.bean = bean;

        View view = getLayoutInflater().inflate(R.layout.dialog_draw_lottery, null);
        //根据布局,拿到各个控件
        initView(view);
        //点击弹窗外部不可取消
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        //宽高可设置具体大小
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;      // 透明程度
        getWindow().setAttributes(p);

    }

    /**
     * Step 1 shows a gray upcoming label. Step 2 shows gray waiting text if the user has already
     * joined, the highlighted draw button if joining is allowed, and a gray draw button otherwise.
     * Any other step leaves the text empty and the resource 0, which clears the background. The
     * method uses its argument, not the bean field.
     */
    public void updateButton(UserDrawState bean){
        int lotteryStep = bean.getLotteryStep();
        String text = "";
        int drawable = 0;
        if(lotteryStep == 1) {
            text = "即将开始";
            drawable = R.drawable.btn_gray_bg;
        }else if(lotteryStep == 2){
            if(bean.getHasJoin()) {
                text = "等待开奖";
                drawable = R.drawable.btn_gray_bg;
            } else if(bean.getCanJoin()) {
                text = "抽奖";
                drawable = R.drawable.shape_my_favorite_bg;
            }else{
                text = "抽奖";
                drawable = R.drawable.btn_gray_bg;
            }
        } 
        tv_confirm.setBackgroundResource(drawable);
        tv_confirm.setText(text);
    }
}
