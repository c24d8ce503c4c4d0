/*
 * Pure data with public fields and no accessors: unset booleans read false, counts read 0 and
 * strings read null, so a field missing from the reply reads as off, zero or null.
 */
package com.calverio.mall.bean;

/**
 * The "me" page's view of the user: profile, the roles and bindings that decide which entries
 * the page shows, and the unread message count. Read through its public fields.
 */
public class UserInfoBean {
    public String customerName;
    public String customerHead;
    public int creditScore;
    public int unReadMsgCount;
    public boolean isActive;
    public String activeIntroduceV2;
    public boolean displayActive;
    public boolean isMerchant;
    public String merchantId;
    public boolean isAuthPeople;
    /**
     * Each is-flag is a public boolean field, not a getter.
     */
    public boolean isBindAlipay;
    public boolean isBindWx;
    public boolean isPublishIdleBefore;
    public boolean isBroughtBefore;
    public boolean isCanReview;
    public boolean isAnchor;
    public boolean isPlatformAnchor;
    public boolean displayPrivateLive;
    public String customerLiveQR;
    public String anchorBillUrl;
}
