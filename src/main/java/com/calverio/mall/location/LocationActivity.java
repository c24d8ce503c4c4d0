/*
 * Screen for choosing a city. It builds one list of SortModel rows: a current-location row from
 * the stored located city, a recently-visited row when a recent city is stored, and one row per
 * city from AreaDao. The list is sorted with PinyinComparator and handed to CityAdapter inside a
 * PinnedHeaderListView. The side letter bar jumps to a letter's first row. The search box filters
 * only the plain cities by name or pinyin and re-sorts the result. The chosen city goes back to
 * the caller through the adapter's click handlers.
 */
package com.calverio.mall.location;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseActivity;
import com.calverio.mall.bean.CityList;
import com.calverio.mall.bean.city.AreaDao;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市界面
 *
 */

public class LocationActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText edittext;
    private PinnedHeaderListView pinnedHeaderListview;
    private SideBar sidebar;
    private CityAdapter cityAdapter;
    private List<SortModel> listCity;
    private PinyinComparator pinyinComparator;
    private TextView imgbut_right;
    private ImageView imgBack;

    /**
     * The search pool holds only the AreaDao cities, without the current-location and recent rows,
     * so a non-empty search never shows those rows.
     */
    private List<SortModel> listCityShort;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // initView must run before initListeners, which attaches listeners to the views and
        // adapter that initView creates.
        initView();
        initData();
        initListeners();
    }

    /**
     * An empty query restores the full list, special rows included. Otherwise a city matches when
     * its uppercased name contains the uppercased query anywhere, or its uppercased full pinyin
     * starts with it. For example, the query "sh" becomes "SH" and matches any city whose pinyin
     * begins with those letters.
     */
    private void filterData(String filterStr) {

        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // This hands back listCity itself, so the sort below reorders it in place.
            filterDateList = listCity;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : listCityShort) {
                String name = sortModel.getCity();
                String code = sortModel.getPinyinFullName();
                String upperCase = filterStr.toUpperCase();
                int indexCity = name.toUpperCase().indexOf(upperCase);
                boolean indexLetter = code.toUpperCase().startsWith(upperCase);
                if (indexCity != -1 || indexLetter) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // The result is sorted on every keystroke, so filtered rows keep the same order as the
        // full list.
        Collections.sort(filterDateList, pinyinComparator);
        cityAdapter.updateListView(filterDateList);
    }


    public void initListeners() {
        imgbut_right.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter goes to getPositionForSection. A
                // result of -1 means no row starts with that letter, and the list stays where it
                // is.
                int sectionForSection = cityAdapter.getPositionForSection(s.charAt(0));
                if (sectionForSection != -1) {
                    pinnedHeaderListview.setSelection(sectionForSection);
                }
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed, so input made only of whitespace counts as empty.
                String filterString = s.toString().trim();
                filterData(filterString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initView() {
        edittext = findViewById(R.id.edittext);
        pinnedHeaderListview = findViewById(R.id.pinned_header_listview);
        imgbut_right = findViewById(R.id.imgbut_right);
        sidebar = findViewById(R.id.sidebar);
        imgBack = findViewById(R.id.img_back);
        pinyinComparator = new PinyinComparator();
        listCity = new ArrayList<>();
        listCityShort = new ArrayList<>();
        SortModel sortModel = new SortModel();
        String loCity = UserDao.getLocCity();
        CityList cityList = new CityList();
        cityList.cityFirst = loCity;
        sortModel.cityList = cityList;
        sortModel.setSortLetters("当前定位城市");
        listCity.add(sortModel);
        String firstZuijin = UserDao.getFirstZuijin();
        // With no recent city stored, no recent row is added and the sidebar receives AppConfig.bb
        // and AppConfig.bb1 through setB.
        if(TextUtils.isEmpty(firstZuijin)){
            sidebar.setB(AppConfig.bb,AppConfig.bb1);
        }else{
            String twoZuijin = UserDao.getTwoZuijin();
            SortModel sortModel1 = new SortModel();
            CityList cityList1 = new CityList();
            cityList1.cityFirst = firstZuijin;
            cityList1.cityTwo = twoZuijin;
            sortModel1.cityList = cityList1;
            sortModel1.setSortLetters("最近访问城市");
            listCity.add(sortModel1);
        }

        List<CityBeanLo> allProvinceCity = AreaDao.getAllProvinceCity(LocationActivity.this);
        for (CityBeanLo cityBeanLo : allProvinceCity) {
            SortModel sortModel1 = new SortModel();
            String cityName = cityBeanLo.n;
            String pinyinFullName = cityBeanLo.s;
            // Sort letters are uppercased so that getSectionForPosition, which does not uppercase,
            // agrees with getPositionForSection, which does.
            String sortLetter = cityBeanLo.f.toUpperCase();
            sortModel1.setPinyinFullName(pinyinFullName);
            sortModel1.setCity(cityName);
            sortModel1.setSortLetters(sortLetter);
            listCity.add(sortModel1);
            listCityShort.add(sortModel1);
        }
        Collections.sort(listCity, pinyinComparator);
        cityAdapter = new CityAdapter(LocationActivity.this, listCity);
        // The header view is inflated against the list without being attached, then registered as
        // the pinned header before the adapter is set.
        View layout = LayoutInflater.from(this).inflate(R.layout.biz_plugin_weather_list_group_item, pinnedHeaderListview, false);
        pinnedHeaderListview.setPinnedHeaderView(layout);
        pinnedHeaderListview.setAdapter(cityAdapter);
        // The adapter doubles as the scroll listener, which keeps the pinned header in step with
        // the first visible row.
        pinnedHeaderListview.setOnScrollListener(cityAdapter);

    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The search button swaps itself for the edit box. The back button closes the screen
        // without setting a result.
        switch (v.getId()) {
            case R.id.imgbut_right:
                imgbut_right.setVisibility(View.GONE);
                edittext.setVisibility(View.VISIBLE);
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }

    }

}
