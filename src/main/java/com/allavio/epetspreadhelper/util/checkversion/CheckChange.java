/*
 * Checks the app version against the server. StartCheck shows a progress dialog and posts to the
 * version endpoint with this object as the result listener. HttpPostResult closes the dialog, then
 * either shows the server's message or reads the version fields. compareVersion decides whether an
 * update exists. setResult hands the outcome to the onCheckVersionResult callback if one is set,
 * and otherwise to LocalDefalResult's own dialogs. To handle the result yourself, call
 * setOnVersionResult before the response arrives.
 */
package com.allavio.epetspreadhelper.util.checkversion;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.allavio.epetspreadhelper.dialog.AlertEpetDialog;
import com.allavio.epetspreadhelper.dialog.ProgressDialog;
import com.allavio.epetspreadhelper.util.EpetLog;
import com.allavio.epetspreadhelper.util.JumpUtil;
import com.allavio.epetspreadhelper.util.NetworkUtil;
import com.allavio.epetspreadhelper.util.SystemUtil;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.HttpJsonUtil;
import com.allavio.epetspreadhelper.util.http.util.ModeJson;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;

import org.json.JSONObject;

public class CheckChange implements OnPostResultListener {

	/**
	 * When null, results fall back to the built-in dialogs in LocalDefalResult.
	 */
	private onCheckVersionResult versionResult; //版本验证结果回调接口
	/**
	 * Used for the progress dialog, toasts and alerts, so it must be a context that can show
	 * dialogs.
	 */
	private Context current_context; //当前页面上下文

	public void StartCheck(Context context) {
		ProgressDialog.getInstance(context).show();
		// Passing false leaves out the postsubmit parameter, and passing this makes HttpPostResult
		// receive the outcome.
		XHttpUtils http = new XHttpUtils(0, context, false, this);
		http.send("appmall/getversion.html");
	}

	public CheckChange(Context context) {
		current_context = context;
	}

	public void setOnVersionResult(onCheckVersionResult versionResult) {
		this.versionResult = versionResult;
	}

	@Override
	public void HttpPostResult(int request, boolean result, String msg, JSONObject json, Object... objects) {
		// The dialog is dismissed before any branch so that it never stays on screen, whether the
		// request succeeds or fails.
		ProgressDialog.getInstance(current_context).dismiss();
		if (result) {
			// json is read only inside this branch, because the failure path calls back with a
			// null JSONObject.
			ModeJson mode = HttpJsonUtil.JXJsontype(json.optString("code"));
			String s = json.optString("msg");
			switch (mode) {

			case SUCCEED:
				ResultSucceed(json);
				break;
			default:
				Log.w("print", " Alert ------------------");
				ToastUtil.getInstance().showToast(current_context, s);
				break;
			}
		} else {
			ToastUtil.getInstance().showToast(current_context, msg);
		}

	}

	private void ResultSucceed(final JSONObject result) {
		final String CurrentVersion = SystemUtil.getVersionName(current_context);// 当前软件版本
		final String newVersion = result.optString("version");
		// Only a value of exactly 1 forces the update; a missing field reads as 0 and means
		// optional.
		final boolean isEnforce = (result.optInt("enforce_update") == 1 ? true : false); // 是否强制更新
		String msgContent = result.optString("version_msg"); // 更新内容说明

		// optString returns an empty string for a missing key, so the fallback to msg also covers
		// an absent version_msg.
		if (TextUtils.isEmpty(msgContent))
			msgContent = result.optString("msg"); // 新版本说明

		// True only when the server version is strictly newer; an equal or older server version
		// means no update.
		final boolean isHaveNew = compareVersion(newVersion, CurrentVersion) > 0;
		setResult(isHaveNew, CurrentVersion, newVersion, msgContent, isEnforce);
	}

	/**
	 * Compares dotted versions part by part as numbers, so 3.10 is newer than 3.9 and a third
	 * part counts too. A missing part reads as 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Example: "1.2" against "1.2.1" gives 0 for i = 0 and 1, then 0 - 1 = -1 at i = 2, so
			// the result is negative and no update is reported.
			int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (diff != 0)
				return diff;
		}
		return 0;
	}

	// 版本结果输出
	private void setResult(boolean isHaveNew, String CurrentVersion, String newVersion, String change_msg,
						   boolean isEnforce) {
		EpetLog.w("服务端版本号：" + newVersion + "<==>手机当前版本：" + CurrentVersion + ".是否需要更新：" + isHaveNew);
		// 回调到外面处理事件
		if (versionResult != null) {
			versionResult.CheckSucceed(isHaveNew, CurrentVersion, newVersion, change_msg, isEnforce);
		}
		// 默认数据展示
		else {
			LocalDefalResult(isHaveNew, CurrentVersion, newVersion, change_msg, isEnforce);
		}
	}

	/**
	 * 本地默认输出
	 * 
	 * @param result
	 *            是否需要升级
	 * @param CurrentVersion
	 *            当前版本
	 * @param newVersion
	 *            最新版本
	 * @param changeMsg
	 *            修改内容
	 */
	public void LocalDefalResult(boolean result, String CurrentVersion, String newVersion, String changeMsg,
								 boolean isEnforce) {
		if (result) {
			// Parts are joined with <br/> so that Html.fromHtml shows them on separate lines;
			// changeMsg is inserted as HTML, so any markup in it is rendered.
			String content = "<br/>当前版本：" + CurrentVersion + "<br/>最新版本：" + newVersion + "<br/>" + changeMsg + "<br/>";
			// The prompt only names the network type; the download is offered on either kind of
			// network.
			if (NetworkUtil.isWifi()) {
				content += "当前是WIFI网络，是否下载？";
			} else {
				content += "当前不是WIFI网络，是否下载？";
			}
			new AlertEpetDialog(current_context, "下载提示",
					Html.fromHtml(new StringBuilder(content).toString()), "下载", "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The positive button opens the download page, and the negative button
							// has no listener, so it only closes the dialog.
							JumpUtil.toWeb(current_context,
									"http://api.vendor.example/appmall/getversion.html?do=downloadNew&appname=epettg&system=android");
						}
					}, null).show();
		} else {
			// 已是最新版本
			new AlertEpetDialog(current_context, "恭喜，当前已是最新版本！").show();
		}
	}

}
