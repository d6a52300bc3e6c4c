/*
 * Holds the app's one SQLite database as a lazily created singleton, which opens a writable
 * connection in its constructor and keeps it in db for every later call. onCreate builds the three
 * tables from the schema strings in SqlDataManager. onUpgrade drops all three and recreates them,
 * so any version change discards stored users, cookies and keywords. User methods insert, update,
 * delete and look up rows by username. Cookie methods keep one row per key by deleting before
 * inserting, and read the table back into a Cookie list or a key-to-value map.
 */
package com.allavio.epetspreadhelper.util.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allavio.epetspreadhelper.base.MainApplication;
import com.allavio.epetspreadhelper.entity.login.EntityUserInfo;
import com.allavio.epetspreadhelper.entity.system.EntityMyCookie;
import com.allavio.epetspreadhelper.util.EpetLog;

import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 数据库管理类
 */
public class SqlManagers extends SQLiteOpenHelper {
	protected SQLiteDatabase db;
	public static SqlManagers instance = null;
	
	/**
	 * Synchronized so that concurrent first calls build only one helper, and built from the
	 * application context so no Activity is held.
	 */
	public synchronized static SqlManagers getInstance(){
		if(instance==null){
			instance=new SqlManagers(MainApplication.getInstance().getApplicationContext());
		}
		return instance;
	}

	public SqlManagers(Context context) {
		super(context, SqlDataManager.DB_NAME, null, SqlDataManager.VERSION);
		// Opening here runs onCreate or onUpgrade on first use; the handle is kept and reused by
		// every instance method.
		db = getWritableDatabase();
	}

	// 单例共用数据库连接，不在此处关闭
	public void close() {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SqlDataManager.CREATE_USER_TABLE);
		db.execSQL(SqlDataManager.CREATE_COOKIE_TABLE);
		db.execSQL(SqlDataManager.CREATE_KEY_WORD_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops regardless of oldVersion, e.g. moving from 3 to 4 loses every stored row before
		// the tables are rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + SqlDataManager.USER_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + SqlDataManager.COOKIE_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + SqlDataManager.KEY_WORD_TABLE_NAME);
		onCreate(db);
	}

	/**
	 * 为用户表插入一条新数据
	 * 
	 * @param user
	 * @return
	 */
	public final boolean insertUser(EntityUserInfo user) {
		ContentValues cv = SqlDataManager.FormatToContenValues(user);
		// A null ContentValues short-circuits to false; insert returns -1 on failure, so a
		// positive row id means success.
		return cv!=null && db.insert(SqlDataManager.USER_TABLE_NAME, null, cv) > 0 ? true:false;
	}

	/**
	 * Unlike insertUser, there is no null check on info, and the insert result is ignored.
	 */
	public void insertUser1(EntityUserInfo info) {
		ContentValues cv = new ContentValues();
		cv.put(SqlDataManager.USERNAME, info.getUsername());
		cv.put(SqlDataManager.USERPWD, info.getUserpwd());
		cv.put(SqlDataManager.ISAUTO, info.getIsAutoLogin());
		cv.put(SqlDataManager.ISREMBER, info.getRemenber());
		db.insert(SqlDataManager.USER_TABLE_NAME, null, cv);
	}

	/**
	 * 删除用户表中某一个元组
	 * 
	 * @param name
	 * @return
	 */
	public boolean deleteU(String name) {
		String whereClause = "username=?";
		String[] Values = { name };
		// True when at least one row was removed, which includes several rows sharing the name.
		return db.delete(SqlDataManager.USER_TABLE_NAME, whereClause, Values)>0?true:false;
	}

	/**
	 * 更新用户信息
	 * 
	 * @param name
	 * @param info
	 * @return
	 */
	public boolean UpdateData(String name, EntityUserInfo info) {
		boolean reslut = true;
		ContentValues cv = SqlDataManager.FormatToContenValues(info);
		if (cv != null) {
			String whereClause = "username=?";
			String[] Values = { name };
			// The result is false both when info is null and when no row has this username.
			reslut = db.update(SqlDataManager.USER_TABLE_NAME, cv, whereClause,
					Values) > 0;
		}else{
			reslut=false;
		}
		return reslut;
	}

	public boolean isExit(String key) {
		Cursor cursor = queryUserByname(key);
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}


	/**
	 * The caller owns the returned cursor and must close it, as isExit does.
	 */
	public Cursor queryUserByname(String name) {
		String tiaojian = "username=?";
		String[] Values = { name };
		return db.query(SqlDataManager.USER_TABLE_NAME, null, tiaojian,
				Values, null, null, null);
	}

