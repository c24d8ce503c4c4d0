/*
 * Pairs a list of IntegralGood entries with one int score.
 */
package com.calverio.mall.bean.newshop;

import java.util.List;

public class IntegralGoodList {
    /**
     * getProductList returns the same list reference it was given, or null if never set.
     */
    private List<IntegralGood> productList;
    private int score;

    public List<IntegralGood> getProductList() {
        return this.productList;
    }

    public int getScore() {
        return this.score;
    }

    public void setProductList(List<IntegralGood> productList) {
        this.productList = productList;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
