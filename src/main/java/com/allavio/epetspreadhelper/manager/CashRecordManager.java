/*
 * Parses pages of cash records from a JSONArray into one list held by the manager, clearing it on
 * the first page and appending on later ones. Each record copies id, names, draw type, bank code,
 * money, time, state, deletable flag and remark from fields of the same names.
 */
package com.allavio.epetspreadhelper.manager;

import android.content.Context;

import com.allavio.epetspreadhelper.entity.EntityCashRecord;
import com.allavio.epetspreadhelper.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashRecordManager extends BasicManager {
    private List<EntityCashRecord> cashRecordList;

    public CashRecordManager(Context context) {
        this.context = context;
        cashRecordList = new ArrayList<EntityCashRecord>();
    }

    @Override
    public boolean isHasInfos() {
        return (cashRecordList != null && !cashRecordList.isEmpty());
    }

    @Override
    public int getSize() {
        return (isHasInfos() ? cashRecordList.size() : 0);
    }

    @Override
    public List<EntityCashRecord> getInfos() {
        return cashRecordList;
    }

    public List<EntityCashRecord> JXEntityCashRecord(JSONArray ja, int pagenum) {
        // Page 1 or lower clears the list first; for example, pagenum 3 adds its rows after those
        // of pages 1 and 2.
        if (pagenum <= 1) {
            cashRecordList.clear();
        }
        if (ja.length() > 0) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                EntityCashRecord model = new EntityCashRecord();
                model.setId(jo.optInt("id"));
                model.setRealname(jo.optString("realname"));
                model.setDrawtype(jo.optString("drawtype"));
                model.setBank_code(jo.optString("bank_code"));
                // optDouble gives NaN, and optInt gives 0, when the field is missing or not
                // numeric.
                model.setMoney(jo.optDouble("money"));
                model.setAddtime(jo.optString("addtime"));
                model.setState(jo.optString("state"));
                model.setCan_del(jo.optInt("can_del"));
                model.setRemark(jo.optString("remark"));
                cashRecordList.add(model);
            }
        } else {
            // An empty page keeps the current rows and only shows a no-more-data toast; ja itself
            // must not be null.
            ToastUtil.getInstance().showToast(context, "沒有更多信息了");
        }
        return cashRecordList;
    }

    @Override
    public void onDestory() {

    }
}
