/*
 * One image entry of public String fields (title, URLs, type, jump data, ids). All start null and
 * nothing here validates them.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class ShufflingImgBean implements Serializable {

    public String title;

    public String url;

    public String type;

    public String groupId;

    public String imageUrl;

    public String jumpId;

    public String jumpParam;

    public String id;

    public String secondTitle;
}
