/*
 * A second goods-detail shape built from similar nested Serializable classes. Its level-one list
 * uses SpecListOneBean, whose SkuBean adds skuId, expressType and markPrice. Its GoodsBean also
 * keeps its own spec-list titles.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

/*
商品详情
 */
public class GoodDtailBean2 implements Serializable {
    public String detailHtml;
    public String detailLink;
    public GoodsBean goods;
    public String goodsPrice;
    public String maintainHtml;
    public String maintainLink;
    public String memberPrice;
    public String merchantHtml;
    public String merchantLink;
    public String specOneListTitle;
    public int totalStock;
    public List<SpecListOneBean> specOneList;
    public List<SpecTwoListBean> specTwoList;
    public String specTwoListTitle;
    public String minMarketPrice;
    public String expressPrice;
    public String goodsDesc;
    public String priceRange;

    public int goodsType;
    public String shipDesc;

    public static class GoodsBean implements Serializable {
        public String goodsId;
        public String goodsName;
        public String[] goodsImage;
        public String shareCaption;
        public String shareDesc;
        public String shareImage;
        public String shareLink;
        /**
         * GoodsBean holds its own pair of spec-list titles, separate from the outer
         * specOneListTitle and specTwoListTitle. Nothing here keeps the two pairs in step.
         */
        public String sepcOneListTitle;
        public String specTwoListTitle;
    }

    public static class SpecListOneBean implements Serializable {
        public String specId;
        public String specName;
        public SkuBean sku;

        public static class SkuBean implements Serializable {
            public String imageSnap;
            public String skuId;
            public boolean expressFree;
            public int expressType;
            public int quantity;
            public double salePrice;
            public double markPrice;
            public double expressPrice;
        }
    }

    /**
     * This is a different class from GoodDtailBean.SpecTwoListBean, even though the fields are the
     * same. Instances cannot be passed between the two beans without copying.
     */
    public static class SpecTwoListBean implements Serializable {
        public String specId;
        public String specName;
        public double specPrice;
    }
}
