/*
 * Delivers one read result in two forms: a JSON string and text.
 */
package com.allavio.epetspreadhelper.listenner;

/**
 * 读取通话记录的回调
 */
public interface OnReadCallLogListener {
    void Readed(String json, String text);
}
