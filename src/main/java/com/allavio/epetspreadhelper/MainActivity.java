/*
 * Runs the home screen: it requests the menu from the server, fills a grid whose positions map to
 * screens, slides a drawer open or shut, shows a blinking new-message prompt, and handles login,
 * including a popup of saved accounts. onCreate finds the handle, then calls initView and
 * initData, and initData sends the menu request. A single resultListener receives both the menu
 * and the login replies and tells them apart by request code; a successful login calls initData
 * again. The drawer's state lives in the tag of slidingDrawer2 ("open" or "close"), and userInfos
 * holds the saved-account list that the popup's row and delete handlers index into.
 */
package com.allavio.epetspreadhelper;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allavio.epetspreadhelper.activity.AllInformationActivity;
import com.allavio.epetspreadhelper.activity.ApplyCashActivity;
import com.allavio.epetspreadhelper.activity.CashRecordActivity;
import com.allavio.epetspreadhelper.activity.CheckErweimaActivity;
import com.allavio.epetspreadhelper.activity.ConsumptionRecordsActivity;
import com.allavio.epetspreadhelper.activity.CoopBusExtendActivity;
import com.allavio.epetspreadhelper.activity.EpetExtenHelperActivity;
import com.allavio.epetspreadhelper.activity.InputInforActivity;
import com.allavio.epetspreadhelper.activity.MessageListActivity;
import com.allavio.epetspreadhelper.adapter.MainGridDataAdapter;
import com.allavio.epetspreadhelper.adapter.PopWindowListImageAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.base.MainApplication;
import com.allavio.epetspreadhelper.entity.BasicEntity;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.listenner.OnItemClickTypeListener;
import com.allavio.epetspreadhelper.manager.DataManager;
import com.allavio.epetspreadhelper.util.ScreenUtil;
import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.ViewUtil;
import com.allavio.epetspreadhelper.util.animator.AnimatorUtil;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.allavio.epetspreadhelper.util.resolve.MainDataUtil;
import com.allavio.epetspreadhelper.util.resolve.UserDataUtil;
import com.allavio.epetspreadhelper.util.sql.SqlDataManager;
import com.allavio.epetspreadhelper.view.image.CirCularImage;
import com.allavio.epetspreadhelper.view.login.LoginView;
import com.allavio.epetspreadhelper.view.login.MainUserView;
import com.allavio.epetspreadhelper.view.login.OnLoginViewListener;
import com.allavio.epetspreadhelper.view.passwordview.PasswordEditText;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements OnLoginViewListener, OnItemClickTypeListener {
    /**
     * Request codes passed to XHttpUtils and switched on in resultListener; they must stay
     * distinct, and being final ints with constant values they can serve as case labels.
     */
    protected final int MAIN_MENU_NEW_CODE = 1;
    protected final int LOGIN_BYNUM_CODE = 2;
    View slidingDrawer2;
    TextView handle2;
    GridView gridView;
    /**
     * Last account list given to clickmPopWindow; popup row positions in onItemClick and Click
     * index into it.
     */
    List<EntityLabelKeyInfo> userInfos = new ArrayList<>();
    MainGridDataAdapter mainGridDataAdapter;
    /**
     * Starts empty and is replaced by the parsed list when a menu reply with at least one entry
     * arrives.
     */
    List<BasicEntity> menuData = new ArrayList<>();
    /**
     * Rebuilt on every toggle by trigglerDrawer, so it only ever refers to the most recent slide.
     */
    private ObjectAnimator mTransAnimator;
    /** The prompt's endless blink, cancelled when the screen is destroyed. */
    private ObjectAnimator mPromptAnimator;
    /**
     * Indexed by grid position, nine entries at 0 to 8; positions 6 and 7 open the same screen and
     * are told apart only by the "type" extra set in gridItemClick.
     */
    public static Class[] gridClassData = {
            InputInforActivity.class,
            AllInformationActivity.class,//全部动态
            ConsumptionRecordsActivity.class,//消费记录
            ApplyCashActivity.class,
            CashRecordActivity.class,
            CheckErweimaActivity.class,
            //合作伙伴特有
            CoopBusExtendActivity.class,
            //员工特有
            CoopBusExtendActivity.class,
            EpetExtenHelperActivity.class,//推广小助手
    };
    MainUserView mainUserView;
    LoginView loginView;
    private PopupWindow mPopWindow;
    TextView promptTV;//消息提示
    /**
     * Unread message count from the last menu reply; below 1 the prompt is hidden.
     */
    int msgnum;//消息个数
    CirCularImage cirCularImage;
    TextView nameTV;//昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenUtil.defaultCenter().init(this);

        handle2 = (TextView) findViewById(R.id.handle2);
        // Deferred by 10 ms to a later pass of the main looper, so the sizes are read after layout
        // rather than as the zero heights views report before their first measure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Converts a pixel height into design units as px * UI_WIDTH / screenWidth; for
                // example, if UI_WIDTH were 1080 on a 720 px wide screen, a 60 px handle gives 90.
                int handle2height = (int) (handle2.getHeight() * MainApplication.UI_WIDTH / ScreenUtil.defaultCenter().getWidth());
                int statusBarHeight = (int) (ScreenUtil.defaultCenter().getStatusBarHeight() * MainApplication.UI_WIDTH / ScreenUtil.defaultCenter().getWidth());
                ViewUtil.setViewSizeAuto(findViewById(R.id.gridView), 1080, 764);
            }
        }, 10);

        slidingDrawer2 = findViewById(R.id.slidingDrawer2);
        // handle2 has to be found before initView runs, because initView sets its click listener
        // and text.
        initView();
        initData();
    }


    /**
     * Toggles by the tag: "close" opens and any other tag, including none, closes. Closing slides
     * the drawer down by its height minus the handle's, so with an 800 px drawer and a 100 px
     * handle it moves 700 px and leaves only the handle showing.
     */
    private void trigglerDrawer() {
        if ("close".equals(slidingDrawer2.getTag())) {
            slidingDrawer2.setTag("open");
            mTransAnimator = AnimatorUtil.initialize().buildTranslationYAnimator(slidingDrawer2
                    , slidingDrawer2.getHeight() - handle2.getHeight(), 0.0f);
        } else {
            slidingDrawer2.setTag("close");
            mTransAnimator = AnimatorUtil.initialize().buildTranslationYAnimator(slidingDrawer2
                    , 0.0f, slidingDrawer2.getHeight() - handle2.getHeight());
        }
        mTransAnimator.setDuration(500);
        mTransAnimator.start();
    }

    @Override
    protected void initView() {
        mainUserView = (MainUserView) findViewById(R.id.mainUserView);
        handle2.setOnClickListener(this);
        loginView = (LoginView) findViewById(R.id.loginView);
        loginView.setOnLoginListener(this);

        // Bound to the still-empty menuData; resultListener swaps in a new adapter once the menu
        // arrives.
        mainGridDataAdapter = new MainGridDataAdapter(this, menuData);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(gridItemClick);//点击事件
        gridView.setAdapter(mainGridDataAdapter);
        gridView.setVisibility(View.INVISIBLE);//需要在数据返回的时候置看见,再设置其他

        handle2.setText("当前版本" + MainApplication.CURRENT_VERSION);
        promptTV = (TextView) findViewById(R.id.promptTV);
        promptTV.setOnClickListener(this);
        promptTV.setVisibility(View.GONE);//需要在数据返回的时候置看见


        cirCularImage = (CirCularImage) findViewById(R.id.imgEpetUserPhoto);
        cirCularImage.setOnClickListener(this);

        nameTV = (TextView) findViewById(R.id.nameTV);


        // Fades the prompt from 1 to 0 and back over 2000 ms and repeats forever until onDestroy
        // cancels it.
        mPromptAnimator = AnimatorUtil.initialize().buildalphaAnimator(promptTV, 2000, 1.0f, 0.0f, 1.0f);
        mPromptAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        mPromptAnimator.start();
    }


    @Override
    protected void initData() {
        // The reply comes back to resultListener with MAIN_MENU_NEW_CODE, which selects the menu
        // branch.
        XHttpUtils httpUtils = new XHttpUtils(MAIN_MENU_NEW_CODE, context, true, resultListener);
        String url = "tuiguang/menu.html?do=menu";
        httpUtils.send(url);
    }

    @Override
    public void sendCheckCode(View v, String uid) {

    }

    @Override
    public void reLogin() {
        // Opens the drawer only when the user is logged out and the drawer is closed; the tag
        // check keeps an already open drawer from being toggled shut.
        super.reLogin();
        //返回,更具记录,重置界面
        if (!SharePrefenceUtil.defaultCenter().isLogined() && "close".equals(slidingDrawer2.getTag()))
            trigglerDrawer();
    }

    @Override
    public void onClick(View v) {
        // The avatar and the prompt both lead to the message list.
        switch (v.getId()) {
            case R.id.imgEpetUserPhoto:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            case R.id.promptTV:
                //消息列表
                startActivity(new Intent(this, MessageListActivity.class));
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //页面返回,需要判断是否需要触发开关
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SharePrefenceUtil.defaultCenter().isLogined() && "close".equals(slidingDrawer2.getTag()))
                    trigglerDrawer();//打开抽屉
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, clears the nickname and hides the message prompt so nothing from the
        // previous user remains on screen.
        if (!SharePrefenceUtil.defaultCenter().isLogined()) {
            nameTV.setText("");
            promptTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the endlessly repeating blink so it does not keep running after the screen is
        // gone.
        mPromptAnimator.cancel();
    }

    @Override
    public void httpLogin(int type, String uName, String uPwd) {
        XHttpUtils httpUtils = new XHttpUtils(LOGIN_BYNUM_CODE, this, true, resultListener);
        httpUtils.setHttpCallBack(new HttpCallBack(true, context));
        // The listener reads these back from objs in this order: name, password, then type.
        httpUtils.setObjects(uName, uPwd, String.valueOf(type));
        httpUtils.addPara("username", uName);
        httpUtils.addPara("password", uPwd);
        httpUtils.send("appmall/login.html?do=postSubmit");
    }

    /**
     * Shared by the menu and login requests; replies with an empty otherStr are ignored, and each
     * branch acts only when the code field is "succeed".
     */
    OnPostResultListener resultListener = new OnPostResultListener() {
        @Override
        public void HttpPostResult(int requersCode, boolean result, String otherStr, JSONObject json, Object... objs) {
            if (!TextUtils.isEmpty(otherStr)) {
                System.out.println(json.toString());
                String code = json.optString("code");
                switch (requersCode) {
                    case MAIN_MENU_NEW_CODE://获取menu,避免页面无数据
                        try {
                            if ("succeed".equals(code)) {
                                msgnum = json.optInt("msgnum");
                                String newmsg = json.optString("newmsg");

                                if (msgnum < 1) {
                                    promptTV.setVisibility(View.GONE);
                                } else {

                                    promptTV.setVisibility(View.VISIBLE);
                                    promptTV.setText(newmsg);
                                }

                                // Called on every successful menu reply, so it opens a closed
                                // drawer or closes an open one.
                                trigglerDrawer();
                                if (json.has("menu")) {
                                    List<BasicEntity> entities = MainDataUtil.mainDataList(json.optJSONArray("menu"));
                                    // An empty menu keeps the previous grid; a non-empty one is
                                    // also stored in DataManager under "data_main_menu".
                                    if (entities.size() > 0) {
                                        menuData = entities;
                                        DataManager.initialize().putDataListByKey("data_main_menu", entities);
                                        // A new adapter is built on the new list, because the old
                                        // adapter still holds the previous list.
                                        mainGridDataAdapter = new MainGridDataAdapter(context, menuData);
                                        gridView.setAdapter(mainGridDataAdapter);
                                        mainGridDataAdapter.notifyDataSetChanged();
                                    }

                                }
                                // The grid is shown even when the reply had no menu; if an
                                // exception is thrown before this point, it stays invisible.
                                gridView.setVisibility(View.VISIBLE);
                                mainUserView.setData(json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case LOGIN_BYNUM_CODE://登录结果

                        if ("succeed".equals(code)) {
                            String uName = "", uPwd = "";
                            if (objs != null) {
                                uName = objs[0].toString();
                                uPwd = objs[1].toString();
                            }
                            UserDataUtil.setLoginResult(uName, uPwd, objs[2].toString());
                            // Every occurrence of "epet_" is removed, so "epet_123" is stored as
                            // "123".
                            SharePrefenceUtil.defaultCenter().setUserid(json.optString("mall_uid").replace("epet_", ""));
                            // Fetches the menu again now that the user is logged in, which also
                            // refreshes the prompt and the user view.
                            initData();//开始获取数据
                        }
                        break;
                    default:
                        break;
                }


            }
        }
    };

    AdapterView.OnItemClickListener gridItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions beyond the nine mapped screens are ignored, so extra menu items do nothing
            // when clicked.
            if (gridClassData.length > position) {
                Intent intent = new Intent(context, gridClassData[position]);
                switch (position) {
                    case 6:
                        intent.putExtra("type", "partner");
                        break;
                    case 7:
                        intent.putExtra("type", "employee");
                        break;
                }


                startActivity(intent);
            }
        }
    };

    @Override
    public void clickmPopWindow(View v, List<EntityLabelKeyInfo> info) {
        userInfos = info;

        // Opens a popup only when none exists or the current one has closed, so popups never
        // stack.
        if (mPopWindow == null || !mPopWindow.isShowing()) {
            showPopupWindow(v, info);
        }
    }


    /**
     * 显示 用户下拉菜单窗口
     */
    private void showPopupWindow(View view, List<EntityLabelKeyInfo> information) {
        // 获取popwindow layout控件
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_list_layout, null);
        //初始化popView,下拉框的size
        mPopWindow = new PopupWindow(contentView, loginView.findViewById(R.id.login_myedit_username).getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置popView 背景
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Made focusable and given a background, so it drops down below the username field at its
        // width and closes on an outside touch.
        mPopWindow.showAsDropDown(findViewById(R.id.login_myedit_username), 0, 0);

        intiPopWindowUI(contentView, information);
        loginView.findViewById(R.id.get_userinfo_image).setBackgroundResource(R.drawable.ico_forward_up);//改变图标

        // The arrow icon is flipped up while the list is open and restored on any dismissal,
        // whether by a row pick, a delete or an outside touch.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                loginView.findViewById(R.id.get_userinfo_image).setBackgroundResource(R.drawable.ico_forward_down);//图标回位
            }
        });
    }

    /**
     * 设置默认密码信息
     */
    public void intiPopWindowUI(View v, List<EntityLabelKeyInfo> information) {
        // Delete-button taps go to Click, and row taps go to this activity's onItemClick.
        ListView listView = (ListView) v.findViewById(R.id.popwindow_list);
        PopWindowListImageAdapter adapter = new PopWindowListImageAdapter(getInflater(), information);
        adapter.setClickListener(MainActivity.this);//点击删除按钮
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);//item点击弹窗
    }

    @Override
    public void ForgetPassword() {

    }

    //用户的弹窗点击
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int posi, long id) {
        // The label holds the username and the key holds the password.
        String name = userInfos.get(posi).getLabel();
        String pwd = userInfos.get(posi).getKey();
        Log.w("print", "获得用户名:" + name);
        ((EditText) loginView.findViewById(R.id.login_myedit_username)).setText(name);
        ((PasswordEditText) loginView.findViewById(R.id.login_myedit_userpwd)).setText(pwd);
        // Dismissing here also triggers the listener that restores the arrow icon.
        mPopWindow.dismiss();
    }

    //列表X事件
    @Override
    public void Click(int val, int posi, Object... obj) {
        // Only action 0, delete, is handled; other values are ignored.
        switch (val) {
            case 0:
                Log.w("print", "点击了删除按钮 " + posi);
                String name = userInfos.get(posi).getLabel();//用户名
                // Deletes the saved account by username and returns how many rows were removed;
                // above 0 counts as success and closes the popup, otherwise the popup stays open.
                int deleteNmu = SqlDataManager.deleteOneUser(name);
                Log.w("print", "删除的数据 deleteNmu = " + deleteNmu);

                if (deleteNmu > 0) {
                    ToastUtil.getInstance().showToast(context, "删除 [" + name + "] 成功");
                    mPopWindow.dismiss();
                } else {
                    ToastUtil.getInstance().showToast(context, "删除失败");
                }
                break;
            default:
                break;
        }
    }
}
