/*
 * Carries a single boolean, given at construction and changeable through setLocation, which
 * isLocation reads.
 */
package com.calverio.mall.eventbus;

public class LocationEvent {
    private boolean isLocation;

    public LocationEvent(boolean isLocation){
        this.isLocation = isLocation;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }
}
