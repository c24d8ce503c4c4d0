/*
 * Public title, image URL and seller fields, with no accessors.
 */
package com.calverio.mall.live.bean;

public class LiveDialogInfo {
    public String title;
    public String imageUrl;
    public String seller;
}
