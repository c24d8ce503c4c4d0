/*
 * Builds a menu entry from its type alone: the constructor fills the title, subtitle and icon, and
 * afterwards only the title can change.
 */
package com.calverio.mall.bean;

import com.calverio.mall.R;

/**
 * One entry of the home page's second menu. The type (1 to 4) fixes the entry: 1 the hot list,
 * 2 the beloved list, 3 the flower events, 4 the same-city market, whose title the page may
 * replace with the market's location.
 */
public class FairSecondMenu {
    private int type;
    private String title;
    private String enTitle;
    private int icon;

    public FairSecondMenu(int type) {
        this.type = type;
        // A type outside 1 to 4 leaves both titles null and icon 0.
        switch (type) {
            case 1:
                title = "热门榜";
                enTitle = "热销好物";
                icon = R.drawable.beans_menu_hot;
                break;
            case 2:
                title = "人气榜";
                enTitle = "大家都爱";
                icon = R.drawable.beans_menu_beloved;
                break;
            case 3:
                title = "花事活动";
                enTitle = "精彩活动";
                icon = R.drawable.beans_menu_events;
                break;
            case 4:
                // For example, new FairSecondMenu(4) starts with this title and beans_menu_local,
                // until the page swaps in the market's location through setTitle.
                title = "同城花市";
                enTitle = "附近花市";
                icon = R.drawable.beans_menu_local;
                break;
        }
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    /**
     * A drawable resource id.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * The only setter, so enTitle, icon and type stay as the constructor chose them.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
