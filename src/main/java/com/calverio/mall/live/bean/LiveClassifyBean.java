/*
 * Groups live entries under a category: a title, a total, a list of LiveBean items, an id, and a
 * flag saying whether more items exist.
 */
package com.calverio.mall.live.bean;

import java.util.List;

public class LiveClassifyBean {
    /**
     * title : title
     * total : total
     * model : Null
     * id : id
     * more : more
     */

    private String         title;
    private int            total;
    /**
     * The list passed to the constructor is kept as is, not copied, so later changes to that list
     * show through here.
     */
    private List<LiveBean> model;
    private String         id;
    private boolean        more;

    public String getId() {
        return id;
    }


    public List<LiveBean> getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public boolean isMore() {
        return more;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(List<LiveBean> model) {
        this.model = model;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The only constructor: id stays null and more stays false until their setters run.
     */
    public LiveClassifyBean(String title, int total, List<LiveBean> list) {
        this.title = title;
        this.total = total;
        model = list;
    }
}
