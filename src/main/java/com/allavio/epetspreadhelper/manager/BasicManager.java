/*
 * Base for the managers that parse server JSON into entity lists. Subclasses report whether they
 * hold data, its size and the list itself, and release resources in onDestory. The base also holds
 * shared colour strings, a check flag and a loaded flag, and it shows toasts through the stored
 * context.
 */
package com.allavio.epetspreadhelper.manager;

import android.content.Context;
import android.text.TextUtils;

import com.allavio.epetspreadhelper.entity.BasicEntity;
import com.allavio.epetspreadhelper.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasicManager {
	/**
	 * Opening HTML font tag in the same colour as yellow.
	 */
	protected final String mainTheme = "<font color='#FF5B00'>";
	public final String color_price = "#F03E3E";
	public final String color_gray_txt = "#999999";
	public String yellow = "#FF5B00", gray = "#ADADAD", black = "#333333";
	public boolean isCheck = false, isLoaded = false;
	protected Context context;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setAutoCheck() {
		this.setCheck(!isCheck);
	}

	public abstract boolean isHasInfos();

	public abstract int getSize();

	public abstract List<? extends BasicEntity> getInfos();

	public abstract void onDestory();

	public BasicManager() {
		super();
	}

	public BasicManager(Context context) {
		super();
		this.context = context;
	}

	public void Toast(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.getInstance().showToast(context, msg);
		}
	}

	/**
	 * For pages after the first, a fixed end-of-list message replaces msg; page 1 or lower shows
	 * msg itself.
	 */
	public void Toast(String msg, int pagenum) {
		if (pagenum > 1) {
			Toast("已经到底了");
		} else {
			Toast(msg);
		}
	}

	/**
	 * The base versions of these four loaders only set isLoaded.
	 */
	public void setInfos(JSONArray ja) {
		isLoaded = true;
	}

	public void setInfo(JSONObject jo) {
		isLoaded = true;
	}

	public void setInfo(JSONObject json, int pagenum) {
		isLoaded = true;
	}

	public void setInfos(JSONArray ja, int pagenum) {
		isLoaded = true;
	}

	public void ClearInfos(List<? extends BasicEntity> infos) {
		if (!PublicJxtor.isEmpty(infos)) {
			infos.clear();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Runs onDestory when the object is finalized, after the superclass finalizer.
		this.onDestory();
	}

}
