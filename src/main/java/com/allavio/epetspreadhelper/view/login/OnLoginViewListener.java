package com.allavio.epetspreadhelper.view.login;

import android.view.View;

import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;

import java.util.List;

/**
 * @ClassName: OnLoginViewListener
 * @Description: 登录事件监听
 */
public interface OnLoginViewListener {

    /**
     * 发送验证码
     *
     * @param v         当前被点击的v
     * @param userPhone 用户登陆的账号，可以是手机号
     */
    void sendCheckCode(View v, String userPhone);

    /**
     * @param nameAction 用户登陆的状态
     * @param userName   用户加密后的登陆账号, 可能为邮箱、电话号码或用户名
     * @param userpwd    用户加密后的 密码
     */
    void httpLogin(int nameAction, String userName, String userpwd);

    /**
     * 忘记密码
     */
    void ForgetPassword();


    /**
     * 弹出用户记录列表
     */
    void clickmPopWindow(View view, List<EntityLabelKeyInfo> list);

}
