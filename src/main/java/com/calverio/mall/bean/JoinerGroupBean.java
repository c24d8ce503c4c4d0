/*
 * One person in a group: a serial number, head image, name and status, all kept as strings with
 * getters and setters.
 */
package com.calverio.mall.bean;

public class JoinerGroupBean {
    private String serialNo;
    private String head;
    private String name;
    /**
     * Status is a String, not an enum, so any value from the reply is kept as it is.
     */
    private String status;

    public String getSerialNo() {
        return serialNo;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
