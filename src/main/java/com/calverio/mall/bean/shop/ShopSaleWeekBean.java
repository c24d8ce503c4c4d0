/*
 * Page section record like the others, with its content being a list of target-list goods entries.
 */
package com.calverio.mall.bean.shop;

import java.util.List;

public class ShopSaleWeekBean {

	public String id;
	public String caption;
	public String subTitle;
	public boolean display;
	public List<ShopTargetListBean>content;


}
