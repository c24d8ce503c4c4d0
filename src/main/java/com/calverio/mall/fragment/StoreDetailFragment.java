/*
 * Shows one shop's details from a ShopDetail passed in the fragment arguments: name, credit code
 * and working hours, plus the address when the shop is in the same city. The fragment also offers
 * three actions: dialling the shop, opening a map, and starting a chat. newInstance stores the
 * ShopDetail, onCreate reads it back, and onCreateView then runs initView, initLisenter and
 * initData in that order, so the views exist before listeners and data touch them. Tapping the
 * location icon opens an ActionSheet with two map choices, and because this fragment is the
 * sheet's listener, onOtherButtonClick turns the chosen index into a MapUtils call.
 */
package com.calverio.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseFragment;
import com.calverio.mall.bean.Location;
import com.calverio.mall.bean.newshop.ShopDetail;
import com.calverio.mall.im.ChatActivity;
import com.calverio.mall.util.MapUtils;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ActionSheet;

public class StoreDetailFragment extends BaseFragment implements ActionSheet.ActionSheetListener {

    private Activity act;
    private TextView tv_name;
    private TextView tv_code;
    private TextView tv_time;
    private ImageView iv_call;
    private ImageView iv_local;
    private TextView tv_address;
    private ConstraintLayout cl_address;
    private View line;
    private ShopDetail shopDetail;
    private ActionSheet.Builder buider;
    private LinearLayout ll_chat;

    /**
     * The "ShopDetail" key must match the one read in onCreate, and putSerializable requires
     * ShopDetail to be Serializable.
     */
    public static StoreDetailFragment newInstance(ShopDetail infoBean) {
        Bundle args = new Bundle();
        args.putSerializable("ShopDetail", infoBean);
        StoreDetailFragment fragment = new StoreDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        // Relies on shopDetail having been read from the arguments in onCreate, which runs before
        // onCreateView.
        tv_name.setText(StringUtils.getString(shopDetail.getName()));
        tv_code.setText(StringUtils.getString(shopDetail.getCompanyCreditCode()));
        tv_time.setText(StringUtils.getString(shopDetail.getWorkTime()));
        // The address row and its divider are only switched to VISIBLE for same-city shops;
        // otherwise they keep the visibility the layout gives them.
        if (shopDetail.isSameCity()) {
            tv_address.setText(StringUtils.getString(shopDetail.getWorkAddress()));
            cl_address.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = shopDetail.getStoreTel();
                // A blank number is ignored; ACTION_DIAL only opens the dialer with the number
                // filled in and does not place the call itself.
                if (StringUtils.isNotBlank(tel)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            }
        });

        iv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sheet is shown without an address, because onOtherButtonClick builds the map
                // Location from the work address.
                if (shopDetail == null || !StringUtils.isNotBlank(shopDetail.getWorkAddress())) return;
                showPopw();
            }
        });
        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early on a rapid repeat tap, so a double tap does not start two
                // ChatActivity instances.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(act, ChatActivity.class);
                // The shop's id is passed to the chat screen under the "authorId" extra.
                intent.putExtra("authorId", shopDetail.getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_name = view.findViewById(R.id.tv_name);
        tv_code = view.findViewById(R.id.tv_code);
        tv_time = view.findViewById(R.id.tv_time);
        iv_call = view.findViewById(R.id.iv_call);
        iv_local = view.findViewById(R.id.iv_local);
        tv_address = view.findViewById(R.id.tv_address);
        cl_address = view.findViewById(R.id.cl_address);
        line = view.findViewById(R.id.line);
        ll_chat = view.findViewById(R.id.ll_chat);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopDetail = (ShopDetail) getArguments().getSerializable("ShopDetail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        // Inflated without a parent, so the container argument is not used.
        View view = inflater.inflate(getLayoutId(), null, false);
        initView(view);
        initLisenter();
        initData();
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_detail;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Location location = new Location(shopDetail.getName(),shopDetail.getWorkAddress());
        // Index 0 is the first title set in showPopw and maps to mode 1, while index 1 maps to
        // mode 2; any other index does nothing.
        switch (index) {
            case 0:
                MapUtils.locationAsMap(getContext(), location, 1);
                break;
            case 1:
                MapUtils.locationAsMap(getContext(), location, 2);
                break;
        }
    }

    public void showPopw() {
        String[] locationMaps = {"百度地图", "高德地图"};
        // A new builder is created on each tap; using the child fragment manager ties the sheet to
        // this fragment.
        buider = ActionSheet.createBuilder(getActivity(), getChildFragmentManager());
        buider.setCancelButtonTitle("取消").setCancelableOnTouchOutside(true).setOtherButtonTitles(locationMaps).setListener(this).show();
    }

}
