/*
 * Base class that keeps the Context passed at construction in a public field.
 */
package com.allavio.epetspreadhelper.base;

import android.content.Context;

/**
 * 类基类
 *
 */
public abstract class BasicClass {

    public Context context;

    /*构造方法*/
    public BasicClass(Context context) {
        super();
        this.context = context;
    }
}
