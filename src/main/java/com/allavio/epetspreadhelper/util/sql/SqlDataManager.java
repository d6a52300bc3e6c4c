/*
 * Defines the SQLite database name, its version and the create statements for a user table, a
 * cookie table and a keyword table as constants, and adds static helpers for the user table. Each
 * helper takes the shared connection from SqlManagers.getInstance() and then queries, updates or
 * deletes rows. Username and password text passes through AESHelper: findUserInfo decrypts both
 * columns, and deleteOneUser encrypts the name before matching it. updateUserInfo binds the name
 * and password exactly as given, so callers must pass them in the same form the rows hold.
 */
package com.allavio.epetspreadhelper.util.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.allavio.epetspreadhelper.entity.login.EntityUserInfo;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.util.pwd.AESHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库数据操作
 */
public class SqlDataManager {
	/**
	 * 数据库名称
	 */
	public static final String DB_NAME = "EPETTG.DB";
	/**
	 * 数据库版本号
	 */
	public static final int VERSION = 4;
	
	// 以下是用户表
	public static final String USER_TABLE_NAME = "EPETTG_userinfo";
	public static final String USERID = "id";
	public static final String USERNAME = "username";
	public static final String USERPWD = "userpwd";
	public static final String ISAUTO = "isauto";
	public static final String ISREMBER = "isrember";

	/**
	 * No unique constraint on username, so one name can occupy several rows, and every update or
	 * delete by username affects all of them.
	 */
	public static final String CREATE_USER_TABLE = "create table "
			+ USER_TABLE_NAME
			+ "(" + USERID + " integer primary key autoincrement,"
			+ USERNAME + " text," + USERPWD + " text, " + ISAUTO
			+ " integer," + ISREMBER + " integer); ";
	
	// 以下是Cookie表
	public static final String COOKIE_TABLE_NAME="EPETTG_cookieInfo";
	public static final String COOKIE_ID="cookie_id";
	public static final String COOKIE_KEY="cookie_key";
	public static final String COOKIE_VALUE="cookie_value";
	
	/**
	 * Keys are not unique in the schema; SqlManagers.addCookie keeps one row per key by deleting
	 * before it inserts.
	 */
	public static final String CREATE_COOKIE_TABLE="create table "+
			COOKIE_TABLE_NAME+
			"("+COOKIE_ID+" integer primary key autoincrement,"+
			COOKIE_KEY+" text,"+COOKIE_VALUE+" text) ";
	
	// 以下是关键字表
	public static final String KEY_WORD_TABLE_NAME="EPETTG_keyword_info";
	public static final String KEY_WORD_ID="key_id";
	public static final String KEY_WORD_NAME="key_name";
	public static final String KEY_WORD_TIME="key_time";
	public static final String CREATE_KEY_WORD_TABLE="create table "+
			KEY_WORD_TABLE_NAME+
			"("+KEY_WORD_ID+" integer primary key autoincrement,"+
			KEY_WORD_NAME+" text,"+KEY_WORD_TIME+" text) ";

	/**
	 * 格式化成ContentValues
	 * 
	 * @param info
	 * @return
	 */
	public static ContentValues FormatToContenValues(EntityUserInfo info) {
		// Returns null for a null entity, and insertUser and UpdateData in SqlManagers treat that
		// null as failure.
		ContentValues cv=null;
		if(info!=null){
			cv = new ContentValues();
			cv.put(USERNAME, info.getUsername());
			cv.put(USERPWD, info.getUserpwd());
			cv.put(ISAUTO, info.getIsAutoLogin());
			cv.put(ISREMBER, info.getRemenber());
		}
		return cv;
	}

	public static List<EntityLabelKeyInfo> findUserInfo() {
		List<EntityLabelKeyInfo> lis = new ArrayList<EntityLabelKeyInfo>();
		SqlManagers manager = SqlManagers.getInstance();
		SQLiteDatabase db = manager.getReadableDatabase();
		// With no selection or columns, this reads every column of every user row, in no
		// guaranteed order.
		Cursor cs = db.query(USER_TABLE_NAME, null, null, null, null, null,
				null);
		Log.w("print", "数量:" + cs.getCount());
		EntityLabelKeyInfo item=null;
		String name="",pwd="";
		while (cs.moveToNext()) {
			// Each stored value is decrypted before use; the label holds the name and the key
			// holds the password.
			name=AESHelper.Decrypt(cs.getString(cs.getColumnIndex(USERNAME)));
			pwd=AESHelper.Decrypt(cs.getString(cs.getColumnIndex(USERPWD)));
			item=new EntityLabelKeyInfo();
			item.setLabel(name);
			item.setKey(pwd);
			lis.add(item);
		}
		cs.close();
		return lis;
	}

	public static void updateUserInfo(String name, String pwd) {
		Log.w("print","update -- name: "+ name);
		SqlManagers manager = SqlManagers.getInstance();
		// The name is bound unchanged, so only rows whose username column holds exactly this text
		// get the new password.
		SQLiteDatabase db = manager.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put(USERPWD, pwd);
		String whereClause = USERNAME + "=?";

		String[] whereArgs = { String.valueOf(name) };
		// The count of updated rows is discarded, so callers cannot tell whether any row matched.
		db.update(USER_TABLE_NAME, values, whereClause, whereArgs);
		Log.w("print","update:");
	}

	public static int deleteOneUser(String username){
		// Encrypting first matches rows stored in encrypted form; any exception from delete is
		// swallowed and 0 is returned.
		String name=AESHelper.Encrypt(username);
		SqlManagers manager = SqlManagers.getInstance();
		SQLiteDatabase db = manager.getReadableDatabase();
		int number=0;
		try {
			number=db.delete(USER_TABLE_NAME, USERNAME+"=?", new String[] {name});
		}catch(Exception e){
		}
		return number;
	}
	
	public static void deleteAllData(){
		SqlManagers manager = SqlManagers.getInstance();
		SQLiteDatabase db = manager.getReadableDatabase();
		// A null where clause removes every user row; the cookie and keyword tables are left
		// alone.
		db.delete(USER_TABLE_NAME, null, null);
		Log.w("print","delete:");
	}
}
