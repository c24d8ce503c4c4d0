/*
 * Holds a name with its code as two plain strings, with nothing checked or derived; both stay null
 * until set.
 */
package com.calverio.mall.bean.newshop;

public class Company {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
