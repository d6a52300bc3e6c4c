/*
 * Process-wide store that keeps entity lists and single entities under string keys in two separate
 * maps, so the same key can name one of each.
 */
package com.allavio.epetspreadhelper.manager;

import com.allavio.epetspreadhelper.entity.BasicEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存数据
 */
public class DataManager {

    private static DataManager dataManager = null;

    public static final String DATA_MAIN_MENU = "data_main_menu";

    private Map<String, List<BasicEntity>> mapList = null;
    private Map<String, BasicEntity> mapOne = null;

    private DataManager() {
        mapList = new HashMap<String, List<BasicEntity>>();
        mapOne = new HashMap<String, BasicEntity>();
    }

    /**
     * Creates the instance on the first call, without synchronization, and returns that same
     * instance afterwards.
     */
    public static DataManager initialize() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    /**
     * Putting under an existing key replaces the earlier entry, and the getters return null for an
     * unknown key.
     */
    public void putDataListByKey(String key, List<BasicEntity> value) {
        mapList.put(key, value);
    }

    public void putDataOneByKey(String key, BasicEntity value) {
        mapOne.put(key, value);
    }

    public List<BasicEntity> getDataListByKey(String key) {
        return mapList.get(key);
    }

    public BasicEntity getDataOneByKey(String key) {
        return mapOne.get(key);
    }

}
