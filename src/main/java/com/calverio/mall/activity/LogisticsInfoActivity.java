/*
 * Shows delivery tracking for one order. initView reads the order number and the isSecond flag
 * from the launching intent, builds a header view and an empty timeline adapter. initData then
 * requests tracking data with that order number, so initView must run before initData.
 * getKuaidiInfoNew picks querySKd or queryKd and passes either success response to fillData, which
 * fills the header according to expressType. For type 1 it shows number, state and carrier and
 * appends the tracking entries to MyAdapter. For types 2 and 3 it fills an alternative set of
 * labels and turns the courier phone into a tappable dial link.
 */
package com.calverio.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.KuaidiInfo;
import com.calverio.mall.bean.KuaidiInfoDate;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LogisticsInfoActivity extends BaseTitleActivity {

    private ListView lv_logistics;
    private MyAdapter adapter;
    /**
     * Inflated once and added to the list as its header; every TextView below lives inside it.
     */
    private View header;
    /**
     * This group is filled for expressType 1, except tv_genzong and tv_laiyuan, which types 2 and
     * 3 also write.
     */
    private TextView tv_danhao, tv_zhuangtai, tv_laiyuan, tv_gfphone, tv_genzong, tv_trace;
    /**
     * These views are written only for expressType 2 and 3.
     */
    private TextView tv_danhao1, tv_zhuangtai1, tv_laiyuan1, tv_gfphone1;
    private String orderNo;
    // selects querySKd instead of queryKd
    private boolean isSecond;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        lv_logistics = (ListView) findViewById(R.id.lv_logistics);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("物流信息");
        // orderNo comes from the launching intent in initView and is null if that extra is absent.
        getKuaidiInfoNew(orderNo);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initView ()
    {
        super.initView();
        orderNo = getIntent().getStringExtra("orderNo");
        isSecond = getIntent().getBooleanExtra("isSecond", false);
        // Inflated without a parent because it is attached through addHeaderView, which is called
        // before setAdapter as older platform versions require.
        header = View.inflate(this, R.layout.logistices_header, null);
        tv_danhao = (TextView) header.findViewById(R.id.tv_danhao);
        tv_zhuangtai = (TextView) header.findViewById(R.id.tv_zhuangtai);
        tv_laiyuan = (TextView) header.findViewById(R.id.tv_laiyuan);
        tv_gfphone = (TextView) header.findViewById(R.id.tv_gfphone);
        tv_genzong = (TextView) header.findViewById(R.id.tv_genzong);
        tv_trace = (TextView) header.findViewById(R.id.tv_trace);

        tv_danhao1 = (TextView) header.findViewById(R.id.tv_danhao1);
        tv_zhuangtai1 = (TextView) header.findViewById(R.id.tv_zhuangtai1);
        tv_laiyuan1 = (TextView) header.findViewById(R.id.tv_laiyuan1);
        tv_gfphone1 = (TextView) header.findViewById(R.id.tv_gfphone1);

        lv_logistics = (ListView) findViewById(R.id.lv_logistics);
        lv_logistics.addHeaderView(header);

        // The null list becomes an empty ArrayList inside MyAdapter.
        adapter = new MyAdapter(null,LogisticsInfoActivity.this);
        lv_logistics.setAdapter(adapter);
    }


    public void getKuaidiInfoNew (String orderNo)
    {
        // Both branches use the same callbacks and differ only in the endpoint. Failures are
        // ignored, so the header then stays as inflated.
        if (isSecond) {
            ApiFactory.getShopAPI().querySKd(orderNo)
                    .enqueue(new CallBackAsCode<ApiResponse<KuaidiInfo>>() {

                        @Override
                        public void onFail(String code, String msg) {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuc(Response<ApiResponse<KuaidiInfo>> response) {
                            fillData(response);
                        }
                    });
        } else {
            ApiFactory.getShopAPI().queryKd(orderNo)
                    .enqueue(new CallBackAsCode<ApiResponse<KuaidiInfo>>() {

                        @Override
                        public void onFail(String code, String msg) {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuc(Response<ApiResponse<KuaidiInfo>> response) {
                            fillData(response);
                        }
                    });
        }
    }

    /**
     * Does nothing for a null response. Which header views change depends on expressType; any
     * other type leaves the screen as inflated.
     */
    private void fillData(Response<ApiResponse<KuaidiInfo>> response)
    {
        if (response != null) {
            KuaidiInfo info = response.body().getData();

            final int expressType = info.expressType;

            if (expressType == 1){
                final String nu = info.nu;
                tv_danhao.setText(nu);
                final String state = info.state;
                // State codes "0" through "6" map to fixed labels. Any other value, including
                // null, leaves tv_zhuangtai unchanged because each equals call is made on the
                // constant.
                if ("0".equals(state)){
                    tv_zhuangtai.setText("运输中...");
                }else if ("1".equals(state)){
                    tv_zhuangtai.setText("已揽收");
                }else if ("2".equals(state)){
                    tv_zhuangtai.setText("疑难件");
                }else if ("3".equals(state)){
                    tv_zhuangtai.setText("已签收");
                }else if ("4".equals(state)){
                    tv_zhuangtai.setText("用户退签");
                }else if ("5".equals(state)){
                    tv_zhuangtai.setText("派件中...");
                }else if ("6".equals(state)){
                    tv_zhuangtai.setText("快递退回");
                }
                final List<KuaidiInfoDate> data = info.data;
                // The trace label is hidden but keeps its space, since INVISIBLE does not collapse
                // the layout.
                tv_trace.setVisibility(View.INVISIBLE);

                if (data != null && data.size() > 0) {
                    // addList appends, so entries already in the adapter remain; a null or empty
                    // list adds nothing.
                    adapter.addList(data);
                }

                final String com = info.com;

                tv_laiyuan.setText(com);
            }
            else if (expressType == 2 || expressType == 3) {
                // For types 2 and 3 the labels shift: status goes into tv_danhao1, origin into
                // tv_zhuangtai1, courier name into tv_laiyuan1, remark into tv_genzong, and
                // tv_laiyuan holds the courier's mobile number.
                tv_danhao1.setText("物流状态：" + StringUtils.getString(info.expressStatus));
                tv_zhuangtai1.setText("承运来源：" + StringUtils.getString(info.expressOrigin));
                tv_laiyuan1.setText("配送员：" + StringUtils.getString(info.expressUserName) + " ");
                tv_genzong.setText("备注：" + StringUtils.getString(info.expressRemark));

                tv_laiyuan.setText(StringUtils.getString(info.expressUserMobile));

                // Reads the text back so str is exactly what is displayed. Only a non-blank value
                // is coloured and underlined over its full length and made tappable.
                final String str = tv_laiyuan.getText().toString();
                if (StringUtils.isNotBlank(str)) {
                    int iColor = getResources().getColor(R.color.color58668A);
                    SpannableString ss = new SpannableString(str);
                    ss.setSpan(new ForegroundColorSpan(iColor), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_laiyuan.setText(ss);
                    tv_laiyuan.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_laiyuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL opens the dialer with "tel:" plus the displayed number
                            // filled in, and the user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    public void getKuaidiInfoNewZiti (String orderNo, String takeNum)
    {
    }


    /**
     * Timeline adapter whose list is never null after construction, because a null or empty input
     * is replaced by a new ArrayList; addList, clear and remove therefore use it directly and each
     * calls notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private List<KuaidiInfoDate> strs;
        private Context context;

        public MyAdapter(List<KuaidiInfoDate> strs, Context context) {
            this.context = context;
            if(strs != null && strs.size() > 0)
            {
                this.strs = strs;
            }
            else
            {
                this.strs = new ArrayList<>();
            }
        }

        public void addList(List<KuaidiInfoDate> strs){
            if (strs != null && strs.size() > 0) {
                this.strs.addAll(strs);
                notifyDataSetChanged();
            }
        }

        public void clear(){
            this.strs.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return strs != null && strs.size() > 0 ? strs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
            return strs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void remove(int index){
            // List.remove(int) removes by index, so an index outside the list throws before the
            // notify runs.
            strs.remove(index);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions here exclude the list's header view, so position 0 is the first tracking
            // entry, not the header.
            if (position == 0) {// first entry uses the header layout
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderHeader mHeader = null;
            ViewHolderBody mBody = null;
            // ListView only hands back a recycled view of the same view type, so the holder class
            // read from its tag matches the type computed here.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = View.inflate(context, R.layout.logistices_item,
                            null);
                    mHeader = new ViewHolderHeader();
                    mHeader.img_circle_big = (ImageView) convertView.findViewById(R.id.img_circle_big);
                    mHeader.tv_wl_addr = (TextView) convertView.findViewById(R.id.tv_wl_addr);
                    mHeader.tv_wl_phone = (TextView) convertView.findViewById(R.id.tv_wl_phone);
                    mHeader.tv_wl_time = (TextView) convertView.findViewById(R.id.tv_wl_time);
                    convertView.setTag(mHeader);
                }else {
                    convertView = View.inflate(context, R.layout.logistices_item1,
                            null);
                    mBody = new ViewHolderBody();
                    mBody.img_circle_small = (ImageView) convertView.findViewById(R.id.img_circle_small);
                    mBody.tv_wl_addr1 = (TextView) convertView.findViewById(R.id.tv_wl_addr1);
                    mBody.tv_wl_phone1 = (TextView) convertView.findViewById(R.id.tv_wl_phone1);
                    mBody.tv_wl_time1 = (TextView) convertView.findViewById(R.id.tv_wl_time1);
                    convertView.setTag(mBody);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    mHeader = (ViewHolderHeader) convertView.getTag();
                }else {
                    mBody = (ViewHolderBody) convertView.getTag();
                }
            }

            // Entry 0 is bound through the header holder and all others through the body holder.
            // Only context and ftime are shown; the phone and circle views keep their inflated
            // content.
            if (position == 0) {
                if(strs.size()>0) {
                    mHeader.tv_wl_addr.setText(strs.get(position).context);
                    mHeader.tv_wl_time.setText(strs.get(position).ftime);
                }
            }else {
                if(strs.size() > 0){
                    mBody.tv_wl_addr1.setText(strs.get(position).context);
                    mBody.tv_wl_time1.setText(strs.get(position).ftime);
                }
            }

            return convertView;
        }

        public class ViewHolderHeader {
            ImageView img_circle_big;
            TextView tv_wl_addr;
            TextView tv_wl_phone;
            TextView tv_wl_time;
        }

        public class ViewHolderBody {
            ImageView img_circle_small;
            TextView tv_wl_addr1;
            TextView tv_wl_phone1;
            TextView tv_wl_time1;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause for the analytics pair.
        MobclickAgent.onPageStart("物流信息页");//统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("物流信息页");
        MobclickAgent.onPause(this);
    }
}
