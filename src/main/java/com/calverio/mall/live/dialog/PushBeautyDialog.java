/*
 * Bottom sheet where one shared seek bar tunes five beauty options. The radio group picks which
 * option the bar controls. Choosing one loads that option's stored level from UserDao into the
 * bar, and moving the bar sends the level to the LiveRoomBeautyKit and saves it under the same
 * option. A label follows the thumb and shows the value. The reset button writes one level to
 * every stored value and kit setting at once. The listener set by setBeautyListener is told when
 * the sheet is dismissed.
 */
package com.calverio.mall.live.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.live.anchor.LivePushActivity;
import com.calverio.mall.live.common.beauty.LiveRoomBeautyKit;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.UIHelper;

/**
 * Module: 美颜设置页面
 */
public class PushBeautyDialog extends DialogFragment implements View.OnClickListener {

	private ImageView iv_reset;
	private RadioGroup rg_beauty;
	private DisplayMetrics displaysMetrics;
	/**
	 * Display width in pixels, taken in onCreateView and used only to derive fDensity.
	 */
	private double width;
	/**
	 * Pixels the value label moves per unit of progress, computed in onCreateView.
	 */
	private double fDensity;
	private SeekBar seekBar;
	private TextView num_tv;
	private RadioButton rb_mb, rb_mp, rb_sl, rb_dy, rb_sxb;
	/**
	 * Level the reset button applies to every option.
	 */
	private int resetValue = 1;
	/**
	 * Current bar value, shared by the listeners and read by setTextMarginLeft to place and fill
	 * the label.
	 */
	private int numbers = 0;
	private LiveRoomBeautyKit beautyKit = null;
	private LivePushActivity.BeautyListener mBeautyListener;

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Registered on all five option buttons, so the checked one shows bold white text and
			// the rest regular gray.
			if (isChecked) {
				buttonView.setTypeface(Typeface.DEFAULT_BOLD);
				buttonView.setTextColor(getResources().getColor(R.color.white));
			} else {
				buttonView.setTypeface(Typeface.DEFAULT);
				buttonView.setTextColor(getResources().getColor(R.color.colord6d6d6));
			}
		}
	};
	/**
	 * Loads the stored level of the newly chosen option into the bar. setProgress then fires
	 * onProgressChanged, which writes that value back to the kit and the store.
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rb_mb:
					numbers = UserDao.getWhiteValue();
					seekBar.setProgress(numbers);
					break;
				case R.id.rb_mp:
					numbers = UserDao.getBuffingValue();
					seekBar.setProgress(numbers);
					break;
				case R.id.rb_sl:
					numbers = UserDao.getRedFaceValue();
					seekBar.setProgress(numbers);
					break;
				case R.id.rb_dy:
					numbers = UserDao.getBigEyeValue();
					seekBar.setProgress(numbers);
					break;
				case R.id.rb_sxb:
					numbers = UserDao.getShortenFaceValue();
					seekBar.setProgress(numbers);
					break;
				default:
					break;
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
			// Stored before setTextMarginLeft, which reads this field rather than the callback
			// argument.
			numbers = i;
			setTextMarginLeft();
			// Only the option checked right now gets the new level; with no button checked, the
			// label moves but nothing is applied or stored.
			int checkId = rg_beauty.getCheckedRadioButtonId();
			if (checkId == R.id.rb_mb) {
				// The kit is used here without a null check, so setBeautyKit must be called before
				// the bar can change.
				beautyKit.setWhitenessLevel(i);
				UserDao.setWhiteValue(i);
			} else if (checkId == R.id.rb_mp) {
				beautyKit.setBeautyLevel(i);
				UserDao.setBuffingValue(i);
			} else if (checkId == R.id.rb_sl) {
				beautyKit.setRuddyLevel(i);
				UserDao.setRedFaceValue(i);
			} else if (checkId == R.id.rb_dy) {
				beautyKit.setEyeScaleLevel(i);
				UserDao.setBigEyeValue(i);
			} else if (checkId == R.id.rb_sxb) {
				beautyKit.setChinLevel(i);
				UserDao.setShortenFaceValue(i);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			UIHelper.animVisible(num_tv);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			UIHelper.animInvisible(num_tv);
		}
	};

	public static PushBeautyDialog newInstance() {
		PushBeautyDialog fragment = new PushBeautyDialog();
		return fragment;
	}

	/**
	 * Does nothing, and saves nothing, until setBeautyKit has supplied a kit. Besides the five bar
	 * options, it also sets the slim-face value and the face-slim and face-beauty levels, which no
	 * bar option touches.
	 */
	private void setBeautyValue(int numbers) {
		if (beautyKit == null) {
			return;
		}
		{
			UserDao.setWhiteValue(numbers);
			UserDao.setBuffingValue(numbers);
			UserDao.setSlimFaceValue(numbers);
			UserDao.setBigEyeValue(numbers);
			UserDao.setShortenFaceValue(numbers);
			UserDao.setRedFaceValue(numbers);
			beautyKit.setRuddyLevel(numbers);
			beautyKit.setWhitenessLevel(numbers);
			beautyKit.setFaceBeautyLevel(numbers);
			beautyKit.setFaceSlimLevel(numbers);
			beautyKit.setEyeScaleLevel(numbers);
			beautyKit.setChinLevel(numbers);
		}
	}

	/**
	 * TextView紧贴着滑动点
	 */
	private void setTextMarginLeft() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int dp = 0;
		// Small fixed nudges for one- and two-digit labels; values of 100 or more get none.
		if (numbers <= 9) {
			dp = SScreen.getInstance().dpToPx(3);
		} else if (numbers > 9 && numbers < 100) {
			dp = SScreen.getInstance().dpToPx(1);
		}
		// The offset grows linearly with the value and the cast truncates. With fDensity 101.33
		// and numbers 5 this is 506 px, plus dpToPx(3).
		int newAddMargin = (int) (numbers * fDensity);
		newAddMargin += dp;
		layoutParams.setMargins(newAddMargin, 0, 0, 0);
		num_tv.setLayoutParams(layoutParams);
		num_tv.setText(numbers + "");
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_reset://重置按钮
				if (beautyKit != null) {
					// Runs before setProgress, so the progress callback that follows rewrites only
					// the checked option, and with the same level.
					setBeautyValue(resetValue);
					numbers = resetValue;
					seekBar.setProgress(resetValue);
				} else {
					// Without a kit the reset is refused, a "reset failed" toast appears, and the
					// bar keeps its value.
					MyToast.show(BaseApplication.context(), "重置失败");
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.LiveDialogStyle);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.getDialog().getWindow().getAttributes().windowAnimations = R.style.live_dialog_animation;
		// Unlike the two centered dialogs, this sheet closes on a tap outside it.
		this.getDialog().setCanceledOnTouchOutside(true);

		View view = inflater.inflate(R.layout.dialog_push_beauty, container);
		iv_reset = (ImageView) view.findViewById(R.id.iv_reset);
		iv_reset.setOnClickListener(this);
		rg_beauty = (RadioGroup) view.findViewById(R.id.rg_beauty);
		rg_beauty.setOnCheckedChangeListener(onCheckedChangeListener);
		displaysMetrics = getResources().getDisplayMetrics();
		width = displaysMetrics.widthPixels;
		// Pixel step per progress unit: the width less dpToPx(56), split into 9 steps. With a
		// width of 1080 px and dpToPx(56) returning 168, fDensity is 912 / 9, about 101.33.
		fDensity = (width - SScreen.getInstance().dpToPx(56)) / 9;
		seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		num_tv = (TextView) view.findViewById(R.id.num_tv);
		// The bar opens on the value from getWhiteValue, the same one the rb_mb case loads.
		numbers = UserDao.getWhiteValue();
		seekBar.setProgress(numbers);
		// The listener is attached after setProgress, so this first fill does not write back to
		// the kit or the store. setTextMarginLeft is then called directly to place the label.
		seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		setTextMarginLeft();
		rb_mb = (RadioButton) view.findViewById(R.id.rb_mb);
		rb_mp = (RadioButton) view.findViewById(R.id.rb_mp);
		rb_sl = (RadioButton) view.findViewById(R.id.rb_sl);
		rb_dy = (RadioButton) view.findViewById(R.id.rb_dy);
		rb_sxb = (RadioButton) view.findViewById(R.id.rb_sxb);
		rb_mb.setOnCheckedChangeListener(checkedChangeListener);
		rb_mp.setOnCheckedChangeListener(checkedChangeListener);
		rb_sl.setOnCheckedChangeListener(checkedChangeListener);
		rb_dy.setOnCheckedChangeListener(checkedChangeListener);
		rb_sxb.setOnCheckedChangeListener(checkedChangeListener);
		return view;

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Forwards dismissal to the activity-side listener, if one was set.
		if (mBeautyListener != null) {
			mBeautyListener.onDismiss();
		}
	}

	@Override
	public void onResume() {
		// Pins the sheet to the bottom. Size and gravity are reapplied on every resume, not only
		// the first.
		this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
		super.onResume();
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		//dialog宽度设为屏幕宽度，高度自适应
		WindowManager.LayoutParams lp = this.getDialog().getWindow().getAttributes();
		lp.width = outMetrics.widthPixels;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getDialog().getWindow().setAttributes(lp);
	}

	public void setBeautyKit(LiveRoomBeautyKit beautyKit) {
		this.beautyKit = beautyKit;
	}

	public void setBeautyListener(LivePushActivity.BeautyListener beautyListener) {
		this.mBeautyListener = beautyListener;
	}
}
