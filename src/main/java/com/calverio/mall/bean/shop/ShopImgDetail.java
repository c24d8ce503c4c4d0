/*
 * Public-field record for one image entry with a title, two urls, a type and a jump id.
 */
package com.calverio.mall.bean.shop;

public class ShopImgDetail {

	public String title;
	public String url;
	public String type;
	public String jumpId;
	public String imageUrl;

}
