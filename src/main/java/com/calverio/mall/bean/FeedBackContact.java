/*
 * Holds two service contact strings, a mobile and a Weixin value, behind plain getters and
 * setters. There is no constructor, so both start as null.
 */
package com.calverio.mall.bean;

public class FeedBackContact {

    private String serviceMobile;
    private String serviceWeixin;

    public String getServiceMobile() {
        return serviceMobile;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

    public String getServiceWeixin() {
        return serviceWeixin;
    }

    public void setServiceWeixin(String serviceWeixin) {
        this.serviceWeixin = serviceWeixin;
    }
}
