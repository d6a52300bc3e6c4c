/*
 * Shows a paged message list with pull-down refresh and pull-up load-more, and opens
 * MessageDetailActivity for a tapped row. PAGENUM is shared state: onResume and pull-down reset it
 * to 1, pull-up increments it, and initData sends it as "page". The response handler passes the
 * array and page to MessageListManager, whose result becomes messageList, and LoadMessageListUI
 * creates the adapter once or refreshes it. Click reads the message id from messageList at the
 * tapped position.
 */
package com.allavio.epetspreadhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.MessageListAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.entity.EntityMessageList;
import com.allavio.epetspreadhelper.listenner.OnItemClickTypeListener;
import com.allavio.epetspreadhelper.manager.MessageListManager;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshBase;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshBase.Mode;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshBase.OnRefreshListener2;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表页
 * 
 */
public class MessageListActivity extends BaseActivity implements OnItemClickTypeListener{
	
	private final int GET_MESS_LIST_CODE = 1;
	private PullToRefreshListView listView;
	private MessageListManager manager;
	private MessageListAdapter adapter;
	private List<EntityMessageList> messageList;
	/**
	 * Page sent with the next request; starts at 1.
	 */
	private int PAGENUM = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		setActivitytitle("消息列表");
		messageList = new ArrayList<EntityMessageList>();
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1, so returning from a detail page shows the list from its start.
		PAGENUM = 1;
		initData();
	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.message_list);
		// Mode.BOTH enables both pull-down refresh and pull-up load-more.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				System.out.println("-------下拉刷新");
				PAGENUM = 1;
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				System.out.println("-------上拉加载更多");
				// The page is raised before the request, so the request asks for the next page.
				PAGENUM++;
				initData();
			}
			
		});
	}
	
	/**
	 * The manager is created on first use and then reused.
	 */
	private  MessageListManager getManager() {
		if(manager == null){
			manager = new MessageListManager();
		}
		return manager;
	}
	
	public void notifyDataSetChanged(){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initData() {
		/**
		 * 获取消息列表数据
		 */
		XHttpUtils httpUtil = new XHttpUtils(GET_MESS_LIST_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false,this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		httpUtil.addPara("page", String.valueOf(PAGENUM));
		httpUtil.send("tuiguang/partner.html?do=pmsList");
	}
	
	OnPostResultListener resultListener = new OnPostResultListener() {
		
		@Override
		public void HttpPostResult(int request,boolean result, String msg, JSONObject json, Object... obj) {
			// Ends the pull indicator first, for every response, before branching on the request
			// code.
			listView.onRefreshComplete();
			switch (request) {
			case GET_MESS_LIST_CODE: // 获取消息列表数据
				JSONArray jaList = json.optJSONArray("list");
				// The page number goes with the array to the manager, whose returned list replaces
				// messageList.
				messageList = getManager().JXEntityMessageList(jaList,PAGENUM);
				LoadMessageListUI();
				break;
			}
			
		}
	};
	private void LoadMessageListUI(){
		// A null or empty result shows a toast and still refreshes any existing adapter.
		if(messageList == null || messageList.isEmpty()){
			ToastUtil.getInstance().showToast(context, "沒有信息");
			notifyDataSetChanged();
			return;
		}
		// The adapter is created and wired to this activity's Click only once; later responses
		// just notify it.
		if(adapter == null){
			adapter = new MessageListAdapter(getInflater(), messageList);
			adapter.setClickListener(this);
			listView.setAdapter(adapter);
		}else{
			notifyDataSetChanged();
		}
	}
	/**   type  0 消息列表
	 *  posi 点击位置
	 */
	@Override
	public void Click(int type, int posi, Object... obj) {
		switch (type) {
		case 0: //点击跳转至消息详情
			// posi indexes messageList, whose "apid" value MessageDetailActivity reads from the
			// "id" extra.
			String id = messageList.get(posi).getApid();
			Intent intent = new Intent(this,MessageDetailActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
