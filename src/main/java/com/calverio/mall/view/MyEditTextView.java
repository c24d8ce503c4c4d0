/*
 * An EditText that applies the shared AppConfig.FACE_ZC typeface in each of its constructors.
 */
package com.calverio.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calverio.mall.app.AppConfig;

@SuppressLint("AppCompatCustomView")
public class MyEditTextView extends EditText{
	private Context context;
	private Typeface typeFace;

	public MyEditTextView(Context context) {
		super(context);
		this.context = context;
		this.setFonts();
	}

	/**
	 * 设置字体样式
	 */
	private void setFonts(){

		// Runs after the super constructor, so this typeface replaces any typeface already applied
		// from XML attributes.
		typeFace = AppConfig.FACE_ZC;
		setTypeface(typeFace);
		
	}
	
	public MyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setFonts();
	}

	public MyEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.setFonts();
	}
	
}
