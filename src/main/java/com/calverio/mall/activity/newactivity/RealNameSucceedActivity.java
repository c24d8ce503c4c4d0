/*
 * Shows the confirmation screen after real-name verification; the title bar's back image is
 * replaced with a transparent drawable and a click handler that does nothing, so the return text
 * view, which calls finish, is the only control on the screen that closes it.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;

public class RealNameSucceedActivity extends BaseTitleActivity {
    TextView return_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_succeed);
        return_tv = (TextView) findViewById(R.id.return_tv);
        setTopTxt("认证成功");
        setBackImg(R.drawable.transparent_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Clears the accessibility description of img_back.
        findViewById(R.id.img_back).setContentDescription(null);
        return_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
