/*
 * Wraps one private SharedPreferences file named "SharedPreferences" and stores login state, user
 * id, user name and other flags under the key constants below. defaultCenter gives a shared
 * instance, and the typed put methods commit each write at once. The login helpers tie the values
 * together: logging out resets the stored user id to "0".
 */
package com.allavio.epetspreadhelper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.allavio.epetspreadhelper.base.MainApplication;
import com.allavio.epetspreadhelper.util.pwd.AESHelper;

public class SharePrefenceUtil {
	
	public static final String LOGIN_USER_NAME = "LOGINUSERNAME";
	
	public static final String LOGIN_PHONE_NUMBER = "login_phone_number";
	/**
	 * 登录状态码
	 */
	public static final String LOGIN_STATE_CODE = "LOGIN_STATE_CODE";
	
	/**
	 * 用户ID
	 */
	public static final String LOGIN_USER_ID = "userid";
	
	public static final String SCREEN_WIDTH = "SCREEN_WIDTH";
	
	public static final String SCREEN_HEIGHT = "SCREEN_HEIGHT";
	
	public static final String SCREEN_STATUSBARHEIGHT = "SCREEN_STATUSBARHEIGHT";
	
	public static final String IS_SHOW_YD = "IS_SHOW_YD";
	
	public static final String USER_LOCATION = "USER_LOCATION";
	/**
	 *  媒体内容链接
	 * */
	public static final String STATIC_URL = "STATIC_URL";
	
	public final static String VERSION_INFO = "VERSION_INFO";
	
	public final static String IS_PLAY_STORY_MUSIC = "IS_PLAY_MUSIC";
	
	public final static String IS_PLAY_STORY_MUSIC_SET = "IS_PLAY_STORY_MUSIC_SET";
	
	/**
	 * Created lazily. The constructor is also public, but every instance reads the same preference
	 * file.
	 */
	static SharePrefenceUtil single = null;
	SharedPreferences preference = null;
	
	public static SharePrefenceUtil defaultCenter(){
		// The instance is created under the class lock, so concurrent first calls still produce
		// one instance.
		synchronized (SharePrefenceUtil.class) {
			if (single == null) {
				single = new SharePrefenceUtil();
			}
		}
		return single;
	}
	
	public SharePrefenceUtil(){
		// MainApplication.getInstance() must be set up before the first call, since the
		// application context is taken from it.
		preference = MainApplication.getInstance().getApplicationContext().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
	}
	
	/**
	 * No key check here, unlike the boolean and string setters; commit writes synchronously.
	 */
	public void putKeyForIntValue(String key,int values){
		Editor edit = preference.edit();
		edit.putInt(key, values);
		edit.commit();
	}
	
	/**
	 * Returns false without writing when StrUtil.isEmpty reports the key as empty, and true after
	 * committing.
	 */
	public boolean putKeyForBooleanValue(String key,boolean value){
		if (!StrUtil.isEmpty(key)) {
			Editor edit = preference.edit();
			edit.putBoolean(key, value);
			edit.commit();
			return true;
		}
		return false;
	}
	/**
	 * A missing key and an empty key both give an empty string.
	 */
	public String getValueForKey(String key){
		String values = "";
		if (TextUtils.isEmpty(key)) {
			return values;
		}
		values = preference.getString(key, "");
		return values;
	}
	
	/**
	 * A missing or empty key gives 0, so a stored 0 cannot be told apart from an absent value.
	 */
	public int getIntValueForKey(String key){
		int values = 0;
		if (TextUtils.isEmpty(key)) {
			return values;
		}
		values = preference.getInt(key, 0);
		return values;
	}
	
	public boolean getBooleanValueForKey(String key){
		boolean values = false;
		if (!StrUtil.isEmpty(key)) {
			values = preference.getBoolean(key, false);
		}
		return values;
	}
	
	/**
	 * An empty key returns false even when isDefault is true; otherwise isDefault applies only to
	 * a missing key.
	 */
	public boolean getBooleanValueForKey(String key,boolean isDefault){
		boolean values = false;
		if (StrUtil.isEmpty(key)) {
			return values;
		}
		values = preference.getBoolean(key, isDefault);
		return values;
	}
	
	public void setCurrentUser(String username,String pwd) {
		// Stores only the username, and only when it is non-empty; an empty name leaves the
		// earlier value in place.
		if(!TextUtils.isEmpty(username)){
			putKeyForValue(LOGIN_USER_NAME, username);
		}
	}
	
	/**
	 * An empty value removes the key instead of storing it, so a later getValueForKey returns an
	 * empty string. Returns false only for an empty key.
	 */
	public boolean putKeyForValue(String key,String value){
		if (StrUtil.isEmpty(key)) {
			return false;
		}
		Editor edit = preference.edit();
		if (StrUtil.isEmpty(value)) {
			edit.remove(key);
			edit.commit();
		}else{
			edit.putString(key, value);
			edit.commit();
		}
		return true;
	}
	
	 /**
     * 获取当前用户名
     * @return
     */
    public String getCurrentUsername() {
        // The stored value is decrypted with AESHelper.Decrypt; when nothing is stored, an empty
        // string is returned without decrypting.
        String name_temp = getValueForKey(LOGIN_USER_NAME);
        return !TextUtils.isEmpty(name_temp) ? AESHelper.Decrypt(name_temp) : "";
    }
    
    /**
     * 判断是否已经登录
     * @return
     */
    public boolean isLogined(){
    	// Defaults to false when the flag has never been written.
    	return getBooleanValueForKey(LOGIN_STATE_CODE);
    }
    
    /**
     * @param loginState 是否登录过
     * @return
     */
    public boolean setLogoState(boolean loginState){
		// On logout the user id is reset to "0" before the flag is written, so getUserid then
		// returns "0" rather than the old id.
		if (!loginState) {
			setUserid("0");
		}
    	System.out.println("--------- 10 "+loginState);
		return putKeyForBooleanValue(LOGIN_STATE_CODE, loginState);
    }
    
    /**
     * @param uid 用户ID
     * @return
     */
    public boolean setUserid(String uid){
		// An empty id is stored as "0", so this method never removes the key.
		if (!TextUtils.isEmpty(uid)) {
			return putKeyForValue(LOGIN_USER_ID, uid);
		}else{
			return putKeyForValue(LOGIN_USER_ID, "0");
		}
    }
    
    /**
     * @return 用户ID
     */
    public String getUserid(){
		return getValueForKey(LOGIN_USER_ID);
    }
	
	
}
