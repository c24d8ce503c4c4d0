/*
 * Has the same field set as ShopRecommendBean but is a separate type, also holding a list of
 * recommendation entries.
 */
package com.calverio.mall.bean.shop;

import java.util.List;

public class ShopRecommendBeanTop {
	public String id;
	public String caption;
	public String subTitle;
	public boolean display;
	public List<ShopRecommendContentBean>content;
}
