/*
 * Bundles a market location with four PublicModule sections, each holding an integer template, a
 * title and a list of HolderBean entries. Only getMarketLocation alters what it returns; the other
 * accessors store and return values as given.
 */
package com.calverio.mall.bean.newshop;

import com.calverio.mall.util.StringUtils;

import java.util.List;

public class FairTopBean {

    private String marketLocation;
    private PublicModule bannerModule;
    private PublicModule categoryModule;
    private PublicModule liveModule;
    private PublicModule reviewModule;

    public PublicModule getBannerModule() {
        return bannerModule;
    }

    public PublicModule getCategoryModule() {
        return categoryModule;
    }

    public PublicModule getLiveModule() {
        return liveModule;
    }

    public String getMarketLocation() {
        // Returns the stored value only when StringUtils.isNotBlank accepts it, otherwise the
        // fixed text "同城"; the field itself keeps whatever was set.
        return StringUtils.isNotBlank(marketLocation)?marketLocation:"同城";
    }

    public PublicModule getReviewModule() {
        return reviewModule;
    }

    public void setBannerModule(PublicModule bannerModule) {
        this.bannerModule = bannerModule;
    }

    public void setCategoryModule(PublicModule categoryModule) {
        this.categoryModule = categoryModule;
    }

    public void setLiveModule(PublicModule liveModule) {
        this.liveModule = liveModule;
    }

    public void setMarketLocation(String marketLocation) {
        this.marketLocation = marketLocation;
    }

    public void setReviewModule(PublicModule reviewModule) {
        this.reviewModule = reviewModule;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing FairTopBean; its accessors are
     * named Holders while the field is holder.
     */
    public class PublicModule{

        private int template;
        private String title;

        private List<HolderBean> holder;

        public List<HolderBean> getHolders() {
            return holder;
        }

        public int getTemplate() {
            return template;
        }

        public String getTitle() {
            return title;
        }

        public void setHolders(List<HolderBean> holder) {
            this.holder = holder;
        }

        public void setTemplate(int template) {
            this.template = template;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
