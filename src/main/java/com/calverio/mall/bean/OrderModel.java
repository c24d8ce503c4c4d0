/*
 * Holds one product as Serializable public fields with fn-prefixed names, along with its spec list
 * and SKU list.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {
    //商品数据
    public String fnId;  //商品Id
    public String fnEnName; //商品拼音
    public String fnName; //商品名称
    public String fnMerchantsId; //商家Id
    /**
     * A float here, while OrderSkuItem keeps its own fnMarketPrice as a String.
     */
    public float fnMarketPrice; //市场价
    public int fnSequence;
    public int fnJian;
    public int leftNum; //剩余商品数量
    public String fnLastAdmin;
    public String fnItemId; //商品类目
    public String fnCreateDate;
    public String fnAttachment; //商品图片ids
    public String fnAttachment1; //商品轮播图ids
    public String fnAttachmentSnap; //商品图片id,取的第一张
    /**
     * Both lists stay null until assigned.
     */
    public List<SpecEntity> specList; //商品规格数据
    public List<OrderSkuItem> skuList;//规格数据
}
