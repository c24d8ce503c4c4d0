/*
 * Shows a bottom sheet that lists a merchant's store tickets and lets the user claim one.
 * `onCreate` runs the setup in a fixed order: it sets the layout and window, finds the views,
 * builds the adapter with a rules footer, attaches listeners to that adapter, and then requests
 * the list. The order matters because the listener attaches to the adapter, and the list callback
 * writes into it. Tapping a row's `tv_get` calls `receiveTicket`, which marks that ticket as
 * received in place, refreshes the list, shows the server's text, and notifies `ChooseListener`.
 */
package com.calverio.mall.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.StoreTicketListAdapter;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.StoreTicket;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.MyFzlthTextView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import retrofit2.Response;

public class StoreTicketDialog extends AppCompatDialog {
    private RecyclerView rv_ticket;
    private ImageView close_iv;

    private String merchantId;

    private Context context;


    private StoreTicketListAdapter storeTicketListAdapter;

    private MyFzlthTextView foot_text;

    /**
     * Holds the same list that was handed to the adapter, so a row position indexes straight into
     * it; it stays null until the first successful load.
     */
    private List<StoreTicket> storeTickets;

    /**
     * May be null; when set, it is called after each successful claim.
     */
    private ChooseListener chooseListener;

    /**
     * Only stores the arguments, because the views do not exist until `onCreate`.
     */
    public StoreTicketDialog(Context context, String merchantId, ChooseListener chooseListener) {
        super(context, R.style.video_detail_dialog);
        this.context = context;
        this.merchantId = merchantId;
        this.chooseListener = chooseListener;
    }


    private void getTickets() {
        ApiFactory.getShopAPI().getStoreTicketsList(merchantId)
                .enqueue(new CallBackAsCode<ApiResponse<List<StoreTicket>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<StoreTicket>>> response) {
                        List<StoreTicket> d = response.body().getData();
                        // A null payload leaves the current list and adapter unchanged; otherwise
                        // `setNewData` replaces the whole list.
                        if (d == null)
                            return;
                        storeTickets = d;
                        storeTicketListAdapter.setNewData(storeTickets);
                    }

                    @Override
                    public void onFail(String errorCode, String error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initLisenter() {
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        storeTicketListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only clicks on the row's claim button are handled; the position maps to
                // `storeTickets` because that list backs the adapter.
                if (id == R.id.tv_get) {
                    receiveTicket(storeTickets.get(position));
                }
            }
        });
    }

    private void initRecycleView() {
        // The footer is built in code: 12sp text in color777777, with 16dp left and 5dp top
        // padding.
        foot_text = new MyFzlthTextView(context);
        foot_text.setTextColor(context.getResources().getColor(R.color.color777777));
        foot_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        foot_text.setText("使用规则：直播商品、折扣商品不参与满减");
        foot_text.setPadding(SScreen.getInstance().dpToPx(16), SScreen.getInstance().dpToPx(5),0,0);
        storeTicketListAdapter = new StoreTicketListAdapter(context);
        storeTicketListAdapter.setFooterView(foot_text);
        rv_ticket.setLayoutManager(new LinearLayoutManager(context));
        rv_ticket.setAdapter(storeTicketListAdapter);
    }

    /**
     * The ticket is changed in place, and since the adapter holds the same object,
     * `notifyDataSetChanged` is enough to redraw it as received.
     */
    private void receiveTicket(StoreTicket ticket) {
        ApiFactory.getShopAPI().receiveStoreTicket(ticket.getSerialCode())
                .enqueue(new CallBackAsCode<ApiResponse<String>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<String>> response) {
                        // The response data string is stored as the ticket's expiry timestamp.
                        ticket.setExpireTimestamp(StringUtils.getString(response.body().getData()));
                        ticket.setReceive(true);
                        storeTicketListAdapter.notifyDataSetChanged();
                        ToastUtil.toastShortMessage(StringUtils.getString(response.body().getText()));
                        if (chooseListener != null)
                            chooseListener.onChoose();
                    }

                    @Override
                    public void onFail(String errorCode, String error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.store_ticket_dialog);
        Window window = getWindow();
        // The window is docked at the bottom, at full width, using the `guige` background and
        // animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.guige_dialog_bg);
        window.setWindowAnimations(R.style.guige_menu_animStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is two thirds of `heightRealPx`; a `heightRealPx` of 2400 gives 1600 px.
        lp.height = (int) (SScreen.getInstance().heightRealPx / 3 * 2);
        window.setAttributes(lp);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        // The close icon is found and tinted before the list is built.
        UIHelper.tintDrawable(close_iv);
        rv_ticket = (RecyclerView) findViewById(R.id.rv_ticket);
        initRecycleView();
        initLisenter();
        getTickets();
    }

    /**
     * Signals the host that a ticket was just claimed.
     */
    public interface ChooseListener {
        void onChoose();
    }

}
