/*
 * One clickable recommendation, made of an image, a url, a type, an id and a title, all public
 * strings.
 */
package com.calverio.mall.bean.shop;

public class ShopRecommendContentBean {

	public String targetImg;
	public String targetUrl;
	public String targetType;
	public String targetId;
	public String targetTitle;
	/**
	 * The only constructor takes the id first, which differs from the field order, so arguments go
	 * in as id, img, url, type, title; there is no no-arg constructor.
	 */
	public ShopRecommendContentBean(String targetId, String targetImg, String targetUrl, String targetType, String targetTitle) {
		super();
		this.targetId = targetId;
		this.targetImg = targetImg;
		this.targetUrl = targetUrl;
		this.targetType = targetType;
		this.targetTitle = targetTitle;
	}

	


}
