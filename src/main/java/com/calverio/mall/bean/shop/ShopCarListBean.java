/*
 * Public-field record for one cart line: goods identity, a snapshot image, unit and group prices
 * as doubles, quantity, and up to two spec id/name/title triples.
 */
package com.calverio.mall.bean.shop;

public class ShopCarListBean {

	public boolean isSelect;
	public String cartId;
	public int  goodsFlag;
	public double goodsGroupPrice;
	public String goodsId;
	public String goodsImageSnap;
	public String goodsName;
	public double goodsPrice;
	public int  quantity;
	public String specOneId;
	public String specOneName;
	public String specOneTitle;
	public String specTwoId;
	public String specTwoName;
	public String specTwoTitle;
	public boolean supportGroupBuy;

	/**
	 * This flag starts as true, while the two spec-title flags below start as false.
	 */
	public boolean isShowList = true;
	public boolean isShowSingleSpeci; // 是否展示单规格 title
	public boolean isShowMoreSpeci; // 是否展示多规格 title
}
