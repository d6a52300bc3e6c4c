/*
 * Single callback carrying a click type, a position and any extra objects.
 */
package com.allavio.epetspreadhelper.listenner;

/**
 * 传入点击的 类型 
 */
public interface OnItemClickTypeListener {
	void Click(int type, int pos, Object... object);
}
