/*
 * Receives the picked year, month and day, plus optional caller-supplied objects.
 */
package com.allavio.epetspreadhelper.listenner;

/**
 * 需要选择日期时的回调
 */
public interface OnSelectDateListener {
    void SelectedData(int year, int month, int day, Object... object);
}
