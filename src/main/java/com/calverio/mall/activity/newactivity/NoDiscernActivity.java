/*
 * Shows a single hint message under an empty title, taking the text from the "hint" intent extra
 * or a fixed default line when that extra is missing or empty.
 */
package com.calverio.mall.activity.newactivity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.MyFzlthTextView;

public class NoDiscernActivity extends BaseTitleActivity {
    @BindView(R.id.tv_hint)
    MyFzlthTextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hint = getIntent().getStringExtra("hint");
        setContentView(R.layout.activity_no_discern);
        // tvHint is null until this bind call, so it must follow setContentView and come before
        // the text is set.
        ButterKnife.bind(this);
        setTopTxt("");
        if (StringUtils.isEmpty(hint)) {
            tvHint.setText("亲，你扫的我认不出来哦~");
        } else {
            tvHint.setText(hint);
        }
    }

}
