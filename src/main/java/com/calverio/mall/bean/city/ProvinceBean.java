/*
 * Holds nested province, city and district names. With no setters or value-taking constructors,
 * every field stays null unless filled reflectively, so a missing city or area list arrives as
 * null rather than empty.
 */
package com.calverio.mall.bean.city;

import java.util.List;

/**
 * A province with its cities and their districts, for the three-column area picker.
 */
public class ProvinceBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<AreaBean> area;

        public String getName() {
            return name;
        }

        public List<AreaBean> getArea() {
            return area;
        }
    }

    public static class AreaBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
