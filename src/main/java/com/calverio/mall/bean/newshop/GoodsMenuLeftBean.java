/*
 * Holds one menu entry made of an int id, a name, a hot flag and a check flag that changes only
 * through setCheck.
 */
package com.calverio.mall.bean.newshop;

public class GoodsMenuLeftBean {
    private int id;
    private String goodName;
    private boolean isHot;
    private boolean isCheck;

    /**
     * The constructor takes no check value, so isCheck starts false; no no-argument constructor
     * exists.
     */
    public GoodsMenuLeftBean(int id, String goodName, boolean isHot) {
        this.id = id;
        this.goodName = goodName;
        this.isHot = isHot;
    }

    public String getGoodName() {
        return goodName;
    }

    public int getId() {
        return id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }
}
