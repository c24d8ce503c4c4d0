/*
 * Wraps a single boolean result, which is false until set.
 */
package com.calverio.mall.bean;

public class Result {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
