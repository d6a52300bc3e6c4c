/*
 * Base class for list item data. It holds a view type for multi-layout lists, a checked flag that
 * can be toggled, fixed color strings for HTML text, and no-op hooks for JSON parsing, size,
 * emptiness and a compare key that subclasses override. By default an item reports itself empty:
 * isEmpty is true, size is 0 and isHasInfos is false.
 */
package com.allavio.epetspreadhelper.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasicEntity {
	/**
	 * 添加多布局支持，选择对应的辅助抽象变量
	 */
	protected int viewType = 0;
	/**
	 * 用于记录该实体是否是checked状态
	 */
	public boolean isCheck = false;

	public final String yellow = "#FC6E51";
	public final String gray = "#999999";
	public final String black = "#4F4F4F";
	public final String green = "#11C258";
	public final String color_price = "#F03E3E";
	public final String color_gray_txt = "#999999";
	/**
	 * Opening tag only; the caller must append the closing </font>.
	 */
	protected final String mainTheme = "<font color='#FF5B00'>";
	
	public BasicEntity() {

	}

	public BasicEntity(int viewType) {
		setViewType(viewType);
	}

	public boolean isHasInfos() {
		return false;
	}

	public int getSize() {
		return 0;
	}

	/**
	 * 判断当前列表对象是否为空
	 */
	public boolean isEmpty() {
		return true;
	}

	/**
	 * 设置ViewType数值
	 */
	public void setViewType(int type) {
		this.viewType = type;
	}

	/**
	 * 获取ViewTpye数值
	 */
	public int getItemViewType() {
		return viewType;
	}

	/**
	 * 判断是否有被选中了
	 */
	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * 设置判断的值
	 */
	public void setCheck(boolean ischeck) {
		this.isCheck = ischeck;
	}

	/**
	 * 设置为自动化相反状态
	 */
	public void setAutoCheck() {
		setCheck(!isCheck);
	}

	public String Tocompare() {
		return null;
	}

	public void FormatListByJson(final JSONArray listarr) {
	}

	public void FormatByJSON(final JSONObject json) {
	}
	
	/**
	 * FormatToHtml("12", green) gives <font color='#11C258'>12</font>; text is inserted as is.
	 */
	protected final String FormatToHtml(String text,String color) {
		return "<font color='"+color+"'>"+text+"</font>";
	}
}
