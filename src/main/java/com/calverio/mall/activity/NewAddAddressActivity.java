/*
 * Shows a delivery-address form that creates a new address or, when started with the boolean extra
 * "isEdit", edits or deletes the AddressEntity passed in the intent. initView fills the form from
 * the intent extras. initData wires the area picker dialog, which stores the chosen area in
 * addressHead. onClick validates the fields and calls addAddr, editAddr or deleAddr, each of which
 * sends its request through ApiFactory. On success each request shows a toast, sets RESULT_OK and
 * finishes; edit and delete also post RecordAddressIdEvent when the affected id equals the one
 * held by UserDao.
 */
package com.calverio.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.city.ProvinceBean;
import com.calverio.mall.dialog.AddressChooseDialog;
import com.calverio.mall.eventbus.RecordAddressIdEvent;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;
import com.pickerview.AreaOptionsPopupWindow;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class NewAddAddressActivity extends BaseTitleActivity {

    /**
     * Each radio button's view tag holds the tag text that checkTagCheck copies into tagValue for
     * the request.
     */
    private RadioGroup rg_tag;

    private TextView tv_submit;
    private EditText et_getMan;
    private EditText et_getPhone;
    private TextView et_getDiqu;
    private EditText et_getAddress;
    private LinearLayout ll_hint;
    private TextView tvDeleteaddr;//删除地址

    /**
     * Sends the keys name, area, address, mobile and tag; area is the raw comma-separated
     * addressHead, not the space-separated display text. onFail and onFinish are empty, so a
     * failed request leaves the form open with no message from this class.
     */
    public void addAddr(String consigneeName, String consigneeMobile, String consigneeArea, String consigneeAddress, String tag) { //添加新地址

        Map<String, Object> data = new HashMap<>();

        data.put("name",consigneeName);
        data.put("area",consigneeArea);
        data.put("address",consigneeAddress);
        data.put("mobile",consigneeMobile);
        data.put("tag",tag);

        ApiFactory.getUserAPI().addNewAddress(data).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {

                MyToast.show(context,"保存成功");

                 setResult(Activity.RESULT_OK);
                    NewAddAddressActivity.this.finish();
            }

            @Override
            public void onFail(String code, String desc) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Hidden together with linearDelete in add mode.
     */
    private View viewZhanHei;//占黑view

    @Override
    public void initListeners() {
        super.initListeners();
        // The delete row gets its listener in both modes, but initView hides it in add mode, so
        // deletion is only reachable while editing.
        linearDelete.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    /**
     * Deletes by id, then finishes with RESULT_OK; the callback goes on after finish() to notify
     * listeners when the removed id is the one UserDao has recorded.
     */
    public void deleAddr(final String addressId) { //删除地址

        ApiFactory.getUserAPI().deleteAddress(addressId).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {

                MyToast.show(context,"删除成功！");
                setResult(Activity.RESULT_OK);
                NewAddAddressActivity.this.finish();

                // The null check comes first because equals is called on the stored value, which
                // would throw if none were stored.
                if (UserDao.getAddr() != null){
                    if (UserDao.getAddr().equals(addressId)){
                        EventBus.getDefault().post(new RecordAddressIdEvent(addressId));
                    }
                }


            }

            @Override
            public void onFail(String code, String desc) {

            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Sends the same keys as addAddr plus addressId, taken from the field set in initView; onClick
     * passes that same field as adressId, so both hold one id.
     */
    public void editAddr(final String adressId, String consigneeName, String consigneeMobile, String consigneeArea, String consigneeAddress, String tag) { //编辑地址

        Map<String, Object> data = new HashMap<>();

        data.put("name",consigneeName);
        data.put("area",consigneeArea);
        data.put("address",consigneeAddress);
        data.put("mobile",consigneeMobile);
        data.put("tag",tag);
        data.put("addressId",addressId);

        ApiFactory.getUserAPI().editAddress(data).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {



                MyToast.show(context,"修改成功");

                setResult(Activity.RESULT_OK);
                NewAddAddressActivity.this.finish();

                if (UserDao.getAddr() != null){
                    // Here the parameter is the receiver of equals, so the comparison itself does
                    // not depend on the stored value being non-null.
                    if (adressId.equals(UserDao.getAddr())){
                        EventBus.getDefault().post(new RecordAddressIdEvent(adressId));
                    }
                }


            }

            @Override
            public void onFail(String code, String desc) {

            }

            @Override
            public void onFinish() {
            }
        });

    }

    private LinearLayout linearDelete;
    private Intent intent;
    /**
     * Set from the intent in initView; false means add mode, and addressId, lastTag and entity
     * then stay null.
     */
    private boolean isEdit;
    private String addressId;
    private String lastTag;
    private Typeface face;
    private Typeface faceBlack;
    private Context context;
    private AddressEntity entity;
    AreaOptionsPopupWindow areaOptions;
    InputMethodManager imm;

    @Override
    public void initView() {
        super.initView();
        intent = getIntent();
        // A missing extra defaults to false, so a plain launch opens the add form.
        isEdit = intent.getBooleanExtra("isEdit", false);

        rg_tag = (RadioGroup) findViewById(R.id.rg_tag);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        linearDelete = (LinearLayout) findViewById(R.id.linear_delete);
        ll_hint = (LinearLayout) findViewById(R.id.ll_hint);

        viewZhanHei = findViewById(R.id.view_zhan_hei);
        tvDeleteaddr = (TextView) findViewById(R.id.tv_deleteaddr);


        et_getMan = (EditText) findViewById(R.id.et_getMan);
        et_getMan.setTypeface(face);

        et_getPhone = (EditText) findViewById(R.id.et_getPhone);
        et_getPhone.setTypeface(face);


        et_getDiqu = (TextView) findViewById(R.id.et_getDiqu);
        et_getDiqu.setTypeface(face);

        et_getAddress = (EditText) findViewById(R.id.et_getAddress);
        et_getAddress.setTypeface(face);


        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);


        if (isEdit) {
            //编辑状态
            setTopTxt("编辑地址");
            tv_submit.setText("确定");

            // In edit mode the "ENTITY" extra is required: getAddressId below is called on it
            // without a null check.
            entity = (AddressEntity) intent.getSerializableExtra("ENTITY");

            lastTag = intent.getStringExtra("tag");

            addressId = entity.getAddressId();

            et_getMan.setText(entity.getConsigneeName());
            et_getPhone.setText(entity.getConsigneeMobile());

            // addressHead keeps the raw area string for submission, while the field shows the
            // formatted copy.
            addressHead = entity.getConsigneeArea();

            et_getDiqu.setText(getFormatAddress(addressHead));

            et_getAddress.setText(entity.getConsigneeAddress());




            // Maps the incoming tag text to one of three radio buttons; any other or blank value
            // leaves none checked, so submit will ask the user to pick one.
            if(StringUtils.isNotBlank(lastTag)) {
                if (lastTag.equals("公司")) {
                    rg_tag.check(R.id.rb_choose1);
                } else if(lastTag.equals("家")){
                    rg_tag.check(R.id.rb_choose2);
                }else if(lastTag.equals("临时地址")){
                    rg_tag.check(R.id.rb_choose3);
                }
            }


            // The hint row shows only when entity.isUpdate() is false; choosing an area in the
            // picker hides it again.
            ll_hint.setVisibility(entity.isUpdate()?View.GONE:View.VISIBLE);

        } else {
            //添加状态

            setTopTxt("新增地址");
            tv_submit.setText("保存地址");
            linearDelete.setVisibility(View.GONE);
            viewZhanHei.setVisibility(View.GONE);

        }
    }

    private String tagValue;

    private List<ProvinceBean> provinceBeanList;
    private AddressChooseDialog addressChooseDialog;


    //格式化显示地址信息
    private String getFormatAddress(String orignAddress) {

        // A null or empty area yields "" so the view shows blank text instead of failing on
        // replaceAll.
        if(StringUtils.isEmpty(orignAddress)) return "";

        // Each comma becomes a space, e.g. "A,B,C" is displayed as "A B C".
        return orignAddress.replaceAll(",", " ");
    }


    private String addressHead;
    @Override
    public void initData() {
        super.initData();

        et_getDiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Returns early while a picker is already showing, so repeated taps do not stack
                // dialogs.
                if (addressChooseDialog != null && addressChooseDialog.getDialog() != null
                        && addressChooseDialog.getDialog().isShowing()) {
                    return;
                }

                // The keyboard is hidden first so it does not stay over the picker.
                hidenKeyBoard();

                addressChooseDialog = new AddressChooseDialog();

                Bundle bundle_area = new Bundle();
                // The current area is passed in as the "address" argument so the dialog can start
                // from it.
                bundle_area.putString("address", StringUtils.getString(addressHead));
                addressChooseDialog.setArguments(bundle_area);

                addressChooseDialog.show(getSupportFragmentManager(), "AddressChooseDialog");
                // The listener is attached right after show; each choice overwrites addressHead,
                // the value later checked and submitted.
                addressChooseDialog.setOnCallBackListener(new AddressChooseDialog.OnCallBack() {
                    @Override
                    public void onChoose(String area) {

                        addressHead = area;
                        et_getDiqu.setText(getFormatAddress(addressHead));
                        ll_hint.setVisibility(View.GONE);

                    }
                });

            }
        });





    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);

        // The typefaces come from AppConfig; context is kept so the network callbacks can show
        // toasts.
        face = AppConfig.FACE_XI;
        faceBlack = AppConfig.FACE_CU;
        // Toasts in the inner callbacks use this reference.
        context = this;

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.linear_delete: { //删除地址

                // addressId is only assigned in edit mode, matching the only mode where this row
                // is visible.
                deleAddr(addressId);



            }
            break;
            case R.id.tv_submit: { //保存地址、修改地址

                //判断用户连续点击
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }

                String consigneeName = et_getMan.getText().toString();
                String consigneeMobile = et_getPhone.getText().toString();
                String consigneeAddress = et_getAddress.getText().toString();

                // Fields are checked in order: name, mobile, area, detail address, tag. The first
                // empty one shows a toast and stops; only emptiness is tested, so text made only
                // of spaces passes.
                if (TextUtils.isEmpty(consigneeName)){
                    MyToast.show(context,"收货人不能为空");
                    return;
                }

                if (TextUtils.isEmpty(consigneeMobile)){
                    MyToast.show(context,"手机号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(addressHead)) {
                    MyToast.show(context,"地区不能为空");
                    return;
                }

                if (TextUtils.isEmpty(consigneeAddress)){
                    MyToast.show(context,"详细地址不能为空");
                    return;
                }

                // Besides validating, checkTagCheck sets tagValue, so it must run before either
                // request is built.
                if (!checkTagCheck()) {
                    MyToast.show(context,"请选择标签");
                    return;
                }


                // The mode fixed in initView decides whether an edit or an add request is sent.
                if (isEdit) {
                    //编辑状态
                   editAddr(addressId,consigneeName,consigneeMobile,addressHead,consigneeAddress,tagValue);

                } else {
                    //添加状态
                   addAddr(consigneeName,consigneeMobile,addressHead,consigneeAddress,tagValue);
                }
            }
            break;
        }

    }

    /**
     * Returns true and stores the checked button's tag in tagValue. -1 means nothing is checked.
     * The button's view tag must be set, because toString is called on it directly.
     */
    private boolean checkTagCheck() { //检测标签

        int checkedRadioButtonId = rg_tag.getCheckedRadioButtonId();
        if (checkedRadioButtonId != -1) {
            RadioButton radioButton = (RadioButton) rg_tag.findViewById(checkedRadioButtonId);
            if (radioButton != null) {
                tagValue = radioButton.getTag().toString();
                return true;
            }
        }
        return false;
    }



    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open after the form leaves the
        // screen.
        hidenKeyBoard();
        // Pairs with onPageStart in onResume under the same page name, so the time spent on this
        // screen is recorded.
        MobclickAgent.onPageEnd("添加新地址页");
        MobclickAgent.onPause(this);

    }

    private void hidenKeyBoard() {

        // Uses the focused view's window token; with no focused view or no token, nothing happens.
        // imm is obtained in initView.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null) imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends.
        MobclickAgent.onPageStart("添加新地址页");
        MobclickAgent.onResume(this);

    }
}
