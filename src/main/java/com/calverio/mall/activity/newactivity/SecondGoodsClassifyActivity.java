/*
 * Shows the second-hand goods categories in a one-column list and hands the one the user taps back
 * to the calling screen. initView builds the list adapter and its empty view, initListeners hangs
 * the click handler on that adapter, and initData fills it from the server. The adapter field is
 * shared by all three, so initView has to run before the other two. Picking a row puts the
 * ShopTabBean under "ENTITY", sets RESULT_OK and closes the screen.
 */
package com.calverio.mall.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;

import java.util.List;

import retrofit2.Response;

/**
 * 选择二手商品分类：选中的分类以 "ENTITY"（ShopTabBean）返回给发布页。
 */
public class SecondGoodsClassifyActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<ShopTabBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_goods_classify);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("选择分类");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the category name.
        adapter = new BaseQuickAdapter<ShopTabBean, BaseViewHolder>(R.layout.item_second_goods_classify) {
            @Override
            protected void convert(BaseViewHolder helper, ShopTabBean item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        // The adapter shows this view while its data is empty: before the request answers, and
        // when the server sends no categories.
        View empty = View.inflate(this, R.layout.empty_layout, null);
        ((TextView) empty.findViewById(R.id.empty_tv)).setText("暂无分类");
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // The item comes from the adapter's own data, so it is exactly the one drawn at
                // the tapped position.
                data.putExtra("ENTITY", (ShopTabBean) adapter.getData().get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The categories without the "最新" pseudo tab, which only the browse screen shows.
     */
    @Override
    public void initData() {
        super.initData();
        ApiFactory.getShopAPI().getSecondHandGoodsTab(false)
                .enqueue(new CallBackAsCode<ApiResponse<List<ShopTabBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<ShopTabBean>>> response) {
                        // Replaces the whole list with the server's categories; a failed request
                        // leaves the list as it was.
                        adapter.setNewData(response.body().getData());
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
