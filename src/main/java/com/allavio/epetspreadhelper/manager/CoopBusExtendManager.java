/*
 * Keeps two independent paged lists, one of EntityCoopBusExtend rows and one of
 * EntityEmployeeExtend rows, each filled by its own parser from a JSONArray. Each parser clears
 * its own list on page 1 or lower and appends otherwise, and an empty page shows a no-more-data
 * toast. isHasInfos, getSize and getInfos report on the first list only, so the employee rows are
 * reached through the return value of JXEntityEmployeeExtend.
 */
package com.allavio.epetspreadhelper.manager;

import android.content.Context;

import com.allavio.epetspreadhelper.entity.EntityCoopBusExtend;
import com.allavio.epetspreadhelper.entity.EntityEmployeeExtend;
import com.allavio.epetspreadhelper.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多二级商家、营业员Manager实体类
 */

public class CoopBusExtendManager  extends BasicManager{
	private List<EntityCoopBusExtend> coopBusExtendList;
	private List<EntityEmployeeExtend> employeeExtendList;
	
	public CoopBusExtendManager(Context context) {
		this.context = context;
		coopBusExtendList = new ArrayList<EntityCoopBusExtend>();
		employeeExtendList = new ArrayList<EntityEmployeeExtend>();
	}

	@Override
	public void onDestory() {
		
	}

	@Override
	public boolean isHasInfos() {
		return (coopBusExtendList != null && !coopBusExtendList.isEmpty());
	}

	@Override
	public int getSize() {
		return (isHasInfos() ? coopBusExtendList.size() : 0);
	}

	@Override
	public List<EntityCoopBusExtend> getInfos() {
		return coopBusExtendList;
	}
	
	public List<EntityCoopBusExtend> JXEntitycoopBusExtend(JSONArray ja, int pagenum){
		if (pagenum <= 1) {
			coopBusExtendList.clear();
		}
		if(ja.length() > 0){
			for(int i = 0; i < ja.length(); i++){
				JSONObject jo = ja.optJSONObject(i);
				EntityCoopBusExtend model = new EntityCoopBusExtend();
				model.setTruename(jo.optString("truename"));
				model.setAddtime(jo.optString("addtime"));
				model.setInstall_time(jo.optString("install_time"));
				model.setSystem(jo.optString("system"));
				model.setValid(jo.optInt("valid"));
				// This parser reads the lower-case tcmoney field, while the employee parser reads
				// tcMoney, so each must match its own JSON.
				model.setTcMoney(jo.optDouble("tcmoney"));
				
				coopBusExtendList.add(model);
			}
		} else {
			ToastUtil.getInstance().showToast(context, "沒有更多信息了");
		}
		return coopBusExtendList;
	}
	
	public List<EntityEmployeeExtend> JXEntityEmployeeExtend(JSONArray ja, int pagenum){
		if (pagenum <= 1) {
			// Clearing here leaves the coopBusExtendList untouched.
			employeeExtendList.clear();
		}
		if(ja.length() > 0){
			for(int i = 0; i < ja.length(); i++){
				JSONObject jo = ja.optJSONObject(i);
				EntityEmployeeExtend model = new EntityEmployeeExtend();
				model.setTruename(jo.optString("truename"));
				model.setAddtime(jo.optString("addtime"));
				// These counts are read with optInt, so a missing field gives 0.
				model.setAppTotalNum(jo.optInt("appTotalNum"));
				model.setAppMothNum(jo.optInt("appMothNum"));
				model.setAppyxnum(jo.optInt("appyxnum"));
				model.setTcMoney(jo.optDouble("tcMoney"));
				
				employeeExtendList.add(model);
			}
		} else {
			ToastUtil.getInstance().showToast(context, "沒有更多信息了");
		}
		return employeeExtendList;
	}
}
