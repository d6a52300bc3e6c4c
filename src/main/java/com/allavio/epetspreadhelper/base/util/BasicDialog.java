/*
 * Base dialog that removes the title bar, ignores touches outside the window and offers a short
 * toast helper. Unless auto width is turned off, every show() stretches the window to nearly the
 * screen width. Because that sizing runs inside show(), any width set earlier is replaced unless
 * setWidth or setAutoWidth(false) has cleared the flag first.
 */
package com.allavio.epetspreadhelper.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.allavio.epetspreadhelper.util.SystemUtil;

public abstract class BasicDialog extends Dialog {
	private boolean isAutoWidth = true;
	public Context context;

	public BasicDialog(Context context) {
		super(context);
		this.context = context;
		initAll();
	}

	public BasicDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initAll();
	}

	/**
	 * Does nothing when context is null.
	 */
	public void Toast(String msg) {
		if (context != null)
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private void initAll() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置宽度是否会自动适应，如果不想自动适应就在初始化完毕之后调用
	 */
	public void setAutoWidth(boolean isAutoWidth) {
		this.isAutoWidth = isAutoWidth;
	}

	@Override
	public void show() {
		super.show();
		if (isAutoWidth)
			setFillScreen();
	}

	/**
	 * 设置充满屏幕
	 */
	public void setFillScreen() {
		// Screen width less 16, so a reported width of 1080 gives a 1064-wide window; alpha is
		// also reset to fully opaque.
		int size = SystemUtil.getWindowWidth(context) - 16;
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.alpha = 1.0f; // 透明度
		p.width = size; // 宽度
		getWindow().setAttributes(p);
	}

	/**
	 * 设置自定义宽度
	 * 
	 * @param width
	 */
	public void setWidth(int width) {
		// Clearing the flag keeps a later show() from replacing this width with the near
		// full-screen one.
		isAutoWidth = false;
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.alpha = 1.0f; // 透明度
		p.width = width; // 宽度
		getWindow().setAttributes(p);
	}
}
