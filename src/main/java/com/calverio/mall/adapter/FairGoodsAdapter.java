/*
 * Renders a mixed feed list of section titles, image banners, three-column product grids and
 * horizontally snapping carousels, and picks each row's layout from the item's own type number.
 * The constructor maps the numbers 1 to 4 to layouts through the multi-type delegate, and convert
 * switches on the same numbers to fill each row. On every bind, grid and carousel rows build a new
 * inner RecyclerView adapter from the item's holder list. Clicks in those rows either open a
 * seller shop page after a login and activation check, or hand the tapped entry to
 * GalleryViewpagerItemUtil.
 */
package com.calverio.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.activity.newactivity.SellerShopActivity;
import com.calverio.mall.bean.newshop.GoodGoods;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.bean.shop.ShopTitleBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.multiple.GoodGoodsMultipleItem;
import com.calverio.mall.util.GalleryViewpagerItemUtil;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyPagerGalleryView;

import java.util.ArrayList;
import java.util.List;

public class FairGoodsAdapter extends BaseQuickAdapter<GoodGoodsMultipleItem, BaseViewHolder> {


    /**
     * Activity used for resources, inner adapters, toasts and starting the login or shop screens.
     */
    private Activity act;

    /**
     * Shared by the grid and carousel cases; each bind overwrites it with the row being bound, so
     * it only points at the inner list set up last.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced on every grid bind, so it holds the manager of the last grid row bound.
     */
    GridLayoutManager gridLayoutManager;

