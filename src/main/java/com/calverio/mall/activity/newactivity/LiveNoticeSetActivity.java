/*
 * Lets an anchor enter a title and content for the live-room notice before going live. onCreate
 * copies the room details from the launching Intent, initView pre-fills the inputs from any
 * earlier notice, and initListeners wires up the next button and a character counter. Tapping next
 * asks for storage, microphone and camera permissions, then checks both fields and sends them with
 * setLiveNotice. Only when that call succeeds does it start LivePushActivity with the room extras,
 * close one of the two chooser screens and finish itself.
 */
package com.calverio.mall.activity.newactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

/**
 * 直播间公告编辑
 */
public class LiveNoticeSetActivity extends BaseTitleActivity{
    private Context context;
    private EditText et_title;
    private EditText et_content;
    /**
     * Room details from the launching Intent, passed on to LivePushActivity when the notice is
     * saved.
     */
    private String roomID;
    private String roomCode;
    private String hint;
    private Intent intent;
    /**
     * Defaults to false when the Intent has no canLive extra.
     */
    private boolean canLive;
    private TextView input_count_tv;
    /**
     * Text of an earlier notice, used only to pre-fill the inputs in initView.
     */
    private String noticeTitle,noticeContent;
    /**
     * Decides which chooser activity setNotice finishes after a successful save.
     */
    private String whiteIds;

    /**
     *  权限请求
     */
    private void requestLivePermissions() {
        // RxPermissions emits a single boolean that is true only when all three permissions are
        // granted, so one denial is enough to block setNotice.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {

                        if (granted) {
                            setNotice();
                        } else {
                            MyToast.show(context, "未能获得直播所需权限");
                        }
                    }
                });
    }



    /**
     * 设置公告 request
     */
    private void setNotice(){
        // Both fields are read at the moment of the tap; an empty title is reported before an
        // empty content, and no request is sent unless both are filled.
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        if(StringUtils.isEmpty(title)){
            MyToast.show(context, "请输入公告标题");
            return;
        }
        if(StringUtils.isEmpty(content)){
            MyToast.show(context, "请输入公告内容");
            return;
        }
        /**
         * 调用公告设置接口
         */
        ApiFactory.getLiveAPI().setLiveNotice(roomID, title, content)
                .enqueue(new CallBackAsCode<ApiResponse>() {
                    @Override
                    public void onSuc(Response<ApiResponse> response) {
                        // The extras come from the fields set in onCreate; isPlatformAnchor and
                        // isNotice are always true on this path.
                        intent = new Intent(context,LivePushActivity.class);
                        intent.putExtra("roomID",roomID);
                        intent.putExtra("roomCode",StringUtils.getString(roomCode));
                        intent.putExtra("hint",hint);
                        intent.putExtra("canLive",canLive);
                        intent.putExtra("isPlatformAnchor",true);
                        intent.putExtra("isNotice",true);
                        intent.putExtra("whiteIds",whiteIds);
                        startActivity(intent);
                        // The chooser screens are reached through static activity fields, which
                        // must still be set when this callback runs.
                        if(StringUtils.isEmpty(whiteIds)){ //普通直播间
                            AnchorLiveChooseActivity.activity.finish();
                        }else {//私有直播间
                            PriviteLiveChooseActivity.activity.finish();
                        }
                        // The push screen is started first and this activity is finished after it,
                        // so going back from LivePushActivity skips this screen.
                        finish();

                    }

                    @Override
                    public void onFail(String tag, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("设置直播间公告");
        // Pre-filling happens here, so noticeTitle and noticeContent must already have been read
        // from the Intent.
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        if(StringUtils.isNotBlank(noticeTitle)){
            et_title.setText(noticeTitle);
        }
        if(StringUtils.isNotBlank(noticeContent)){
            et_content.setText(noticeContent);
        }
        input_count_tv = findViewById(R.id.input_count_tv);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initListeners() {
        super.initListeners();
        // The right image serves as the next button. Permissions are requested before the fields
        // are checked, so the permission dialog can appear even while the inputs are empty.
        setRightImg(R.drawable.xyb,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLivePermissions();
            }
        });
        getRightImg().setContentDescription("下一步");
        /**
         * 内容输入监听
         */
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length. At 80 or more it turns red and a toast
                // appears on every further change: typing the 80th character shows 80 in red with
                // a toast, and deleting back to 79 turns it grey again.
                int num = s.length();
                if(num >= 80){
                    MyToast.show(context, "内容最多80个字");
                    input_count_tv.setTextColor(getResources().getColor(R.color.red_main));
                }else {
                    input_count_tv.setTextColor(getResources().getColor(R.color.color777777));
                }
                input_count_tv.setText("" + num);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are stored in fields before the layout is set, and initView and setNotice read
        // them later; any missing string extra stays null.
        roomID = getIntent().getStringExtra("roomID");
        roomCode = getIntent().getStringExtra("roomCode");
        hint = getIntent().getStringExtra("hint");
        noticeTitle = getIntent().getStringExtra("noticeTitle");
        noticeContent = getIntent().getStringExtra("noticeContent");
        whiteIds = getIntent().getStringExtra("whiteIds");
        canLive = getIntent().getBooleanExtra("canLive", false);
        // Kept for the toasts and for the Intent built inside the asynchronous callback.
        context = this;
        setContentView(R.layout.activity_live_notice_set);
    }
}
