/*
 * Wraps either a ShopTitleBean or a GoodGoods together with an int view-type code, so that one
 * list can mix title rows with goods rows.
 */
package com.calverio.mall.multiple;

import com.calverio.mall.bean.newshop.GoodGoods;
import com.calverio.mall.bean.shop.ShopTitleBean;

public class GoodGoodsMultipleItem {
    /**
     * Codes for itemType; neither constructor checks the code it receives against these values or
     * against which bean was passed.
     */
    public static final int SHOP_TITLE = 1;
    public static final int SHOP_GRIDE = 2;
    public static final int SHOP_BANNER = 3;
    public static final int SHOP_LAND = 4;

    private GoodGoods goodGoods;
    private ShopTitleBean shopTitleBean;
    private int itemType;

    /**
     * Leaves goodGoods null; only shopTitleBean is set until a setter fills the other field.
     */
    public GoodGoodsMultipleItem(int type, ShopTitleBean title) {
        this.itemType = type;
        this.shopTitleBean = title;
    }

    /**
     * Leaves shopTitleBean null, mirroring the title constructor.
     */
    public GoodGoodsMultipleItem(int type, GoodGoods goods) {
        this.itemType = type;
        this.goodGoods = goods;
    }

    public GoodGoods getGoodGoods() {
        return goodGoods;
    }

    public int getItemType() {
        return itemType;
    }

    public ShopTitleBean getShopTitleBean() {
        return shopTitleBean;
    }

    public void setGoodGoods(GoodGoods goodGoods) {
        this.goodGoods = goodGoods;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setShopTitleBean(ShopTitleBean shopTitleBean) {
        this.shopTitleBean = shopTitleBean;
    }
}
