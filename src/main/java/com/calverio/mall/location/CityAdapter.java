/*
 * Feeds the city picker's pinned-header list from a list of SortModel rows. A row whose sort
 * letters are a single ASCII letter renders one city. Any other row, such as the current-location
 * and recently-visited groups, renders a two-slot layout. The first character of each row's sort
 * letters drives the group titles in getView, the pinned header's push-up state and the sidebar
 * jumps. Tapping a city records it in UserDao as the newest recent city and the shop city, returns
 * it with result code 104 and finishes the activity. A button on the current-location row starts a
 * Baidu LocationClient whose listener writes the found city back into that row.
 */
package com.calverio.mall.location;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.bean.CityList;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.view.MyTextViewBlack;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {

    /**
     * ITEM_ONE and ITEM_TWO name the two view types. getItemViewType returns the literal values 0
     * and 1, which match them.
     */
    public static final int ITEM_ONE = 0;
    public static final int ITEM_TWO = 1;
    private LayoutInflater inflater;
    private List<SortModel> mCities;
    private Activity context;

    /**
     * These hold the most recently bound row of each type and are overwritten on every getView
     * call. A listener that runs later must not read them.
     */
    ViewHolder viewHolder = null;
    ViewHolder1 viewHolder1 = null;
    private Intent intent;
    /**
     * A new client replaces this field on each location tap. The listener stops whichever client
     * the field holds when its result arrives.
     */
    public LocationClient mLocationClient = null;

    /**
     * The list is kept by reference, not copied. Changes made by the caller or by clear() act on
     * the same list object.
     */
    public CityAdapter(Activity context, List<SortModel> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mCities = list;
    }

    /**
     * 清空
     */
    public void clear() {
        // Empties the list currently held, which is the object the activity passed in or the one
        // last given to updateListView.
        if (mCities != null) {
            mCities.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * 重新定义菜单项格式，如果参数 convertView 不为空，则使用此参数，否则使用布局（inflate）
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        // getSectionForPosition yields the character code of this row's first sort letter, and
        // getPositionForSection maps it back to the first row with that character. So section
        // equals position only on a group's first row. With rows A, A, B: position 2 gives 2 and
        // the B title shows, while position 1 gives 0 and its title is hidden.
        int section = getPositionForSection(getSectionForPosition(position));
        int viewType = getItemViewType(position);

        SortModel mContent = mCities.get(position);
        final String sortLetters = mContent.getSortLetters();
        final String name = mContent.getCity();
        //如果是 有 字母的样式 一排一个城市
        if (viewType == ITEM_ONE) {
            // Inflates and tags a holder only for a fresh view; a recycled view hands back its
            // stored holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_city_item, null);
                viewHolder = new ViewHolder();
                viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
                viewHolder.columnTitle = (TextView) convertView.findViewById(R.id.column_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.groupTitle.setTypeface(AppConfig.FACE_CU);
            viewHolder.columnTitle.setTypeface(AppConfig.FACE_CU);
            // The group title shows only on the group's first row. Hiding it on other rows is
            // needed because a recycled view may still show a title.
            if (section == position) {
                viewHolder.groupTitle.setVisibility(View.VISIBLE);
                viewHolder.groupTitle.setText(sortLetters);
            } else {
                viewHolder.groupTitle.setVisibility(View.GONE);
            }

            // The listener is set again on every bind so it captures this row's position.
            viewHolder.columnTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Recent cities keep two slots, and the previous newest city moves to slot two
                    // before the tapped one becomes newest. Tapping X when Y was newest leaves
                    // first = X and second = Y.
                    String first = UserDao.getFirstZuijin();
                    if(!TextUtils.isEmpty(first)) {
                        UserDao.setTwoZuijin(first);
                    }

                    SortModel sortModel = mCities.get(position);
                    String cityName = sortModel.getCity();
                    Logger.e("条目:"+position+cityName);
                    UserDao.setFirstZuijin(cityName);
                    UserDao.setShopCity(cityName);
                    intent = new Intent();
                    intent.putExtra("cityLocation", cityName);
                    // The calling activity receives the city under the extra "cityLocation" with
                    // result code 104.
                    context.setResult(104, intent);
                    context.finish();
                }
            });
            viewHolder.columnTitle.setText(name);
        } else {
            //不带字母的城市样式，一排有两个城市
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_city_item1, null);
                viewHolder1 = new ViewHolder1();
                viewHolder1.groupTitleTwo = (TextView) convertView.findViewById(R.id.group_title_two);
                viewHolder1.columnTitleTwo = (TextView) convertView.findViewById(R.id.column_title_two);
                viewHolder1.columnTitle1 = (TextView) convertView.findViewById(R.id.column_title1);
                viewHolder1.tvLocationState = (MyTextViewBlack) convertView.findViewById(R.id.tv_location_state);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }
            viewHolder1.groupTitleTwo.setTypeface(AppConfig.FACE_CU);
            viewHolder1.columnTitle1.setTypeface(AppConfig.FACE_CU);
            viewHolder1.columnTitleTwo.setTypeface(AppConfig.FACE_CU);
            if (section == position) {
                viewHolder1.groupTitleTwo.setVisibility(View.VISIBLE);
                viewHolder1.groupTitleTwo.setText(sortLetters);
            } else {
                viewHolder1.groupTitleTwo.setVisibility(View.GONE);
            }
            // Every optional view is reset before deciding what to show, because a recycled view
            // may still show another row's city or button.
            viewHolder1.columnTitleTwo.setVisibility(View.GONE);
            viewHolder1.columnTitle1.setVisibility(View.GONE);
            viewHolder1.tvLocationState.setVisibility(View.GONE);
            // The current-location row shows the stored located city when there is one. Otherwise
            // it shows a tappable state label that starts locating.
            if("当前定位城市".equals(sortLetters)){
                SortModel sortModel = mCities.get(position);
                String loCity = sortModel.cityList.cityFirst;

                if(!TextUtils.isEmpty(loCity)){
                    viewHolder1.columnTitle1.setVisibility(View.VISIBLE);
                    viewHolder1.columnTitle1.setText(loCity);
                }else{
                    viewHolder1.tvLocationState.setVisibility(View.VISIBLE);
                    // The holder is copied to a final local because, by the time the lambda runs,
                    // the viewHolder1 field may point at another row's holder.
                    final ViewHolder1 holder = viewHolder1;
                    viewHolder1.tvLocationState.setOnClickListener(v -> {
                        holder.tvLocationState.setText("定位中...");
                        initLocation(holder.columnTitle1,holder.tvLocationState,position);
                    });
                }
            }else if("最近访问城市".equals(sortLetters)){
                SortModel sortModel = mCities.get(position);
                String zuiCity = sortModel.cityList.cityFirst;
                String zuiCity1 = sortModel.cityList.cityTwo;
                if(!TextUtils.isEmpty(zuiCity)) {
                    viewHolder1.columnTitle1.setVisibility(View.VISIBLE);
                    viewHolder1.columnTitle1.setText(zuiCity);
                    if(!TextUtils.isEmpty(zuiCity1)) {
                        viewHolder1.columnTitleTwo.setVisibility(View.VISIBLE);
                        viewHolder1.columnTitleTwo.setText(zuiCity1);
                    }
                }
            }
            // Both slot listeners read cityFirst or cityTwo from the row's CityList at click time.
            // They then follow the same recent-city and result steps as single-city rows.
            viewHolder1.columnTitle1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String first = UserDao.getFirstZuijin();
                    if(!TextUtils.isEmpty(first)) {
                        UserDao.setTwoZuijin(first);
                    }
                    SortModel sortModel = mCities.get(position);
                    String cityName = sortModel.cityList.cityFirst;
                    UserDao.setFirstZuijin(cityName);
                    UserDao.setShopCity(cityName);
                    intent = new Intent();
                    intent.putExtra("cityLocation", cityName);
                    context.setResult(104, intent);
                    context.finish();
                }
            });
            viewHolder1.columnTitleTwo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String first = UserDao.getFirstZuijin();
                    if(!TextUtils.isEmpty(first)) {
                        UserDao.setTwoZuijin(first);
                    }
                    SortModel sortModel = mCities.get(position);
                    String cityName = sortModel.cityList.cityTwo;
                    UserDao.setFirstZuijin(cityName);
                    UserDao.setShopCity(cityName);
                    intent = new Intent();
                    intent.putExtra("cityLocation", cityName);
                    context.setResult(104, intent);
                    context.finish();
                }
            });
        }
        return convertView;
    }

    public class ViewHolder1 {
        TextView groupTitleTwo, columnTitleTwo, columnTitle1;
        MyTextViewBlack tvLocationState;
    }

    public class ViewHolder {
        TextView groupTitle, columnTitle;
    }

    /**
     * Null is ignored. Any other list replaces the held one by reference, and the view refreshes.
     */
    public void updateListView(List<SortModel> list) {
        if (list != null) {
            this.mCities = list;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public SortModel getItem(int position) {
        return mCities.get(position);
    }

    /**
     * Sort letters must be non-null. "B" matches and returns 0. "当前定位城市" does not match and
     * returns 1, and "ab" also returns 1 because the pattern needs exactly one character.
     */
    @Override
    public int getItemViewType(int position) {
        String sortLetters = mCities.get(position).getSortLetters();
        if (sortLetters.matches("[a-zA-Z]")) {
            return 0;
        } else {

            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The pinned header shows the row's full sort letters, so the special groups show their whole
     * label.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView textView = (TextView) header.findViewById(R.id.group_title);
        String title = (String) mCities.get(position).getSortLetters();
        textView.setText(title);
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char asc码
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw character code without uppercasing. Sort letters must be non-empty,
        // since charAt(0) needs a first character.
        return mCities.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans every row linearly, comparing the uppercased first character. It returns the first
        // match, or -1 when no row has that character. Characters such as '当' are unchanged by
        // uppercasing, so they match as they are.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mCities.get(i).getSortLetters();
            String originName = sortStr.toUpperCase();
            char firstChar = originName.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns 0 for a position outside the list, 2 when the row is the last one before the next
     * group starts, and 1 otherwise.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (position >= 0 && position < getCount()) {
            int section = getSectionForPosition(position);
            // The method first looks for a '最' group. When that group exists, its start index is
            // kept as the next-group start for the '当' row.
            int nextSecPosition = getPositionForSection('最');
            if (nextSecPosition != -1) {
                // 有"最近访问城市"分组时，"当前定位城市"的下一分组就是它
                if (section != '当') {
                    // Letter groups look ahead to a later letter. 'N' + 2 gives 'P', 'T' + 3 gives
                    // 'W', 'H' + 2 gives 'J', and every other letter moves to the next one.
                    if (section == '最') {
                        nextSecPosition = getPositionForSection('A');
                    } else if (section == 'N') {
                        nextSecPosition = getPositionForSection(section + 2);
                    } else if (section == 'T') {
                        nextSecPosition = getPositionForSection(section + 3);
                    } else if (section == 'H') {
                        nextSecPosition = getPositionForSection(section + 2);
                    } else {
                        nextSecPosition = getPositionForSection(section + 1);
                    }
                }
            } else {
                // Without a '最' group, the group after '当' is 'A'.
                if (section == '当') {
                    nextSecPosition = getPositionForSection('A');
                } else if (section == 'N') {
                    nextSecPosition = getPositionForSection(section + 2);
                } else if (section == 'T') {
                    nextSecPosition = getPositionForSection(section + 3);
                } else if (section == 'H') {
                    nextSecPosition = getPositionForSection(section + 2);
                } else {
                    nextSecPosition = getPositionForSection(section + 1);
                }
            }
            // Suppose group C starts at 10 and group D at 15. Positions 10 to 13 return 1, and
            // position 14 returns 2 because 14 == 15 - 1.
            if (nextSecPosition != -1 && position == nextSecPosition - 1) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // On each scroll, the header is reconfigured for the first visible row when the list is a
        // PinnedHeaderListView.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Builds and starts a fresh client on every call. The result arrives later through
     * MyLocationListener, tied to the given row's views and position.
     */
    private void initLocation(TextView tv, MyTextViewBlack tvLo, int position) {

        mLocationClient = new LocationClient(context);     //声明LocationClient类
        mLocationClient.registerLocationListener(new MyLocationListener(tv,tvLo,position));    //注册监听函数
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要

        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }


    /**
     * Bound to one row's views and list position at tap time, and writes the located city into
     * that row's model.
     */
    public class MyLocationListener implements BDLocationListener {

        private TextView mTv;
        private MyTextViewBlack mTvLo;
        private int position;

        public MyLocationListener(TextView tv, MyTextViewBlack tvLo, int position) {
            mTv = tv;
            mTvLo = tvLo;
            this.position = position;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            // The text assembled here is only logged.
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");

            sb.append("province:"+location.getProvince());
            String city = location.getCity();
            sb.append("city:"+city);

            // Only a network-based fix counts as success. Any other location type hides the city
            // text and shows the check-network message on the row.
            if(location.getLocType() == BDLocation.TypeNetWorkLocation){
                // The city passes through NetUtil.getCityJian before it is stored and shown.
                city = NetUtil.getCityJian(city);
                UserDao.setLocCity(city);
                UserDao.setLocProvince(location.getProvince());
                UserDao.setLatitude((float) location.getLatitude());
                UserDao.setLontitude((float) location.getLongitude());

                // The city is written into the row's CityList and the adapter is refreshed, so the
                // next bind shows it in columnTitle1.
                SortModel model = mCities.get(position);
                CityList cityList = mCities.get(position).cityList;
                cityList.cityFirst = city;
                model.cityList = cityList;
                CityAdapter.this.notifyDataSetChanged();
            } else {
                mTv.setVisibility(View.GONE);
                mTvLo.setVisibility(View.VISIBLE);
                mTvLo.setText("请检查网络或者权限");
            }

            String address = sb.toString();
            Logger.i("定位：" + address);

            // The client stops after its first result, whether that result succeeded or not.
            mLocationClient.stop();
        }
    }


}
