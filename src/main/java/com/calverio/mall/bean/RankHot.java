/*
 * Holds a ranked product list with a title and subtitle. Each product entry nests in it, and each
 * entry can carry a recommending designer. Every class here is a plain mutable holder: setters
 * store the given value or reference as is, and getters hand back the same one, with no checks,
 * copies or derived values. A list passed to a setter is therefore the very list a caller later
 * reads and edits through the getter.
 */
package com.calverio.mall.bean;

import java.util.List;

public class RankHot {

    /**
     * Stays null until setProductList is called. Because the getter returns this same reference,
     * adding or removing items through it changes this object's contents.
     */
    private List<ProductListBean> productList;
    private String subTitle;
    private String title;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One ranked product. All prices are kept as text, so no parsing, rounding or currency
     * handling happens here, and callers must convert before comparing or summing them.
     */
    public static class ProductListBean {

        private String coverImage;
        private List<String> designerHeadList;
        /**
         * Null when no designer was set, so check it before calling its getters.
         */
        private DesignerRecommendBean designerRecommend;
        private String id;
        private String merchantId;
        private String price;
        /**
         * The primitive flags and counts default to false and 0. An entry that never had them set
         * reads as not promoted, not sold out, with zero sales and zero stock, and cannot be told
         * apart from one explicitly set to those values.
         */
        private boolean promotion;
        private String promotionPrice;
        private int salesQuantity;
        private boolean soldOut;
        private String spikePrice;
        private int stockQuantity;
        private String title;
        /**
         * The rank is stored as text, so sorting entries by it as strings puts "10" before "2".
         * Convert it to a number before ordering.
         */
        private String topNo;
        private String topReason;

        public String getCoverImage() {
            return coverImage;
        }

        public List<String> getDesignerHeadList() {
            return designerHeadList;
        }

        public DesignerRecommendBean getDesignerRecommend() {
            return designerRecommend;
        }

        public String getId() {
            return id;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getPrice() {
            return price;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public int getSalesQuantity() {
            return salesQuantity;
        }

        public String getSpikePrice() {
            return spikePrice;
        }

        public int getStockQuantity() {
            return stockQuantity;
        }

        public String getTitle() {
            return title;
        }

        public String getTopNo() {
            return topNo;
        }

        public String getTopReason() {
            return topReason;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public boolean isSoldOut() {
            return soldOut;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setDesignerHeadList(List<String> designerHeadList) {
            this.designerHeadList = designerHeadList;
        }

        public void setDesignerRecommend(DesignerRecommendBean designerRecommend) {
            this.designerRecommend = designerRecommend;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setSalesQuantity(int salesQuantity) {
            this.salesQuantity = salesQuantity;
        }

        public void setSoldOut(boolean soldOut) {
            this.soldOut = soldOut;
        }

        public void setSpikePrice(String spikePrice) {
            this.spikePrice = spikePrice;
        }

        public void setStockQuantity(int stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopNo(String topNo) {
            this.topNo = topNo;
        }

        public void setTopReason(String topReason) {
            this.topReason = topReason;
        }

        /**
         * fansCount and reviewCount are ints, so they read 0 when unset and cannot go past
         * Integer.MAX_VALUE. The text fields stay null until assigned.
         */
        public static class DesignerRecommendBean {

            private int fansCount;
            private String head;
            private String id;
            private String name;
            private int reviewCount;

            public int getFansCount() {
                return fansCount;
            }

            public String getHead() {
                return head;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getReviewCount() {
                return reviewCount;
            }

            public void setFansCount(int fansCount) {
                this.fansCount = fansCount;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReviewCount(int reviewCount) {
                this.reviewCount = reviewCount;
            }
        }
    }
}
