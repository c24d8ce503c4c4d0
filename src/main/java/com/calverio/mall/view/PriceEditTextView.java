/*
 * Money input that rewrites its own text on every change. A leading dot gets a 0 in front,
 * decimals are cut to two places, a leading zero not followed by a dot is dropped, and 0.00 is
 * raised to 0.01. Too many whole-number digits roll the text back to the last accepted value and
 * show a toast. Each setText here runs onTextChanged again, so corrected text passes through the
 * same checks.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.util.MyToast;

/**
 * 本类功能:限制金额输入,最多两位小数,小数点后面控制两位,小数点前面限制=length个长度
 *
 */
public class PriceEditTextView extends AppCompatEditText {


    private TextView tvSymbol;
    /**
     * Maximum number of whole-number digits; the values 8 and 3 also choose the toast message, and
     * other values show none.
     */
    private int length = 8;
    /**
     * Last accepted text, restored when the digit limit is exceeded.
     */
    private String lastStr;

    public PriceEditTextView(Context context) {
        super(context);
    }

    private void showToast() {
        if (length == 8)
            MyToast.showCenter(BaseApplication.context(),"价格必须在0.01元与一亿元之间");

        else if (length == 3)
            MyToast.showCenter(BaseApplication.context(),"运费不能超过1000元");
    }

    public PriceEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The optional symbol label shows the currency sign only while the field has text.
        if (tvSymbol != null) {
            if (s.length() > 0) {
                tvSymbol.setText("¥");
            } else {
                tvSymbol.setText("");
            }

        }

        if (s.toString().startsWith(".")) {  //如果第一个字符.则前面加上0
            s = "0" + s;
            this.setText(s);
            this.setSelection(s.length());
        }
        if (s.toString().contains(".")) {
            // Counts the characters after the dot; "1.234" has three, so it is cut to "1.23".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                this.setText(s);
                this.setSelection(s.length());
            }
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                // For example "05" becomes "5"; the end index comes from getText, which holds the
                // same string as s.
                s = s.subSequence(1, this.getText().toString().trim().length());
                this.setText(s);
                this.setSelection(this.getText().toString().trim().length());
            } else {
                // Length 4 here means the form "0.dd", so "0.00" becomes "0.01" while "0.05"
                // stays.
                if (s.toString().length() == 4) {   //小于0.01时改为0.01
                    if (Double.valueOf(s.toString())<0.01){
                        s = "0.01";
                        this.setText(s);
                        this.setSelection(this.getText().toString().trim().length());
                    }
                }

            }
        }

        // With length 8, "123456789" is rolled back. "1234567.89" is longer than 8 but keeps only
        // 7 whole digits, so it stays.
        if (s.length() > length) {

            if (s.toString().contains(".")) {
                String frontS = s.toString().substring(0, s.toString().indexOf("."));
                if (frontS.length()>length){
                    s = lastStr;
                    this.setText(s);
                    this.setSelection(this.getText().toString().trim().length());
                    showToast();
                }
            }else {
                s = lastStr;
                this.setText(s);
                this.setSelection(this.getText().toString().trim().length());
                showToast();
            }
        }


        // Saved after all corrections, so a later rollback restores an already valid value.
        lastStr = s.toString().trim();
    }


    public void setLength(int length) {
        this.length = length;
    }

    public void setTvSymbol(TextView tv) {
        this.tvSymbol = tv;

    }

}
