/*
 * Holds one shop tab's id, name and type with its category tree. Nothing here checks type, so a
 * type-1 tab may still carry a categoryList, which is null until set. The whole tree serializes
 * only while CategoryListBean and CategoryListSecondBean stay Serializable.
 */
package com.calverio.mall.bean.newshop;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of a shop page. type 1 is the recommended tab; the others list goods by the category
 * tree in categoryList.
 */
public class ClassifyListBean implements Serializable {
    private String id;
    private String name;
    private int type;
    private List<CategoryListBean> categoryList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }
}
