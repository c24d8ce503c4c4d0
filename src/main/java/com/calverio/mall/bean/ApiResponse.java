/*
 * A generic holder that a JSON reply is read into; T is the type of the payload in data, and the
 * fields carry no logic of their own.
 */
package com.calverio.mall.bean;

/**
 * The envelope of every backend reply. status true means success; otherwise code is the business
 * code as text ("000000" also counts as success, "100000" means the login has expired, see
 * CallBackAsCode), text the message meant for the user, and data the payload.
 */
public class ApiResponse<T> {
    /**
     * Defaults to false while unset; the code field then decides success.
     */
    private boolean status;
    private String code;
    private String text;
    private String msg;
    /**
     * Stays null while unset, so callers check it before use.
     */
    private T data;

    public boolean isStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
