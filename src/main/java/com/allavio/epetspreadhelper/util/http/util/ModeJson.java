package com.allavio.epetspreadhelper.util.http.util;

/**
 * 网络请求返回结果的Json返回模式
 */
public enum ModeJson {
    /**
     * Toast提示
     */
    TOAST,
    /**
     * 弹出提示框
     */
    ALERT,
    /**
     * 需要登录
     */
    NOT_LOGIN,
    /**
     * 操作成功
     */
    SUCCEED,
    /**
     * 确认信息
     */
    CONFIRM,
    /**
     * 返回
     */
    BACK,
    /**
     * 未知
     */
    UNNOMAL
}
