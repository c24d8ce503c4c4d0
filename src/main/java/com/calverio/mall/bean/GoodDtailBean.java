/*
 * Describes goods detail as nested public-field classes, all Serializable, so the whole object can
 * be serialized. Top-level prices are strings, and GoodsBean holds identity and share data. Each
 * level-one spec carries a SkuBean with numeric prices and a quantity, while level-two specs carry
 * only a name and a price.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

/*
商品详情
 */
public class GoodDtailBean implements Serializable {

    /**
     * Prices at this level are Strings, but the SkuBean prices below are doubles. To compare the
     * two, the strings have to be parsed first.
     */
    public String cheapestPrice;
    public String detailHtml;
    public String detailLink;
    public GoodsBean goods;
    public String groupPrice;
    public String groupPriceRange;
    public String maintainHtml;
    public String maintainLink;
    public String merchantHtml;
    public String merchantLink;
    public String merchantName;
    public String originalPrice;
    public String salePrice;
    public String salePriceRange;
    public String specOneListTitle;
    public String specTwoListTitle;
    public boolean supportGroupBuy;
    public int totalStock;
    public GroupBuy groupBuy;
    public List<SpecOneListBean> specOneList;
    public List<SpecTwoListBean> specTwoList;
    public List<String> tagList;
    public int groupPeopleLimit;
    public String expressPrice;

    public static class GroupBuy implements Serializable {
        public String buttonMessage;
        public boolean isExistGroupBuy;
    }

    public static class GoodsBean implements Serializable {
        public ShareModel shareModel;
        public String goodsDeliveryTip;
        public String goodsId;
        public String goodsIntroduce;
        public String goodsName;
        public String shareCaption;
        public String shareDescription;
        public String shareImage;
        public String shareLink;
        public boolean isSoldOut;
        public boolean isSelling;
        /**
         * An array that stays null until set. It is serialized along with the rest of the bean.
         */
        public String[] goodsImage;
    }

    public static class SpecOneListBean implements Serializable {

        /**
         * Each level-one spec holds a single SkuBean reference, which may be null, carrying its
         * quantity and prices.
         */
        public SkuBean sku;
        public String specId;
        public String specName;

        public static class SkuBean implements Serializable {

            public boolean expressFree;
            public double expressPrice;
            public double groupPrice;
            public String imageSnap;
            /**
             * This quantity is per SKU. The outer totalStock is a separate field, and nothing here
             * computes one from the other.
             */
            public int quantity;
            public double salePrice;
        }
    }

    public static class SpecTwoListBean implements Serializable {

        public String specId;
        public String specName;
        public double specPrice;
    }
}
