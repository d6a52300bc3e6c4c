/*
 * Parses pages of consumption records from a JSONArray into one list owned by the manager; the
 * first page replaces its contents and later pages append. The returned list is the same object
 * that getInfos gives out, so callers see later pages added to it.
 */
package com.allavio.epetspreadhelper.manager;

import android.content.Context;

import com.allavio.epetspreadhelper.entity.EntityConsumptionRecords;
import com.allavio.epetspreadhelper.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsumptionRecordsManager extends BasicManager {
	private List<EntityConsumptionRecords> consumptionRecordsList;
	
	public ConsumptionRecordsManager(Context context) {
		this.context = context;
		consumptionRecordsList = new ArrayList<EntityConsumptionRecords>();
	}

	@Override
	public boolean isHasInfos() {
		return (consumptionRecordsList != null && !consumptionRecordsList.isEmpty());
	}

	@Override
	public int getSize() {
		return (isHasInfos() ? consumptionRecordsList.size() : 0);
	}

	@Override
	public List<EntityConsumptionRecords> getInfos() {
		return consumptionRecordsList;
	}
	
	public List<EntityConsumptionRecords> JXEntityConsumptionRecords(JSONArray ja, int pagenum){
		if (pagenum <= 1) {
			consumptionRecordsList.clear();
		}
		if(ja.length() > 0){
			for(int i = 0; i < ja.length(); i++){
				JSONObject jo = ja.optJSONObject(i);
				EntityConsumptionRecords model = new EntityConsumptionRecords();
				model.setGettime(jo.optString("gettime"));
				model.setJiesuan(jo.optString("jiesuan"));
				model.setStats(jo.optString("stats"));
				// Only tcmoney is read as a number, through optDouble, so a missing value becomes
				// NaN; dgmoney is kept as a string.
				model.setTcmoney(jo.optDouble("tcmoney"));
				model.setMobilphone(jo.optString("mobilphone"));
				model.setDgmoney(jo.optString("dgmoney"));
				consumptionRecordsList.add(model);
			}
		} else {
			// Reached when ja is empty; nothing is added or removed then.
			ToastUtil.getInstance().showToast(context, "沒有更多信息了");
		}
		return consumptionRecordsList;
	}

	@Override
	public void onDestory() {
		
	}

}
