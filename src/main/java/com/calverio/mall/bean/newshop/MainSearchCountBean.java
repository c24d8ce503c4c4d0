/*
 * Holds four counts as strings and never parses them, so each is returned exactly as set and no
 * arithmetic is done here. Any field not set stays null, which a caller has to handle before
 * showing it.
 */
package com.calverio.mall.bean.newshop;

/**
 * Hit counts of a search, one per result tab, as text ready to show.
 */
public class MainSearchCountBean {
    private String product;
    private String review;
    private String merchant;
    private String customer;

    public String getProduct() {
        return product;
    }

    public String getReview() {
        return review;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getCustomer() {
        return customer;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }
}
