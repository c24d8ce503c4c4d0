/*
 * Describes one SKU of a product as public Serializable fields: stock counts, sale dates, grouped
 * attribute strings, pay settings, images, prices and ids. Its only method, toString, joins every
 * field name and value into one bracketed line. The fields are set directly by whoever builds the
 * object.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class OrderSkuItem implements Serializable {

    //商品id
    public String fnId;
    //表示商品规格的名称
    public String fnSkuName;
    //商品id
    public String fnGoodsId;
    //商品入库数量
    public int fnTotalInQuantity;
    //商品出库与售出数量
    public int fnTotalOutQuantity;
    //当前数量库存
    public int fnCurrentQuantity;
    /**
     * Dates mix types: fnUpdateDate and the sale dates are Strings, while fnNewestInDate and
     * fnCreateDate are longs, so code comparing them must convert first.
     */
    public String fnUpdateDate;
    public String fnOnSaleDate;     //上架时间
    public String fnStartSaleDate;  //销售开始时间
    public String fnEndSaleDate;    //销售结束时间
    //商品规格信息 规格id
    public String fnAttrIdGroup;
    //商品规格信息 规格名称
    public String fnAttrNameGroup;
    //商品规格信息 属性id
    public String fnAttrValueIdGroup;
    //商品规格信息
    public String fnAttrValueNameGroup;
    //商品规格信息
    public String fnAttrKeyGroup;
    //商品规格信息
    public String fnAttrSaleGroup;
    //商品规格信息  公共规格
    public String fnAttrCommonGroup;
    public String fnLastAdmin;
    public String fnPayType; //支付方式
    public String fnPayMaxScore; //支付积分
    // 规格关联图片
    public String fnAttachment;
    public String fnAttachmentSnap;
    public String fnStockHouse; //库存仓库id
    //入库时间
    public long fnNewestInDate;
    /**
     * A String, while the matching fnNewestInDate above is a long, so the two cannot be compared
     * directly.
     */
    public String fnNewestOutDate; //出库时间
    public String fnSpecId;//规格id
    public String fnSpecName;//规格
    /**
     * fnPrice is a double, but fnMarketPrice, fnCost and fnDiscount are Strings, so they cannot be
     * compared with it without parsing.
     */
    public double fnPrice; //商品规格价格
    public String fnMarketPrice; //商品原价
    public String fnCost; //成本价格
    public String fnDiscount;
    //商品条形码
    public String fnSkuCode;
    //类目id
    public String fnItemId;
    public String fnMerchantsId;  //商家id
    public String fnIsUse;
    public long fnCreateDate;

    /**
     * Builds the text by string concatenation, so null fields print as null and numbers in Java's
     * default form, for example 12.5 for fnPrice; it covers every field, including the three
     * declared after it.
     */
    @Override
    public String toString() {
        // Each value follows its name, with commas between pairs; with nothing set, the text
        // begins OrderSkuItem [fnId=null, fnSkuName=null, fnGoodsId=null, fnTotalInQuantity=0.
        return "OrderSkuItem [fnId=" + fnId + ", fnSkuName=" + fnSkuName + ", fnGoodsId=" + fnGoodsId
                + ", fnTotalInQuantity=" + fnTotalInQuantity + ", fnTotalOutQuantity=" + fnTotalOutQuantity
                + ", fnCurrentQuantity=" + fnCurrentQuantity + ", fnNewestInQuantity=" + fnNewestInQuantity
                + ", fnNewestOutQuantity=" + fnNewestOutQuantity + ", fnPrice=" + fnPrice + ", fnMarketPrice="
                + fnMarketPrice + ", fnCost=" + fnCost + ", fnDiscount=" + fnDiscount + ", fnSkuCode=" + fnSkuCode
                + ", fnItemId=" + fnItemId + ", fnMerchantsId=" + fnMerchantsId + ", fnIsUse=" + fnIsUse
                + ", fnCreateDate=" + fnCreateDate + ", fnUpdateDate=" + fnUpdateDate + ", fnOnSaleDate=" + fnOnSaleDate
                + ", fnStartSaleDate=" + fnStartSaleDate + ", fnEndSaleDate=" + fnEndSaleDate + ", fnStatus=" + fnStatus
                + ", fnAttrIdGroup=" + fnAttrIdGroup + ", fnAttrNameGroup=" + fnAttrNameGroup + ", fnAttrValueIdGroup="
                + fnAttrValueIdGroup + ", fnAttrValueNameGroup=" + fnAttrValueNameGroup + ", fnAttrKeyGroup="
                + fnAttrKeyGroup + ", fnAttrSaleGroup=" + fnAttrSaleGroup + ", fnAttrCommonGroup=" + fnAttrCommonGroup
                + ", fnLastAdmin=" + fnLastAdmin + ", fnPayType=" + fnPayType + ", fnPayMaxScore=" + fnPayMaxScore
                + ", fnAttachment=" + fnAttachment + ", fnAttachmentSnap=" + fnAttachmentSnap + ", fnStockHouse="
                + fnStockHouse + ", fnNewestInDate=" + fnNewestInDate + ", fnNewestOutDate=" + fnNewestOutDate
                + ", fnSpecId=" + fnSpecId + ", fnSpecName=" + fnSpecName + "]";
    }

    /**
     * Declared after toString, which still reads them because a field's position does not limit
     * its use inside methods.
     */
    public int fnNewestInQuantity;           //规格入库数量
    public int fnNewestOutQuantity;          //规格出库数量
    public String fnStatus;
}
