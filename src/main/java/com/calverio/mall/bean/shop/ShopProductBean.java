/*
 * Page section record whose content wraps a type id together with its goods list.
 */
package com.calverio.mall.bean.shop;

public class ShopProductBean {

	public String id;
	public String caption;
	public String subTitle;
	public boolean display;
	public ShopProductContentBean content;

}
