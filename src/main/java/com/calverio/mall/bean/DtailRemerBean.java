/*
 * Holds a chosen pair of specs (two ids and names), mark and sale prices as doubles, three int
 * positions, a cartIds string and a count. All are private fields with getters and setters, and
 * the class is Serializable.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class DtailRemerBean implements Serializable{
private String speciOneId;
private String speciOneName;
private String speciTwoId;
private String speciTwoName;
/**
 * Prices are doubles, so sums can carry binary rounding error: for example, 0.1 + 0.2 gives
 * 0.30000000000000004.
 */
private double markPrice;
private double salePrice;
/**
 * position, position1 and position2 are plain ints that default to 0 when never set. An explicit 0
 * therefore cannot be told apart from an unset value.
 */
private int position;
private int position1;
private int position2;
/**
 * cartIds is a single String rather than a list, and this class does no splitting or joining of
 * it.
 */
private String cartIds;

/**
 * count defaults to 0 and is not checked for negative values.
 */
private int count;

public String getCartIds() {
	return cartIds;
}

public void setCartIds(String cartIds) {
	this.cartIds = cartIds;
}

public int getCount() {
	return count;
}

public void setCount(int count) {
	this.count = count;
}

public int getPosition2() {
	return position2;
}

public void setPosition2(int position2) {
	this.position2 = position2;
}

public int getPosition1() {
	return position1;
}

public void setPosition1(int position1) {
	this.position1 = position1;
}

public int getPosition() {
	return position;
}

public void setPosition(int position) {
	this.position = position;
}

public String getSpeciOneId() {
	return speciOneId;
}

public void setSpeciOneId(String speciOneId) {
	this.speciOneId = speciOneId;
}

public String getSpeciOneName() {
	return speciOneName;
}

public void setSpeciOneName(String speciOneName) {
	this.speciOneName = speciOneName;
}

public String getSpeciTwoId() {
	return speciTwoId;
}

public void setSpeciTwoId(String speciTwoId) {
	this.speciTwoId = speciTwoId;
}

public String getSpeciTwoName() {
	return speciTwoName;
}

public void setSpeciTwoName(String speciTwoName) {
	this.speciTwoName = speciTwoName;
}

public double getMarkPrice() {
	return markPrice;
}

public void setMarkPrice(double markPrice) {
	this.markPrice = markPrice;
}

public double getSalePrice() {
	return salePrice;
}

public void setSalePrice(double salePrice) {
	this.salePrice = salePrice;
}


}
