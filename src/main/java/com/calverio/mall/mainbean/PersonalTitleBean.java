/*
 * Serializable title row with an id, a title, optional "more" text and a flag for it. lastTitle is
 * not set by the constructor and stays null until setLastTitle is called.
 */
package com.calverio.mall.mainbean;

import java.io.Serializable;

public class PersonalTitleBean implements Serializable {
    public String id;//产品类别 解释 推广码
    public String title;
    public String lastTitle;
    public String more;
    public boolean isMore;

    public PersonalTitleBean(String id, String title, String more, boolean isMore) {
        this.id = id;
        this.title = title;
        this.more = more;
        this.isMore = isMore;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }
}
