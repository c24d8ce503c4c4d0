/*
 * Spec entry for a goods item that embeds one Sku. Its toString prints its own fields, then the
 * Sku's toString, or "null" when sku is unset.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class SpecEntity implements Serializable{

	public String fnId;
	
	public String fnSpecName;
	
	public String fnGoodsId;
	
	public String fnGoodsName;
	
	public int fnSequence;
	
	public int fnIsUse;
	
	public long fnCreateDate;
	
	public Sku sku;

	@Override
	public String toString() {
		return "SpecEntity [fnId=" + fnId + ", fnSpecName=" + fnSpecName + ", fnGoodsId=" + fnGoodsId + ", fnGoodsName=" + fnGoodsName + ", fnSequence="
				+ fnSequence + ", fnIsUse=" + fnIsUse + ", fnCreateDate=" + fnCreateDate + ", sku=" + sku + "]";
	}

}
