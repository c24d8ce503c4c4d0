/*
 * One store in seller search results: merchant id, sales figures, logo, name and a list of that
 * store's products. Each product is a nested holder with cover, prices, promotion flag, title and
 * variety. Accessors store and return values unchanged, and the product list is shared by
 * reference with whoever set it.
 */
package com.calverio.mall.bean;

import java.util.List;

public class SellerSearchBean {


    private String merchantId;
    private List<ProductListBean> productList;
    /**
     * saleCount and saleScore are text, so numeric sorting or thresholds need a parse that can
     * fail on a null or non-numeric value.
     */
    private String saleCount;
    private String saleScore;
    private String storeLogo;
    private String storeName;

    public String getMerchantId() {
        return merchantId;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getSaleScore() {
        return saleScore;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setSaleScore(String saleScore) {
        this.saleScore = saleScore;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Distinct from RankHot.ProductListBean despite the same simple name, so code that imports
     * both must qualify each by its outer class.
     */
    public static class ProductListBean {

        private String coverImage;
        private String price;
        private String productId;
        /**
         * promotion defaults to false and promotionPrice stays null until set. Nothing here
         * requires the two to agree.
         */
        private boolean promotion;
        private String promotionPrice;
        private String title;
        /**
         * An int that reads 0 when unset.
         */
        private int variety;

        public String getCoverImage() {
            return coverImage;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public String getTitle() {
            return title;
        }

        public int getVariety() {
            return variety;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVariety(int variety) {
            this.variety = variety;
        }
    }
}
