/*
 * Reports a new count for the item at a position, with optional extras.
 */
package com.allavio.epetspreadhelper.listenner;

/**
 *数量加减的回调
 */
public interface OnNumchangeListener {
    void Changed(int pos, int num, Object... object);
}
