/*
 * Base activity that wraps every subclass layout in a shared title-bar layout. setContentView
 * inflates top_layout, binds the bar's views, places the subclass content inside content_rv and
 * then runs the setup hooks. The many setters customise the bar afterwards and depend on
 * setContentView having bound their view fields. The back button sets the result stored by
 * setBackCode, if any, and finishes. The View overload binds only the title, bar, content area and
 * back button, so setters that touch the other views need the layout-id overload.
 */
package com.calverio.mall.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.dialog.DialogControl;
import com.calverio.mall.empty.EmptyLayout;
import com.calverio.mall.interf.BaseViewInterface;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

/**
 * 此类为基层，添加标题栏
 *
 */
public class BaseTitleActivity extends BaseActivity implements DialogControl, View.OnClickListener, BaseViewInterface {
    protected TextView topTxt;
    /**
     * Public so callers can show empty or error states. Only the layout-id setContentView binds
     * it.
     */
    public EmptyLayout top_error_layout;
    protected ImageView rightImg;

    private RelativeLayout top_rlayout;
    private RelativeLayout contentrv;
    private RelativeLayout relativelayout;
    private TextView rightText;
    private ImageView right_img;
    private ImageView right_img2;
    private ImageView notiction_img;
    private ImageView backBtn;
    /**
     * -167 is the sentinel for "no result": the back button calls setResult only when code differs
     * from it.
     */
    private int code = -167;
    /**
     * Result data paired with code; it may stay null, which gives a result with no data.
     */
    private Intent intent;
    /**
     * Starts at 0 and only grows: each setRightImg2 call adds both icon widths plus 33dp.
     */
    private int marginRight;
    private Typeface face;
    private TextView leftTxt;
    private TextView rightLeftText;
    private TextView rightBlueText;

    /**
     * Same hook order as the no-title base: views, listeners, data, then network.
     */
    private void init() {
        initView();
        initListeners();
        initData();
        requestDataFromNet();
    }

    public ImageView getRightImg() {
        return right_img;
    }

    public ImageView getRightImg2() {
        return right_img2;
    }

    public TextView getTopTextView() {
        return topTxt;
    }

    public void hideBackBtn() {
        backBtn.setVisibility(View.GONE);
    }

    public void hidenRightShopCar() {
        notiction_img.setVisibility(View.GONE);
    }

    /**
     * Runs inside super.onCreate. If a subclass calls setContentView after super.onCreate, the
     * title views are not yet bound when this runs.
     */
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置返回时的结果码和数据
     */
    public void setBackCode(int code, Intent intent) {
        this.code = code;
        this.intent = intent;
    }

