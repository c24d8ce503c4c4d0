/*
 * Centered dialog for typing a purchase quantity, prefilled with the count passed to the
 * constructor. The constructor inflates the layout, selects the prefilled text, focuses the field
 * and shows the keyboard; onCreate then sizes the window. Confirm parses the text and hands the
 * int to OnInputCallBack without closing the dialog, while cancel closes it. dismiss hides the
 * keyboard first.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

/**
 * 输入数量的dialog
 */
public class InputCountDialog extends Dialog implements View.OnClickListener{
    Context context;
    EditText editText;
    TextView confirm_text,cancel_text;
    /**
     * Initial quantity, written into the field as text; confirm parses its own local value from
     * the field instead.
     */
    int count;

    public InputCountDialog(Context context,int count) {
        super(context,R.style.video_detail_dialog);
        this.context = context;
        this.count = count;
        View view = getLayoutInflater().inflate(R.layout.input_count_dialog, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        editText = view.findViewById(R.id.et_count);
        confirm_text = view.findViewById(R.id.confirm_text);
        cancel_text = view.findViewById(R.id.cancel_text);

        confirm_text.setOnClickListener(this);
        cancel_text.setOnClickListener(this);


        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(count+"");
        // Selecting the prefilled number means the first keystroke replaces it rather than
        // appending to it.
        editText.selectAll();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        UIHelper.showSoftKeyBoard(editText);

    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the focused view is still attached, before the window goes
        // away.
        View currentFocus = getCurrentFocus();
        if(currentFocus instanceof TextView){
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_text:
                dismiss();
                break;
            case R.id.confirm_text:
                String editTextString = editText.getText().toString();
                if (StringUtils.isEmpty(editTextString)){
                    MyToast.show("请输入购买数量");
                    return;
                }
                // The number input type allows digits only, so the value is never negative. Zero
                // passes through, and a digit string beyond int range shows a toast and keeps the
                // dialog open.
                int count;
                try {
                    count = Integer.parseInt(editTextString);
                } catch (NumberFormatException e) {
                    MyToast.show("请输入购买数量");
                    return;
                }
                // Confirm never dismisses here; with no callback set it has no visible effect.
                if (onInputCallBack!=null){
                    onInputCallBack.onInputCallBack(count);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, if widthPx is 1080 and dpToPx(100) returns 300, the dialog is 780px wide;
        // height follows content.
        p.width = SScreen.getInstance().widthPx-SScreen.getInstance().dpToPx(100);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha= 1.0f;
        getWindow().setAttributes(p);     //设置生效
    }

    private OnInputCallBack onInputCallBack;

    public void setOnInputCallBack(OnInputCallBack onInputCallBack) {
        this.onInputCallBack = onInputCallBack;
    }

    public interface OnInputCallBack{
        void onInputCallBack(int Count);
    }
}
