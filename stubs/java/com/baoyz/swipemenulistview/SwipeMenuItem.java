package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for SwipeMenuListView's SwipeMenuItem (com.baoyz.swipemenulistview), written from this app's calls: one button of a swipe menu. */
public class SwipeMenuItem {

    private Drawable background;
    private String title;
    private int titleColor;
    private int titleSize;
    private int width;

    /**
     * The context is dropped here; the library's SwipeMenuItem keeps it so that its resource-id
     * setters for title and background can resolve the ids.
     */
    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /** Size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    /** Width in px. */
    public void setWidth(int width) {
        this.width = width;
    }
}
