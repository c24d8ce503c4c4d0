/*
 * Page section record holding an id, captions, a display flag and a list of activity entries as
 * its content.
 */
package com.calverio.mall.bean.shop;

import com.calverio.mall.bean.ActivityListBean;

import java.util.List;

public class ShopLocalLifeBean {

	public String id;
	public String caption;
	public String subTitle;
	public String nextTitle;
	public boolean display;
	public List<ActivityListBean>content;

}
