/*
 * Implements the Apache HTTP Cookie interface as a plain name and value pair with a fixed domain
 * and the root path, no comment, ports or expiry date, version 0, and never expired, persistent or
 * secure.
 */
package com.allavio.epetspreadhelper.entity.system;

import java.util.Date;

import org.apache.http.cookie.Cookie;

public class EntityMyCookie implements Cookie {
	protected String name = "", value = "";

	/**
	 * Name and value are the only state; every other getter returns a constant or null.
	 */
	public EntityMyCookie(String name, String value){
		this.name = name;
		this.value = value;
	}

	@Override
	public String getComment() {
		return null;
	}

	@Override
	public String getCommentURL() {
		return null;
	}

	@Override
	public String getDomain() {
		return ".vendor.example";
	}

	@Override
	public Date getExpiryDate() {
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPath() {
		return "/";
	}

	@Override
	public int[] getPorts() {
		return null;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public boolean isExpired(Date arg0) {
		return false;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public boolean isSecure() {
		return false;
	}


}
