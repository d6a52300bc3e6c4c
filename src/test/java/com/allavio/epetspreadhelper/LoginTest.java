/*
 * Tests the login form and what it leaves behind. A good login sets the session flag and user id
 * in the preferences and saves the account in the database, with name and password encrypted
 * through AESHelper. Empty fields and a wrong password are refused, with no session and no saved
 * account. The saved-account pop-up fills the form and can delete the account. A restart that
 * keeps the database and preferences but drops the singletons goes straight to the menu.
 */
package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.pwd.AESHelper;
import com.allavio.epetspreadhelper.util.sql.SqlDataManager;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;

import org.junit.Test;

public class LoginTest extends ShopTestCase {

	@Test
	public void loginOpensTheMenuAndKeepsTheAccountEncrypted() throws Exception {
		loggedIn();
		assertTrue(SharePrefenceUtil.defaultCenter().isLogined());
		assertEquals("1001", SharePrefenceUtil.defaultCenter().getUserid());
		// The lookup passes the encrypted name because the stored name is ciphertext; it only
		// finds the row if encrypting the same name gives the same text again.
		Cursor row = SqlManagers.getInstance().queryUserByname(AESHelper.Encrypt("petshop"));
		assertTrue(row.moveToFirst());
		// The stored password is not the plain text, yet it decrypts back to it.
		assertNotEquals("123456", row.getString(row.getColumnIndex(SqlDataManager.USERPWD)));
		assertEquals("123456", AESHelper.Decrypt(row.getString(row.getColumnIndex(SqlDataManager.USERPWD))));
		row.close();
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// The username is checked before the password, and both checks toast at once, so toast()
		// is read without waiting.
		click(main, R.id.btn_login);
		assertEquals("请输入用户名、手机号或邮箱", toast());
		type(main, R.id.login_myedit_username, "petshop");
		click(main, R.id.btn_login);
		assertEquals("请输入登录密码", toast());
		type(main, R.id.login_myedit_userpwd, "wrong");
		click(main, R.id.btn_login);
		// A wrong password needs an answer from the server, so the toast is waited for.
		waitForToast("用户名或密码错误");
		settle();
		// The drawer's open tag means the login form is still showing.
		assertEquals("open", main.findViewById(R.id.slidingDrawer2).getTag());
		assertFalse(SharePrefenceUtil.defaultCenter().isLogined());
		assertTrue(SqlDataManager.findUserInfo().isEmpty());
	}

	@Test
	public void aSavedAccountFillsTheFormAndCanBeDeleted() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// With no saved account, the history button only toasts.
		click(main, R.id.get_userinfo_image);
		assertEquals("没有用户名记录哦", toast());

		main = loggedIn();
		// Both fields are cleared so that filling them from the pop-up can be seen.
		type(main, R.id.login_myedit_username, "");
		type(main, R.id.login_myedit_userpwd, "");
		click(main, R.id.get_userinfo_image);
		ListView list = (ListView) popup().findViewById(R.id.popwindow_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("petshop", ((EditText) main.findViewById(R.id.login_myedit_username)).getText().toString());
		// The password field gets the decrypted password back.
		assertEquals("123456", ((EditText) main.findViewById(R.id.login_myedit_userpwd)).getText().toString());

		click(main, R.id.get_userinfo_image);
		list = (ListView) popup().findViewById(R.id.popwindow_list);
		View row = list.getAdapter().getView(0, null, list);
		// The delete icon inside the row removes that account from the database.
		row.findViewById(R.id.user_delete_image).performClick();
		assertEquals("删除 [petshop] 成功", toast());
		assertTrue(SqlDataManager.findUserInfo().isEmpty());
	}

	@Test
	public void aNewStartWithTheKeptSessionGoesStraightToTheMenu() throws Exception {
		MainActivity first = loggedIn();
		first.finish();
		// Dropping the singletons keeps the database and preferences, so the kept session closes
		// the drawer and shows the menu while the name field stays empty.
		forgetSingletons();
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> "close".equals(main.findViewById(R.id.slidingDrawer2).getTag()));
		assertTrue(shown(main, R.id.gridView));
		assertEquals("", ((EditText) main.findViewById(R.id.login_myedit_username)).getText().toString());
	}
}
