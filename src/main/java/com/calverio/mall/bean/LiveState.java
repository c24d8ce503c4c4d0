/*
 * Pairs a session id with a living flag. The accessors isIsLiving and setIsLiving name the bean
 * property isLiving, not living.
 */
package com.calverio.mall.bean;

public class LiveState {
    private String sessionId;
    private boolean isLiving;

    public String getSessionId() {
	return sessionId;
    }

    public boolean isIsLiving() {
	return isLiving;
    }

    public void setIsLiving(boolean isLiving) {
	this.isLiving = isLiving;
    }

    public void setSessionId(String sessionId) {
	this.sessionId = sessionId;
    }
}
