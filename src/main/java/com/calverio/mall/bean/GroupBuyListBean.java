/*
 * Holds the summary of one group-buy offer for list display: id, merchant id, cover, title, both
 * prices, end time, joiner count and avatars, and sold flags. It is plain mutable state with one
 * getter and setter per field and no validation or copying. It shares most field names with
 * GroupBuyDetail, but carries id and merchantId where the detail has productId and merchantName.
 */
package com.calverio.mall.bean;

import java.util.List;

public class GroupBuyListBean
{
    private String coverImage;
    private String endTimestamp;
    /**
     * Stored as a string; no format or uniqueness is enforced here.
     */
    private String id;
    /**
     * Primitive, so an unset count reads 0, and it is kept separately from the size of
     * joinerHeadList.
     */
    private int joinGroupCount;
    private List<String> joinerHeadList;
    private String merchantId;
    private String price;
    /**
     * Neither setter for soldEnd or soldOut touches the other flag, so both may be true at once.
     */
    private boolean soldEnd;
    private boolean soldOut;
    private String spikePrice;
    private String title;

    public String getCoverImage()
    {
        return this.coverImage;
    }

    public String getEndTimestamp()
    {
        return this.endTimestamp;
    }

    public String getId()
    {
        return this.id;
    }

    public int getJoinGroupCount()
    {
        return this.joinGroupCount;
    }

    public List<String> getJoinerHeadList()
    {
        return this.joinerHeadList;
    }

    public String getMerchantId()
    {
        return this.merchantId;
    }

    public String getPrice()
    {
        return this.price;
    }

    public String getSpikePrice()
    {
        return this.spikePrice;
    }

    public String getTitle()
    {
        return this.title;
    }

    public boolean isSoldEnd()
    {
        return this.soldEnd;
    }

    public boolean isSoldOut()
    {
        return this.soldOut;
    }

    public void setCoverImage(String coverImage)
    {
        this.coverImage = coverImage;
    }

    public void setEndTimestamp(String endTimestamp)
    {
        this.endTimestamp = endTimestamp;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setJoinGroupCount(int joinGroupCount)
    {
        this.joinGroupCount = joinGroupCount;
    }

    public void setJoinerHeadList(List<String> joinerHeadList)
    {
        this.joinerHeadList = joinerHeadList;
    }

    public void setMerchantId(String merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setSoldEnd(boolean soldEnd)
    {
        this.soldEnd = soldEnd;
    }

    public void setSoldOut(boolean soldOut)
    {
        this.soldOut = soldOut;
    }

    public void setSpikePrice(String spikePrice)
    {
        this.spikePrice = spikePrice;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
