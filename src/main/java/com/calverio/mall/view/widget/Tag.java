/*
 * A plain holder with no logic: each getter returns its field as stored, and each setter writes it
 * without checks. A null title or a negative quantity or price is accepted as given. Fields that
 * are never set keep Java defaults: 0 for numbers and resource ids, false for flags, null for
 * strings.
 */
package com.calverio.mall.view.widget;

/**
 * One chip of a TagListView, used as a goods spec: id is the chip's view id (the list position),
 * tag the spec's server id, and the rest the spec's price, stock and purchase limits. checked and
 * checkedEnable are the chip's state; cu marks a promotional spec. The resource ids style the chip
 * when above 0.
 */
public class Tag {
    private int id;
    private String title;
    /**
     * checked and checkedEnable are independent. setChecked does not look at checkedEnable, so any
     * rule linking the two is up to the caller.
     */
    private boolean checked;
    private boolean checkedEnable;
    private int backgroundResId;
    private int textColor;
    private int leftDrawableResId;
    private int rightDrawableResId;
    private String tag;
    private String image;
    /**
     * Prices are doubles, so a value such as 0.1 is held approximately, and rounding for display
     * is left to whoever reads it.
     */
    private double price;
    private double originalPrice;
    /**
     * score is kept as text, not as a number.
     */
    private String score;
    /**
     * quantity, limitPurchaseQuantity and allowPurchaseQuantity are separate counts; nothing here
     * relates them or checks one against another.
     */
    private int quantity;
    private int limitPurchaseQuantity;
    private int allowPurchaseQuantity;
    private boolean cu;
    /**
     * event and eventTitle are set independently, so a title may be present while event is false.
     */
    private boolean event;
    private String eventTitle;

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public Tag() {
    }

    /**
     * Sets only the view id and the title; every spec field still needs its setter.
     */
    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCheckedEnable() {
        return checkedEnable;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getScore() {
        return score;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getLimitPurchaseQuantity() {
        return limitPurchaseQuantity;
    }

    public int getAllowPurchaseQuantity() {
        return allowPurchaseQuantity;
    }

    public boolean isCu() {
        return cu;
    }

    public boolean isEvent() {
        return event;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCheckedEnable(boolean checkedEnable) {
        this.checkedEnable = checkedEnable;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLimitPurchaseQuantity(int limitPurchaseQuantity) {
        this.limitPurchaseQuantity = limitPurchaseQuantity;
    }

    public void setAllowPurchaseQuantity(int allowPurchaseQuantity) {
        this.allowPurchaseQuantity = allowPurchaseQuantity;
    }

    public void setCu(boolean cu) {
        this.cu = cu;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }
}
