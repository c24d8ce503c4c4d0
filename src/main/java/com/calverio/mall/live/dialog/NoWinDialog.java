/*
 * Shows a centered, fixed-width dialog with one line of text and a close button. The private
 * constructor stores the text, inflates and fills the layout, and sets it as content. The public
 * constructor then records the width, which onCreate applies to the window when the dialog is
 * first shown. A close click dismisses the dialog, and any registered listener gets the clicked
 * view's id.
 */
package com.calverio.mall.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.SScreen;

public class NoWinDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private int width;
	private TextView tv_content;
	private ImageView iv_close;
	private String title;
	private NoWinDialog.OnQuickOptionformClick mListener;

	public NoWinDialog(final Context context, String title) {
		this(context, R.style.video_detail_dialog, title);
		this.context = context;
		// Screen width in pixels less dpToPx(90): with widthPx 1080 and dpToPx(90) returning 270,
		// the window is 810 px wide. It is set before any show, so onCreate can read it.
		width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
	}


	private void initView(View view) {
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);

		// title is assigned in the private constructor before initView runs, so the text is
		// already known here.
		tv_content.setText(title);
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


	public void setOnQuickOptionformClickListener(NoWinDialog.OnQuickOptionformClick mListener) {
		this.mListener = mListener;
	}

	public interface OnQuickOptionformClick {
		void onQuickOptionClick(int id);
	}

	private ReserveClick reserveClick;

	public void setReserveClick(NoWinDialog.ReserveClick reserveClick) {
		this.reserveClick = reserveClick;
	}

	public interface ReserveClick {
		void onReserveClick(int id);
	}

	private NoWinDialog(Context context, int theme, String title) {
		super(context, theme);

		this.title = title;
		View inflate = this.getLayoutInflater().inflate(R.layout.dialog_no_win, null);
		initView(inflate);
		setCanceledOnTouchOutside(false);//外部点击不可取消
		super.setContentView(inflate);
	}

}
