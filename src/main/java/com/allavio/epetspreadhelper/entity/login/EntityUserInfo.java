package com.allavio.epetspreadhelper.entity.login;

/**
 * A saved account: name and password as stored (encrypted), remembered, without auto login.
 */
public class EntityUserInfo {
	private String username;
	private String userpwd;
	private int isAutoLogin = 0;
	private int remenber = 1;

	public EntityUserInfo(String username, String userpwd) {
		this.username = username;
		this.userpwd = userpwd;
	}

	public String getUsername() {
		return username;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public int getIsAutoLogin() {
		return isAutoLogin;
	}

	public int getRemenber() {
		return remenber;
	}
}
