/*
 * Serializable order line: goods ID, two spec IDs and quantity, all held as strings.
 */
package com.calverio.mall.shopbean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    //商品ID
    public String goodsId;
    //商品规格1ID
    public String specOneId;
    //商品规格2ID
    public String specTwoId;
    //购买数量
    public String quantity;

}
