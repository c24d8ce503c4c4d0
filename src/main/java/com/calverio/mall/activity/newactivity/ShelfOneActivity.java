/*
 * Lets the user enter a shelf code, checks it with the server to get its merchant name, and
 * returns both to the caller as the "shelfCode" and "merchantName" result extras. The screen
 * switches between edit mode, where the code is typed into the EditText and the button saves, and
 * saved mode, where the merchant name is shown and the button starts editing. isEditing records
 * the active mode and decides what a button tap does. The starting mode comes from the intent
 * extras read in onCreate: saved if both are non-blank, otherwise edit. A typed code is accepted
 * only when the server returns a non-blank name; otherwise the screen stays in edit mode.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.EditTextTransInformation;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.calverio.mall.view.MyTextViewBlack;

import retrofit2.Response;

public class ShelfOneActivity extends BaseTitleActivity {

    @BindView(R.id.number_et)
    EditText numberEt;
    @BindView(R.id.tv_btn)
    MyFzlthTextView tvBtn;
    @BindView(R.id.number_tv)
    MyTextViewBlack numberTv;

    /**
     * The last accepted code and its merchant name; they change together only after a successful
     * lookup and are what the caller receives.
     */
    private String shelfCode;
    private String merchantName;
    private Intent intent;

    public static final int REQUEST_SHELFONE = 200;

    /**
     * 根据货架号查询商家名称
     */
    private void getShelfMerchant(final String shelfCode) {
        // The typed code is kept only if the server answers with a non-blank name; otherwise the
        // fields and the mode stay as they were.
        ApiFactory.getLiveAPI().getShelfMerchant(shelfCode)
                .enqueue(new CallBackAsCode<ApiResponse<String>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<String>> response) {
                        String mName = response.body().getData();
                        if (StringUtils.isNotBlank(mName)) {
                            // Qualified because the parameter has the same name as the field.
                            ShelfOneActivity.this.shelfCode = shelfCode;
                            merchantName = mName;
                            setSaveMode();
                        }
                    }

                    @Override
                    public void onFail(String errCode, String err) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Returns the last accepted values, which are null if none was ever set.
     */
    private void setBackResult() {
        intent = new Intent();
        intent.putExtra("shelfCode", shelfCode);
        intent.putExtra("merchantName", merchantName);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("专场货架");
        numberEt.setTransformationMethod(new EditTextTransInformation());
        // Saved mode needs both values, since it shows the merchant name for an accepted code.
        if (StringUtils.isNotBlank(merchantName) && StringUtils.isNotBlank(shelfCode)){
            setSaveMode();
        } else {
            setEditMode();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        setBackImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackResult();
                finish();
            }
        });
    }

    /**
     * True in edit mode; decides whether a button tap saves or starts editing.
     */
    private boolean isEditing;
    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        if (isEditing) {//保存
            String code = numberEt.getText().toString();
            // A blank entry shows a prompt instead of sending a lookup.
            if (StringUtils.isNotBlank(code)) {
                getShelfMerchant(code);
            } else {
                MyToast.show(this, "请输入货架号");
            }

        } else {//编辑
            setEditMode();
        }
    }

    /**
     * Puts the current code into the field for changes, moves the cursor to the end, focuses the
     * field and opens the soft keyboard.
     */
    private void setEditMode() {
        isEditing = true;
        tvBtn.setText("保存");
        tvBtn.setBackgroundResource(R.drawable.dialog_enter_live_btn);
        numberTv.setVisibility(View.GONE);
        numberEt.setText(StringUtils.getString(shelfCode));
        numberEt.setSelection(StringUtils.getString(shelfCode).length());
        numberEt.setVisibility(View.VISIBLE);
        numberEt.setEnabled(true);
        numberEt.setFocusable(true);
        numberEt.setFocusableInTouchMode(true);
        numberEt.requestFocus();
        UIHelper.showSoftKeyBoard(numberEt);
    }

    private void setSaveMode() {
        isEditing = false;
        tvBtn.setText("编辑");
        tvBtn.setBackgroundResource(R.drawable.blue_btn);
        // Shows the merchant name in place of the hidden and disabled input field.
        numberTv.setText(merchantName);
        numberTv.setVisibility(View.VISIBLE);
        numberEt.setVisibility(View.GONE);
        numberEt.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the superclass closes the screen, as the back arrow does.
        setBackResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; initView uses them to choose the starting mode.
        merchantName = getIntent().getStringExtra("merchantName");
        shelfCode = getIntent().getStringExtra("shelfCode");
        setContentView(R.layout.activity_shelf_one);
    }
}
