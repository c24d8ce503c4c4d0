/*
 * Stock and price record for one SKU held in public fields, with a toString that prints every
 * field by name. Quantities are ints and two dates are longs. Every other value, including prices
 * and most dates, is a string, so any numeric work needs parsing outside this class. Nothing here
 * keeps fnCurrentQuantity equal to total in minus total out, since each count is set
 * independently. It is Serializable and is embedded in SpecEntity, whose toString includes this
 * one.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class Sku implements Serializable{
	public String fnId;
    public String fnSkuName;
    // 商品ID
    public String fnGoodsId ;
    // 总入库数量
    public int  fnTotalInQuantity ;
    // 总出库数量
    public int fnTotalOutQuantity;
    // 当前库存数量
    public int fnCurrentQuantity;
    // 最近入库数
    public int  fnNewestInQuantity;
    // 最近出库数
    public int fnNewestOutQuantity ;
    // 零售价
    public String  fnPrice;
    // 市场价
    public String  fnMarketPrice ;
    // 成本价
    public String fnCost ;
    // 折扣价
    public String fnDiscount;
    // SKU 编码
    public String fnSkuCode ;
    // 条形码
    public String fnItemId;
    // 商家 ID
    public String fnMerchantsId;
    // 是否可用
    public String fnIsUse ;
    // 创建时间
    public long fnCreateDate;
    // 更新时间
    public String fnUpdateDate;
    // 上架时间
    public String fnOnSaleDate;
    // 开始销售时间
    public String fnStartSaleDate;
    // 结束销售时间
    public String fnEndSaleDate;
    // 销售状态
    public String  fnStatus;
    // 属性ID组合
    public String fnAttrIdGroup ;
    // 属性名称组合
    public String fnAttrNameGroup ;
    // 属性值ID
    public String fnAttrValueIdGroup ;
    // 属性值名称
    public String fnAttrValueNameGroup ;
    // 属性KEY分组
    public String fnAttrKeyGroup ;
    // SKU选取的销售属性
    public String fnAttrSaleGroup ;
    // SKU选取自定义属性
    public String fnAttrSelfGroup ;
    // 所有属性分组
    public String fnAttrCommonGroup ;
    // 最后操作人
    public String fnLastAdmin;
    // 支付类型
    public String fnPayType ;
    // 最大用于积分额度
    public String fnPayMaxScore ;
    // 图片附件
    public String  fnAttachment ;
    // 附件快照
    public String  fnAttachmentSnap;
    // 仓库
    public String  fnStockHouse ;
    // 最新入库时间
    public long  fnNewestInDate ;
    // 最新出库时间
    public String fnNewestOutDate;
    /**
     * Both spec fields are strings that start null, and toString prints them last, after
     * fnNewestOutDate.
     */
    public String fnSpecId ;
    public String fnSpecName ;

	/**
	 * Concatenates every field in declaration order, printing null references as "null" and unset
	 * numbers as 0. A fresh Sku prints as "Sku [fnId=null, fnSkuName=null, fnGoodsId=null,
	 * fnTotalInQuantity=0, ...]". A newly added field is left out of this output unless it is also
	 * added to the string.
	 */
	@Override
	public String toString() {
		return "Sku [fnId=" + fnId + ", fnSkuName=" + fnSkuName + ", fnGoodsId=" + fnGoodsId + ", fnTotalInQuantity=" + fnTotalInQuantity
				+ ", fnTotalOutQuantity=" + fnTotalOutQuantity + ", fnCurrentQuantity=" + fnCurrentQuantity + ", fnNewestInQuantity=" + fnNewestInQuantity
				+ ", fnNewestOutQuantity=" + fnNewestOutQuantity + ", fnPrice=" + fnPrice + ", fnMarketPrice=" + fnMarketPrice + ", fnCost=" + fnCost
				+ ", fnDiscount=" + fnDiscount + ", fnSkuCode=" + fnSkuCode + ", fnItemId=" + fnItemId + ", fnMerchantsId=" + fnMerchantsId + ", fnIsUse="
				+ fnIsUse + ", fnCreateDate=" + fnCreateDate + ", fnUpdateDate=" + fnUpdateDate + ", fnOnSaleDate=" + fnOnSaleDate + ", fnStartSaleDate="
				+ fnStartSaleDate + ", fnEndSaleDate=" + fnEndSaleDate + ", fnStatus=" + fnStatus + ", fnAttrIdGroup=" + fnAttrIdGroup + ", fnAttrNameGroup="
				+ fnAttrNameGroup + ", fnAttrValueIdGroup=" + fnAttrValueIdGroup + ", fnAttrValueNameGroup=" + fnAttrValueNameGroup + ", fnAttrKeyGroup="
				+ fnAttrKeyGroup + ", fnAttrSaleGroup=" + fnAttrSaleGroup + ", fnAttrSelfGroup=" + fnAttrSelfGroup + ", fnAttrCommonGroup=" + fnAttrCommonGroup
				+ ", fnLastAdmin=" + fnLastAdmin + ", fnPayType=" + fnPayType + ", fnPayMaxScore=" + fnPayMaxScore + ", fnAttachment=" + fnAttachment
				+ ", fnAttachmentSnap=" + fnAttachmentSnap + ", fnStockHouse=" + fnStockHouse + ", fnNewestInDate=" + fnNewestInDate + ", fnNewestOutDate="
				+ fnNewestOutDate + ", fnSpecId=" + fnSpecId + ", fnSpecName=" + fnSpecName + "]";
	}
	
	
	
}
