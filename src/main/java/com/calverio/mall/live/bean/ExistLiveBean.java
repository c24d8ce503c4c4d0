/*
 * Answers whether a live session is in progress and, when one is, gives the icon to show for it.
 */
package com.calverio.mall.live.bean;

public class ExistLiveBean {
    /**
     * existLiveBeing : true
     */

    //是否有直播进行中
    private boolean existLiveBeing;
    //如存在直播中则返回直播logo，若不存在则不返回
    private String  existLiveIcon;

    /**
     * Returns the stored icon string unchanged; nothing here ties it to the existLiveBeing flag.
     */
    public String getExistLiveIcon() {
        return existLiveIcon;
    }

    public boolean isExistLiveBeing() {
        return existLiveBeing;
    }

    public void setExistLiveBeing(boolean existLiveBeing) {
        this.existLiveBeing = existLiveBeing;
    }

    public void setExistLiveIcon(String existLiveIcon) {
        this.existLiveIcon = existLiveIcon;
    }

}
