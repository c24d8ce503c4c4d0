/*
 * Three prices held as public strings, null until assigned.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class StudyCardPriceBean implements Serializable {
    public String marketPrice;
    public String groupPrice;
    public String salePrice;
}
