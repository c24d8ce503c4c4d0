/*
 * Plain holder for one city's name, full pinyin and sort initial.
 */
package com.calverio.mall.location;

public class CityBeanLo {

    public String f;//拼音首字母，排序用
    public String g;
    public String n;//城市名
    public String s;//全拼
}
