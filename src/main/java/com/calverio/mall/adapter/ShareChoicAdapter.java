/*
 * Shows one section per LiveClassifyBean: a title, an optional "查看更多（total）" label, and a nested
 * two-column grid of the bean's model list. Each view holder owns its own ShareChoiceItemAdapter
 * and GridLayoutManager, built once and refilled on every bind. The span lookup installed here and
 * ShareChoiceItemAdapter's view type follow the same odd-count rule, so a wide trailing card also
 * gets a full row.
 */
package com.calverio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.live.bean.LiveClassifyBean;
import com.calverio.mall.util.StringUtils;

/**
 * The custom holder type lets convert reach the nested list, its adapter and its layout manager
 * directly instead of looking them up on each bind.
 */
public class ShareChoicAdapter extends BaseQuickAdapter<LiveClassifyBean, ShareChoicAdapter.holder> {


    Context context;


    public ShareChoicAdapter(Context context) {
        super(R.layout.item_share_js);
        this.context = context;
    }

    @Override
    protected void convert(holder helper, LiveClassifyBean item) {
        String name = item.getTitle();
        final boolean isMore = item.isMore();
        helper.tv_limited.setText(StringUtils.getString(name));
        // The label is shown only when the bean is marked as having more items, and it quotes the
        // bean's total.
        if (isMore) {
            helper.more.setText("查看更多（" + item.getTotal() + "）");
            helper.more.setVisibility(View.VISIBLE);
        } else {
            helper.more.setVisibility(View.GONE);
        }
        helper.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        final LiveClassifyBean finalBean = item;
        // Set again on each bind because the lookup captures this bean's list. Example: with 5
        // models, position 4 gives realPosition 5, which is odd and equal to the size, so it spans
        // both columns. With 4 models every item spans one column.
        helper.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = finalBean.getModel().size();
                int realPosition = position + 1;
                int s;
                if (realPosition % 2 != 0) {
                    if (realPosition == size) {
                        s = 2;
                    } else {
                        s = 1;
                    }
                } else {
                    s = 1;
                }
                return s;
            }
        });
        // Replaces the nested list's contents with this section's models and refreshes it.
        helper.adapter.setData(item.getModel());
    }

    class  holder  extends  BaseViewHolder{

        RecyclerView recyclerView;
        ShareChoiceItemAdapter adapter;
        GridLayoutManager gridLayoutManager;
        TextView tv_limited,more;

        /**
         * Builds the nested grid once per holder. setFocusable(false) keeps the nested list from
         * taking focus inside the outer list.
         */
        public holder(View view) {
            super(view);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setFocusable(false);
            tv_limited = (TextView) itemView.findViewById(R.id.tv_limited);
            more = (TextView) itemView.findViewById(R.id.more);
            adapter = new ShareChoiceItemAdapter(context);
            gridLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }


}
