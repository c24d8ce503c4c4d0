/*
 * Shows a bottom-anchored dialog in which the user searches one store's goods by keyword, checks
 * items and hands them back through OnSendClick. A search from the keyboard, or a pull-to-refresh,
 * calls refreshData, while scrolling to the end calls loadMoreData. Both go through getGoodsList,
 * which pages through the search request using the shared index and isRefresh fields and fills
 * chatGoodInfos and the adapter. The send button passes the adapter's checked items to the
 * listener and dismisses, and onStop reports onClose. Nothing loads until the first search or
 * refresh.
 */
package com.calverio.mall.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.adapter.ChatGoodSearchAdapter;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.KeyboardUtils;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ClearEditText;
import com.calverio.mall.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChatGoodsSearchDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Receives the checked goods on send and a close notice on stop; while it is null, tapping
     * send neither reports nor dismisses.
     */
    private OnSendClick mListener;

    private InputMethodManager mInputMethodManager;
    private Intent intent;
    private PullRefreshLayout refresh;
    /**
     * Id read from the "toUserId" argument and passed through StringUtils.getString before each
     * request.
     */
    private String otherCustomerId;
    /**
     * True while the pending request is a refresh, so the callbacks know whether to replace the
     * list and whether a failure counts as a load-more failure.
     */
    private boolean isRefresh;
    /**
     * Next page number to request; reset to 0 by refreshData and advanced only when a page comes
     * back non-empty.
     */
    private int index = 0;
    private ClearEditText clearEditText;
    private RecyclerView recyclerView;
    private ImageView ivSend;
    private ChatGoodSearchAdapter adapter;
    private List<ChatGoodInfo> chatGoodInfos;
    private View emptyView;
    /**
     * Keyword captured when the search action fires; refresh and load-more reuse it, so paging
     * stays within the last search.
     */
    private String searchValue;


    /**
     * Requests page index for searchValue. On a non-empty page it bumps index, clears the list
     * first when refreshing, appends and marks load-more complete. For example a refresh loads
     * page 0 and leaves index at 1, so the next scroll asks for page 1.
     */
    private void getGoodsList() {
        // Created lazily so the first response has a list to fill.
        if (chatGoodInfos == null) {
            chatGoodInfos = new ArrayList<>();
        }
        ApiFactory.getShopAPI().searchStoreGoodsListReq(StringUtils.getString(otherCustomerId), searchValue, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<ChatGoodInfo>>>() {
            @Override
            public void onSuc(Response<ApiResponse<List<ChatGoodInfo>>> response) {
                List<ChatGoodInfo> infoList = response.body().getData();
                if (infoList != null && infoList.size() > 0) {
                    try {
                        index++;
                        if (isRefresh) {
                            chatGoodInfos.clear();
                        }
                        chatGoodInfos.addAll(infoList);
                        adapter.setNewData(chatGoodInfos);
                        adapter.loadMoreComplete();
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                } else {
                    // An empty or null page shows the empty view, wipes stale rows only on a
                    // refresh, and tells the adapter there is nothing more to load.
                    adapter.setEmptyView(emptyView);
                    if (isRefresh) {
                        chatGoodInfos.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner once the request ends.
                refresh.setRefreshing(false);
            }

            @Override
            public void onFail(String errCode, String msg) {
                // A failed refresh leaves the current rows and load-more state untouched; only a
                // failed page load is flagged on the adapter.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void loadMoreData() {
        isRefresh = false;
        getGoodsList();
    }

    private void refreshData() {
        // Starting again from page 0 with isRefresh set makes the next success replace the list
        // instead of appending to it.
        index = 0;
        isRefresh = true;
        getGoodsList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window settings go here because the dialog window exists by now; taps outside cancel it,
        // and the soft input mode keeps the keyboard hidden by default and pans the content when
        // it shows.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send:
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.chat_search_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments otherCustomerId stays null.
            otherCustomerId = bundle.getString("toUserId");
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = inflater.inflate(R.layout.dialog_chat_good_list, container);
        ivSend = view.findViewById(R.id.iv_send);
        clearEditText = view.findViewById(R.id.clearEditText);
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        // Focus goes to the search box before the keyboard is shown so the keyboard targets it.
        clearEditText.requestFocus();
        UIHelper.showSoftKeyBoard(clearEditText);
        refresh = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        adapter = new ChatGoodSearchAdapter(BaseApplication.context());
        emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        TextView emptyTV = emptyView.findViewById(R.id.empty_tv);
        emptyTV.setText("暂无商品信息");
        // Pushes the empty-state text 150dp down from the top of the empty view.
        UIHelper.setMargins(emptyTV, 0, SScreen.getInstance().dpToPx(150), 0, 0);
        adapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(adapter);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this matches either the IME search action or a
                // non-null key event carrying the search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                    searchValue = clearEditText.getText().toString();
                    // An empty keyword shows a prompt and sends no request; the event is still
                    // consumed by returning true.
                    if (StringUtils.isEmpty(searchValue)) {
                        MyToast.show("请输入商品关键字");
                    } else {
                        UIHelper.hideSoftKeyBoard(clearEditText);
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the checked items from the adapter, not from chatGoodInfos; with none
                // checked the user gets a prompt and the dialog stays open.
                List<ChatGoodInfo> chatGoodInfos = adapter.getCheckProductList();
                if (chatGoodInfos.size() > 0) {
                    if (mListener != null) {
                        mListener.onSend(chatGoodInfos);
                        dismiss();
                    }
                } else {
                    MyToast.show("请选择要发送的商品");
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Gravity is set before super.onResume and the size after it, on every resume.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow()
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);

        WindowManager.LayoutParams p = getDialog().getWindow()
                .getAttributes();
        p.width = dm.widthPixels;
        // Integer division runs first, so a 1920-pixel tall display gives 1920 / 3 * 2 = 1280, and
        // 1000 pixels gives 333 * 2 = 666.
        p.height = dm.heightPixels / 3 * 2;
        getDialog().getWindow().setAttributes(p);
    }


    @Override
    public void onStop() {
        // Fragment onStop also runs when the host activity stops, so onClose reaches the listener
        // then as well as on dismissal.
        if (KeyboardUtils.isKeyBoardShow(getActivity())) {
            //关闭键盘
            mInputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
        if (mListener != null) {
            mListener.onClose();
        }
        super.onStop();
    }

    public void setOnSendClickListener(OnSendClick listener) {
        this.mListener = listener;
    }

    /**
     * Contract for the host: onSend gets the checked goods, onClose fires from onStop.
     */
    public interface OnSendClick {

        void onSend(List<ChatGoodInfo> chatGoodInfos);

        void onClose();

    }
}
