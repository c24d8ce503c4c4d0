/*
 * Share payload in public fields with no accessors. It is Serializable, so it can travel inside
 * SecondHandGoodInfo through Java serialization.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class ShareModel implements Serializable {
    public int type;
    public String caption;
    public String message;
    public String image;
    public String details;
    public String link;
    public String smartOriginId;
    public String smartThumbImage;
    public String smartLinkPath;
    public String icon;
}
