/*
 * Page section record whose content is a single target-list entry rather than a list.
 */
package com.calverio.mall.bean.shop;

public class ShopNewPersonBean {

	public String id;
	public String caption;
	public String subTitle;
	public boolean display;
	public ShopTargetListBean content;

}
