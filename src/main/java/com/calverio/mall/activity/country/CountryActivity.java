/*
 * Lets the user pick a country or region from a list and hands the choice back to the calling
 * screen as an activity result. initView builds the RecyclerView and its adapter, initListeners
 * attaches the click handler to that adapter, and initData fills it from two string-array
 * resources, so the adapter must exist before the other two run. Each row is a two-element array
 * holding the name, then the number.
 */
package com.calverio.mall.activity.country;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家或地区的电话区号。选中后返回 extras "countryName" 与 "countryNumber"（如 "+852"）。
 */
public class CountryActivity extends BaseTitleActivity {

    /**
     * Holds rows as {name, number}; item[0] and item[1] are read both when a row is bound and when
     * the choice is returned.
     */
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("选择国家和地区");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_country) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                helper.setText(R.id.tv_country_name, item[0]);
                helper.setText(R.id.tv_country_number, item[1]);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's array supplies both extras: for a row whose number is "+852",
                // the caller receives countryNumber "+852", and the screen then closes with
                // RESULT_OK.
                String[] country = (String[]) adapter.getData().get(position);
                Intent data = new Intent();
                data.putExtra("countryName", country[0]);
                data.putExtra("countryNumber", country[1]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        String[] names = getResources().getStringArray(R.array.country_names);
        String[] numbers = getResources().getStringArray(R.array.country_numbers);
        List<String[]> countries = new ArrayList<>();
        // Pairs the two arrays by index, so country_numbers needs at least as many entries as
        // country_names; entry i of each forms row i.
        for (int i = 0; i < names.length; i++) {
            countries.add(new String[]{names[i], numbers[i]});
        }
        adapter.setNewData(countries);
    }
}
