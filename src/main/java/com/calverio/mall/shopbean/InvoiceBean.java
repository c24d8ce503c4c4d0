package com.calverio.mall.shopbean;

import java.io.Serializable;

/**
 * 发票
 */
public class InvoiceBean implements Serializable {
    //发票类型
    public int invoiceType;
    //发票内容
    public int invoiceContent;
    //发票抬头
    public String invoiceTitle;
    //纳税人识别号
    public String invoiceDutyNo;
    //电子邮箱
    public String receiveEmail;

}
