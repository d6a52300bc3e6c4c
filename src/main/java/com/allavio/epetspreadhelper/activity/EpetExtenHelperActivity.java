/*
 * Settings screen that shows the installed app version and starts a version check. It opens two
 * companion apps by package name, or offers a download page when one is missing. It also logs the
 * user out in a fixed order: a confirm dialog shown only when logged in, then httpExitLogin
 * sending the request behind a progress dialog, then HttpPostResult clearing the stored login
 * state before closing the screen.
 */
package com.allavio.epetspreadhelper.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.dialog.AlertEpetDialog;
import com.allavio.epetspreadhelper.dialog.ProgressDialog;
import com.allavio.epetspreadhelper.util.JumpUtil;
import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.SystemUtil;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.checkversion.CheckChange;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.MyCookieStore;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;

import org.json.JSONObject;

/**
 * app配置
 * 
 */
public class EpetExtenHelperActivity extends BaseActivity implements OnPostResultListener {

	private TextView 				tv_open_gutou;
	private TextView 				tv_version;
	private float 					appVersion;
	/** 退出登陆 */
	private final int UNLOGIN_USER_CODE 			= 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epet_exten_helper);
		setActivitytitle("设置");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		tv_open_gutou = (TextView) findViewById(R.id.open_gutou_app);
		tv_open_gutou.setOnClickListener(this);

		findViewById(R.id.version_check_framelayout).setOnClickListener(this);
		findViewById(R.id.open_epet_app).setOnClickListener(this);

		findViewById(R.id.btn_out_login).setOnClickListener(this);

		tv_version = (TextView) findViewById(R.id.txt_version_check);
	}

	@Override
	protected void initData() {
		// The version is read as a float and shown through string concatenation, so the label is
		// the float's default text form.
		appVersion = SystemUtil.getAppVersion(this);
		tv_version.setText(appVersion + "");
	}

	// 打开骨头网
	private void openGutou() {
		// The app is launched only when the package check passes; any exception from launching is
		// shown as a toast with its text.
		if (SystemUtil.isAvApp(this, "com.allavio.bonesocial.activity")) {
			try {
				SystemUtil.OpenApp(this, "com.allavio.bonesocial.activity");
			} catch (Exception e) {
				ToastUtil.getInstance().showToast(context, e.toString());
			}
		} else {
			// When the app is missing, a dialog offers a download; the positive button dismisses
			// it and opens the download page through JumpUtil.toWeb, and no listener is given for
			// cancel.
			new AlertEpetDialog(
					context,
					"下载提示",
					"当前未安装骨头网，是否下载？",
					"下载",
					"取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							JumpUtil.toWeb(context,"http://api.petmall.example/appmall/getversion.html?do=downloadNew&appname=epettg&system=android");
						}
					}, null).show();
		}
	}

	// 打开易宠
	private void openEpet() {
		// Follows the same flow as openGutou, for a different package and download page.
		if (SystemUtil.isAvApp(this, "com.allavio.android.app")) {
			try {
				SystemUtil.OpenApp(this, "com.allavio.android.app");
			} catch (Exception e) {
				ToastUtil.getInstance().showToast(context, e.toString());
			}
		} else {
			new AlertEpetDialog(
					context,
					"下载提示",
					"当前未安装易宠商城，是否下载？",
					"下载",
					"取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							JumpUtil.toWeb(context,"http://api.petmall.example/appmall/getversion.html?do=downloadNew&appname=epetmall&system=android");
						}
					}, null).show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.open_epet_app:
			openEpet();
			break;
		case R.id.open_gutou_app:
			openGutou();
			break;
		case R.id.version_check_framelayout: //版本更新
			new CheckChange(this).StartCheck(this);
			break;
		case R.id.btn_out_login:
			System.out.println("------------" + SharePrefenceUtil.defaultCenter().isLogined());
			// When not logged in, the button does nothing; otherwise the logout request is sent
			// only after the user confirms.
			if (SharePrefenceUtil.defaultCenter().isLogined()) { //已登陆
				new AlertEpetDialog(context, "温馨提示", "您确定要退出当前帐号吗?", "确定", "取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						httpExitLogin();
					}
				}, null).show();
			}
			break;
		}
	}
	
	/**
	 * 	@description 退出登录
	 * 	@return void
	 */
	protected void httpExitLogin() {
		ProgressDialog.getInstance(context).show();
		// The literal 3 equals UNLOGIN_USER_CODE, which is how HttpPostResult recognises this
		// reply; this activity serves as both the result listener and the not-login listener.
		XHttpUtils xHttpUtils = new XHttpUtils(3, this, false, this);
		HttpCallBack httpCallBack = new HttpCallBack(false, this);
		httpCallBack.setNotLoginListener(this);
		xHttpUtils.setHttpCallBack(httpCallBack);
		xHttpUtils.send("appmall/login.html?do=logout");
	}

	@Override
	public void HttpPostResult(int request, boolean result, String msg,JSONObject json, Object... objects) {
		// The progress dialog is dismissed before any checks, so it closes even when the reply is
		// empty or not a logout.
		ProgressDialog.getInstance(context).dismiss();
		// An empty msg skips all handling, so json is only read when a message came back.
		if (!TextUtils.isEmpty(msg)) {
			String code = json.optString("code");
			switch (request) {
			case UNLOGIN_USER_CODE://退出登陆
				// On "succeed", the logged-in flag, the stored cookies and the session cookie are
				// all cleared before finish closes the screen; any other code leaves the user
				// logged in and the screen open.
				if ("succeed".equals(code)) {
					SharePrefenceUtil.defaultCenter().setLogoState(false);
					SqlManagers.getInstance().ClearCookie();
					MyCookieStore.getInstance().removeSessionCookie(this);
					finish();
				}
				break;
			}
		}
		// Runs for every reply, after the dialog has been dismissed above.
		ProgressDialog.instance = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
