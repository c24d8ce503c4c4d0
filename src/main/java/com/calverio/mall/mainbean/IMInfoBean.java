/*
 * Chat identity for one user: name, avatar, customer id and account. Each is a public field and
 * also has a getter and setter, so both ways of access reach the same value.
 */
package com.calverio.mall.mainbean;

import java.io.Serializable;

public class IMInfoBean implements Serializable {
    public String userName;
    public String userHead;
    public String customerId;
    public String userAccount;

    public String getCustomerId() {
        return customerId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
