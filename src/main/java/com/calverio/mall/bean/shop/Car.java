/*
 * Groups one merchant entry with a list of item entries, plus display totals and a selection flag.
 * Prices are strings and the quantity is an int, all set by callers. The class computes nothing
 * and keeps no link between the totals and the list.
 */
package com.calverio.mall.bean.shop;

import com.calverio.mall.bean.newshop.CarItemBean;

import java.util.List;

public class Car {
	private String afterDiscountPrice;
	private String finalPrice;
	private int finalQuantity;
	private boolean flag;
	private CarItemBean merchant;
	private List<CarItemBean> merchantList;
	/**
	 * The field is exposed through isSelected() and setSelected, so the bean property name is
	 * "selected", not "isSelected".
	 */
	private boolean isSelected;

	public String getAfterDiscountPrice() {
		return afterDiscountPrice;
	}

	public String getFinalPrice() {
		return finalPrice;
	}

	public int getFinalQuantity() {
		return finalQuantity;
	}

	public CarItemBean getMerchant() {
		return merchant;
	}

	public List<CarItemBean> getMerchantList() {
		return merchantList;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAfterDiscountPrice(String afterDiscountPrice) {
		this.afterDiscountPrice = afterDiscountPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	public void setFinalQuantity(int finalQuantity) {
		this.finalQuantity = finalQuantity;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setMerchant(CarItemBean merchant) {
		this.merchant = merchant;
	}

	public void setMerchantList(List<CarItemBean> merchantList) {
		this.merchantList = merchantList;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
