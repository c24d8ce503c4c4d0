/*
 * Pairs a count kept as text with a selected flag; the two fields default to null and false until
 * set.
 */
package com.calverio.mall.bean.newshop;

public class ResoultBean {

    private String count;
    private boolean selected;

    public String getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
