/*
 * Holds whether the winner may still write an address, plus a result text; canWrite is false until
 * set.
 */
package com.calverio.mall.bean;

public class WinnerAddressInfo {
    private boolean canWrite;
    private String result;

    public boolean isCanWrite() {
        return canWrite;
    }

    public String getResult() {
        return result;
    }

    public void setCanWrite(boolean canWrite) {
        this.canWrite = canWrite;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
