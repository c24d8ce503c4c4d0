/*
 * Holds one image path, fixed at construction; with no setter, it cannot change afterwards.
 */
package com.calverio.mall.eventbus;

public class DiscernReViewEvent {
    private String imagePath;

    public DiscernReViewEvent(String imagePath){
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
