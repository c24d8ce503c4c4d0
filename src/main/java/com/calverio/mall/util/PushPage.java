/*
 * Rotates start-page ads by impression count. process walks the list in order, reads each ad's
 * stored count and picks the first ad still under its limit. It saves the new count before
 * returning the ad, so later calls move on once an ad is used up.
 */
package com.calverio.mall.util;

import android.content.Context;

import com.calverio.mall.bean.PushPageBean;

import java.util.List;

/**
 * Chooses the start-page ad to show. Each ad may be shown showCount times (0 or less: no limit);
 * the times it has been shown are kept per id with SharePreUtil's push-page store.
 */
public class PushPage {

    /**
     * @param context the calling screen (the counts live in the app-wide store)
     */
    public PushPage(Context context) {
    }

    /**
     * The first ad in list order that has not used up its showCount, with its count raised by one
     * (stored and set on the bean as currentCount); null when every ad is used up.
     */
    public PushPageBean process(List<PushPageBean> list) {
        if (list == null) {
            return null;
        }
        for (PushPageBean bean : list) {
            if (bean == null || !StringUtils.isNotBlank(bean.id)) {
                continue;
            }
            // A negative stored count is clamped to 0. With showCount 3 and a stored 2, the ad
            // passes, 3 is saved, and the next call skips it.
            int shown = Math.max(SharePreUtil.getIntPushPage(bean.id), 0);
            if (bean.showCount <= 0 || shown < bean.showCount) {
                shown++;
                SharePreUtil.putPushPage(bean.id, shown);
                bean.setCurrentCount(shown);
                return bean;
            }
        }
        return null;
    }
}
