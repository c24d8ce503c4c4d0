/*
 * Represents a titled section with an integer template and a list of HolderBean entries, plus
 * optional extras that carry a long countDown.
 */
package com.calverio.mall.bean.newshop;

import java.util.List;

public class GoodGoods {
    private String title;
    private int template;

    private ExtBean extras;

    private List<HolderBean> holder;

    /**
     * Sets only title, template and holder, and no no-argument constructor exists; extras stays
     * null until setExtras runs.
     */
    public GoodGoods(String title, int template, List<HolderBean> holder) {
        this.title = title;
        this.template = template;
        this.holder = holder;
    }

    public ExtBean getExtras() {
        return extras;
    }

    public List<HolderBean> getHolder() {
        return holder;
    }

    public int getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public void setExtras(ExtBean extras) {
        this.extras = extras;
    }

    public void setHolder(List<HolderBean> holder) {
        this.holder = holder;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing GoodGoods instance.
     */
    public class ExtBean {
        private long countDown;

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }
    }
}
