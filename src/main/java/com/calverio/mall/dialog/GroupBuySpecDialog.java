/*
 * A bottom-sheet dialog lets the user pick one spec of a group-buy offer and reports that spec's
 * id. The constructor takes the spec list straight from the GroupBuyDetail. onCreate sizes the
 * window and binds views, then setSpecData builds a wrapping list of specs, adopts any spec
 * already marked checked and shows its price. Taps move the single checked mark and refresh the
 * price. Confirm passes the current spec's id to ChooseListener. The selection lives both in
 * currentCheckedOne and in the shared specs' checked flags, so the two must change together.
 */
package com.calverio.mall.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.GroupBuySpecAdapter;
import com.calverio.mall.bean.GroupBuyDetail;
import com.calverio.mall.bean.GroupBuySpec;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class GroupBuySpecDialog extends AppCompatDialog
{
    private ImageView close_iv;
    private Context context;
    /**
     * Null until setSpecData finds a checked item or the user taps an available spec; confirm only
     * shows a prompt while it is null.
     */
    private GroupBuySpec currentCheckedOne;
    private GroupBuyDetail detail;
    private GroupBuySpecAdapter groupBuySpecAdapter;
    /**
     * This is the same list object the detail holds, so checked flags set here remain on the
     * detail after the dialog closes.
     */
    private List<GroupBuySpec> itemsOne;
    private int itemCount;
    private ChooseListener chooseListener;
    private RecyclerView rvSpec1;
    private RecyclerView rvSpec2;
    private TextView tv_title3, tvConfirm;
    private TextView tvPrice,tvPrice2;
    private TextView tvRemark1;
    private TextView tvRemark2;
    private TextView tvTitle1;
    private TextView tvTitle2;

    public GroupBuySpecDialog(Context context, GroupBuyDetail detail, ChooseListener chooseListener)
    {
        super(context, R.style.video_detail_dialog);
        this.context = context;
        this.chooseListener = chooseListener;
        this.detail = detail;
        // detail must not be null here; the list it returns may be null or empty, and setSpecData
        // treats either as having no specs.
        this.itemsOne = detail.getItemOneList();

    }

    private void initLisenter()
    {
        this.close_iv.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                GroupBuySpecDialog.this.dismiss();
            }
        });
        // With no listener, confirm does nothing at all, not even the prompt. After reporting a
        // choice it does not dismiss the dialog itself.
        this.tvConfirm.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (GroupBuySpecDialog.this.chooseListener != null)
                {
                    if (GroupBuySpecDialog.this.currentCheckedOne != null)
                    {
                        GroupBuySpecDialog.this.chooseListener.onChoose(GroupBuySpecDialog.this.currentCheckedOne.getId());
                    }
                    else
                    {
                        MyToast.show("请选择规格！");
                    }
                }
            }
        });
    }

    private void initRecycleView1()
    {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        // Flexbox row direction, wrapping and start alignment make the spec items flow left to
        // right and break onto new lines.
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(0);
        this.rvSpec1.setLayoutManager(manager);
        GroupBuySpecAdapter adapter = new GroupBuySpecAdapter(getContext(), this.itemsOne);
        this.groupBuySpecAdapter = adapter;
        this.rvSpec1.setAdapter(this.groupBuySpecAdapter);
        this.groupBuySpecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // The position indexes itemsOne directly, which holds because the adapter was
                // built on this same list.
                GroupBuySpec spec = GroupBuySpecDialog.this.itemsOne.get(position);
                // Taps on sold-out specs are ignored, so the previous selection and price stay.
                if (!spec.isSoldOut())
                {
                    // Only react when a different spec is chosen
                    if ((GroupBuySpecDialog.this.currentCheckedOne == null) || (!GroupBuySpecDialog.this.currentCheckedOne.getId().equals(spec.getId())))
                    {
                        // Every flag is cleared before one is set, so exactly one spec stays
                        // checked. For example, tapping position 2 after position 0 leaves only
                        // index 2 true, and one full refresh redraws both items.
                        for (int i = 0; i < GroupBuySpecDialog.this.itemsOne.size(); i++)
                            GroupBuySpecDialog.this.itemsOne.get(i).setChecked(false);
                        GroupBuySpecDialog.this.itemsOne.get(position).setChecked(true);
                        GroupBuySpecDialog.this.groupBuySpecAdapter.notifyDataSetChanged();
                        GroupBuySpecDialog.this.currentCheckedOne = spec;
                        GroupBuySpecDialog.this.setPrice();
                    }
                }
            }
        });
    }

    private void setPrice()
    {
        // With no selection the price views keep their layout defaults. For spikePrice 59 and
        // price 99 they read ¥59 and 市场价¥99, and the second string is passed to
        // UIHelper.setDeleteLine.
        if (this.currentCheckedOne != null)
        {
            this.tvPrice.setText("¥"+this.currentCheckedOne.getSpikePrice());
            UIHelper.setDeleteLine(this.tvPrice2,"市场价¥"+this.currentCheckedOne.getPrice());
            this.tvPrice2.setVisibility(View.VISIBLE);
        }
    }

    private void setSpecData()
    {
        // A null or empty list skips all setup: no adapter, title or price is set, and
        // currentCheckedOne stays null.
        if ((this.itemsOne != null) && (this.itemsOne.size() > 0))
        {
            this.tvTitle1.setText("选择规格");
            this.tvRemark1.setVisibility(View.GONE);
            initRecycleView1();
            itemCount = 1;
            // If several specs arrive checked, the last one in list order becomes
            // currentCheckedOne.
            for (int i = 0; i < this.itemsOne.size(); i++)
                if (this.itemsOne.get(i).isChecked())
                    this.currentCheckedOne = this.itemsOne.get(i);
            setPrice();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_spec_bottomsheet);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.guige_dialog_bg);
        window.setWindowAnimations(R.style.guige_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The division runs before the multiplication, so a 1920 px screen gives 640 * 2 = 1280
        // px, and 1921 px also gives 1280.
        layoutParams.height = (2 * (SScreen.getInstance().heightRealPx / 3));
        window.setAttributes(layoutParams);
        this.close_iv = ((ImageView)findViewById(R.id.close_iv));
        UIHelper.tintDrawable(this.close_iv);
        this.tvTitle1 = ((TextView)findViewById(R.id.tv_title1));
        this.tvTitle2 = ((TextView)findViewById(R.id.tv_title2));
        this.tv_title3 = ((TextView)findViewById(R.id.tv_title3));
        this.tv_title3.setText("团购");
        this.tv_title3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        this.tvRemark1 = ((TextView)findViewById(R.id.tv_remark1));
        this.tvRemark2 = ((TextView)findViewById(R.id.tv_remark2));
        this.rvSpec1 = ((RecyclerView)findViewById(R.id.rv_spec1));
        this.rvSpec2 = ((RecyclerView)findViewById(R.id.rv_spec2));
        this.tvPrice = ((TextView)findViewById(R.id.tv_price));
        this.tvPrice2 = ((TextView)findViewById(R.id.tv_price2));
        this.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        UIHelper.setMargins(this.tvPrice, SScreen.getInstance().dpToPx(4), 0, 0, 0);
        this.tvConfirm = ((TextView)findViewById(R.id.tv_confirm));
        // This runs only after every view is bound, because setSpecData writes to the title,
        // remark, list and price views. Listeners are attached last.
        setSpecData();
        initLisenter();
    }

    /**
     * Receives the id of the spec that was checked when confirm was tapped.
     */
    public static abstract interface ChooseListener
    {
        public abstract void onChoose(String specId);
    }
}
