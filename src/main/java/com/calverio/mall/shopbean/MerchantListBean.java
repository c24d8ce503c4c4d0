/*
 * Serializable per-shop order part: shop ID, remark, invoice-required flag and an InvoiceBean.
 */
package com.calverio.mall.shopbean;

import java.io.Serializable;

public class MerchantListBean implements Serializable {
    //商铺ID
    public String merchantId;
    //备注
    public String remark;
    //是否需要发票
    public boolean requiredInvoice;
    //发票信息对象
    public InvoiceBean invoice;

}
