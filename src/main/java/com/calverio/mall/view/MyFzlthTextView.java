/*
 * A text view whose constructors chain to the three-argument one, which applies the shared
 * AppConfig.FACE_ZC typeface.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.calverio.mall.app.AppConfig;

public class MyFzlthTextView extends AppCompatTextView{

	public MyFzlthTextView(Context context) {
		this(context, null);
	}
	
	/**
	 * 设置字体样式
	 */
	private void setFonts(){
		setTypeface(AppConfig.FACE_ZC);
	}

	public MyFzlthTextView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MyFzlthTextView(Context context, AttributeSet attrs, int defStyle) {
		// Setting the typeface after super replaces any typeface applied from the XML attributes.
		super(context, attrs, defStyle);
		setFonts();
	}

}
