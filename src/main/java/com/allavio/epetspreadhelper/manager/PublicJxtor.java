/*
 * Static helpers that turn JSONArray data into label/value or label/key entity lists, and that
 * compare or flatten such lists. The parsers differ on empty input: JXValueLabel returns an empty
 * list, while JxLabelKeys, getStringsByJA and getLabelKeyByJson return null, so callers must check
 * for each case.
 */
package com.allavio.epetspreadhelper.manager;

import com.allavio.epetspreadhelper.entity.BasicEntity;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.entity.system.EntityValuelabel;
import com.allavio.epetspreadhelper.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PublicJxtor {
	/**
	 * Treats null and empty alike.
	 */
	public static boolean isEmpty(List<? extends BasicEntity> entitys) {
		if (entitys == null || entitys.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Compares the lists element by element, in order, using the results of Tocompare(). Two empty
	 * or null lists count as not equal, and lists of different length return false without any
	 * comparison.
	 */
	public static boolean equals(List<? extends BasicEntity> infos1, List<? extends BasicEntity> infos2) {
		if (!isEmpty(infos1) && !isEmpty(infos2)) {
			if (infos1.size() == infos2.size()) {
				for (int i = 0; i < infos1.size(); i++) {
					if (!infos1.get(i).Tocompare().equals(infos2.get(i).Tocompare())) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same rule for plain strings: order matters, and two empty lists give false.
	 */
	public static boolean isEquals(List<String> s1, List<String> s2) {
		if (s1 != null && !s1.isEmpty() && s2 != null && !s2.isEmpty()) {
			if (s1.size() == s2.size()) {
				for (int i = 0; i < s1.size(); i++) {
					if (!s1.get(i).equals(s2.get(i))) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the JSON keys "label" and "value".
	 */
	public static List<EntityValuelabel> JXValueLabel(JSONArray ja) {
		return JXValueLabel(ja, "label", "value");
	}

	/**
	 * The value key name is passed to the EntityValuelabel constructor before the label key name.
	 * Returns an empty list, never null, when StringUtil.isEmptyJSONArray reports the array as
	 * empty.
	 */
	public static List<EntityValuelabel> JXValueLabel(JSONArray ja, String label, String value) {
		List<EntityValuelabel> list = new ArrayList<EntityValuelabel>();
		if (!StringUtil.isEmptyJSONArray(ja)) {
			for (int i = 0; i < ja.length(); i++) {
				list.add(new EntityValuelabel(ja.optJSONObject(i), value, label));
			}
		}
		return list;
	}

	/**
	 * Collects only the labels, in list order. Returns null rather than an empty array for null or
	 * empty input.
	 */
	public static String[] getStringByValueLabel(List<EntityValuelabel> infos) {
		String[] ss = null;
		if (infos != null && !infos.isEmpty()) {
			ss = new String[infos.size()];
			for (int i = 0; i < infos.size(); i++) {
				ss[i] = infos.get(i).getLabel();
			}
		}
		return ss;
	}
	
	public static List<EntityLabelKeyInfo> JxLabelKeys(JSONArray ja){
		return JxLabelKeys(ja,"label","key");
	}
	
	/**
	 * Unlike JXValueLabel, this returns null for an empty array. The key name is passed before the
	 * label name.
	 */
	public static List<EntityLabelKeyInfo> JxLabelKeys(JSONArray ja ,String label ,String key){
		List<EntityLabelKeyInfo> list = null;
		if(!StringUtil.isEmptyJSONArray(ja)){
			list = new ArrayList<EntityLabelKeyInfo>();
			for(int i = 0 ; i < ja.length() ; i++){
				list.add(new EntityLabelKeyInfo(ja.optJSONObject(i), key, label));
			}
		}
		return list;
	}
	
	/**
	 * Each element is read with optString, so non-string entries become their string form. Returns
	 * null for an empty array.
	 */
	public static ArrayList<String> getStringsByJA(JSONArray ja){
		ArrayList<String> strlist=null;
		if(!StringUtil.isEmptyJSONArray(ja)){
			strlist=new ArrayList<String>();
			for(int i=0;i<ja.length();i++){
				strlist.add(ja.optString(i));
			}
		}
		return strlist;
	}
	
	/**
	 * Joins each item's toString with commas inside brackets; for example, two items A and B give
	 * "[A,B]". The result is valid JSON only if each toString is. Null or empty input gives an
	 * empty string.
	 */
	public static String getJsonByLabelKey(List<EntityLabelKeyInfo> infos){
		String jsonstr = "";
		if(infos != null && !infos.isEmpty()){
			jsonstr += "[";
			for(int i = 0 ; i < infos.size() ;i++){
				if(i == infos.size()-1){
					jsonstr += infos.get(i).toString();
				}else{
					jsonstr += infos.get(i).toString() + ",";
				}
			}
			jsonstr += "]";
		}
		return jsonstr;
	}
	
	/**
	 * Reads the fixed keys "label", "key" and "reamrk" from each object through setters. Returns
	 * null for an empty array.
	 */
	public static List<EntityLabelKeyInfo> getLabelKeyByJson(JSONArray ja){
		List<EntityLabelKeyInfo> infos = null;
		if(!StringUtil.isEmptyJSONArray(ja)){
			infos = new ArrayList<EntityLabelKeyInfo>();
			for(int i = 0 ; i < ja.length(); i++){
				EntityLabelKeyInfo info = new EntityLabelKeyInfo();
				info.setLabel(ja.optJSONObject(i).optString("label"));
				info.setKey(ja.optJSONObject(i).optString("key"));
				info.setReamrk(ja.optJSONObject(i).optString("reamrk"));
				infos.add(info);
			}
		}
		return infos;
	}
}
