package com.calverio.mall.bean.shop;

import com.calverio.mall.bean.Sku;

import java.io.Serializable;

/**
 * Serializable spec record for a goods item, with an id, spec name, goods id and name, an ordering
 * value, a use flag, a creation time and an attached sku. toString lists every field.
 */
public class SpecEntity implements Serializable {

	/**
	 * 主键
	 */
	public String fnId;

	/**
	 * 规格名称
	 */
	public String fnSpecName;

	/**
	 * 商品Id
	 */
	public String fnGoodsId;

	/**
	 * 商品名称
	 */
	public String fnGoodsName;

	/**
	 * 排序
	 */
	public int fnSequence;
	/**
	 * 是否使用
	 */
	public int fnIsUse;

	/**
	 * 创建时间
	 */
	public long fnCreateDate;
	
	/**
	 * toString appends the sku through its own toString, and prints null when the sku is unset.
	 */
	public Sku sku;


	@Override
	public String toString() {
		return "SpecEntity [fnId=" + fnId + ", fnSpecName=" + fnSpecName + ", fnGoodsId=" + fnGoodsId
				+ ", fnGoodsName=" + fnGoodsName + ", fnSequence=" + fnSequence + ", fnIsUse=" + fnIsUse
				+ ", fnCreateDate=" + fnCreateDate + ", sku=" + sku + "]";
	}
	
	
}
