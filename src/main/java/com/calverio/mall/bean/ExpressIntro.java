/*
 * A title and value text pair, Serializable so it can travel whole inside an Intent or Bundle.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class ExpressIntro implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
