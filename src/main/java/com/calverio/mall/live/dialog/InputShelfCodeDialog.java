/*
 * Prompts for a product code in a centered dialog and sends it to the live API, either as a new
 * shelf item for a room or as a change to an existing shelf item. The ShelfGoodBean passed to the
 * constructor picks the mode. When it is present, its code is pre-filled and confirm calls
 * modifyProduct with its shelf id. When it is null, confirm calls appendProduct with roomCode. A
 * successful response carrying a non-null bean goes to the OnInputCallBack set through
 * setOnInputCallBack, and the dialog does not close itself on success, so closing is left to that
 * callback or the cancel button.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.bean.ShelfGoodBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.EditTextTransInformation;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import retrofit2.Response;

public class InputShelfCodeDialog extends Dialog implements View.OnClickListener{
    Context context;
    EditText editText;
    TextView confirm_text, cancel_text;
    View view_line;
    /**
     * Null means add mode and non-null means edit mode, in which its shelf id is what
     * modifyProduct changes.
     */
    ShelfGoodBean shelfGoodBean;
    /**
     * Sent only by appendProduct; edit mode ignores it.
     */
    String roomCode;
    /**
     * Optional; while unset, successful responses are dropped without notice.
     */
    private OnInputCallBack onInputCallBack;

    public InputShelfCodeDialog(Context context, ShelfGoodBean shelfGoodBean,String roomCode) {
        super(context, R.style.video_detail_dialog);
        this.context = context;
        this.shelfGoodBean = shelfGoodBean;
        this.roomCode = roomCode;
        // The fields are assigned above before initView runs, so initView can already read
        // shelfGoodBean to pre-fill the input.
        View contentView = getLayoutInflater().inflate(R.layout.input_number_dialog, null);
        initView(contentView);
        // Taps outside the dialog do not close it; the cancel button or the callback has to.
        setCanceledOnTouchOutside(false);
        super.setContentView(contentView);
    }

    private void appendProduct(String productCode){
        // Add mode: sends the code as a new shelf product for the room held in roomCode.
        ApiFactory.getLiveAPI().appendShelfProduct(productCode,roomCode)
                .enqueue(new CallBackAsCode<ApiResponse<ShelfGoodBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<ShelfGoodBean>> response) {
                        // The listener is checked before the body is read, so nothing is parsed
                        // when no one will receive it; a null data payload is ignored.
                        if (onInputCallBack != null){
                            ShelfGoodBean shelfGoodBean = response.body().getData();
                            if (null !=shelfGoodBean){
                                onInputCallBack.onInputCallBack(shelfGoodBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errno, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private  void initView(View view){
        editText = (EditText) view.findViewById(R.id.et_count);
        confirm_text = view.findViewById(R.id.confirm_text);
        cancel_text = view.findViewById(R.id.cancel_text);
        view_line = view.findViewById(R.id.view_line);
        confirm_text.setOnClickListener(this);
        cancel_text.setOnClickListener(this);
        editText.setTransformationMethod(new EditTextTransInformation());
        if (null != shelfGoodBean){
            editText.setText(StringUtils.getString(shelfGoodBean.getProductCode()));
        }
        // Selecting the pre-filled code lets the first keystroke replace it instead of appending
        // to it.
        editText.selectAll();

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        UIHelper.showSoftKeyBoard(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The line under the field turns color777777 when the text length is 0 and
                // text_default_color once it holds at least one character.
                int bgColor = 0 >= s.length() ?
                        context.getResources().getColor(R.color.color777777) :
                        context.getResources().getColor(R.color.text_default_color);
                view_line.setBackgroundColor(bgColor);
            }
        });
    }
    private void modifyProduct(String productCode){
        // Edit mode, reached only when shelfGoodBean is non-null: replaces the product code of the
        // shelf item with that shelf id.
        ApiFactory.getLiveAPI().modifyShelfProduct(shelfGoodBean.getShelfId(),productCode)
                .enqueue(new CallBackAsCode<ApiResponse<ShelfGoodBean>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<ShelfGoodBean>> response) {
                        if (onInputCallBack != null){
                            ShelfGoodBean shelfGoodBean = response.body().getData();
                            if (null !=shelfGoodBean){
                                onInputCallBack.onInputCallBack(shelfGoodBean);
                            }
                        }

                    }

                    @Override
                    public void onFail(String errno, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Hides the soft keyboard that initView opened before closing. The instanceof check matches
     * the input field because EditText is a TextView subclass.
     */
    public void dismiss(){
        InputMethodManager imm = (InputMethodManager)getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if(getCurrentFocus() instanceof TextView){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
        super.dismiss();
    }


    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.confirm_text:
                    String msg = editText.getText().toString();
                    // An empty code shows a toast and sends nothing; otherwise whether
                    // shelfGoodBean is set decides which of the two requests goes out.
                    if (StringUtils.isEmpty(msg)){
                        MyToast.show(context,"请输入货号");
                    }else {
                        if (null != shelfGoodBean){
                            modifyProduct(msg);
                        }else {
                            appendProduct(msg);
                        }
                    }

                    break;
                case R.id.cancel_text:
                    dismiss();
                    break;

            }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置宽度
        lp.width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(100);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f; // 透明度
        getWindow().setAttributes(lp);
    }

    /**
     * Can be set after construction, since the field is read only when a response arrives.
     */
    public void setOnInputCallBack(OnInputCallBack onInputCallBack) {
        this.onInputCallBack = onInputCallBack;
    }
    public interface OnInputCallBack {
        void onInputCallBack(ShelfGoodBean shelfGoodBean);
    }

}
