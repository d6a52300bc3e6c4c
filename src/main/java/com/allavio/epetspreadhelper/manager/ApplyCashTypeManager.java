/*
 * Turns a JSONArray of types keyed by drawType into entities, each with its own bank names, and
 * also gathers every bank name into one flat list. Each parse builds fresh lists instead of
 * appending. Both list fields stay null until the first parse, so findTypeNmae and get_Banks
 * depend on JXEntityApplyCashType having run.
 */
package com.allavio.epetspreadhelper.manager;

import com.allavio.epetspreadhelper.entity.EntityApplyCashType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyCashTypeManager extends BasicManager {
    private List<EntityApplyCashType> applyCashTypeList;
    private List<String> banks;

    @Override
    public boolean isHasInfos() {
        return (applyCashTypeList != null && !applyCashTypeList.isEmpty());
    }

    @Override
    public int getSize() {
        return (isHasInfos() ? applyCashTypeList.size() : 0);
    }

    @Override
    public List<EntityApplyCashType> getInfos() {
        return applyCashTypeList;
    }

    @Override
    public void onDestory() {

    }

    public List<EntityApplyCashType> JXEntityApplyCashType(JSONArray ja) {
        banks = new ArrayList<String>();
        // A null array gives two empty lists, not null ones.
        applyCashTypeList = new ArrayList<>();
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                EntityApplyCashType model = new EntityApplyCashType();
                model.setDrawtype(jo.optInt("drawType"));
                model.setTypeName(jo.optString("typeNmae"));
                JSONArray ja_banks = jo.optJSONArray("banks");
                List<String> typeBanks = new ArrayList<String>();
                if(ja_banks != null && ja_banks.length() > 0){
                    for(int j = 0; j < ja_banks.length(); j++){
                        typeBanks.add(ja_banks.optString(j));
                    }
                }
                // Each type keeps its own banks; get_Banks holds those of all types.
                model.setBanks(typeBanks);
                // A name that appears under several types is stored once for each type in the flat
                // list, because addAll does no de-duplication.
                banks.addAll(typeBanks);
                applyCashTypeList.add(model);
            }
        }
        return applyCashTypeList;
    }

    /**
     * Returns the name of the first type whose drawType matches, or the fixed prompt string when
     * none does or the list is empty.
     */
    public String findTypeNmae(int drawType) {
        for (int i = 0; i < applyCashTypeList.size(); i++) {
            if (applyCashTypeList.get(i).getDrawtype() == drawType) {
                return applyCashTypeList.get(i).getTypeName();
            }
        }
        return "请选择";
    }

    public List<String> get_Banks() {
        return banks;
    }
}