    public FairGoodsAdapter(Activity act) {
        // Passes null data to the base adapter, so the list starts empty and rows are supplied
        // afterwards.
        super(null);
        this.act = act;
        // The row type comes straight from the entity, so an item should report one of the four
        // numbers registered below; convert has no branch for any other value.
        setMultiTypeDelegate(new MultiTypeDelegate<GoodGoodsMultipleItem>() {
            @Override
            protected int getItemType(GoodGoodsMultipleItem entity) {
                //根据你的实体类来判断布局类型
                return entity.getItemType();
            }
        });

        // These numbers must match the case labels in convert: 1 title, 2 grid, 3 banner, 4
        // carousel.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_header_text)
                .registerItemType(2, R.layout.item_goodgoods_recycle)
                .registerItemType(3, R.layout.item_goodgoods_banner)
                .registerItemType(4, R.layout.item_good_image_switch);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodGoodsMultipleItem item) {
        // Switches on the view type resolved by the delegate, so the branch taken matches the
        // layout that was inflated for this holder.
        switch (helper.getItemViewType()) {
            case 1://标题
                ShopTitleBean shopTitleBean = item.getShopTitleBean();
                String title = shopTitleBean.getTitle();
                // Despite its name, this value becomes the row's bottom padding in raw pixels
                // whenever it is non-zero.
                int allow_sliding_right = shopTitleBean.getPadding();
                LinearLayout ll_ = helper.getView(R.id.linear);
                helper.setText(R.id.tv_title, title);
                TextView tv_more = helper.getView(R.id.tv_more);
                int itemType = shopTitleBean.getItemType();
                // Only titles whose own item type is 4 get the swipe-for-more hint; the else
                // branch hides it so a recycled row does not keep the hint.
                if (itemType == 4) {
                    tv_more.setText("侧滑查看更多");
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);
                }

                // Left is 15dp and right is 14dp. Top is 10dp on the first list row and 32dp
                // elsewhere, and bottom is 16dp when the padding value is 0. A value of 24 gives a
                // bottom of 24 pixels rather than 24dp, because it is passed without dpToPx.
                ll_.setPadding(SScreen.getInstance().dpToPx(15), helper.getLayoutPosition() == 0 ? SScreen.getInstance().dpToPx(10) : SScreen.getInstance().dpToPx(32), SScreen.getInstance().dpToPx(14),
                        allow_sliding_right == 0 ? SScreen.getInstance().dpToPx(16) : allow_sliding_right);
                break;

            case 3://广告banner
                RelativeLayout relativeLayout = helper.getView(R.id.ll_banner);

                int layoutPosition = helper.getLayoutPosition();
                // Only the first row gets top and bottom margins; other positions reset them to
                // zero because the view may be recycled from position 0.
                if (layoutPosition == 0) {
                    UIHelper.setMargins(relativeLayout, 0, act.getResources().getDimensionPixelOffset(R.dimen.dp_15), 0, act.getResources().getDimensionPixelOffset(R.dimen.dp_11));
                } else {
                    UIHelper.setMargins(relativeLayout, 0, 0, 0, 0);
                }
                ArrayList<String> bannerurl = new ArrayList<>();
                // The caption list is kept the same length as the URL list, with one empty string
                // per image, because the gallery takes both arrays.
                ArrayList<String> bannerurltxt = new ArrayList<>();
                List<HolderBean> holderBeans = item.getGoodGoods().getHolder();
                for (int i = 0; i < holderBeans.size(); i++) {
                    bannerurl.add(holderBeans.get(i).getCoverImage());
                    bannerurltxt.add("");
                }
                // setGone with true shows the banner views and with false hides them, so an empty
                // holder list leaves the row collapsed.
                if (bannerurl.size() > 0) {
                    helper.setGone(R.id.rl_banner, true);
                    helper.setGone(R.id.adgallery, true);
                } else {
                    helper.setGone(R.id.rl_banner, false);
                    helper.setGone(R.id.adgallery, false);
                }
                // The page indicator shows only for two or more images. With no images, binding
                // stops here before the gallery is started with an empty array.
                if (bannerurl.size() > 1) {
                    helper.setGone(R.id.index_bg_ll, true);
                } else {
                    helper.setGone(R.id.index_bg_ll, false);
                    if (bannerurl.size() <= 0) {
                        return;
                    }
                }

                MyPagerGalleryView adGallery = helper.getView(R.id.adgallery);
                LinearLayout ovalLayout = helper.getView(R.id.ovalLayout1);
                TextView adgallerytxt = helper.getView(R.id.adgallerytxt);
                adgallerytxt.setText("");
                // Starts the gallery with the image URLs, the dot drawables for the selected and
                // unselected page, and the caption view; the remaining arguments are passed as
                // they stand.
                adGallery.start(act,
                        bannerurl.toArray(new String[bannerurl.size()]), null, 0, ovalLayout,
                        R.drawable.dot_one, R.drawable.dot_two, adgallerytxt,
                        bannerurltxt.toArray(new String[bannerurltxt.size()]), 1, R.drawable.transparent_bg);
                adGallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // The gallery index is read as a position in the same holder list the URLs
                        // were built from, so the two stay in step.
                        HolderBean holderBean = holderBeans.get(index);
                        new GalleryViewpagerItemUtil(act, null).itemClick(holderBean);

                    }
                });
                break;
            case 2://rvGoods RecyclerView 宫格
                recyclerView = helper.getView(R.id.recyclerView);
                // A new three-column manager and adapter are created on each bind, so the inner
                // grid always shows this item's holder list.
                gridLayoutManager = new GridLayoutManager(act, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                FairItemSudokuAdapter adapter = new FairItemSudokuAdapter(act, item.getGoodGoods().getHolder());
                recyclerView.setAdapter(adapter);
                // With nested scrolling off, the grid moves with the outer list instead of
                // scrolling on its own.
                recyclerView.setNestedScrollingEnabled(false);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HolderBean holderBean = (HolderBean) adapter.getData().get(position);
                        String goodId = holderBean.getTargetId();
                        String merchantId = holderBean.getMerchantId();
                        // A user who is not logged in is sent to the login screen. A logged-in but
                        // inactive user only gets a toast saying that only verified users can view
                        // it. Only a logged-in, active user reaches the seller shop page.
                        if (UserDao.checkUserIsLogin()) {
                            boolean active = UserDao.getActive();
                            if (active) {
                                Intent intent = new Intent(act, SellerShopActivity.class);
                                intent.putExtra("goodId", goodId);
                                intent.putExtra("merchantId", merchantId);
                                act.startActivity(intent);
                            } else {
                                MyToast.show(act, "仅认证用户可见");
                            }
                        } else {
                            act.startActivity(new Intent(act, LoginAndRegisterActivity.class));
                        }
                    }
                });
                break;
            case 4://gallery
                recyclerView = helper.getView(R.id.recyclerView);

                // Side padding combined with clipToPadding false keeps the first and last cards
                // 10dp from the edges, while neighbouring cards still scroll through the padded
                // area.
                recyclerView.setPadding(SScreen.getInstance().dpToPx(10), 0, SScreen.getInstance().dpToPx(10), 0);
                recyclerView.setClipToPadding(false);
                LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(manager);
                // attachToRecyclerView throws if a fling listener is already set, and a recycled
                // row still carries the previous snap helper's listener, so it is cleared first.
                recyclerView.setOnFlingListener(null);
                new LinearSnapHelper().attachToRecyclerView(recyclerView);
                GoodGoods goodGoods = item.getGoodGoods();
                int template = goodGoods.getTemplate();
                BaseQuickAdapter fairItemLandOfTitleAdapter = null;
                // Template 4 uses the full-image adapter and template 5 the shop-with-goods
                // adapter; every other value, including 6, uses the titled card adapter.
                if (template == 4) {//滑动banner
                    fairItemLandOfTitleAdapter = new FairItemLandOfNoneAdapter(act, goodGoods.getHolder());
                } else if (template == 5) {//商品3个一组
                    fairItemLandOfTitleAdapter = new FairItemLandOfGoodsAdapter(act, goodGoods.getHolder());
                } else {
                    fairItemLandOfTitleAdapter = new FairItemLandOfTitleAdapter(act, goodGoods.getHolder());
                }

                recyclerView.setAdapter(fairItemLandOfTitleAdapter);
                recyclerView.setNestedScrollingEnabled(false);

                fairItemLandOfTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HolderBean holderBean = (HolderBean) adapter.getData().get(position);
                        // Before the shared click handler runs, template 5 entries are given type
                        // 1 and template 6 entries type 9; entries from other templates keep the
                        // type they arrived with.
                        if (template == 5) {
                            holderBean.setType(1);
                        } else if (template == 6) {
                            holderBean.setType(9);
                        }
                        new GalleryViewpagerItemUtil(act, null).itemClick(holderBean);
                    }
                });

                break;

        }
    }
}
