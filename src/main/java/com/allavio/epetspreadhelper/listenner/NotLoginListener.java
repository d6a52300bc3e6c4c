/*
 * Single-method callback; the implementer decides how a fresh login is started.
 */
package com.allavio.epetspreadhelper.listenner;

/**
 * 当用户没有登录时候
 */
public interface NotLoginListener {
    void reLogin();
}