	/////////以下是Cookie相关对象///////////////////////////
	/**
	 * 插入一条Cookie数据,会删除表中原有相同元组
	 * @param info
	 * @return
	 */
	public final boolean addCookie(EntityMyCookie info){
		//先删除
		if(isExist(info.getName())){
			// Delete-then-insert keeps one row per key, e.g. saving "sid" twice leaves a single
			// row holding the newer value.
			deleteCookie(info.getName());
		}
		ContentValues value=new ContentValues();
		value.put(SqlDataManager.COOKIE_KEY, info.getName());
		value.put(SqlDataManager.COOKIE_VALUE, info.getValue());
		return db.insert(SqlDataManager.COOKIE_TABLE_NAME, null, value)>0?true:false;
	}
	
	/**
	 * 从数据库取出Cookies并加入列表
	 * @param cs
	 */
	public void FormatToCookies(List<Cookie> cs){
		Cursor cursor=queryAllCookies();
		String key="",value="";
		// A null list or an empty table leaves cs unchanged; rows are appended to whatever cs
		// already holds.
		if(cursor!=null && cursor.getCount()>0 && cs!=null){
			while(cursor.moveToNext()){
				key=cursor.getString(cursor.getColumnIndex(SqlDataManager.COOKIE_KEY));
				value=cursor.getString(cursor.getColumnIndex(SqlDataManager.COOKIE_VALUE));
				EpetLog.w("数据库取出Cookie："+key+" = "+value);
				cs.add(new EntityMyCookie(key, value));
			}
		}
		if (cursor != null)
			cursor.close();
	}
	
	/**
	 * 检测一条Cookie是否存在
	 * @param key
	 * @return
	 */
	public final boolean isExist(String key){
		Cursor cursor = queryCookieByKey(key);
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}
	
	/**
	 * 删除指定关键字key的Cookie
	 * @param key
	 * @return
	 */
	public final boolean deleteCookie(String key){
		EpetLog.w("数据库删除Cookie："+key);
		String dCause=SqlDataManager.COOKIE_KEY+"=?";
		String[] dvalues={key};
		return db.delete(SqlDataManager.COOKIE_TABLE_NAME, dCause, dvalues)>0?true:false;
	}
	
	/**
	 * 清空所有Cookie
	 * @return
	 */
	public boolean ClearCookie(){
		EpetLog.w("数据库清空所有Cookie");
		return db.delete(SqlDataManager.COOKIE_TABLE_NAME, null, null)>0?true:false;
	}
	
	/**
	 * 通过Cookie关键字key查询表中是否存在
	 * @param key
	 * @return
	 */
	private Cursor queryCookieByKey(String key){
		String tiaojian=SqlDataManager.COOKIE_KEY+"=?";
		String[] tiaojians={key};
		return db.query(SqlDataManager.COOKIE_TABLE_NAME, null, tiaojian, tiaojians, null, null, null);
	}
	
	/**
	 * 查询所有的Cookie
	 * @return
	 */
	public Cursor queryAllCookies(){
		return db.query(SqlDataManager.COOKIE_TABLE_NAME, null, null, null, null, null, null);
	}
	
	/**
	 * 从数据库里取出所有Cookie
	 * @return
	 */
	public Cursor getAllCookies(){
		return db.query(SqlDataManager.COOKIE_TABLE_NAME, null, null, null, null, null, null);
	}
	
	public HashMap<String, String> getCookiesToMap(){
		Cursor cursor=getAllCookies();
		String key,value;
		// Returns null rather than an empty map when the table has no rows; if a key repeats, the
		// later row overwrites the earlier one.
		HashMap<String, String> maps=null;
		if(cursor!=null && cursor.getCount()>0){
			maps=new HashMap<String, String>();
			while(cursor.moveToNext()){
				key=cursor.getString(cursor.getColumnIndex(SqlDataManager.COOKIE_KEY));
				value=cursor.getString(cursor.getColumnIndex(SqlDataManager.COOKIE_VALUE));
				maps.put(key, value);
			}
		}
		if (cursor != null)
			cursor.close();
		return maps;
	}
	
	/**
	 * 精确查询，检测指定KEY下指定VALUE的数据是否存在
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean isExist(String key,String value){
		Cursor cursor = getCookieByKey(key, value);
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}
	
	/**
	 * 通过Cookie关键字key和value查询表中是否存在
	 * @param key
	 * @param value
	 * @return
	 */
	private Cursor getCookieByKey(String key,String value){
		// Both key and value must match exactly for a row to count.
		String tiaojian=SqlDataManager.COOKIE_KEY+"=? and "+
				SqlDataManager.COOKIE_VALUE+"=?";
		String[] tiaojians={key,value};
		return db.query(SqlDataManager.COOKIE_TABLE_NAME, null, tiaojian, tiaojians, null, null, null);
	}
}
