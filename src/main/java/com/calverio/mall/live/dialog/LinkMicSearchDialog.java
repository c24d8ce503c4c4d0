/*
 * Presents a bottom-anchored list for searching the people in a live session by name and picking
 * one to connect with. A keyboard search or a pull-to-refresh resets paging and calls getUserList,
 * and the adapter's load-more trigger calls it again with the next page index. All three paths
 * share peopleBeans, index and isRefresh. The session id comes from the "sessionId" argument.
 * Tapping the link button on a row hands that person to the OnLinkMicClick listener and closes the
 * dialog.
 */
package com.calverio.mall.live.dialog;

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
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.adapter.LinkMicSearchAdapter;
import com.calverio.mall.live.bean.LiveRoomPeopleBean;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.util.UIHelper;
import com.calverio.mall.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LinkMicSearchDialog extends DialogFragment implements View.OnClickListener {

    private ClearEditText clearEditText;
    private Intent intent;
    private PullRefreshLayout refresh;
    private RecyclerView recyclerView;
    private LinkMicSearchAdapter adapter;
    /**
     * The adapter works on this list, since setNewData receives it, and item clicks look rows up
     * in it by position.
     */
    private List<LiveRoomPeopleBean> peopleBeans;
    private View emptyView;
    private OnLinkMicClick mListener;
    /**
     * Last text submitted from the search box; pull-to-refresh and load-more reuse it.
     */
    private String searchValue;
    /**
     * Page number for the next request; it is reset to 0 on refresh and advanced only after a
     * non-empty page.
     */
    private int index = 0;
    /**
     * True while the pending request should replace the list rather than append to it.
     */
    private boolean isRefresh;
    private String sessionId;
    private InputMethodManager mInputMethodManager;


    private void getUserList() {

        // Created lazily so the callbacks below always have a list to clear or fill.
        if (null == peopleBeans) {
            peopleBeans = new ArrayList<>();
        }
        // The session id, the saved search text and the page index together select one page of
        // people.
        ApiFactory.getLiveAPI().getRoomPeople(StringUtils.getString(sessionId), searchValue, index)
                .enqueue(new CallBackAsCode<ApiResponse<List<LiveRoomPeopleBean>>>() {
                    @Override
                    public void onSuc(Response<ApiResponse<List<LiveRoomPeopleBean>>> response) {
                        List<LiveRoomPeopleBean> searchGoodBeans = response.body().getData();
                        if (searchGoodBeans != null && searchGoodBeans.size() > 0) {
                            try {
                                // For example, a refresh sends page 0, and on results index
                                // becomes 1, so the next load-more asks for page 1.
                                index++;
                                if (isRefresh) {
                                    peopleBeans.clear();
                                }
                                peopleBeans.addAll(searchGoodBeans);
                                adapter.setNewData(peopleBeans);
                                adapter.loadMoreComplete();
                            } catch (Exception e) {
                                Logger.e(Log.getStackTraceString(e));
                            }

                        } else {

                            // On an empty or missing page after a refresh, the old rows are
                            // cleared so the empty view appears; after a load-more the rows stay
                            // and the adapter stops asking for more.
                            adapter.setEmptyView(emptyView);
                            if (isRefresh) {
                                peopleBeans.clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.loadMoreEnd();

                        }

                    }

                    @Override
                    public void onFail(String errno, String msg) {
                        // A failed refresh leaves the list as it was; only a failed load-more
                        // marks the footer as failed.
                        if (!isRefresh) {
                            adapter.loadMoreFail();

                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh spinner once the request is finished.
                        refresh.setRefreshing(false);
                    }
                });

    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        isRefresh = false;
        getUserList();
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        index = 0;
        isRefresh = true;
        getUserList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window animation, tap-outside dismissal and a hidden keyboard with pan adjustment are
        // set here, once the dialog window exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onClick(View V) {
        V.getId();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen theme with no title bar; onResume then shrinks the window to two-thirds of
        // the screen height.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, sessionId stays null.
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("sessionId");
        }

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = inflater.inflate(R.layout.dialog_link_mic_list, container);
        clearEditText = view.findViewById(R.id.clearEditText);
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        // The search box takes focus and opens the keyboard as soon as the view is built.
        clearEditText.requestFocus();
        UIHelper.showSoftKeyBoard(clearEditText);
        refresh = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_10),
                0, getResources().getDimensionPixelOffset(R.dimen.dp_50));
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context()));
        adapter = new LinkMicSearchAdapter(BaseApplication.context());
        emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText("暂无此用户");
        UIHelper.setMargins(empty_tv, 0, SScreen.getInstance().dpToPx(150), 0, 0);
        recyclerView.setAdapter(adapter);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Accepts the IME search action or the search key; any other editor action returns
                // false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    //搜索功能
                    searchValue = clearEditText.getText().toString();
                    // An empty query shows a toast and keeps the current results; a real one hides
                    // the keyboard and reloads from page 0.
                    if (StringUtils.isEmpty(searchValue)) {
                        MyToast.show("请输入用户名");
                    } else {
                        UIHelper.hideSoftKeyBoard(clearEditText);
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });
        //转圈动画监听
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        //加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        // Only the link button reacts, and the row is read from peopleBeans, the same list the
        // adapter was given.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.btn_link) {
                    LiveRoomPeopleBean peopleBean = peopleBeans.get(position);
                    if (null != mListener) {
                        // The dialog closes only when a listener is set to receive the chosen
                        // person.
                        mListener.onLink(peopleBean);
                        dismiss();
                    }

                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Gravity is set before super.onResume, and the window then spans the full width and
        // two-thirds of the height; for example, 1920 px gives 1920 / 3 * 2 = 1280 px.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels / 3 * 2;
        getDialog().getWindow().setAttributes(params);
    }

    public interface OnLinkMicClick {
        void onLink(LiveRoomPeopleBean peopleBean);
    }

    public void setOnLinkMicClickListener(OnLinkMicClick onLinkMicClickListener) {
        this.mListener = onLinkMicClickListener;
    }


}
