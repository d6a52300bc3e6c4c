package com.allavio.epetspreadhelper.util.http;

/**
 * One request parameter, kept in the order it was added for the passkey.
 */
public class EntityParamsInfo {
	private String key;
	private String value;

	public EntityParamsInfo(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
