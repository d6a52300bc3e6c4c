/*
 * On start, the application records itself as the shared instance, initialises xUtils, installs
 * itself as the default uncaught-exception handler and replaces CURRENT_VERSION with the installed
 * app version. A crash becomes a text report of the stack trace, its causes and phone details. The
 * report is posted to tuiguang/errorlog.html on a background thread through XHttpUtils. The
 * handler then waits briefly, closes the database managers and exits the process. The remaining
 * fields are shared request keys, values and design sizes.
 */
package com.allavio.epetspreadhelper.base;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.allavio.epetspreadhelper.util.SystemUtil;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONObject;
import org.xutils.x;

public class MainApplication extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Null until onCreate runs, which is what getInstance returns before then.
     */
    private static MainApplication sInstance;

    /**
     * 是否是测试环境
     */
    public static boolean isDebug = false;
    /**
     * 当前版本
     */
    public static String CURRENT_VERSION = "3.07";

    /**
     * 测试管理员使用测试地址，可以自行定义的地址
     */
    public static boolean isAdministratorUseTestAddress = false;


    /**
     * 验证来源应用的名称和系统信息的post参数
     */
    public static final String ACCESS_APP_NAME = "appname";
    public static final String ACCESS_APP_NAME_VALUE = "epettg";
    public static final String ACCESS_SYSTEM_KEY = "system";
    public static final String ACCESS_SYSTEM_VALUE = "android";

    /**
     * get的key
     */
    public static final String ACCESS_VERSION_KEY = "version";

    /**
     * 验证来源的KEY
     */
    public static final String FROM_POST_KEY = "postsubmit";
    public static final String FROM_POST_VALUE = "YOUR_POST_VALUE";

    /**
     * 内部通信时所用到的验证信息VALUE
     */
    public static final String ACCESS_INTERNET_VALUE = "YOUR_ACCESS_VALUE";

    // 登录密码的加密后缀
    public static final String LOGIN_PWD_AES_KEY = "YOUR_AES_KEY_16B";

    //宠物商城包名
    public static final String EPETMALL_PACKAGE_NAME = "com.allavio.android.app";
    public static final String GUTOU_PACKAGE_NAME = "com.allavio.bonesocial.activity";

    public static final String GUTOU_DOWNLOAD_URL = "http://api.shop.example/appmall/getversion.html?do=downloadNew&appname=epettg&system=android";
    public static final String EPETMALL_DOWNLOAD_URL = "http://api.shop.example/appmall/getversion.html?do=downloadNew&appname=epetmall&system=android";

    public static final float UI_WIDTH = 1080;// UI给的设计图标准宽度
    public static final float UI_HEIGHT = 1920;// UI给的设计图的标准高度
    /**
     * Holds the handler that was in place before this one was installed; it is called only when
     * the reported throwable is null.
     */
    protected Thread.UncaughtExceptionHandler mDefaultHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Initialises xUtils with the application context before anything else uses it.
        x.Ext.init(this);  // 初始化xUtils3
        x.Ext.setDebug(false);

        // The previous handler is saved before this object replaces it, so it can still be reached
        // later.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // Overwrites the built-in default with the installed version, converted to a string.
        CURRENT_VERSION = "" + SystemUtil.getAppVersion(this);
    }

    public static synchronized MainApplication getInstance() {
        return sInstance;
    }

    /**
     * 捕获异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex == null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            formatErrorMessageByThrowable(ex);
        }
        try {
            // The 200 ms pause gives the upload thread a short head start before System.exit ends
            // the process; an interrupt just exits sooner.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            exitSystem();
        }
        exitSystem();
    }

    public void exitSystem() {
        // 关闭数据库管理
        SqlManagers.getInstance().close();
        System.exit(0);
    }


    /**
     * 格式化报错信息并上传
     *
     * @param ex
     */
    protected void formatErrorMessageByThrowable(Throwable ex) {
        String error_msg = "";

        //获取错误的内容
        try {
            // Prints the throwable's trace and then walks the getCause chain, printing each
            // cause's trace too; if formatting throws, a fixed failure note is used instead.
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            error_msg += writer.toString();
        } catch (Exception e) {
            error_msg += "错误日志读取失败";
        }
        //获取手机序列号等信息
        error_msg += SystemUtil.getPhoneMsg();

        httpPostError(error_msg, Build.DEVICE);
    }

    /**
     * 向服务保存错误的信息
     *
     * @param content
     */
    protected void httpPostError(final String content, final String device) {
        // Sent from a new thread because the crashing thread may be the main thread, where Android
        // refuses network calls.
        new Thread(new Runnable() {


            @Override
            public void run() {
                httpSendError(content, device);
            }
        }).start();
    }


    private void httpSendError(String content, String device) {
        // The 1 passed here is the status code that the switch in resultListener treats as the
        // error-log send.
        XHttpUtils httpUtil = new XHttpUtils(1, this, true, resultListener);
        httpUtil.addPara("error_content", content);
        httpUtil.addPara("device_name", device);
        httpUtil.send("tuiguang/errorlog.html");
    }

    /**
     * Only logs the server reply for status 1, and other statuses are ignored.
     */
    OnPostResultListener resultListener = new OnPostResultListener() {
        @Override
        public void HttpPostResult(int status, boolean isok, String errorMsg, JSONObject json, Object... objs) {
            switch (status) {
                case 1://错误日志发送
                    Log.w("print", "我我我json:" + json);
                    break;

                default:
                    break;
            }
        }
    };

}
