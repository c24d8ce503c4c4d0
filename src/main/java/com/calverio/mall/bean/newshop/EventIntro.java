/*
 * Holds one introduction block as four plain fields and does not check that type and value agree.
 */
package com.calverio.mall.bean.newshop;

/**
 * One block of an event's introduction, stored as JSON text: type "txt" carries text in value,
 * type "img" an image url in value with its width and height.
 */
public class EventIntro {
    private String type;
    private String value;
    /**
     * width and height default to 0, so a txt block, or an img block sent without a size, reads 0
     * by 0; any height-over-width ratio needs a zero check.
     */
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
