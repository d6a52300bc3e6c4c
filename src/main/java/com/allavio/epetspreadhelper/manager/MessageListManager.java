/*
 * Parses pages of message JSON into EntityMessageList objects and collects them in one list that
 * the BasicManager accessors expose. A page number of 1 or less starts over and higher pages
 * append. An empty page shows a toast through the inherited context.
 */
package com.allavio.epetspreadhelper.manager;

import com.allavio.epetspreadhelper.entity.EntityMessageList;
import com.allavio.epetspreadhelper.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListManager extends BasicManager {

	/**
	 * The one list returned by getInfos and by each parse call; it is never replaced, only cleared
	 * and refilled.
	 */
	private List<EntityMessageList> messageList = new ArrayList<EntityMessageList>();

	@Override
	public void onDestory() {
	}

	@Override
	public boolean isHasInfos() {
		if (messageList != null && !messageList.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public int getSize() {
		return isHasInfos() ? messageList.size() : 0;
	}

	@Override
	public List<EntityMessageList> getInfos() {
		return messageList;
	}

	/**
	 * Example: page 1 with 10 items gives a list of 10, then page 2 with 5 items gives 15. An
	 * empty array on page 1 clears the list and still shows the toast. Fields are read with
	 * optString, so absent keys become empty strings.
	 */
	public List<EntityMessageList> JXEntityMessageList(JSONArray ja, int pagenum) {
		if (pagenum <= 1) {
			messageList.clear();
		}
		if (ja.length() > 0) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.optJSONObject(i);
				EntityMessageList model = new EntityMessageList();
				model.setTitle(jo.optString("title"));
				model.setContent(jo.optString("content"));
				model.setIsnew(jo.optString("isnew"));
				model.setAddtime(jo.optString("addtime"));
				model.setApid(jo.optString("apid"));
				messageList.add(model);
			}
		} else {
			ToastUtil.getInstance().showToast(context, "沒有更多信息了");
		}
		return messageList;
	}
}
