/*
 * Shows entry points to system messages, dynamic messages and chats, with unread badges on the
 * first two. initData shows the counts cached in UserDao, and every onResume fetches fresh counts
 * from the server, saves them back to UserDao and redraws the badges. Opening either message list
 * zeroes its cached count and badge before starting the list screen.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.activity.SystemMessageActivity;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.SysNoReadMessage;
import com.calverio.mall.im.ConversationListActivity;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.NetUtil;

import retrofit2.Response;

/**
 * 我的消息：系统消息、动态消息和聊天三个入口，前两个带未读数
 */
public class MyMessageActivity extends BaseTitleActivity {
    private Activity act;
    private TextView tvSystemNum;
    private TextView tvDynamicNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("我的消息");
        tvSystemNum = (TextView) findViewById(R.id.tv_system_num);
        tvDynamicNum = (TextView) findViewById(R.id.tv_dynamic_num);
        findViewById(R.id.rl_system_message).setOnClickListener(this);
        findViewById(R.id.rl_dynamic_message).setOnClickListener(this);
        findViewById(R.id.rl_chat_message).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // 先显示上次保存的未读数，onResume 再向服务器取最新的
        changeRedPoint(tvSystemNum, UserDao.getMessageCount());
        changeRedPoint(tvDynamicNum, UserDao.getDynamicMessageCount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnReadCount();
    }

    @Override
    public void onClick(View v) {
        if (NetUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_system_message:
                // 进入列表即已读
                UserDao.setMessageCount(0);
                changeRedPoint(tvSystemNum, 0);
                startActivity(new Intent(act, SystemMessageActivity.class));
                break;
            case R.id.rl_dynamic_message:
                UserDao.setDynamicMessageCount(0);
                changeRedPoint(tvDynamicNum, 0);
                startActivity(new Intent(act, DynamicMessageActivity.class));
                break;
            // Chats carry no badge here, so nothing is reset.
            case R.id.rl_chat_message:
                startActivity(new Intent(act, ConversationListActivity.class));
                break;
        }
    }

    //获取未读消息数量
    private void getUnReadCount() {
        // Called on every onResume, so returning from a message list replaces the zeroed badge
        // with the server's count.
        ApiFactory.getUserAPI().getUnReadCount().enqueue(new CallBackAsCode<ApiResponse<SysNoReadMessage>>() {
            @Override
            public void onSuc(Response<ApiResponse<SysNoReadMessage>> response) {
                SysNoReadMessage sysNoReadMessage = response.body().getData();
                // With no data, the cached counts and the badges stay as they were.
                if (sysNoReadMessage == null) {
                    return;
                }
                // Saved first so the next initData starts from these counts.
                UserDao.setMessageCount(sysNoReadMessage.unRead);
                UserDao.setDynamicMessageCount(sysNoReadMessage.unReadDynamic);
                changeRedPoint(tvSystemNum, sysNoReadMessage.unRead);
                changeRedPoint(tvDynamicNum, sysNoReadMessage.unReadDynamic);
            }

            @Override
            public void onFail(String code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //更新消息数量
    private void changeRedPoint(TextView textView, int num) {
        // Zero or a negative count hides the badge; 5 shows "5" and 150 shows "99+".
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
