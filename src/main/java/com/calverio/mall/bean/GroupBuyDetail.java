/*
 * Holds the full description of one group-buy offer as plain mutable state: display text, prices,
 * end time, sold flags, joiner avatars and groups, share data, and the list of specs that can be
 * bought. Each accessor reads or writes one field with no checks and no copying, so lists passed
 * in or out are the caller's own objects. GroupBuySpecDialog reads the spec list through
 * getItemOneList and marks specs checked in place, so that selection stays on this detail.
 */
package com.calverio.mall.bean;

import java.util.List;

public class GroupBuyDetail
{
    private String coverImage;
    /**
     * Kept as text and never parsed or compared here; an unset value stays null.
     */
    private String endTimestamp;
    private String joinGroupTitle;
    private List<String> intro;
    private List<GroupBuySpec> itemList;
    /**
     * Primitive, so it reads 0 when never assigned rather than null, and nothing ties it to the
     * size of joinerHeadList.
     */
    private int joinGroupCount;
    private List<JoinerGroupBean> joinerGroupList;
    private List<String> joinerHeadList;
    private String merchantName;
    private String notice;
    /**
     * Prices are strings and never parsed here; GroupBuySpecDialog shows the chosen spec's own
     * prices rather than these two.
     */
    private String price;
    private String productId;
    private String remind;
    private ShareModel shareModel;
    /**
     * soldEnd and soldOut are independent flags; no setter keeps them consistent with each other
     * or with the specs' sold-out state.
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

    /**
     * The accessor name differs from the field it reads (joinGroupTitle), so searching for the
     * field name will not find callers.
     */
    public String getGroupTitle()
    {
        return this.joinGroupTitle;
    }

    public List<String> getIntro()
    {
        return this.intro;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null if never set; GroupBuySpecDialog
     * keeps this reference and toggles its elements' checked flags.
     */
    public List<GroupBuySpec> getItemOneList()
    {
        return this.itemList;
    }

    public int getJoinGroupCount()
    {
        return this.joinGroupCount;
    }

    public List<JoinerGroupBean> getJoinerGroupList()
    {
        return this.joinerGroupList;
    }

    public List<String> getJoinerHeadList()
    {
        return this.joinerHeadList;
    }

    public String getMerchantName()
    {
        return this.merchantName;
    }

    public String getNotice()
    {
        return this.notice;
    }

    public String getPrice()
    {
        return this.price;
    }

    public String getProductId()
    {
        return this.productId;
    }

    public String getRemind()
    {
        return this.remind;
    }

    public ShareModel getShareModel()
    {
        return this.shareModel;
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

    public void setGroupTitle(String joinGroupTitle)
    {
        this.joinGroupTitle = joinGroupTitle;
    }

    public void setIntro(List<String> intro)
    {
        this.intro = intro;
    }

    public void setItemOneList(List<GroupBuySpec> itemList)
    {
        this.itemList = itemList;
    }

    public void setJoinGroupCount(int joinGroupCount)
    {
        this.joinGroupCount = joinGroupCount;
    }

    public void setJoinerGroupList(List<JoinerGroupBean> joinerGroupList)
    {
        this.joinerGroupList = joinerGroupList;
    }

    public void setJoinerHeadList(List<String> joinerHeadList)
    {
        this.joinerHeadList = joinerHeadList;
    }

    public void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public void setNotice(String notice)
    {
        this.notice = notice;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public void setRemind(String remind)
    {
        this.remind = remind;
    }

    public void setShareModel(ShareModel shareModel)
    {
        this.shareModel = shareModel;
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
