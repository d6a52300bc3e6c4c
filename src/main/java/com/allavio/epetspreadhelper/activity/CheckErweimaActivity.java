/*
 * Fetches a share QR code from the server each time the screen resumes and loads its image URL
 * into a WebView. The same reply fills the title, text, logo and link that the header share button
 * passes to the one-key share dialog, so sharing uses the values of the last reply received.
 * ShareSDK is started on each share and stopped when the activity is destroyed.
 */
package com.allavio.epetspreadhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;

import org.json.JSONObject;

/**
 * 查看二维码
 */
public class CheckErweimaActivity extends BaseActivity {
    /**
     * Static, so these two keep the last reply's values across instances of this screen; before
     * any reply they are null.
     */
    private static String descriptionShare;
    private static String titleShare;
    /**
     * 二维码image
     */
    private WebView imageQRCode;
    private String logoShare;
    /**
     * 分享按钮
     */
    private Button imageShare;
    private String urlShare;
    /**
     * 二维码image请求网址
     */
    private String urlWeixin;
    private final int CHECK_ERWEIMA_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_erweima);
        setActivitytitle("查看二维码");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initView() {
        imageQRCode = (WebView) findViewById(R.id.image_qr_code);
        WebSettings mWebSettings = imageQRCode.getSettings();
        // Wide viewport plus overview mode loads the page zoomed out to fit the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        imageShare = (Button) findViewById(R.id.main_head_share);
        // The header share button is made visible here and routed to this activity's onClick.
        imageShare.setVisibility(View.VISIBLE);
        imageShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_head_share://分享
                showShare();
                break;
        }
    }

    /**
     * 调用分享
     */
    private void showShare() {
        // The share fields are read at tap time; a tap before the first reply shares null values.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(titleShare);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(descriptionShare);
        oks.setImageUrl(logoShare);
        oks.setUrl(urlShare);
        oks.setTitleUrl(urlShare);
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void initData() {
        XHttpUtils httpUtil = new XHttpUtils(CHECK_ERWEIMA_CODE, context, true, resultListener);
        HttpCallBack back = new HttpCallBack(false, this);
        back.setNotLoginListener(this);
        httpUtil.setHttpCallBack(back);
        httpUtil.send("tuiguang/invite.html?do=qrcode");
    }

    OnPostResultListener resultListener = new OnPostResultListener() {

        @Override
        public void HttpPostResult(int request, boolean result, String msg,
                                   JSONObject json, Object... objs) {
            switch (request) {
                case CHECK_ERWEIMA_CODE:
                    // optString returns an empty string for a missing key, so a partial reply
                    // leaves blank values rather than null; the img value is loaded into the
                    // WebView as a URL.
                    urlWeixin = json.optString("img");
                    urlShare = json.optString("url");
                    titleShare = json.optString("title");
                    descriptionShare = json.optString("description");
                    logoShare = json.optString("logo");
                    imageQRCode.loadUrl(urlWeixin);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the initSDK call made in showShare.
        ShareSDK.stopSDK(this);
    }
}
