/*
 * Theme record with an image, a category, a link type and a url, holding the goods entries shown
 * under the theme.
 */
package com.calverio.mall.bean.shop;

import java.util.List;

public class ShopThemeNew {

	public String themeId;
	public String themeName;
	public String themeImg;
	public String categoryId;
	public String categoryName;
	public String themeUrlType;
	public String themeUrl;
	public List<ThemeGoodsViewsBean>goodsList;

}
