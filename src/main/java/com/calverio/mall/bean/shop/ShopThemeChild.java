package com.calverio.mall.bean.shop;

import com.calverio.mall.bean.OrderModel;

import java.io.Serializable;

/**
 * Serializable link between a theme and one goods entry, carrying a sequence, a creation time as a
 * long, a type and the goods model. toString lists all fields and nests pGoods through its own
 * toString.
 */
public class ShopThemeChild implements Serializable{
	public String fnId;
	public String fnThemeId;
	public String fnGoodsId;
	public int fnSequence;
	public long fnCreateDate;
	public String fnType;
	public OrderModel pGoods;
	@Override
	public String toString() {
		return "ShopThemeChild [fnId=" + fnId + ", fnThemeId=" + fnThemeId + ", fnGoodsId=" + fnGoodsId
				+ ", fnSequence=" + fnSequence + ", fnCreateDate=" + fnCreateDate + ", fnType=" + fnType + ", pGoods="
				+ pGoods + "]";
	}
	
	
}
