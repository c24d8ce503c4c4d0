/*
 * Two titled video sections, latest recommended and limited-time free, each a nested holder with
 * ids, title, type, counts, a more flag and a list of StudyVideoModel items. Getters and setters
 * pass references through unchanged, so either section may be null, and its model list may be null
 * or shared with the caller.
 */
package com.calverio.mall.bean;

import java.util.List;

public class StudyMainTop {

    private StudyVedioListBean latestRecommendList;
    private StudyVedioListBean limitedTimeFreeList;

    public StudyVedioListBean getLatestRecommendList() {
        return latestRecommendList;
    }

    public StudyVedioListBean getLimitedTimeFreeList() {
        return limitedTimeFreeList;
    }

    public void setLatestRecommendList(StudyVedioListBean latestRecommendList) {
        this.latestRecommendList = latestRecommendList;
    }

    public void setLimitedTimeFreeList(StudyVedioListBean limitedTimeFreeList) {
        this.limitedTimeFreeList = limitedTimeFreeList;
    }

    /**
     * total and the size of model are separate values, and nothing here keeps them equal, so index
     * items by model.size().
     */
    public static class StudyVedioListBean {

        private int divider;
        private String holderId;
        private String id;
        /**
         * more reads false, and divider, total and type read 0, when never set.
         */
        private boolean more;
        private String title;
        private int total;
        private int type;
        /**
         * The getter returns this same list, so edits through it change the section.
         */
        private List<StudyVideoModel> model;

        public int getDivider() {
            return divider;
        }

        public String getHolderId() {
            return holderId;
        }

        public String getId() {
            return id;
        }

        public List<StudyVideoModel> getModel() {
            return model;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public boolean isMore() {
            return more;
        }

        public void setDivider(int divider) {
            this.divider = divider;
        }

        public void setHolderId(String holderId) {
            this.holderId = holderId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModel(List<StudyVideoModel> model) {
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

        public void setType(int type) {
            this.type = type;
        }
    }
}
