/*
 * Shows a centered, fixed-width dialog with a caption and a list of winners. The private
 * constructor stores the raw winners text and the caption, then inflates and fills the layout,
 * splitting the text on newlines into one adapter row per line. The public constructor then
 * records the width that onCreate applies to the window on first show. A close click dismisses the
 * dialog, and any registered listener gets the clicked view's id.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.live.adapter.WinListAdapter;
import com.calverio.mall.util.SScreen;

import java.util.Arrays;
import java.util.List;

public class WinnerListDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private int width;
	private ImageView iv_close;
	private RecyclerView recycler_winner;
	private WinListAdapter adapter;
	private String winners;
	private String title;

	private WinnerListDialog.OnQuickOptionformClick mListener;
	private TextView tv_title;
	private TextView tv_content;

	public WinnerListDialog(final Context context, String winners, String title) {
		this(context, R.style.video_detail_dialog, winners, title);
		this.context = context;
		// Screen width in pixels less dpToPx(90): with widthPx 1080 and dpToPx(90) returning 270,
		// the window is 810 px wide.
		width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
	}


	private void initView(View view) {
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		recycler_winner = (RecyclerView) view.findViewById(R.id.recycler_winner);

		iv_close.setOnClickListener(this);
		// Consuming every touch on the content view keeps taps on the card from reaching anything
		// behind it.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//按住该view时，不会消失
				return true;
			}
		}
		);
		// The caption goes into tv_content; tv_title is looked up but its text is left as the
		// layout has it.
		tv_content.setText(title);


		LinearLayoutManager manager = new LinearLayoutManager(context);
		recycler_winner.setLayoutManager(manager);
		adapter = new WinListAdapter(context);
		recycler_winner.setAdapter(adapter);

		// winners must be non-null. String.split drops trailing empty strings, so "a\nb\n" gives
		// two rows, "a\n\nb" keeps an empty middle row, and "" gives one empty row.
		String[] split = winners.split("\n");
		// Arrays.asList gives a fixed-size list backed by the split array, and the adapter
		// receives that list.
		List<String> stringList = Arrays.asList(split);
		adapter.setNewData(stringList);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_close) {
			this.dismiss();
		}
		// Runs after the dismiss call and for every clicked id, the close button included.
		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = width; // 宽度为屏幕宽度减去90dp
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.alpha = 1.0f; // 设置本身透明度
		getWindow().setAttributes(p);
	}


	public void setOnQuickOptionformClickListener(WinnerListDialog.OnQuickOptionformClick mListener) {
		this.mListener = mListener;
	}

	public interface OnQuickOptionformClick {
		void onQuickOptionClick(int id);
	}

	private ReserveClick reserveClick;

	public void setReserveClick(WinnerListDialog.ReserveClick reserveClick) {
		this.reserveClick = reserveClick;
	}

	public interface ReserveClick {
		void onReserveClick(int id);
	}

	private WinnerListDialog(Context context, int theme, String winners, String title) {
		super(context, theme);
		// Both fields must be set before initView, which reads them to fill the caption and the
		// list.
		this.winners = winners;
		this.title = title;
		View inflate = this.getLayoutInflater().inflate(R.layout.dialog_win_list, null);
		initView(inflate);
		setCanceledOnTouchOutside(false);//外部点击不可取消
		super.setContentView(inflate);
	}

}
