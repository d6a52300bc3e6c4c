/*
 * Holds two lists for an input screen: a fixed pair of menu labels and a replaceable list of
 * EntityLabelKeyInfo types. Callers load types with addAll, mark one with setCheck, which clears
 * the check on every other type, and then read its key back with getKey. getTypes and getMenus
 * hand out the live lists, so changes made through them affect this manager.
 */
package com.allavio.epetspreadhelper.manager;

import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InputMsgManager {

	public final String ACTION_READ_CONSTAIC = "ACTION_READ_CONSTAIC";
	private List<EntityLabelKeyInfo> inputTypes;
	private List<String> Menus;

	public InputMsgManager() {
		inputTypes = new ArrayList<EntityLabelKeyInfo>();

		Menus = new ArrayList<String>();
		Menus.add("通讯录");
		Menus.add("通话记录");
	}

	/**
	 * Trims the number, then passes it and the "+86" prefix to StringUtil.XCancleHeadStr. A null
	 * argument throws NullPointerException at trim.
	 */
	public String CheckPhoneNum(String PhoneNUm) {
		PhoneNUm = PhoneNUm.trim();
		PhoneNUm = StringUtil.XCancleHeadStr(PhoneNUm, "+86");
		return PhoneNUm;
	}

	public List<String> getMenus() {
		return Menus;
	}

	public boolean isHasMenus() {
		if (Menus != null && !Menus.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * A null or empty list is ignored, so the types loaded earlier stay in place rather than being
	 * cleared.
	 */
	public void addAll(List<EntityLabelKeyInfo> infos) {
		if (infos != null && !infos.isEmpty()) {
			inputTypes.clear();
			inputTypes.addAll(infos);
		}
	}

	public boolean isHasTypes() {
		if (inputTypes != null && !inputTypes.isEmpty()) {
			return true;
		}
		return false;
	}

	public int getTypeSize() {
		int size = 0;
		if (isHasTypes()) {
			size = inputTypes.size();
		}
		return size;
	}

	public List<EntityLabelKeyInfo> getTypes() {
		return inputTypes;
	}

	/**
	 * Only the entry at posi gets setAutoCheck and all others are set unchecked, so a posi outside
	 * 0..size-1 leaves every type unchecked.
	 */
	public void setCheck(int posi) {
		if (isHasTypes()) {
			for (int i = 0; i < getTypeSize(); i++) {
				if (i == posi) {
					inputTypes.get(i).setAutoCheck();
				} else {
					inputTypes.get(i).setCheck(false);
				}
			}
		}
	}

	/**
	 * Returns the key of the first checked type in list order as a String, or an empty string when
	 * no type is checked or none are loaded.
	 */
	public String getKey() {
		if (isHasTypes()) {
			for (int i = 0; i < getTypeSize(); i++) {
				if (inputTypes.get(i).isCheck()) {
					return "" + inputTypes.get(i).getKey();
				}
			}
		}
		return "";
	}

}
