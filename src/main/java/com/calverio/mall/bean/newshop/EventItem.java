/*
 * Holds one selectable event option: id, title, price text, three availability flags and a checked
 * mark, all plain fields with no logic.
 */
package com.calverio.mall.bean.newshop;

public class EventItem {
    private String id;
    private String title;
    private String price;
    /**
     * The fields keep the is prefix, so field-name mapping uses the keys isEnable, isExpire and
     * isSoldOut, and the getters come out doubled, as in isIsEnable. Each boolean reads false when
     * absent.
     */
    private boolean isEnable;
    private boolean isExpire;
    private boolean isSoldOut;
    /**
     * checked is separate from the availability flags; nothing here stops a disabled, expired or
     * sold-out item from being checked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isIsEnable() {
        return isEnable;
    }

    public boolean isIsExpire() {
        return isExpire;
    }

    public boolean isIsSoldOut() {
        return isSoldOut;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsExpire(boolean isExpire) {
        this.isExpire = isExpire;
    }

    public void setIsSoldOut(boolean isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
