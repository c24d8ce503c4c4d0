/*
 * Screen for editing three lists of InventoryBean rows, each with a title and a count, and handing
 * them back to the caller. onCreate takes each list from the launching Intent extras list1, list2
 * and list3, or starts it with one blank row, before the layout is bound. initView builds one
 * RecyclerView and adapter per list with drag reordering, and initListeners needs those adapters
 * to exist. The add icons append blank rows and each row's delete icon removes or blanks that row.
 * The save button checks all three lists, strips fully blank rows and returns the lists under the
 * same extra keys with RESULT_OK.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.calverio.mall.R;
import com.calverio.mall.adapter.AddInventoryAdapter;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.newshop.InventoryBean;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ScrollLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddInventoryActivity extends BaseTitleActivity {

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.rv3)
    RecyclerView rv3;
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.iv_add2)
    ImageView ivAdd2;
    @BindView(R.id.iv_add3)
    ImageView ivAdd3;
    private Intent intent;
    List<InventoryBean> list1;
    List<InventoryBean> list2;
    List<InventoryBean> list3;
    private Context act;
    private String roomCode;

    /**
     * One adapter per list, created in initRecycler; each is built on the list field with the same
     * number.
     */
    AddInventoryAdapter adapter1,adapter2,adapter3;

    /**
     * Needs list1 to list3 set and the views bound first, since it passes the lists to the
     * adapters and attaches them to rv1 to rv3.
     */
    private void initRecycler() {

        rv1.setLayoutManager(new ScrollLinearLayoutManager(act));
        rv2.setLayoutManager(new ScrollLinearLayoutManager(act));
        rv3.setLayoutManager(new ScrollLinearLayoutManager(act));

        adapter1 = new AddInventoryAdapter(act, list1);

        adapter2 = new AddInventoryAdapter(act, list2);

        adapter3 = new AddInventoryAdapter(act, list3);


        // The ItemTouchHelper sends drag moves through the adapter's callback. enableDragItem
        // makes the iv_move view in each row the drag handle, and false leaves drag on long press
        // off.
        ItemTouchHelper mItemTouchHelper1 = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter1));
        mItemTouchHelper1.attachToRecyclerView(rv1);
        adapter1.enableDragItem(mItemTouchHelper1,R.id.iv_move,false);
        rv1.setAdapter(adapter1);

        ItemTouchHelper mItemTouchHelper2 = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter2));
        mItemTouchHelper2.attachToRecyclerView(rv2);
        adapter2.enableDragItem(mItemTouchHelper2,R.id.iv_move,false);
        rv2.setAdapter(adapter2);

        ItemTouchHelper mItemTouchHelper3 = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter3));
        mItemTouchHelper3.attachToRecyclerView(rv3);
        adapter3.enableDragItem(mItemTouchHelper3,R.id.iv_move,false);
        rv3.setAdapter(adapter3);
    }

    /**
     * Puts the three lists into the result Intent under the same keys onCreate reads, so the
     * returned data can be passed straight back in for another round of editing. It only sets the
     * result; finishing the activity is left to the code that calls it.
     */
    private void setBackResult() {
        intent = new Intent();
        intent.putExtra("list1", (Serializable) list1);
        intent.putExtra("list2", (Serializable) list2);
        intent.putExtra("list3", (Serializable) list3);
        setResult(RESULT_OK,intent);
    }

    /**
     * Nothing to load here; all data arrives through the Intent in onCreate.
     */
    @Override
    public void initData() {

    }

    /**
     * Registers the same delete handling on each of the three adapters, each acting only on its
     * own list.
     */
    @Override
    public void initListeners() {
        adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Deleting the only row clears its title and count instead of removing it,
                        // so the section keeps one empty row to type into. For example, a one-row
                        // list ("Rose","3") becomes ("",""), while a two-row list simply loses the
                        // tapped row.
                        if (list1.size() ==1){
                            list1.get(0).setTitle("");
                            list1.get(0).setCount("");
                        }else {
                            list1.remove(position);
                        }
                        // A full refresh redraws every row, which covers both the blanked case and
                        // the removed case with one call.
                        adapter1.notifyDataSetChanged();
                        break;
                }
            }
        });
        adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        if (list2.size() ==1){
                            list2.get(0).setTitle("");
                            list2.get(0).setCount("");
                        }else {
                            list2.remove(position);

                        }
                        adapter2.notifyDataSetChanged();
                        break;
                }
            }
        });
        adapter3.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        if (list3.size() ==1){
                            list3.get(0).setTitle("");
                            list3.get(0).setCount("");
                        }else {
                            list3.remove(position);
                        }
                        adapter3.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Binds views, sets the title text and builds the three lists' RecyclerViews; it reads list1
     * to list3, so they must already be set.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTopTxt("添加材料清单");
        initRecycler();
    }

    /**
     * Empty override with no super call, so the system back key neither closes this screen nor
     * delivers a result.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each list comes from its Intent extra when one is present. Otherwise it starts as a single
     * blank InventoryBean, so the section shows one empty row to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        if (getIntent().hasExtra("list1")){
          list1 = (List<InventoryBean>) getIntent().getSerializableExtra("list1");
        }else {
            list1 = new ArrayList<>();
            list1.add(new InventoryBean());
        }

        if (getIntent().hasExtra("list2")){
          list2 = (List<InventoryBean>) getIntent().getSerializableExtra("list2");
        }else {
            list2 = new ArrayList<>();
            list2.add(new InventoryBean());
        }

        if (getIntent().hasExtra("list3")){
          list3 = (List<InventoryBean>) getIntent().getSerializableExtra("list3");
        }else {
            list3 = new ArrayList<>();
            list3.add(new InventoryBean());
        }

        roomCode = getIntent().getStringExtra("roomCode");

        // The layout is set only after the lists exist, and ButterKnife.bind then fills the
        // @BindView fields from it.
        setContentView(R.layout.activity_add_inventor);
        ButterKnife.bind(this);


    }

    /**
     * Handles the save button and the three add icons; the generated binding class attaches these
     * click listeners.
     */
    @OnClick({R.id.tv_save, R.id.iv_add1, R.id.iv_add2, R.id.iv_add3})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.tv_save:

                // a row with only one of title/count filled blocks saving
                boolean isSave1 = true;
                // Each title and count passes through StringUtils.getString before the emptiness
                // test. For example, rows ("Rose","3") and ("","") pass, while ("Rose","") shows
                // this list's toast and ends the save with no list changed.
                for (int i = 0; i < list1.size(); i++) {
                    String title = StringUtils.getString(list1.get(i).getTitle());
                    String count = StringUtils.getString(list1.get(i).getCount());
                    if (StringUtils.isEmpty(title) && !StringUtils.isEmpty(count) || !StringUtils.isEmpty(title) && StringUtils.isEmpty(count)) {
                        isSave1 = false;
                        MyToast.show("花材清单填写不完整");
                        break;
                    }
                }
                if (!isSave1) return;

                // The same check for list2, reached only when list1 has passed, so at most one
                // toast appears per tap.
                boolean isSave2 = true;
                for (int i = 0; i < list2.size(); i++) {
                    String title = StringUtils.getString(list2.get(i).getTitle());
                    String count = StringUtils.getString(list2.get(i).getCount());
                    if (StringUtils.isEmpty(title) && !StringUtils.isEmpty(count) || !StringUtils.isEmpty(title) && StringUtils.isEmpty(count)) {
                        isSave2 = false;
                        MyToast.show("资材清单填写不完整");
                        break;
                    }
                }

                if (!isSave2) return;

                // The same check for list3, reached only when both earlier lists have passed.
                boolean isSave3 = true;
                for (int i = 0; i < list3.size(); i++) {
                    String title = StringUtils.getString(list3.get(i).getTitle());
                    String count = StringUtils.getString(list3.get(i).getCount());
                    if (StringUtils.isEmpty(title) && !StringUtils.isEmpty(count) || !StringUtils.isEmpty(title) && StringUtils.isEmpty(count)) {
                        isSave3 = false;
                        MyToast.show("其他清单填写不完整");
                        break;
                    }
                }

                if (!isSave3) return;
                if (isSave1 && isSave2 && isSave3) {
                    // drop rows left entirely blank
                    for (Iterator it1 = list1.iterator();it1.hasNext();){
                        InventoryBean inventoryBean = (InventoryBean) it1.next();
                        if (StringUtils.isEmpty(inventoryBean.getTitle())&&StringUtils.isEmpty(inventoryBean.getCount())){
                            it1.remove();
                        }
                    }
                    for (Iterator it2 = list2.iterator();it2.hasNext();){
                        InventoryBean inventoryBean = (InventoryBean) it2.next();
                        if (StringUtils.isEmpty(inventoryBean.getTitle())&&StringUtils.isEmpty(inventoryBean.getCount())){
                            it2.remove();
                        }
                    }
                    for (Iterator it3 = list3.iterator();it3.hasNext();){
                        InventoryBean inventoryBean = (InventoryBean) it3.next();
                        if (StringUtils.isEmpty(inventoryBean.getTitle())&&StringUtils.isEmpty(inventoryBean.getCount())){
                            it3.remove();
                        }
                    }
                    // A list whose rows were all blank comes back empty rather than holding a
                    // placeholder row.
                    setBackResult();
                    finish();
                }

                break;
            case R.id.iv_add1:
                // Appends a blank row through the adapter so the RecyclerView updates. A row that
                // stays blank is dropped on save, not rejected.
                adapter1.addData(new InventoryBean());
                break;
            case R.id.iv_add2:
                adapter2.addData(new InventoryBean());
                break;
            case R.id.iv_add3:
                adapter3.addData(new InventoryBean());
                break;
        }
    }
}
