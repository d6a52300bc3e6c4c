package com.allavio.epetspreadhelper.util.resolve;

import com.allavio.epetspreadhelper.entity.BasicEntity;
import com.allavio.epetspreadhelper.entity.main.MenuEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MainDataUtil {

	/** One MenuEntity per menu entry, in the server's order; a null array gives an empty list. */
	public static List<BasicEntity> mainDataList(JSONArray ja) {
		List<BasicEntity> list = new ArrayList<BasicEntity>();
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				MenuEntity entity = new MenuEntity();
				entity.setImg(ja.optJSONObject(i).optString("img"));
				list.add(entity);
			}
		}
		return list;
	}
}
