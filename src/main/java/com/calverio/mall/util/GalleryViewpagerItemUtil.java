/*
 * Maps a feed entry's type to an Intent, applies the login or activation checks that some types
 * need, starts the screen from the held Activity, then closes the held dialog. An instance is tied
 * to one Activity and an optional Dialog for its whole life, and each itemClick is independent and
 * keeps no state. Extra keys differ per target screen (goodId versus goodid, id, sessionId), so
 * any change must match the screen that reads them.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.activity.newactivity.FlowerEventDetailActivity;
import com.calverio.mall.activity.newactivity.GoodDetailActivity;
import com.calverio.mall.activity.newactivity.GoodRecommendActivity;
import com.calverio.mall.activity.newactivity.GoodsListActivity;
import com.calverio.mall.activity.newactivity.IntegralShopActivity;
import com.calverio.mall.activity.newactivity.PredictActivity;
import com.calverio.mall.activity.newactivity.SecondGoodInfoActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.activity.newactivity.StrategyDetailActivity;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.live.LivePlayerActivity;
import com.calverio.mall.model.UserDao;

/**
 * Opens the screen an entry of the home feed (banners, goods groups, the live strip) or of an H5
 * page (WebViewActivity's JS bridge) points at, chosen by the entry's type:
 * 1 goods (targetId, in its shop when merchantId is known), 2 shop (merchantId), 3 web page (url,
 * title), 4 review (targetId), 5 second-hand goods (targetId), 6 event (targetId),
 * 7 recommended goods (url), 8 goods list (targetId, title), 9 live (sessionId; a preview while
 * isPrepare), 10 points shop. Other types do nothing.
 */
public class GalleryViewpagerItemUtil {
    private Activity act;
    private Dialog dialog;

    /**
     * @param dialog the dialog the entry sits in, closed once the entry is opened; may be null
     */
    public GalleryViewpagerItemUtil(Activity act, Dialog dialog) {
        this.act = act;
        this.dialog = dialog;
    }

    /**
     * Every case either returns early or sets intent, and unknown types return, so startActivity
     * never receives null. A failed check returns without starting anything or closing the dialog.
     */
    public void itemClick(HolderBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent = null;
        switch (bean.getType()) {
            case 1://商品
                // Goods and shops need a logged-in, active user, as everywhere on the home page.
                if (!UserUtil.isLoginAndActive(act)) {
                    return;
                }
                // An H5 page passes one id for every field, so only the goods detail can be opened
                // from it; home entries carry their shop and open the goods inside it.
                if (!bean.isH5() && StringUtils.isNotBlank(bean.getMerchantId())) {
                    intent = new Intent(act, SellerShopActivity.class);
                    intent.putExtra("goodId", bean.getTargetId());
                    intent.putExtra("merchantId", bean.getMerchantId());
                } else {
                    intent = new Intent(act, GoodDetailActivity.class);
                    intent.putExtra("goodid", bean.getTargetId());
                }
                break;
            case 2://店铺
                if (!UserUtil.isLoginAndActive(act)) {
                    return;
                }
                intent = new Intent(act, SellerShopActivity.class);
                intent.putExtra("merchantId", bean.getMerchantId());
                break;
            case 3://H5页面
                intent = new Intent(act, WebViewActivity.class);
                // Title and url go through StringUtils.getString, so the web screen receives
                // strings rather than null.
                intent.putExtra("title", StringUtils.getString(bean.getTitle()));
                intent.putExtra("url", StringUtils.getString(bean.getUrl()));
                break;
            case 4://评测
                intent = new Intent(act, StrategyDetailActivity.class);
                intent.putExtra("reviewId", bean.getTargetId());
                break;
            case 5://二手商品
                intent = new Intent(act, SecondGoodInfoActivity.class);
                intent.putExtra("secondId", bean.getTargetId());
                break;
            case 6://花事活动
                intent = new Intent(act, FlowerEventDetailActivity.class);
                intent.putExtra("id", bean.getTargetId());
                // The event and goods-list screens also receive the city saved in UserDao, read at
                // the time of the click.
                intent.putExtra("city", UserDao.getUserCity());
                break;
            case 7://推荐商品
                intent = new Intent(act, GoodRecommendActivity.class);
                intent.putExtra("url", bean.getUrl());
                break;
            case 8://商品列表
                intent = new Intent(act, GoodsListActivity.class);
                intent.putExtra("id", bean.getTargetId());
                intent.putExtra("name", StringUtils.getString(bean.getTitle()));
                intent.putExtra("city", UserDao.getUserCity());
                break;
            case 9://直播
                // A live that has not started shows its preview; the player checks by itself
                // whether the user may enter the room.
                intent = new Intent(act, bean.isPrepare() ? PredictActivity.class : LivePlayerActivity.class);
                intent.putExtra("sessionId", bean.getSessionId());
                break;
            case 10://积分商城
                // Same check as the home menu's points shop entry.
                if (!UserUtil.isLogin(act)) {
                    return;
                }
                if (!UserDao.getActive()) {
                    MyToast.show(act, "仅认证用户可见");
                    return;
                }
                intent = new Intent(act, IntegralShopActivity.class);
                break;
            default:
                return;
        }
        act.startActivity(intent);
        // The dialog is closed after the new screen is started, and only when it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
