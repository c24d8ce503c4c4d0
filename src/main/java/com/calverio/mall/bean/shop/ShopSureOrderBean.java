/*
 * Serializable snapshot of an order-confirmation screen. It holds the delivery address, coupon and
 * member-card discount details, the express fee, an invoice note, a city-not-supported flag with
 * its tip, the price totals, the total quantity and the per-merchant order lists. All state is
 * private and reached only through plain getters and setters, which neither compute nor
 * cross-check anything. As a result, orderPrice, reducePrice, totalPrice and the merchant lists
 * are only as consistent as whoever fills them. Money is stored as doubles for the express, order,
 * reduce and total amounts, and as strings for the coupon and member discount amounts.
 */
package com.calverio.mall.bean.shop;

import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.MerchantOrderListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单的 实体
 */
public class ShopSureOrderBean implements Serializable {
	

	private AddressEntity address;
	
	/**
	 * The coupon and member-card amounts are strings while the totals below are doubles, so any
	 * arithmetic across them needs parsing first.
	 */
	private String couponDiscountPrice;//优惠卷优惠金额
	private String couponTitle;//优惠卷金额显示
	
	private double expressPrice;
	
	private String invoiceIntro;//时间发票描述
	/**
	 * These fields are exposed as isUseCoupon()/setUseCoupon and isUseMember()/setUseMember, which
	 * gives the bean properties "useCoupon" and "useMember".
	 */
	private boolean isUseCoupon;//是否使用优惠卷
	private boolean isUseMember; // 是否使用会员卡
	private String memberDiscountPrice;//会员卡金额
	/**
	 * The flag and its tip are set independently, and nothing here clears the tip when the flag is
	 * false.
	 */
	private String notSupportCityTip;
	private boolean notSupportCity;
	private double orderPrice;
	private double reducePrice; // 减免优惠的总价
	private double totalPrice; // 需要付款的总价
	private int totalQuantity;// 总数量
	
	private List<MerchantOrderListBean> merchantOrderList;

	public AddressEntity getAddress() {
		return address;
	}

	public String getCouponDiscountPrice() {
		return couponDiscountPrice;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public double getExpressPrice() {
		return expressPrice;
	}

	public String getInvoiceIntro() {
		return invoiceIntro;
	}

	public String getMemberDiscountPrice() {
		return memberDiscountPrice;
	}

	public List<MerchantOrderListBean> getMerchantOrderList() {
		return merchantOrderList;
	}

	public String getNotSupportCityTip() {
		return notSupportCityTip;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public double getReducePrice() {
		return reducePrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public int getTotalQuantity() {
		return totalQuantity;
	}

	public boolean isNotSupportCity() {
		return notSupportCity;
	}

	public boolean isUseCoupon() {
		return isUseCoupon;
	}

	public boolean isUseMember() {
		return isUseMember;
	}

	public void setAddress(AddressEntity address) {
		this.address = address;
	}

	public void setCouponDiscountPrice(String couponDiscountPrice) {
		this.couponDiscountPrice = couponDiscountPrice;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public void setExpressPrice(double expressPrice) {
		this.expressPrice = expressPrice;
	}

	public void setInvoiceIntro(String invoiceIntro) {
		this.invoiceIntro = invoiceIntro;
	}

	public void setMemberDiscountPrice(String memberDiscountPrice) {
		this.memberDiscountPrice = memberDiscountPrice;
	}

	public void setMerchantOrderList(List<MerchantOrderListBean> merchantOrderList) {
		this.merchantOrderList = merchantOrderList;
	}

	public void setNotSupportCity(boolean notSupportCity) {
		this.notSupportCity = notSupportCity;
	}

	public void setNotSupportCityTip(String notSupportCityTip) {
		this.notSupportCityTip = notSupportCityTip;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setReducePrice(double reducePrice) {
		this.reducePrice = reducePrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTotalQuantity(int totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public void setUseCoupon(boolean isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}

	public void setUseMember(boolean isUseMember) {
		this.isUseMember = isUseMember;
	}

}
