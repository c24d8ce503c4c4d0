/*
 * Describes one tab with an id and name given at construction, plus lists of banners and
 * sub-categories attached later through setters. BannerListBean links a cover image to a merchant
 * id and a product id.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;
import java.util.List;

public class ShopSecondTabBean implements Serializable {

    /**
     * This is the only constructor, so every instance starts with id and name set and both lists
     * null. No no-arg constructor exists for code that creates objects by default construction.
     */
    public ShopSecondTabBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    private List<BannerListBean> bannerList;
    private String id;
    private String name;
    private List<CategoryListBean> subCategoryList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CategoryListBean> getSubCategoryList() {
        return subCategoryList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubCategoryList(List<CategoryListBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    /**
     * BannerListBean is Serializable because the outer bean is: Java serialization of a
     * ShopSecondTabBean throws NotSerializableException if any banner in bannerList cannot be
     * serialized.
     */
    public static class BannerListBean implements Serializable {
        private String coverImage;
        private String id;
        private String merchantId;
        private String productId;

        public String getCoverImage() {
            return coverImage;
        }

        public String getId() {
            return id;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getProductId() {
            return productId;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
