/*
 * Parses pages of member records from a JSONArray into one list that grows page by page and is
 * reset when the first page arrives. The same list object is returned each time and is also the
 * one getInfos exposes.
 */
package com.allavio.epetspreadhelper.manager;

import android.content.Context;

import com.allavio.epetspreadhelper.entity.EntityAllInformation;
import com.allavio.epetspreadhelper.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllInformationManager extends BasicManager {
    private List<EntityAllInformation> allInforList;

    public AllInformationManager(Context context) {
        this.context = context;
        allInforList = new ArrayList<EntityAllInformation>();
    }

    @Override
    public boolean isHasInfos() {
        return (allInforList != null && !allInforList.isEmpty());
    }

    @Override
    public int getSize() {
        return (isHasInfos() ? allInforList.size() : 0);
    }

    @Override
    public List<EntityAllInformation> getInfos() {
        return allInforList;
    }

    public List<EntityAllInformation> JXEntityAllInformation(JSONArray ja, int pagenum) {
        // A page number of 1 or lower starts over, so a refresh replaces the rows rather than
        // appending to them; for example, pagenum 2 after pagenum 1 adds its rows after those of
        // page 1.
        if (pagenum <= 1) {
            allInforList.clear();
        }
        // ja must not be null; an empty array leaves the list as it is and shows a no-more-data
        // toast through the stored context.
        if (ja.length() > 0) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                EntityAllInformation model = new EntityAllInformation();
                model.setRealname(jo.optString("realname"));
                model.setMobilphone(jo.optString("mobilphone"));
                model.setJointime(jo.optString("jointime"));
                model.setPurchase(jo.optString("purchase"));
                model.setXf(jo.optString("xf"));
                allInforList.add(model);
            }
        } else {
            ToastUtil.getInstance().showToast(context, "沒有更多信息了");
        }
        return allInforList;
    }

    @Override
    public void onDestory() {

    }
}
