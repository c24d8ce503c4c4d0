/*
 * Two nullable Integer values, count and remains, held as public fields.
 */
package com.calverio.mall.bean;

public class CarCount {

    public Integer count;
    public Integer remains;
}
