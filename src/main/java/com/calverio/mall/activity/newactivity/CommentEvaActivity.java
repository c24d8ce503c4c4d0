/*
 * Collects a review made of three star ratings, free text and a checkbox flag, and submits it to
 * the shop API. onCreate reads goodId, orderId and isSecond from the launching intent. initView
 * binds the views and sizes the rating bars, initData adds the publish button that calls submit,
 * and initListeners keeps the character counter current. A successful submit returns result code
 * 105 with goodId to the caller and closes the screen; a failure leaves the screen open and shows
 * nothing.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyEditTextView;
import com.calverio.mall.view.MyFzlthTextView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

public class CommentEvaActivity extends BaseTitleActivity {
    private MyOrderBean myOrderBean;
    @BindView(R.id.ratingbar1)
    RatingBar ratingbar1;
    @BindView(R.id.ratingbar2)
    RatingBar ratingbar2;
    @BindView(R.id.ratingbar3)
    RatingBar ratingbar3;
    @BindView(R.id.content_et)
    MyEditTextView contentEt;
    @BindView(R.id.count_tv)
    MyFzlthTextView countTv;
    @BindView(R.id.nm_cb)
    CheckBox nmCb;
    private String goodId;
    private String orderId;
    /**
     * Read from the isSecond intent extra and false when that extra is absent; it decides whether
     * submit sends orderId or goodId.
     */
    private boolean isSecond;

    private void submit() {
        // Ratings are truncated to whole numbers, so 3.5 stars is sent as "3"; each value is
        // passed as a string.
        int rating1 = (int) ratingbar1.getRating();
        int rating2 = (int) ratingbar2.getRating();
        int rating3 = (int) ratingbar3.getRating();
        String content = contentEt.getText().toString().trim();
        boolean b = nmCb.isChecked();
        // Both branches make the same call and handle the reply the same way; only the first id
        // differs: orderId when isSecond is true, otherwise goodId.
        if (isSecond) {
            ApiFactory.getShopAPI().submitEva(orderId, rating1 + "", rating2 + "", rating3 + "", content, b).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {
                    // On success, the keyboard is hidden, the server's text is shown as a toast,
                    // and result 105 with goodId is returned before finishing.
                    hintKeyboard();
                    MyToast.show(CommentEvaActivity.this, StringUtils.getString(response.body().getText()));
                    Intent intent = new Intent();
                    intent.putExtra("goodId", goodId);
                    setResult(105, intent);//提交评论成功
                    finish();
                }

                @Override
                public void onFail(String code, String message) {
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            ApiFactory.getShopAPI().submitEva(goodId, rating1 + "", rating2 + "", rating3 + "", content, b).enqueue(new CallBackAsCode<ApiResponse>() {
                @Override
                public void onSuc(Response<ApiResponse> response) {
                    hintKeyboard();
                    MyToast.show(CommentEvaActivity.this, StringUtils.getString(response.body().getText()));
                    Intent intent = new Intent();
                    intent.putExtra("goodId", goodId);
                    setResult(105, intent);//提交评论成功
                    finish();
                }

                @Override
                public void onFail(String code, String message) {
                }

                @Override
                public void onFinish() {
                }
            });
        }

    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("发表评价");
        // This publish button is the only caller of submit, and each tap sends a new request.
        setRightTxt("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setRightTxtSize(14F);
        setRightTxtColor(R.color.color505972);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the current length against 140; for example, 25 characters gives "25/140".
                // The counter itself does not cap the input.
                countTv.setText(length + "/" + 140);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        // Binding fills the @BindView fields that the sizing below and initListeners use; until it
        // runs, those fields are null.
        ButterKnife.bind(this);

        try {
            //以星星图片的高度作为评分条的高度，宽度自适应
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.xzx);
            // One LayoutParams object is shared by all three bars, so they end up the same size.
            // Any exception while decoding the drawable or casting the params is printed, and the
            // bars keep their layout sizes.
            LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ratingbar1.getLayoutParams();
            linearParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearParams1.height = b.getHeight();
            ratingbar1.setLayoutParams(linearParams1);
            ratingbar2.setLayoutParams(linearParams1);
            ratingbar3.setLayoutParams(linearParams1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_eva);
        goodId = getIntent().getStringExtra("goodId");
        orderId = getIntent().getStringExtra("orderId");
        isSecond = getIntent().getBooleanExtra("isSecond", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page timing, paired with onResume under the same page name.
        MobclickAgent.onPageEnd("发表评价");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发表评价");
        MobclickAgent.onResume(this);
    }
}
