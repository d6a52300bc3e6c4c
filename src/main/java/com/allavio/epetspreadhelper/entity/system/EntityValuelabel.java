/*
 * Holds a value, a label and an optional first-name string, filled directly or from a JSONObject
 * using caller-given field names.
 */
package com.allavio.epetspreadhelper.entity.system;

import android.text.TextUtils;

import com.allavio.epetspreadhelper.entity.BasicEntity;

import org.json.JSONObject;

public class EntityValuelabel extends BasicEntity {
	private String value = "", label = "", FirstName = "";

	public EntityValuelabel() {
	}

	/**
	 * Takes label before value, the reverse of the JSON constructors, which take the value field
	 * name first.
	 */
	public EntityValuelabel(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public EntityValuelabel(JSONObject json, String value, String label) {
		setValues(json, value, label, "");
	}

	public EntityValuelabel(JSONObject json, String value, String label, String first) {
		setValues(json, value, label, first);
	}

	public void setValues(JSONObject json, String value, String label, String first) {
		if (json != null) {
			setValue(json.optString(value));
			setLabel(json.optString(label));
			// The first-name field is read only when a field name for it is given; otherwise
			// FirstName keeps its earlier value.
			if (!TextUtils.isEmpty(first)) {
				setFirstName(json.optString(first));
			}
		}
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	/**
	 * Does the same as setFirstName but returns this, so calls can be chained.
	 */
	public EntityValuelabel setFirstNamereturn(String firstName) {
		FirstName = firstName;
		return this;
	}

}
