/*
 * Pairs a title with a support flag. The constructor sets both, and setters can change them later.
 */
package com.calverio.mall.bean;

public class EventTag {
    private String title;
    private boolean isSupport;

    public EventTag(String title, boolean isSupport) {
	this.title = title;
	this.isSupport = isSupport;
    }

    public String getTitle() {
	return title;
    }

    public boolean isSupport() {
	return isSupport;
    }

    /**
     * Together with isSupport, this setter gives a bean property named support.
     */
    public void setSupport(boolean isSupport) {
	this.isSupport = isSupport;
    }

    public void setTitle(String title) {
	this.title = title;
    }
}
