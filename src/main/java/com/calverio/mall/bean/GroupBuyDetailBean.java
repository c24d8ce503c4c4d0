/*
 * Three strings, status, expire and content, held as public fields in a Serializable class.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class GroupBuyDetailBean implements Serializable {

    public String status;
    public String expire;
    public String content;
}
