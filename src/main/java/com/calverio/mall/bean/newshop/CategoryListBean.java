/*
 * Is one row of an expandable category menu. The BaseRecyclerViewAdapterHelper base class keeps
 * the sub items and the expanded state, while this bean adds the category's own fields and the raw
 * children list. getItemType and getLevel are fixed, so every instance is a first-level row
 * whatever its type.
 */
package com.calverio.mall.bean.newshop;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level category of the category menu. children are its second-level categories as the
 * server sends them; the menu shows them once they are set as the sub items. type picks the badge
 * (1 to 3), and type 2 lists shops instead of goods.
 */
public class CategoryListBean extends AbstractExpandableItem<CategoryListSecondBean>
        implements MultiItemEntity, Serializable {
    private String id;
    private String name;
    private int type;
    private boolean check;
    private List<CategoryListSecondBean> children;

    /**
     * The row type in the category menu (SellerShopMenuLeftAdapter.ITEM_FIRST_LEVEL).
     */
    @Override
    public int getItemType() {
        // Constant, so the badge-choosing type field never changes which row layout is used.
        return 1;
    }

    /**
     * The top level of the expandable menu.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public List<CategoryListSecondBean> getChildren() {
        return children;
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

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Only replaces this field. The sub item list held by AbstractExpandableItem is separate, so
     * the menu keeps its old rows until sub items are set again.
     */
    public void setChildren(List<CategoryListSecondBean> children) {
        this.children = children;
    }
}
