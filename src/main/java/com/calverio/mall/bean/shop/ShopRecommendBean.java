/*
 * Page section record holding an id, captions, a display flag and a list of recommendation
 * entries.
 */
package com.calverio.mall.bean.shop;

import java.util.List;

public class ShopRecommendBean {

	public String id;
	public String caption;
	public String subTitle;
	public boolean display;
	public List<ShopRecommendContentBean>content;
}
