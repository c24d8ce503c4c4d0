/*
 * Holds the reply's code and message as two strings with plain getters and setters; the code is
 * text, not a number.
 */
package com.calverio.mall.bean;

/**
 * The plain reply of the older servlet and captcha endpoints, which do not use the ApiResponse
 * envelope.
 */
public class Msg {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
