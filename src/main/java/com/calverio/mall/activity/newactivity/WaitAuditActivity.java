/*
 * Shows a fixed waiting-for-review screen titled "等待审核". The layout is set in onCreate before
 * initView looks up btn_ok, whose tap finishes the screen.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.view.View;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;

/**
 * 等待审核：认证资料提交成功后显示，审核结果由后台处理。
 */
public class WaitAuditActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_audit);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("等待审核");
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
