/*
 * A bottom-anchored dialog that lets the user pick one item from each of up to two spec groups of
 * an ActivityEvent, shows the resulting price, and passes the chosen ids to a ChooseListener on
 * confirm. The constructor takes both item lists from the event. onCreate sizes the window and
 * binds views, then setSpecData fills the titles, builds the flexbox lists and sets itemCount,
 * then initLisenter wires the close and confirm buttons. The selection lives both in
 * currentCheckedOne/currentCheckedTwo and in each item's checked flag. The click handlers keep the
 * two in step and then recompute the price.
 */
package com.calverio.mall.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.EventSpecAdapter;
import com.calverio.mall.bean.newshop.ActivityEvent;
import com.calverio.mall.bean.newshop.EventItem;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class EventSpecDialog extends AppCompatDialog {
    private Context context;
    private ActivityEvent detail;
    /**
     * Number of spec groups in play: 0 until setSpecData runs or when the first list is null or
     * empty, 1 when only the first list has items, 2 when both do. Both setPrice and the confirm
     * handler branch on it.
     */
    private int itemCount;
    private ChooseListener chooseListener;

    private TextView tvTitle1, tvTitle2, tvRemark1, tvRemark2, tvPrice, tvConfirm;
    private ImageView close_iv;
    private RecyclerView rvSpec1, rvSpec2;

    /**
     * These are the lists returned by the event's getters, and the adapters are built on them.
     * Flipping an item's checked flag here is what the adapter shows after notifyDataSetChanged.
     */
    private List<EventItem> itemsOne, itemsTwo;
    private EventSpecAdapter eventSpecAdapter1, eventSpecAdapter2;

    /**
     * The selected item per group, with null meaning no choice yet. It is seeded in setSpecData
     * from items already flagged checked and replaced on each accepted click.
     */
    private EventItem currentCheckedOne, currentCheckedTwo;

    /**
     * The event must be non-null, since its lists are read here, before onCreate.
     */
    public EventSpecDialog(Context context, ActivityEvent detail, ChooseListener chooseListener) {
        super(context, R.style.video_detail_dialog);
        this.context = context;
        this.chooseListener = chooseListener;
        this.detail = detail;
        itemsOne = detail.getItemOneList();
        itemsTwo = detail.getItemTwoList();
    }

    private void initLisenter() {
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    // With one group only the first choice is needed and id2 goes out as null.
                    // With two groups both are needed. When itemCount is 0 neither branch runs, so
                    // a tap neither calls back nor shows a toast.
                    if (itemCount == 1) {
                        if (currentCheckedOne != null) {
                            chooseListener.onChoose(currentCheckedOne.getId(), null);
                        } else {
                            MyToast.show("请选择规格！");
                        }
                    } else if (itemCount == 2) {
                        if (currentCheckedOne != null && currentCheckedTwo != null) {
                            chooseListener.onChoose(currentCheckedOne.getId(), currentCheckedTwo.getId());
                        } else {
                            MyToast.show("请选择规格！");
                        }
                    }
                }
            }
        });
    }

    private void initRecycleView1() {
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        rvSpec1.setLayoutManager(flexboxLayoutManager1);
        eventSpecAdapter1 = new EventSpecAdapter(getContext(), itemsOne);
        rvSpec1.setAdapter(eventSpecAdapter1);
        eventSpecAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on disabled items are ignored. Tapping the item that is already selected
                // returns early, so nothing is redrawn or repriced. The id comparison calls equals
                // on the current item's id, so that id must be non-null.
                EventItem eventItem = itemsOne.get(position);
                if (!eventItem.isIsEnable()) {
                    return;
                }
                if (currentCheckedOne != null) {
                    if (currentCheckedOne.getId().equals(eventItem.getId())) {
                        return;
                    }
                }
                // Clearing every flag before setting the tapped one keeps the group single-select.
                for (int i = 0; i < itemsOne.size(); i++) {
                    itemsOne.get(i).setChecked(false);
                }
                itemsOne.get(position).setChecked(true);
                // A full refresh is used because both the old and the new selection rows change.
                eventSpecAdapter1.notifyDataSetChanged();
                currentCheckedOne = eventItem;
                setPrice();
            }
        });
    }

    private void initRecycleView2() {
        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
        rvSpec2.setLayoutManager(flexboxLayoutManager2);
        eventSpecAdapter2 = new EventSpecAdapter(getContext(), itemsTwo);
        rvSpec2.setAdapter(eventSpecAdapter2);
        eventSpecAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rules as the first group, applied to the second list and currentCheckedTwo.
                EventItem eventItem = itemsTwo.get(position);
                if (!eventItem.isIsEnable()) {
                    return;
                }
                if (currentCheckedTwo != null) {
                    if (currentCheckedTwo.getId().equals(eventItem.getId())) {
                        return;
                    }
                }
                for (int i = 0; i < itemsTwo.size(); i++) {
                    itemsTwo.get(i).setChecked(false);
                }
                itemsTwo.get(position).setChecked(true);
                eventSpecAdapter2.notifyDataSetChanged();
                currentCheckedTwo = eventItem;
                setPrice();
            }
        });
    }

    /**
     * With one group the price is shown as it comes from the item. With two, both prices are
     * summed as BigDecimal, cut to two decimals without rounding up, stripped of trailing zeros
     * and printed in plain form. For example, 12.5 + 3.259 = 15.759 gives 15.75, and 10.00 + 5.00
     * gives 15. If the needed choices are not all made, the text is left unchanged.
     */
    private void setPrice() {
        if (itemCount == 1) {
            if (currentCheckedOne != null) {
                tvPrice.setText("¥" + currentCheckedOne.getPrice());
            }
        } else if (itemCount == 2) {
            if (currentCheckedOne != null && currentCheckedTwo != null) {
                BigDecimal p1 = new BigDecimal(currentCheckedOne.getPrice());
                BigDecimal p2 = new BigDecimal(currentCheckedTwo.getPrice());
                String str = p1.add(p2).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                tvPrice.setText("¥" + str);
            }
        }
    }

    /**
     * The second group is only considered when the first has items. If several items arrive
     * flagged checked, the loop keeps the last one. The setPrice call at the end shows the price
     * of any preselected items before the user taps.
     */
    private void setSpecData() {
        if (itemsOne != null && itemsOne.size() > 0) {
            tvTitle1.setText(StringUtils.getString(detail.getItemOneTitle()));
            tvRemark1.setText(StringUtils.getString(detail.getItemOneRemark()));
            initRecycleView1();
            itemCount = 1;
            for (int i = 0; i < itemsOne.size(); i++) {
                if (itemsOne.get(i).isChecked()) {
                    currentCheckedOne = itemsOne.get(i);
                }
            }

            if (itemsTwo != null && itemsTwo.size() > 0) {
                tvTitle2.setText(StringUtils.getString(detail.getItemTwoTitle()));
                tvRemark2.setText(StringUtils.getString(detail.getItemTwoRemark()));
                initRecycleView2();
                itemCount = 2;
                for (int i = 0; i < itemsTwo.size(); i++) {
                    if (itemsTwo.get(i).isChecked()) {
                        currentCheckedTwo = itemsTwo.get(i);
                    }
                }
            }

            setPrice();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_spec_bottomsheet);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.guige_dialog_bg);
        window.setWindowAnimations(R.style.guige_menu_animStyle);
        //设置布局
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is two thirds of the real screen height. The integer division runs first, so
        // 2400 gives 800 × 2 = 1600 and 2401 also gives 1600.
        lp.height = SScreen.getInstance().heightRealPx / 3 * 2;
        window.setAttributes(lp);
        close_iv = findViewById(R.id.close_iv);
        UIHelper.tintDrawable(close_iv);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvRemark1 = findViewById(R.id.tv_remark1);
        tvRemark2 = findViewById(R.id.tv_remark2);
        rvSpec1 = findViewById(R.id.rv_spec1);
        rvSpec2 = findViewById(R.id.rv_spec2);
        tvPrice = findViewById(R.id.tv_price);
        tvConfirm = findViewById(R.id.tv_confirm);
        // This must follow the findViewById calls, because it writes to the title, remark and
        // price views and attaches the adapters.
        setSpecData();
        initLisenter();
    }

    /**
     * id1 comes from the first group; id2 is null when the event has only one group.
     */
    public interface ChooseListener {
        void onChoose(String id1, String id2);
    }
}
