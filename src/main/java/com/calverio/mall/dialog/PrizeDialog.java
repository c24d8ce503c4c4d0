/*
 * Shows a bottom sheet whose RecyclerView lists entries through PrizeListAdapter. onCreate
 * inflates the layout, makes the sheet's own container transparent and narrows the window to the
 * screen width minus 26dp. It then fills the adapter with eleven identical Evaluate entries built
 * in code. Nothing is loaded from outside the dialog.
 */
package com.calverio.mall.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calverio.mall.R;
import com.calverio.mall.adapter.PrizeListAdapter;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.util.SScreen;

import java.util.ArrayList;
import java.util.List;

public class PrizeDialog extends BottomSheetDialog {

    private Context context;
    private PrizeListAdapter adapter;
    private RecyclerView recyclerView;

    public PrizeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Needs recyclerView to be found first, so it is called at the end of onCreate.
     */
    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PrizeListAdapter(context);
        recyclerView.setAdapter(adapter);
        List<EvaluateBean.Evaluate> list = new ArrayList<>();
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        list.add(new EvaluateBean.Evaluate("1", "", "111", 5, ""));
        adapter.setNewData(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prize_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setContentView(view);
        // design_bottom_sheet is the support library's sheet container. It exists only after
        // setContentView, and making it transparent lets the layout's own background show.
        View parent = (View) getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        // Example: on a 1080px-wide screen where 26dp is 78px, the window is 1002px wide, leaving
        // a margin on the sides, and it is full height.
        getWindow().setLayout(SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(26), LinearLayout.LayoutParams.MATCH_PARENT);
        initRecycleView();
    }

}
