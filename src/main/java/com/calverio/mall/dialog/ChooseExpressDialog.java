/*
 * Bottom-anchored dialog offering delivery options as radio buttons and reporting the chosen one
 * on confirm. onCreate sizes the window, finds the views, styles the hint line of the first option
 * and then wires the listeners in initLisenter. The confirm button passes the option's label and
 * the integer stored in the checked button's tag to the ICustomDialogEventListener given to the
 * constructor, then dismisses.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.UIHelper;

/**
 * 当前类注释:选择快递方式的对话框
 */

public class ChooseExpressDialog extends Dialog {

    /**
     * Kept for the resources and display metrics used while sizing the window.
     */
    private Context context;
    private ImageView close_iv;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private TextView tv_confirm;
    /**
     * Receives the confirmed choice; it is called without a null check, so the constructor needs a
     * non-null listener.
     */
    private ICustomDialogEventListener onCustomDialogEventListener;

    public ChooseExpressDialog(Context context, ICustomDialogEventListener onCustomDialogEventListener) {
        super(context, R.style.video_detail_dialog);
        this.context = context;
        this.onCustomDialogEventListener = onCustomDialogEventListener;
    }

    private void initLisenter() {

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Check changes are only logged; the choice is read again at confirm time.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_1:
                        Logger.e("rbbbbb1");
                        break;
                    case R.id.rb_2:
                        Logger.e("rbbbbb2");
                        break;
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number passed on comes from the checked button's tag, parsed as an integer,
                // so each button's tag must hold digits.
                RadioButton rb_select = findViewById(radioGroup.getCheckedRadioButtonId());
                String expressName = "快递（正常发货）";
                // The label defaults to the regular courier option and switches to the local
                // errand option only when rb_1 is checked.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_1) {
                    expressName = "同城跑腿（到店取货）";
                }
                onCustomDialogEventListener.customDialogEvent(expressName, Integer.parseInt(rb_select.getTag().toString()));
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_express);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.guige_dialog_bg);
        window.setWindowAnimations(R.style.guige_menu_animStyle);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        // Half the screen height minus the dp_40 dimension, e.g. 1920 / 2 = 960 pixels less that
        // offset.
        params.height = dm.heightPixels / 2 - context.getResources().getDimensionPixelOffset(R.dimen.dp_40);
        window.setAttributes(params);
        close_iv = (ImageView) this.findViewById(R.id.close_iv);
        tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
        radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
        radioButton = this.findViewById(R.id.rb_1);
        // Offset 11 is where the second line starts, after ten characters and the newline, so both
        // spans cover only the hint, drawn in grey at 12dp.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("同城跑腿（到店取货）\n提示：在“订单详情”中复制卖家联系信息");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color777777))
                , 11, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true)
                , 11, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        radioButton.setText(spannableStringBuilder);
        UIHelper.tintDrawable(close_iv);
        // Listeners are attached last, after every view they use has been found.
        initLisenter();
    }

    //选择快递回调接口
    public interface ICustomDialogEventListener {
        /**
         * type is the label of the chosen option and Id is the integer from its radio button's
         * tag.
         */
        void customDialogEvent(String type, int Id);
    }

}
