/*
 * A plain RecyclerView adapter for LiveBean cards in a two-column grid. getItemViewType gives type
 * 2 only to a trailing item at an odd position (a wide banner card) and type 1 to every other item
 * (a half-width card with a square cover). onBindViewHolder sizes each card from the screen width,
 * reloads the cover only when its address changes, and sets a click that opens either the login
 * screen or the live reservation screen. setData replaces the whole list.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.LiveReserveAtivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LiveBean;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareChoiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<LiveBean> list;
    /**
     * Rebuilt by each click before it is started.
     */
    private Intent intent;
    private int starsImgHeight;

    public ShareChoiceItemAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * 清理列表
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
    /**
     * Only the upper bound is checked: positions at or past the end return null, so callers must
     * pass a non-negative position.
     */
    public LiveBean getItemBean(int position){
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return  null;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Example: with 3 items, positions 0, 1 and 2 give realPosition 1, 2 and 3; only 3 is both odd
     * and equal to the count, so the last item is type 2. With 4 items all are type 1, and a
     * single item is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        int s;
        int realPosition = position + 1;
        if (realPosition % 2 != 0) {
            if (realPosition == getItemCount()) {
                s = 2;
            } else {
                s = 1;
            }
        } else {
            s = 1;
        }
        return s;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > position) {
            final LiveBean bean = list.get(position);
            if (holder instanceof Holder) {
                Holder holder1 = (Holder) holder;
                int itemSize = list.size();
                String name = StringUtils.getString(bean.getTitle());
                String teacher = StringUtils.getString(bean.getTeacher());
                ViewGroup.LayoutParams layoutParams = holder1.ll_item.getLayoutParams();
                String img = "";
                // The card's own layout params are changed in place and set back. Example on a
                // 1080px screen at density 3: type 1 cards are (1080−54)/2 = 513px wide with a
                // (1080−132)/2 = 474px square cover. A type 2 card is 1020px wide and 510px tall,
                // with a 990×510 cover.
                if (getItemViewType(position) == 1) {
                    layoutParams.width = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(18)) / 2;
                    holder1.ll_item.setLayoutParams(layoutParams);
                    int widthPx = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(44)) / 2;
                    RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(widthPx, widthPx );
                    holder1.iv_share.setLayoutParams(imgParams);
                    img = bean.getCoverImage();
                    UIHelper.setMargins(holder1.ll_item, 0, 0, 0, SScreen.getInstance().dpToPx(5));
                } else {
                    int widthPx = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(20);
                    int heiPx = widthPx / 2;
                    layoutParams.width = widthPx;
                    layoutParams.height = heiPx;
                    holder1.ll_item.setLayoutParams(layoutParams);
                    int cardViewWidth = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(30);
                    int cardViewHeight = heiPx;
                    android.widget.RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(cardViewWidth, cardViewHeight);
                    holder1.iv_share.setLayoutParams(imgParams);
                    img = bean.getCoverImage();
                    UIHelper.setMargins(holder1.ll_item, 0, 0, 0, SScreen.getInstance().dpToPx(10));
                }
                // The tag under R.id.iv_share holds the address last loaded into this image view,
                // so rebinding the same item skips a new load.
                if (!img.equals(holder1.iv_share.getTag(R.id.iv_share))) {
                    // Type 1 rounds only the top corners and adds a dark tint. Type 2 rounds every
                    // corner, uses a transparent placeholder and sets a transparent filter.
                    if (getItemViewType(position) == 1) {
                        GlideUtils.LoadRoundImageViewTop(context, img, holder1.iv_share, 5);
                        holder1.iv_share.setColorFilter(context.getResources().getColor(R.color.black08));
                    } else {
                        GlideUtils.LoadRoundImageView(context, img,R.drawable.transparent_bg
                                , holder1.iv_share, 5);
                        holder1.iv_share.setColorFilter(context.getResources().getColor(R.color.transparent));
                    }

                    holder1.iv_share.setTag(R.id.iv_share, img);
                }
                holder1.tv_teacher.setText(StringUtils.getString(teacher));
                holder1.tv_title.setText(StringUtils.getString(name));
            }
            // Set on each bind so the click uses the bean now shown. isFastDoubleClick drops rapid
            // repeat taps. Users who are not logged in get a toast and the login screen; the
            // others open the reservation screen with the live id and type 2.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtil.isFastDoubleClick()) return;
                    if (!UserDao.checkUserIsLogin()) {
                        MyToast.show(context, "您尚未登录，请先登录");
                        intent = new Intent(context, LoginAndRegisterActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, LiveReserveAtivity.class);
                        intent.putExtra("liveId", bean.getId());
                        intent.putExtra("type",2);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * getItemViewType only ever returns 1 or 2. Both layouts use the same Holder, so they must
     * share the view ids it looks up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share, viewGroup, false);
            RecyclerView.ViewHolder holder = new Holder(view);
            return holder;
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share2, viewGroup, false);
            RecyclerView.ViewHolder holder = new Holder(view);
            return holder;
        }
        return null;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen. dataList must not be null, since addAll would throw.
     */
    public void setData(List<LiveBean> dataList) {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }



    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_share, iv_state;
        TextView tv_title, tv_teacher;
        LinearLayout ll_item;

        Holder(View view) {
            super(view);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            iv_state = (ImageView) view.findViewById(R.id.iv_state);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }
}
