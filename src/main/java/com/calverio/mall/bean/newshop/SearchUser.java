/*
 * Holds one user row of a search result: id, name, head image, two tag strings and whether the
 * user is followed, with no logic of its own.
 */
package com.calverio.mall.bean.newshop;

public class SearchUser {
    private String customerId;
    private String customerName;
    private String customerHead;
    private String tag1;
    private String tag2;
    /**
     * The field keeps the is prefix, so field-name mapping uses the key isFollow and the getter
     * becomes isIsFollow; it reads false when absent. tag1 and tag2 stay null when not sent.
     */
    private boolean isFollow;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerHead(String customerHead) {
        this.customerHead = customerHead;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
