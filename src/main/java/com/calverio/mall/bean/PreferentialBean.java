/*
 * Holds nine public fields, all filled at once by the only constructor.
 */
package com.calverio.mall.bean;

public class PreferentialBean {
    public String serialCode;
    public String title;
    public String expiredDate;
    public int status;
    public String labelTxt;
    public String kind;
    public int labelVal;
    public boolean isReceived;
    public int minusAmount;

    /**
     * With no no-argument constructor, every instance needs all nine values up front; status and
     * labelVal are both ints in a positional list, so swapping them compiles without error.
     */
    public PreferentialBean(String serialCode, String title, String expiredDate, int status, String labelTxt, String kind ,int labelVal, boolean isReceived, int minusAmount){
        this.serialCode = serialCode;
        this.title = title;
        this.expiredDate = expiredDate;
        this.status = status;
        this.labelTxt = labelTxt;
        this.kind = kind;
        this.labelVal = labelVal;
        this.isReceived = isReceived;
        this.minusAmount = minusAmount;
    }
}
