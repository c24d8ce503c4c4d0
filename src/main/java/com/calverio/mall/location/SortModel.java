/*
 * Holds one city entry: its name, full pinyin and the sort letters that PinyinComparator orders
 * by. Those letters must be non-null, because compare calls equals on them. cityList carries the
 * underlying record.
 */
package com.calverio.mall.location;

import com.calverio.mall.bean.CityList;

/**
 * 城市实类实体
 *
 */
public class SortModel {
    private String city;
    private String pinyinFullName;
    /**
     * PinyinComparator puts two fixed header values first, "@" before letters and "#" after them.
     */
    private String sortLetters; // 显示拼音第一个字母

    public CityList cityList;//具体内容

    public String getCity() {
        return city;
    }

    public void setCity(String name) {
        this.city = name;
    }

    public String getPinyinFullName() {
        return pinyinFullName;
    }

    public void setPinyinFullName(String pinyinFullName) {
        this.pinyinFullName = pinyinFullName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
