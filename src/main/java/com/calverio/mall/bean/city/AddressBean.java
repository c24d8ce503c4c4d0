/*
 * A recursive node: each level's children are again AddressBeans filled from the JSON, and only
 * checked can be changed after parsing.
 */
package com.calverio.mall.bean.city;

import java.util.List;

/**
 * One place of the address picker's tree. A province holds its cities in city, a city its
 * districts in area, a district its streets in street; a list is null where the data has no
 * lower level. checked marks the picked place of its level.
 */
public class AddressBean {
    private String name;
    private List<AddressBean> city;
    private List<AddressBean> area;
    private List<AddressBean> street;
    private boolean checked;

    public String getName() {
        return name;
    }

    public List<AddressBean> getCity() {
        return city;
    }

    public List<AddressBean> getArea() {
        return area;
    }

    public List<AddressBean> getStreet() {
        return street;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only setter; because AreaDao reads the file anew on each call, a mark lasts only as long
     * as the returned list.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
