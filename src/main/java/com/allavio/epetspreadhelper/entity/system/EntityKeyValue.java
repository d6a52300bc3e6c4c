/*
 * Holds one string key and one string value, filled either directly or from a JSONObject under
 * default or caller-given field names.
 */
package com.allavio.epetspreadhelper.entity.system;

import com.allavio.epetspreadhelper.entity.BasicEntity;

import org.json.JSONObject;

public class EntityKeyValue extends BasicEntity{
    private String key = "";
    private String value = "";

    public EntityKeyValue() {
    }

    public EntityKeyValue(String key, String value){
        this.key = key;
        this.value = value;
    }

    public EntityKeyValue(JSONObject jo){
        setValue(jo, "key", "value");
    }

    public EntityKeyValue(JSONObject jo, String key, String value){
        setValue(jo, key, value);
    }

    /**
     * A null JSONObject leaves both fields at their "" defaults, and optString also gives "" for a
     * missing field, so this path never stores null; only setKey and setValue can.
     */
    private void setValue(JSONObject jo, String key, String value){
        if(jo != null){
            this.key = jo.optString(key);
            this.value = jo.optString(value);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
