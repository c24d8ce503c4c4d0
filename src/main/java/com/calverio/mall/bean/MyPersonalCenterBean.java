/*
 * Describes one personal-center entry: a title, an int num, a hint and an account binding flag.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class MyPersonalCenterBean implements Serializable {
    public int num;//图标
    public String title;
    public String hint;
    /**
     * A Boolean object, not boolean, so it stays null until set and unboxing it before then throws
     * NullPointerException.
     */
    public Boolean accountBindStatus;//账户绑定状态 ,true 为绑定
    /**
     * Fills title, num and hint; only num, hint and the binding flag have setters, though title is
     * public.
     */
    public MyPersonalCenterBean(String title, int num, String hint){
        this.title=title;
        this.num=num;
        this.hint=hint;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setAccountBindStatus(Boolean accountBindStatus) {
        this.accountBindStatus = accountBindStatus;
    }
}
