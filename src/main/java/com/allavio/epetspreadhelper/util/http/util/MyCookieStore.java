/*
 * Keeps the app's HTTP cookies in one shared in-memory list that also serves as the Apache
 * CookieStore, copies each added cookie into the database, and loads saved cookies when an
 * instance is built. Cookies are keyed by name only: addCookie drops an earlier cookie of the same
 * name before appending the new one. The list can be turned into a header-style string or a
 * name-to-value map, or pushed into the WebView CookieManager by syncCookies. removeSessionCookie
 * wipes the WebView side and clear wipes the in-memory and stored side.
 */
package com.allavio.epetspreadhelper.util.http.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.allavio.epetspreadhelper.entity.BasicEntity;
import com.allavio.epetspreadhelper.entity.system.EntityMyCookie;
import com.allavio.epetspreadhelper.manager.BasicManager;
import com.allavio.epetspreadhelper.util.EpetLog;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * 保存Cookie的管理类
 */
public class MyCookieStore extends BasicManager implements CookieStore {
    // 当前类的实例
    public static MyCookieStore instance = null;
    // Cookie的列表
    protected final List<Cookie> cookies = new ArrayList<Cookie>();
    // 当前的Cookie
    protected HashMap<String, String> current_Cookie = new HashMap<String, String>();
    // 数据库管理类
    protected SqlManagers sqlManagers = SqlManagers.getInstance();

    public MyCookieStore() {
        super();
        // Saved cookies are read here, so any instance, including one made without getInstance,
        // starts from what the database holds.
        initialize();
    }

    /**
     * 初始化：从数据库读取已保存的Cookie
     */
    private void initialize() {
        sqlManagers.FormatToCookies(cookies);
    }

    /**
     * 获取当前实例
     */
    public static synchronized MyCookieStore getInstance() {
        // Synchronized so that two threads calling this for the first time cannot each build a
        // store and each load the database.
        if (instance == null)
            instance = new MyCookieStore();
        return instance;
    }

    @Override
    public boolean isHasInfos() {
        return cookies != null && !cookies.isEmpty();
    }

    @Override
    public int getSize() {
        return isHasInfos() ? cookies.size() : 0;
    }

    @Override
    public List<? extends BasicEntity> getInfos() {
        return null;
    }

    /**
     * 添加cookie项目
     *
     * @param cookie
     *            cookie项目
     */
    @Override
    public void addCookie(Cookie cookie) {
        EpetLog.w("█ 保 █ 存 █ Cookie(" + cookie.getName() + ")");
        // Lookup is by name alone, so a cookie with the same name but another domain or path still
        // replaces the old one, and the new cookie moves to the end of the list.
        int pos = exist(cookie);
        // 同名的cookie先移除，再保存新的值
        if (pos >= 0)
            cookies.remove(pos);
        cookies.add(cookie);
        // Only name and value are written to the database; domain, path and expiry are not kept
        // there.
        sqlManagers.addCookie(new EntityMyCookie(cookie.getName(), cookie
                .getValue()));
    }

    /**
     * 将一个List cookie里面的值存储
     *
     * @param list
     *            列表
     */
    public final void addCookies(List<Cookie> list) {
        if (list == null || list.isEmpty())
            return;
        // The client's own store is this list, so a copy is walked while addCookie edits it.
        for (Cookie cookie : new ArrayList<Cookie>(list))
            addCookie(cookie);
    }

    /**
     * 获取当前cookie数据
     */
    @Override
    public List<Cookie> getCookies() {
        // Returns the live list rather than a copy, so anyone holding it sees and changes the same
        // cookies.
        return cookies;
    }

    /**
     * 将对象转换为String
     */
    @Override
    public String toString() {
        // Joins entries as name=value in list order with ';' between them and no space. For
        // cookies a=1 then b=2 the result is "a=1;b=2", and an empty store gives "".
        String cookie_temp = "";
        if (isHasInfos()) {
            for (int i = 0; i < getSize(); i++) {
                if (TextUtils.isEmpty(cookie_temp))
                    cookie_temp += cookies.get(i).getName() + "="
                            + cookies.get(i).getValue();
                else
                    cookie_temp += ";" + cookies.get(i).getName() + "="
                            + cookies.get(i).getValue();
            }
        }
        return cookie_temp;
    }

    /**
     * 将对象转换为Map
     */
    public Map<String, String> toHashMap() {
        // 先清空
        current_Cookie.clear();
        if (isHasInfos()) {
            for (int i = 0; i < getSize(); i++) {
                current_Cookie.put(cookies.get(i).getName(), cookies.get(i)
                        .getValue());
            }
        }
        // Put after the cookies, so these fixed entries overwrite any cookie named domain or path.
        current_Cookie.put("domain", ".vendor.example");
        current_Cookie.put("path", "/");
        // The same map object is cleared and refilled on every call, so a map a caller kept from
        // an earlier call changes too.
        return current_Cookie;
    }

    /**
     * 同步一下cookie
     */
    @SuppressWarnings("deprecation")
    public void syncCookies(Context context, WebView webView, String url) {
        // createInstance has to run before the CookieSyncManager.getInstance() call used below on
        // older API levels.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(url, "domain=.vendor.example");
        if (isHasInfos()) {
            for (int i = 0; i < getSize(); i++) {
                // Each cookie is set as a bare name=value pair for the given url.
                cookieManager.setCookie(url, cookies.get(i).getName() + "="
                        + cookies.get(i).getValue());
            }
        }
        // From Lollipop on, third-party cookies are allowed for this WebView and flush writes
        // cookies to storage; earlier versions use the deprecated sync.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 清空Cookie
     */
    @SuppressWarnings("deprecation")
    public void removeSessionCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Only the WebView cookie store is emptied here; the in-memory list and the database copy
        // stay as they are, and clear() handles those.
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 清空
     */
    @Override
    public void clear() {
        // Empties memory and database only; the WebView store is left untouched.
        if (isHasInfos())
            cookies.clear();
        if (sqlManagers != null)
            EpetLog.w("清除所有Cookie："
                    + sqlManagers.ClearCookie());
    }

    @Override
    public boolean clearExpired(Date arg0) {
        return false;
    }

    /**
     * 查找同名cookie的位置，不存在返回-1
     */
    public int exist(Cookie cookie) {
        // Returns the index of the first entry whose name equals the cookie's name, compared
        // case-sensitively. Returns -1 when the list is empty or no name matches.
        if (isHasInfos()) {
            for (int i = 0; i < getSize(); i++) {
                if (cookies.get(i).getName().equals(cookie.getName()))
                    return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestory() {
    }
}
