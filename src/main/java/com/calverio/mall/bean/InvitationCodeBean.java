/*
 * A code string with an int expire value. There is no constructor, so expire stays 0 until it is
 * set.
 */
package com.calverio.mall.bean;

public class InvitationCodeBean {
    private String code;
    private int expire;

    public String getCode() {
        return code;
    }

    public int getExpire() {
        return expire;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }
}
