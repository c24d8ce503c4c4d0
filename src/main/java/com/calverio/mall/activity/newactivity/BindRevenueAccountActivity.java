/*
 * Lets the user bind an Alipay account as the account earnings are paid to, or change one already
 * bound. On start it fetches explanatory text from the server and shows it, switching the labels
 * by the "bind" extra. Tapping the button asks the server for a signed auth string, runs the
 * Alipay auth on a worker thread, and hands the result back through mHandler on the main thread.
 * That step stores authResult and alipayUserId, which the later requests read. The server is then
 * asked whether that Alipay account is already bound: if so, a confirm dialog must be accepted
 * first; otherwise the auth code is submitted at once and the screen closes on success.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.ResearchInviteBean;
import com.calverio.mall.dialog.ChangeBindDialog;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.AuthResult;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.view.MyTextView;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class BindRevenueAccountActivity extends BaseTitleActivity {
    private Activity act;
    /**
     * Set by mHandler for every auth result, successful or not; getAliPayAccreditReq does nothing
     * while it is still null.
     */
    private AuthResult authResult;
    /**
     * Message.what tag that mHandler uses to recognise an auth result posted by authV2.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private TextView tv_name;
    private MyTextView tv_bind;
    private LinearLayout ll_content;
    private View view_divide;
    /**
     * Resolved colour used to highlight the marked part of each text line in fillData and of the
     * bound-name line.
     */
    private int jinse2;
    /**
     * True when an account is already bound; decides in fillData whether the "change" or "bind"
     * labels and the bound-name row are shown.
     */
    private Boolean bind;
    /**
     * Caller-supplied mode, -1 when the extra is missing; after a successful bind any value other
     * than 0 also opens the earnings web page.
     */
    private int type;
    private ChangeBindDialog changeBindDialog;
    /**
     * Taken from the last "="-separated piece of the auth result; sent to both the bind check and
     * the final bind request.
     */
    private String alipayUserId;//支付宝用户号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act=this;
        jinse2 = getResources().getColor(R.color.jinse2);
        bind=getIntent().getBooleanExtra("bind",false);
        type=getIntent().getIntExtra("type",-1);
        setContentView(R.layout.activity_bind_revenue_account);
        initView();
        initData();
        initListeners();
    }

    /**
     * 支付宝账户授权业务
     */
    public void authV2(final String authInfo) {
        // AuthTask returns only once it has its result, so it runs on its own thread; the map
        // travels back in a Message so that reading it and touching views happen on the thread
        // where mHandler was created.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(act);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // Queues the result map for mHandler.handleMessage.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        TextView tv_promotional_statement=(TextView) findViewById(R.id.tv_promotional_statement);
        ll_content=(LinearLayout)findViewById(R.id.ll_content);
        view_divide=(View) findViewById(R.id.view_divide);
        tv_name=(TextView) findViewById(R.id.tv_name);
        tv_bind=(MyTextView) findViewById(R.id.tv_bind);
        // The bound-name row and its divider start hidden; fillData shows them only for an already
        // bound account.
        view_divide.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        tv_promotional_statement.setTypeface(AppConfig.FACE_ZC);
        tv_name.setTypeface(AppConfig.FACE_ZC);
        // Created here so initListeners can attach its click listener; initView must therefore run
        // before initListeners, as it does in onCreate.
        changeBindDialog = new ChangeBindDialog(act);
    }

    @Override
    public void initListeners() {
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAliPaySign();
            }
        });
        // Only the dialog's continue button reacts: it submits the stored auth code, then closes
        // the dialog.
        changeBindDialog.setOnQuickOptionformClickListener(new ChangeBindDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int clickId) {
                switch (clickId) {
                    case R.id.tv_bind_continue:
                       getAliPayAccreditReq();
                        changeBindDialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        getReq();
    }

    /**
     * Shows the installed Alipay SDK version in a short toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }


    /**
     * 获取授权请求签名
     */
    private void getAliPaySign() {
        // Starts the bind flow: the response data is the signed auth string passed to authV2; on
        // failure nothing happens, so the button can simply be tapped again.
        ApiFactory.getUserAPI().getALiPaySign().enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                String orderInfo = (String) response.body().getData();
                authV2(orderInfo);
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Rebuilds the text rows from contents, one inflated row per string, then sets the labels by
     * bind. A pair of "##" marks the part to colour. For "Earn ##10%## now", the split gives "Earn
     * ", "10%" and " now", so length is 5 and length1 is 3. Once the marks are removed, the span
     * covers indexes 5 to 8, which is "10%". Only the text between the first two marks is
     * coloured, and a string without "##" is shown unchanged.
     */
    private void fillData(ResearchInviteBean researchInviteBean){
        List<String> contents = researchInviteBean.contents;
        List<String> bindInfo = researchInviteBean.bindInfo;
        // Clears earlier rows so a repeated load does not add duplicates.
        ll_content.removeAllViews();
        for (String s : contents) {
            View view = LayoutInflater.from(act).inflate(R.layout.item_bind_revenue_account, null);
            TextView tv_item=(TextView)view.findViewById(R.id.tv_item);
            tv_item.setTypeface(AppConfig.FACE_XI);
            if (s.contains("##")) {
                String[] strings1 = s.split("##", -1);
                int length = strings1[0].length();
                int length1 = strings1[1].length();
                s=s.replace("##","");
                SpannableString value = new SpannableString(s);
                value.setSpan(new ForegroundColorSpan(jinse2), length, length1+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_item.setText(value);
            }else{
                tv_item.setText(s);
            }
            ll_content.addView(view);
        }
        if ((bind != null) && bind){//已绑定
            view_divide.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            setTopTxt(getResources().getString(R.string.change_account));
            tv_bind.setText(getResources().getString(R.string.change_alipay_account));
            // The bound account line is the first entry of bindInfo and uses the same "##" marking
            // as the contents lines; an exception here is logged by getReq's catch, leaving the
            // rows already added on screen.
            String s = bindInfo.get(0);
            String[] names = s.split("##", -1);
            int length = names[0].length();
            int length1 = names[1].length();
            SpannableString value = new SpannableString(s.replace("##",""));
            value.setSpan(new ForegroundColorSpan(jinse2), length, length1+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_name.setText(value);
        }else {//未绑定
            setTopTxt(getResources().getString(R.string.bind_account));
            tv_bind.setText(getResources().getString(R.string.bind_alipay_account));
            view_divide.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the screen's text; a null data payload leaves the screen as initView set it.
     */
    private void getReq(){
        ApiFactory.getUserAPI().getBindRevenueAccount().enqueue(new CallBackAsCode<ApiResponse<ResearchInviteBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<ResearchInviteBean>> response) {
                ResearchInviteBean body = response.body().getData();
                if (body != null) {
                    try {
                        fillData(body);
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 提交支付宝授权，绑定收益账户
     */
    private void getAliPayAccreditReq(){
        // Guards only the case where no auth has run yet, since mHandler assigns authResult before
        // checking its status.
        if (authResult==null){
            return;
        }
        String authCode = authResult.getAuthCode();
        ApiFactory.getUserAPI().getAliPayAccredit(alipayUserId,authCode).enqueue(new CallBackAsCode<ApiResponse<ResearchInviteBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<ResearchInviteBean>> response) {
                try{
                    // Records the bound state locally before leaving, so later reads through
                    // UserDao see it.
                    UserDao.setAccountBindStatus(true);
                    MyToast.show(act,"绑定成功");
                    // With type 0 the screen just closes; any other value, including -1 when the
                    // extra was absent, first opens the earnings page with the user id and token
                    // in its query.
                    if (type!=0){
                        WebViewActivity.start(act,"我的收益","https://mall.example/web-common/peanut_html/html/idleIncome.html?customerId="+ UserDao.getUserId()+"&token="+ UserDao.getUserToken());
                    }
                    finish();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 判断该账号是否被绑定
     */
    private void getJudgeBindReq(){
        // Asks the server whether alipayUserId is already bound; the answer decides between the
        // confirm dialog and binding directly.
        ApiFactory.getUserAPI().getJudgeBind(alipayUserId).enqueue(new CallBackAsCode<ApiResponse<ResearchInviteBean>>() {
            @Override
            public void onSuc(Response<ApiResponse<ResearchInviteBean>> response) {
                ResearchInviteBean body = response.body().getData();
                if (body != null) {
                    try{
                        Boolean status = body.status;
                        String content = body.message;
                        // The dialog text is set even when the dialog is not shown, so it always
                        // holds the latest server message.
                        changeBindDialog.setContent(content);
                        // A true status sends the user through the dialog, whose continue button
                        // calls getAliPayAccreditReq; a null or false status binds at once.
                        if ((status!=null)&&(status)) {
                            changeBindDialog.show();
                        }else{
                            getAliPayAccreditReq();
                        }
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there; it is the only
     * place authResult and alipayUserId are assigned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // Unchecked cast; only authV2 posts with this tag, and it always sends the map
                    // from AuthTask.
                    authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    //resultStatus 为“9000”且result_code 为“200”时视为授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        String result = authResult.getResult();
                        // The user id is whatever follows the last "=" once "&" is removed. For
                        // "a=x&b=y" the string becomes "a=xb=y", the split gives "a", "xb" and
                        // "y", and "y" is kept. When the status check fails nothing else happens,
                        // and the button must be tapped again.
                        String[] split = result.replace("&","").split("=");
                        alipayUserId = split[split.length-1];
                        getJudgeBindReq();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };


}
