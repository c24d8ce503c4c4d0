/*
 * Runs a search screen. On start it builds four result fragments in a ViewPager with titled tabs,
 * loads suggested keywords from the server into a flow layout, and opens the soft keyboard on the
 * input box. A search starts from the keyboard's search action or from a tap on a suggested
 * keyword; both set searchValue and call searchKeyWord. That call hides the keyword area, shows
 * the results area and requests a count for each tab. When the count request ends, the term is
 * posted as a SearchRefEvent on the default EventBus, and setSearchTabCount styles the tab badges
 * around the selected tab.
 */
package com.calverio.mall.activity.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseActivity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.newshop.MainSearchCountBean;
import com.calverio.mall.eventbus.SearchRefEvent;
import com.calverio.mall.fragment.search.SearchGoodsFragment;
import com.calverio.mall.fragment.search.SearchPeopleFragment;
import com.calverio.mall.fragment.search.SearchReViewFragment;
import com.calverio.mall.fragment.search.SearchShopFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.calverio.mall.view.ClearEditText;
import com.calverio.mall.view.widget.FlowLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewpager;
	private SlidingTabLayout tablayout;
	// 头部标题
	private String mTitles[] = new String[] { "商品", "攻略", "商家", "用户" };

	private ClearEditText clearEditText; // 输入框
	private ImageView img_back;
	private Activity act;
	private Intent intent;

	private FlowLayout flowlayout;
	private LinearLayout llKeyword;
	private LinearLayout llContent;
	/**
	 * Stays null until getPeopleSearchList receives a non-empty list, and is only read after that
	 * in initPeopleSearchKeyWord.
	 */
	List<String> peopleSearchKeyWords;// 搜索关键字
	/**
	 * Shared by the text box, the keyword taps and the network callbacks; onFinish reads it when
	 * the count request ends, so it posts whatever the latest search set.
	 */
	private String searchValue;// 关键字
	private RelativeLayout rl_header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		setContentView(R.layout.activity_main_search);
		initView();
		initData();
		initListeners();
		// Runs last because it needs clearEditText, which initView has already found.
		openKeyBoard();
	}

	public void initView() {
		rl_header = (RelativeLayout) findViewById(R.id.rl_header);
		mImmersionBar.titleBar(rl_header);
		mImmersionBar.statusBarColor(R.color.main_bg_color);
		mImmersionBar.init();
		clearEditText = (ClearEditText) findViewById(R.id.clearEditText);

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
		llKeyword = (LinearLayout) findViewById(R.id.ll_keyword);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		llKeyword.setOnClickListener(this);
		// Must follow the findViewById calls above, since it uses tablayout and viewpager.
		initPagerView();
	}

	private void initPagerView() {
		final List<Fragment> fragments = new ArrayList<>();
		fragments.add(SearchGoodsFragment.newInstance());
		fragments.add(SearchReViewFragment.newInstance());
		fragments.add(SearchShopFragment.newInstance());
		fragments.add(SearchPeopleFragment.newInstance());
		// The limit equals the page count (4), so every result fragment stays created while the
		// user swipes, not just the neighbours of the current page.
		viewpager.setOffscreenPageLimit(fragments.size());
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});

		tablayout.setViewPager(viewpager, mTitles);

		// Selects tab 0 and styles the badges with tab 0 highlighted, because the listener added
		// below only reacts to later page changes.
		tablayout.onPageSelected(0);
		tablayout.setCurrentTab(0);
		setSearchTabCount(0);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float arg1,
									   int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Example: swiping to page 2 gives badge 2 text_default_color and badges 0, 1 and
				// 3 color979797.
				setSearchTabCount(position);
			}
		});
	}


	public void initData() {
		getPeopleSearchList();
	}

	public void initListeners() {
		// 搜索框的键盘搜索键点击回调
		clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME search action or a hardware search key; event can be null for
				// IME actions, so it is checked before its key code is read.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {// 搜索按键action
					searchValue = clearEditText.getText().toString();
					if (StringUtils.isEmpty(searchValue)) {
						MyToast.show(act, "请输入搜索关键字");
					} else {
						searchKeyWord();
					}
					// Returns true even for an empty box, so the search action is consumed and
					// only the toast is shown.
					return true;
				}
				return false;
			}
		});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		hintKeyboard();
	}

	// 搜索
	private void searchKeyWord() {
		hintKeyboard();
		// Switches from the suggestion panel to the results panel; the checks leave both panels as
		// they are on repeated searches.
		if (llKeyword.getVisibility() == View.VISIBLE) {
			llKeyword.setVisibility(View.GONE);
		}
		if (llContent.getVisibility() == View.GONE) {
			llContent.setVisibility(View.VISIBLE);
		}
		getSearchCount();
	}

	private void getSearchCount() {
		// Counts are asked for the user's city together with the current searchValue.
		ApiFactory.getShopAPI().getMainSearchCount(UserDao.getUserCity(), searchValue)
				.enqueue(new CallBackAsCode<ApiResponse<MainSearchCountBean>>() {
					@Override
					public void onSuc(Response<ApiResponse<MainSearchCountBean>> response) {
						// If getData returns null, the loop is skipped and the badges keep their
						// earlier text.
						MainSearchCountBean bean = response.body().getData();
						if (bean != null) {
							String countStr;
							// Tab index picks the count field: 0 product, 1 review, 2 merchant, 3
							// customer; any further tab would get an empty string.
							for (int i = 0; i < tablayout.getTabCount(); i++) {
								MsgView msgView = tablayout.getMsgView(i);
								switch (i) {
									case 0:
										countStr = bean.getProduct();
										break;
									case 1:
										countStr = bean.getReview();
										break;
									case 2:
										countStr = bean.getMerchant();
										break;
									case 3:
										countStr = bean.getCustomer();
										break;
									default:
										countStr = "";
										break;
								}
								msgView.setText(countStr);
								msgView.setStrokeColor(getResources().getColor(R.color.transparent));
							}
						}
					}

					@Override
					public void onFail(String code, String msg) {
					}

					@Override
					public void onFinish() {
						// Nothing else in this class passes the term on to the fragments; it
						// leaves only through this SearchRefEvent, posted from onFinish rather
						// than onSuc.
						EventBus.getDefault().post(new SearchRefEvent(searchValue));
					}
				});
	}


	/**
	 * Gives every badge the same look: visible, no font padding, transparent background, size 11,
	 * zero padding and a fixed margin. Only the text color depends on currentTab.
	 */
	private void setSearchTabCount(int currentTab) {
		for (int i = 0; i < tablayout.getTabCount(); i++) {
			//参数i为Tab的位置从0开始
			MsgView msgView = tablayout.getMsgView(i);
			msgView.setVisibility(View.VISIBLE);
			if (msgView != null) {
				msgView.setIncludeFontPadding(false);
				msgView.setBackgroundColor(getResources().getColor(R.color.transparent));
				if(currentTab == i){
					msgView.setTextColor(getResources().getColor(R.color.text_default_color));
				}else {
					msgView.setTextColor(getResources().getColor(R.color.color979797));
				}
				msgView.setTextSize(11f);
				msgView.setPadding(0, 0, 0, 0);
				tablayout.setMsgMargin(i, 1.5f, -1f);
			}
		}
	}

	/**
	 * Focus is requested at once. The request to show the keyboard runs 200 ms later on the
	 * Timer's own thread.
	 */
	private void openKeyBoard() {
		clearEditText.setFocusable(true);
		clearEditText.setFocusableInTouchMode(true);
		clearEditText.requestFocus();

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(clearEditText, 0);
			}
		}, 200);
	}

	// 网络接口--------------------------------------------------------

	// 获取搜索关键字
	private void getPeopleSearchList() {
		// Only a non-null, non-empty list replaces peopleSearchKeyWords and builds the keyword
		// chips; an empty list or a failure adds nothing.
		ApiFactory.getShopAPI().getPeopleSearch().enqueue(new CallBackAsCode<ApiResponse<List<String>>>() {
			@Override
			public void onFinish() {
			}

			@Override
			public void onSuc(Response<ApiResponse<List<String>>> response) {
				List<String> list = response.body().getData();
				if (list != null && list.size() > 0) {
					peopleSearchKeyWords = list;
					initPeopleSearchKeyWord();
				}
			}

			@Override
			public void onFail(String error_code, String msg) {

			}
		});
	}

	// 搜索关键下布局
	private void initPeopleSearchKeyWord() {
		// Inflates one item per keyword and appends it to flowlayout, so each call adds to the
		// chips already there.
		for (int i = 0; i < peopleSearchKeyWords.size(); i++) {
			final View rentView = LayoutInflater.from(this).inflate(R.layout.item_search_keyword, null);
			final TextView tvTag = (TextView) rentView.findViewById(R.id.tv_tag);
			tvTag.setId(i);
			tvTag.setText(peopleSearchKeyWords.get(i));//data就是数据源
			// The keyword is stored in the tag so the click handler reads it from the tapped view,
			// not from the loop variable.
			tvTag.setTag(peopleSearchKeyWords.get(i));
			tvTag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchValue = (String) v.getTag();
					if (StringUtils.isEmpty(searchValue)) {
						return;
					}
					// Puts the keyword in the box with the cursor at its end, then runs the same
					// search path as the keyboard action.
					clearEditText.setText(searchValue);
					clearEditText.setSelection(searchValue.length());
					searchKeyWord();
				}
			});
			flowlayout.addView(rentView);
		}
	}
}