    /**
     * Keeps any intent stored earlier.
     */
    public void setBackCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the default back handler, so the stored result, hintKeyboard and finish happen only
     * if the new listener does them.
     */
    public void setBackEvent(View.OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    public void setBackImg(View.OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    public void setBackImg(int bottom_back, View.OnClickListener listener) {
        backBtn.setImageResource(bottom_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(listener);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The shell goes in first and the subclass layout is inflated into content_rv, so the
        // subclass still finds its views with findViewById.
        super.setContentView(R.layout.top_layout);
        face = AppConfig.FACE_XI;
        topTxt = (TextView) findViewById(R.id.top_txt);
        top_rlayout = (RelativeLayout) findViewById(R.id.top_rlayout);
        rightText = (TextView) findViewById(R.id.right_txt);
        rightBlueText = (TextView) findViewById(R.id.right_blue_text);
        contentrv = (RelativeLayout) findViewById(R.id.content_rv);
        top_error_layout = (EmptyLayout) findViewById(R.id.top_error_layout);
        backBtn = (ImageView) findViewById(R.id.img_back);
        right_img = (ImageView) findViewById(R.id.right_img);
        right_img2 = (ImageView) findViewById(R.id.right_img2);
        notiction_img = (ImageView) findViewById(R.id.notiction_img);
        getLayoutInflater();
        LayoutInflater.from(this).inflate(layoutResID, contentrv);
        // Looked up after the content is inflated, then kept invisible until setRleVisble fades it
        // in.
        relativelayout = (RelativeLayout) findViewById(R.id.relativelayout);
        relativelayout.setVisibility(View.INVISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result is set only if setBackCode stored a non-sentinel code; hintKeyboard
                // runs before finish.
                if (code != -167) {
                    BaseTitleActivity.this.setResult(code, intent);
                }
                hintKeyboard();
                BaseTitleActivity.this.finish();
            }
        });
        // The hooks run last so initView can use both the title views and the subclass content.
        init();
    }

    public void setLayoutBackground(int rleid) {
        top_rlayout.setBackgroundResource(rleid);
    }

    /**
     * Hides the whole title bar with GONE.
     */
    public void setLayoutVisible() {
        top_rlayout.setVisibility(View.GONE);
    }

    public void setListeners() {
    }

    /**
     * Blank text only hides the button and keeps its old listener. Non-blank text sets the text
     * and the listener and shows the button.
     */
    public void setRightBlueText(String text, View.OnClickListener listener) {
        if (StringUtils.isNotBlank(text)) {
            rightBlueText.setText(text);
            rightBlueText.setOnClickListener(listener);
            rightBlueText.setVisibility(View.VISIBLE);
        } else {
            rightBlueText.setVisibility(View.GONE);
        }
    }

    public void setRightImg(View.OnClickListener listener) {
        right_img.setOnClickListener(listener);
    }

    public void setRightImg(int rightImg) {
        right_img.setImageResource(rightImg);
        right_img.setVisibility(View.VISIBLE);
    }

    public void setRightImg(int rightImg, View.OnClickListener listener) {
        right_img.setImageResource(rightImg);
        right_img.setVisibility(View.VISIBLE);
        right_img.setOnClickListener(listener);
    }

    /**
     * With isShow false, the current visibility is left unchanged rather than hidden.
     */
    public void setRightImg(int rightImg, boolean isShow, View.OnClickListener listener) {
        right_img.setImageResource(rightImg);
        if (isShow) {
            right_img.setVisibility(View.VISIBLE);
        }
        right_img.setOnClickListener(listener);
    }

    public void setRightImg2(int rightImg, View.OnClickListener listener) {
        right_img2.setImageResource(rightImg);
        right_img2.setVisibility(View.VISIBLE);
        right_img2.setOnClickListener(listener);
        // Widths are read in posted runnables because views have no size until they are laid out.
        // right_img is measured first, then right_img2, then 33dp is added, and the total is
        // passed to UIHelper.setMargins as the title's first and third margin so it clears the
        // icons. For example, two 24px icons at density 2 give 24+24+66 = 114px on the first call.
        right_img.post(new Runnable() {
            @Override
            public void run() {
                marginRight += right_img.getWidth();
                right_img2.post(new Runnable() {
                    @Override
                    public void run() {
                        marginRight += right_img2.getWidth();
                        marginRight += SScreen.getInstance().dpToPx(33);
                        UIHelper.setMargins(topTxt, marginRight, 0, marginRight, 0);
                    }
                });
            }
        });
    }

    public void setRightImgVisibility(int visibility) {
        right_img.setVisibility(visibility);
    }

    public void setRightTextInvisible() {
        rightText.setVisibility(View.INVISIBLE);
    }

    public void setRightTextVisible() {
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTxt(String rightTxt) {
        rightText.setText(rightTxt);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTxt(String rightTxt, View.OnClickListener listener) {
        rightText.setText(rightTxt);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(listener);
    }

    public void setRightTxtColor(int color) {
        // Takes a colour resource id, not a colour value.
        rightText.setTextColor(getResources().getColor(color));
    }

    public void setRightTxtFace(Typeface face) {
        rightText.setTypeface(face);
    }

    public void setRightTxtSize(float size) {
        rightText.setTextSize(size);
    }

    public void setRleInvisble() {
        // The 300ms fade-out plays while the view is already GONE.
        AlphaAnimation dismissAnimation = new AlphaAnimation(1f, 0);
        dismissAnimation.setDuration(300);
        relativelayout.startAnimation(dismissAnimation);
        relativelayout.setVisibility(View.GONE);
    }

    public void setRleVisble() {
        // Made visible before the 300ms fade-in starts, so the animation is drawn.
        relativelayout.setVisibility(View.VISIBLE);
        AlphaAnimation showAnimation = new AlphaAnimation(0, 1f);
        showAnimation.setDuration(300);
        relativelayout.startAnimation(showAnimation);
    }

    public void setTopTxt(String topTxt) {
        this.topTxt.setText(topTxt);
    }

    public void setTopTxtTypeFace(Typeface typeface) {
        this.topTxt.setTypeface(typeface);
    }

    /**
     * Sets the icon of notiction_img, the view that showRightShopCar and hidenRightShopCar toggle.
     */
    public void setshowRightImg(int id) {
        notiction_img.setImageResource(id);
    }

    public void setshowRightOnClick(View.OnClickListener listener) {
        notiction_img.setOnClickListener(listener);
    }

    public void showBackBtn() {
        backBtn.setVisibility(View.VISIBLE);
    }

    public void showRightShopCar() {
        notiction_img.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(R.layout.top_layout);
        topTxt = (TextView) findViewById(R.id.top_txt);
        top_rlayout = (RelativeLayout) findViewById(R.id.top_rlayout);
        contentrv = (RelativeLayout) findViewById(R.id.content_rv);
        backBtn = (ImageView) findViewById(R.id.img_back);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view fills content_rv. Unlike the layout-id version, this back handler does not call
        // hintKeyboard.
        contentrv.addView(view, params);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (code != -167) {
                    BaseTitleActivity.this.setResult(code, intent);
                }
                BaseTitleActivity.this.finish();
            }
        });
        init();
    }

    public void setBackImg(int bottom_back) {
        backBtn.setImageResource(bottom_back);
        backBtn.setVisibility(View.VISIBLE);
    }

    public void setBackImg(int bottom_back, final int marginLeft) {
        UIHelper.setMargins(backBtn, marginLeft, 0, 0, 0);
        backBtn.setImageResource(bottom_back);
        backBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void requestDataFromNet() {

    }
}
