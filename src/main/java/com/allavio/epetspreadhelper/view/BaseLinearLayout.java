/*
 * Abstract LinearLayout base whose three constructors all call initBase, which stores the context,
 * a LayoutInflater for it and the screen width from ScreenUtil. Subclasses override the empty
 * lifecycle hooks, view setup and JSON-binding methods as needed. isHasInfos and getSize default
 * to false and 0. onDestroy removes every child view.
 */
package com.allavio.epetspreadhelper.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.allavio.epetspreadhelper.util.ScreenUtil;
import com.allavio.epetspreadhelper.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseLinearLayout extends LinearLayout {
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Hex color strings that subclasses can parse for text colors.
	 */
	public String yellow="#FF5B00",
			gray="#ADADAD",
			black="#333333";
	
	/**
	 * Null or empty messages are skipped, so no blank toast appears.
	 */
	protected final void Toast(String msg){
		if(!TextUtils.isEmpty(msg)){
			ToastUtil.getInstance().showToast(getContext(), msg);
		}
	}
	
	public BaseLinearLayout(Context context) {
		super(context);
		initBase(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBase(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBase(context);
	}

	public void onResume() {

	}
	public void onPause(){
		
	}

	private final void initBase(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
		screenWidth=ScreenUtil.defaultCenter().getWidth();
	}

	public void initViews(Context c) {

	}

	public boolean isHasInfos() {
		return false;
	}

	public int getSize() {
		return 0;
	}

	public void setInfos(JSONArray json) {

	}
	public void setInfo(JSONObject jsonObj){
	}

	/**
	 * The 720 is assigned before each constructor body runs, then replaced by the ScreenUtil width
	 * in initBase.
	 */
	protected int screenWidth=720;

	/**
	 * Returns default_ when tv is null, its text is empty or it isn't an integer, e.g. "42" gives
	 * 42 and "12a" gives default_.
	 */
	protected final int getInt(android.widget.TextView tv,int default_){
		if(tv!=null){
			String temp=tv.getText().toString();
			if(!TextUtils.isEmpty(temp)){
				try{
					return Integer.parseInt(temp);
				}catch(Exception e){}
			}
		}
		return default_;
	}
	
	public void onDestroy() {
		this.removeAllViews();
	}
}
