/*
 * Public-field goods entry for list sections. Prices are strings, and it has sold-out and shipping
 * flags, a corner mark image and an optional nested list.
 */
package com.calverio.mall.bean.shop;

import java.util.List;

public class ShopTargetListBean {
	public String goodsId;
	public int targetKind;
	public boolean supportGroupBuy;

	public String goodsCaption;
	public String salePrice;
	public String groupPrice;
	public String originalPrice;
	public boolean isSoldOut;
	public String goodsImg;
	public String goodsName;

	public List<ShopRecommendContentBean> targetList;; // 二级列表, 为空就是没有

	public String cornerMarkImg;
	public boolean isShipping;

	/**
	 * isTop can be used directly and also through getIsTop/setTop; these two accessors imply
	 * different property names.
	 */
	public boolean isTop = false;

	public boolean getIsTop() {
		return this.isTop;
	}

	public void setTop(boolean top) {
		isTop = top;
	}
}
