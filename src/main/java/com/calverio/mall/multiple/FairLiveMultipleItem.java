/*
 * Pairs an int view-type code with a HolderBean so that one list entry can say both which layout
 * to use and what data fills it.
 */
package com.calverio.mall.multiple;

import com.calverio.mall.bean.newshop.HolderBean;

public class FairLiveMultipleItem {
    /**
     * Candidate values for itemType; the constructor and setter store any int without checking it
     * against these.
     */
    public static final int LIVE_ONE = 1;
    public static final int LIVE_MORE = 2;

    private HolderBean holderBean;
    private int itemType;

    public FairLiveMultipleItem(int type, HolderBean holder) {
        this.itemType = type;
        this.holderBean = holder;
    }

    public HolderBean getHolderBean() {
        return holderBean;
    }

    public int getItemType() {
        return itemType;
    }

    public void setHolderBean(HolderBean holderBean) {
        this.holderBean = holderBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
