/*
 * Shows the login form with account and password fields, a login button and an icon that opens
 * saved account records. Clicks on the button and the icon go to onClick; the icon reads saved
 * records from SqlDataManager and hands them to the listener, and the button checks both fields
 * and hands their AES-encrypted text to the listener's httpLogin. A listener must be set with
 * setOnLoginListener before either is clicked, since it is called without a null check.
 * notifyEdittext restores the account field to the name kept by setUsernameorPhone and clears the
 * password.
 */
package com.allavio.epetspreadhelper.view.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.pwd.AESHelper;
import com.allavio.epetspreadhelper.util.sql.SqlDataManager;
import com.allavio.epetspreadhelper.view.BaseLinearLayout;
import com.allavio.epetspreadhelper.view.countdown.OnCountDownListener;
import com.allavio.epetspreadhelper.view.passwordview.PasswordEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LoginView
 * @Description: 登陆界面,用户密码输入登陆
 */
public class LoginView extends BaseLinearLayout implements View.OnClickListener, OnCountDownListener {

    /**
     * 输入 界面
     **/
    private EditText editUsername;
    private PasswordEditText editUserpwd;
    private android.widget.ImageView ivGetUserinfo;


    Context context;
    /**
     * Kept so that notifyEdittext can restore the account field after a reset; starts as "" so a
     * reset before any setUsernameorPhone call empties the field.
     */
    private String userName = "";
    private String phoneNumber = "";
    protected OnLoginViewListener loginListener;

    /**
     * Replaced by a fresh database lookup on every click of the records icon.
     */
    List<EntityLabelKeyInfo> userInfos = new ArrayList<>();

    public void setOnLoginListener(OnLoginViewListener listner) {
        loginListener = listner;
    }

    public LoginView(Context context) {
        super(context);
        initViews(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Also stores the name for later resets, so it matters even when called before the views
     * exist.
     */
    public void setUsernameorPhone(String nameOrPhone, String phone) {
        userName = nameOrPhone;
        phoneNumber = phone;
        if (editUsername != null) {
            editUsername.setText(userName);
        }
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);

        this.context = context;

        // With attachToRoot true, the layout's views become children of this view, which is why
        // the findViewById calls below work.
        inflater.inflate(R.layout.view_loginview_layout, this, true);


        editUsername = (EditText) findViewById(R.id.login_myedit_username);
        editUserpwd = (PasswordEditText) findViewById(R.id.login_myedit_userpwd);
        ivGetUserinfo = (ImageView) findViewById(R.id.get_userinfo_image);


        findViewById(R.id.btn_login).setOnClickListener(this);
        ivGetUserinfo.setOnClickListener(this);
    }

    @Override
    public void CountDownChanged(View v, int leftSec) {
    }

    /**
     * 查找已保存的用户信息
     */
    private List<EntityLabelKeyInfo> findUserInfos() {
        return SqlDataManager.findUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_userinfo_image://查询本地的用户数据
                // Records are read again on each click rather than cached, so the list passed on
                // reflects the current database contents.
                userInfos = findUserInfos();
                // A non-empty list goes to the listener to show the popup; an empty one only shows
                // a toast.
                if (userInfos.size() > 0) {
                    loginListener.clickmPopWindow(v, userInfos);
                } else {
                    ToastUtil.getInstance().showToast(context, "没有用户名记录哦");
                }
                break;
            case R.id.btn_login:
                ClickToLogin();
                break;

        }
    }

    /**
     * 开始登陆
     */
    protected void ClickToLogin() {
        // The name is checked before the password, and each failed check shows a toast and returns
        // without calling the listener; a name of only spaces passes, because TextUtils.isEmpty
        // checks only for zero length.
        String temp_name = editUsername.getText().toString();
        if (TextUtils.isEmpty(temp_name)) {
            ToastUtil.getInstance().showToast(context, "请输入用户名、手机号或邮箱");
            return;
        }
        if (TextUtils.isEmpty(editUserpwd.getText())) {
            ToastUtil.getInstance().showToast(context, "请输入登录密码");
            return;
        }
        Log.w("print", "登录用户名:" + temp_name);
        // Both values are encrypted separately and passed with login action 1.
        loginListener.httpLogin(1, AESHelper.Encrypt(temp_name), AESHelper.Encrypt(editUserpwd.getText().toString()));
    }

    /**
     * 重置用户名和密码输入框
     */
    protected final void notifyEdittext() {

        // The username field gets plain text input back and its text is reset to the stored name,
        // which may be "".
        editUsername.setInputType(InputType.TYPE_CLASS_TEXT);
        editUsername.setText(userName);
        editUsername.setHint("手机号/邮箱/用户名");
        editUserpwd.setText("");
        editUserpwd.setHint("登录密码");
        // setInputTypePassword already applies the hidden transformation;
        // setVisiblePassword(false) applies it again and would move the cursor, which does nothing
        // here since the text was just cleared.
        editUserpwd.setInputTypePassword();
        editUserpwd.setVisiblePassword(false);
    }

}
