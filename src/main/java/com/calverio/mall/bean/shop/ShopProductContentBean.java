/*
 * Pairs a type id with the goods entries listed under it.
 */
package com.calverio.mall.bean.shop;

import java.util.List;

public class ShopProductContentBean {

	public String typeId;
	public List<ShopTargetListBean>goodsList;

}
