/*
 * Two strings held together and read back unchanged; nothing here starts any activity.
 */
package com.calverio.mall.bean;

/**
 * What the home page hands to the other app it opens: the activity to start there and the value
 * that activity reads.
 */
public class JumpOther {
    private String className;
    private String args;

    /**
     * Stores both values as given; neither is checked for null or empty.
     */
    public JumpOther(String className, String args) {
        this.className = className;
        this.args = args;
    }

    public String getClassName() {
        return className;
    }

    public String getArgs() {
        return args;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setArgs(String args) {
        this.args = args;
    }
}
