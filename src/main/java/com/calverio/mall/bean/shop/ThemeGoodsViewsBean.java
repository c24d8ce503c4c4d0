package com.calverio.mall.bean.shop;

/**
 * Goods summary shown under a theme: id, name, sale and group prices as strings, caption, image
 * and sold-out flag.
 */
public class ThemeGoodsViewsBean {
	public String goodsId;
	public String goodsName;
	public String salePrice;
	public String groupPrice;
	public String goodsCaption;
	public String goodsImg;
	public boolean isSoldOut;
}
