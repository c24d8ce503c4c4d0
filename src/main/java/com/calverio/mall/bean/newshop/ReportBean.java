/*
 * Holds one checkable entry: an id, reason text and an isCheck flag, all mutable and never
 * validated.
 */
package com.calverio.mall.bean.newshop;

public class ReportBean {
    private String id;
    private boolean isCheck;
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    /**
     * isIsCheck and setIsCheck together form the bean property isCheck.
     */
    public boolean isIsCheck() {
        return isCheck;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
