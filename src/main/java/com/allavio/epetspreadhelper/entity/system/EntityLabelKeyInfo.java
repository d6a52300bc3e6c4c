/*
 * Holds a key, a label and a remark as strings, filled directly or from a JSONObject, and marks
 * itself checked by comparing its key or label with a given string. The JSON readers use either
 * fixed field names or caller-given ones, and toString writes the three values back as JSON-style
 * text under the same fixed names that setValues(JSONObject) reads.
 */
package com.allavio.epetspreadhelper.entity.system;

import android.text.TextUtils;

import com.allavio.epetspreadhelper.entity.BasicEntity;

import org.json.JSONObject;

public class EntityLabelKeyInfo extends BasicEntity {
	private String key = "", label = "", reamrk = "";

	public EntityLabelKeyInfo() {
	}

	/**
	 * The argument order here is label, key, remark, unlike the JSON constructors, which take the
	 * key field name before the label field name.
	 */
	public EntityLabelKeyInfo(String label, String key, String remark) {
		this.label = label;
		this.key = key;
		this.reamrk = remark;
	}

	public EntityLabelKeyInfo(JSONObject json) {
		super();
		setValues(json);
	}

	public EntityLabelKeyInfo(JSONObject json, String key, String label) {
		super();
		setValues(json, key, label, "");
	}

	public EntityLabelKeyInfo(JSONObject json, String key, String label,
                              String remark) {
		super();
		setValues(json, key, label, remark);
	}

	public EntityLabelKeyInfo(String label, String key) {
		this(label, key, "");
	}

	public void setValues(JSONObject json, String key, String label,
                          String remark) {
		if (json != null) {
			setKey(json.optString(key));
			setLabel(json.optString(label));
			// With an empty or null remark field name nothing is read, so reamrk keeps its earlier
			// value, which is "" for a new object.
			if (!TextUtils.isEmpty(remark)) {
				setReamrk(json.optString(remark));
			}
		}
	}

	public void setValues(JSONObject jsonObject) {
		if (jsonObject != null) {
			setKey(jsonObject.optString("key"));
			setLabel(jsonObject.optString("label"));
			setReamrk(jsonObject.optString("reamrk"));
		}

	}

	@Override
	public String toString() {
		return "{\"key\":\"" + key + "\",\"label\":\"" + label
				+ "\",\"reamrk\":\"" + reamrk + "\"}";
	}

	/**
	 * The item is checked only when the stored key equals the argument; a null argument gives
	 * unchecked.
	 */
	public void setCheckByKey(String key) {
		this.setCheck(this.key.equals(key));
	}

	public void setCheckByLabel(String label) {
		this.setCheck(this.label.equals(label));
	}

	public boolean isEmptyRemark() {
		return TextUtils.isEmpty(this.reamrk);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getReamrk() {
		return reamrk;
	}

	public void setReamrk(String reamrk) {
		this.reamrk = reamrk;
	}
}
