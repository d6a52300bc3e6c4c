/*
 * Shows a paged promotion list in one of two modes, chosen by the "type" intent extra. "partner"
 * mode queries one endpoint with a date range, a settlement state and a page. Any other value
 * queries a second endpoint without a state and hides the settlement row. Clicks, pull-down and
 * pull-up all go through differenceHttp or clickCons, which read the shared PAGENUM, state and
 * date text views and send a request tagged with a request code. resultListener routes each reply
 * by that code to the manager's parser and then to the matching Load...UI method, which creates
 * the adapter on the first non-empty result and only notifies it afterwards.
 */
package com.allavio.epetspreadhelper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.CoopBusExtendAdapter;
import com.allavio.epetspreadhelper.adapter.EmployeeExtendAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.entity.EntityCoopBusExtend;
import com.allavio.epetspreadhelper.entity.EntityEmployeeExtend;
import com.allavio.epetspreadhelper.manager.CoopBusExtendManager;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshBase;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合作商推广
 * 
 */
public class CoopBusExtendActivity extends BaseActivity {
	/** 未结算 & 已结算 */
	private TextView 									txt_lost_money,txt_over_money;
	/** 开始时间 & 结束时间 */
	private TextView 									bus_start_time,bus_end_time;
	/** 合作商适配器 */
	private CoopBusExtendAdapter 						adapter;
	/** 员工适配器 */
	private EmployeeExtendAdapter 						employeeAdapter;
	/** manager */
	private CoopBusExtendManager 						manager;
	/** 合作商实体类集合 */
	private List<EntityCoopBusExtend> 					coopBusExtendList;		
	/** 员工实体类集合 */
	private List<EntityEmployeeExtend> 					employeeExtendList;
	/** listView */
	private PullToRefreshListView 						listView;
	/** 员工标记位 */
	private final int 									EMPLOYEE_EXTEND_CODE = 2;
	/** 合作商标记 */
	private final int 									COOP_BUS_EXTEND_CODE = 1;
	/** 合作商type */
	private String 										type = "";
	/** 结算 的url参数 */
	private String 										state = "0";
	/** 当前页码 */
	private int 										PAGENUM = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coopbus_extend);
		initView();
		// The extra is compared with "partner" here and again in differenceHttp; only that exact
		// value selects partner mode, and every other value is treated as employee mode.
		type = getIntent().getStringExtra("type");
		if (type.equals("partner")) {
			/** 合作商 */
			setActivitytitle("合作商推广");
			// The first load uses empty start and end dates and state "0", matching the unsettled
			// tab highlighted in initView, with PAGENUM still at its initial 1.
			coopBusInitData("", "", "0");
		}else {
			/** 员工 */
			setActivitytitle("员工推广");
			// The settled and unsettled tabs only feed the partner endpoint's stats parameter, so
			// their row is hidden in employee mode.
			findViewById(R.id.settlement_linear).setVisibility(View.GONE);
			employeeInitData("", "");
		}
		coopBusExtendList = new ArrayList<EntityCoopBusExtend>();
		employeeExtendList = new ArrayList<EntityEmployeeExtend>();
	}
	
	@Override
	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.coopbus_extend_list);
		
		txt_lost_money = (TextView) findViewById(R.id.txt_lost_money);
		txt_lost_money.setOnClickListener(this);
		txt_over_money = (TextView) findViewById(R.id.txt_over_money);
		txt_over_money.setOnClickListener(this);
		
		bus_start_time = (TextView) findViewById(R.id.bus_start_time);
		bus_start_time.setOnClickListener(this);
		bus_end_time = (TextView) findViewById(R.id.bus_end_time);
		bus_end_time.setOnClickListener(this);
		
		findViewById(R.id.bt_select_time).setOnClickListener(this);
		
		// The unsettled tab is drawn as selected at startup (green background, white text) to
		// match the initial state "0"; clickCons later swaps these colours between the two tabs.
		getManager().isCheck();
		txt_lost_money.setBackgroundColor(Color.parseColor("#0C9C46"));
		txt_lost_money.setTextColor(Color.parseColor("#FFFFFF"));
		
		downAndUpRefresh();
	}
	
	/**
	*	@description 下拉刷新上拉加载
	*/
	private void downAndUpRefresh() {
		// BOTH enables the pull-down and pull-up gestures, each handled by the listener below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				System.out.println("-------下拉刷新");
				// Pull-down restarts at page 1 while keeping the current dates and state.
				PAGENUM = 1;
				differenceHttp();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				System.out.println("-------上拉加载更多");
				// Pull-up asks for the next page; for example, from page 2 the request is sent
				// with page "3" and the same dates and state.
				PAGENUM = PAGENUM + 1;
				differenceHttp();
			}
		});
	}

	@Override
	protected void initData() {
		
	}

	/**
	 * 	@description 合作商提交
	 * 	@param startTime
	 * 	@param endTime
	 * 	@param stats
	 * 	@return void
	 */
	private void coopBusInitData(String startTime,String endTime,String stats){
		// COOP_BUS_EXTEND_CODE is handed back to resultListener to select the partner branch; all
		// parameters are sent as strings, with the page read from PAGENUM at call time.
		XHttpUtils httpUtils = new XHttpUtils(COOP_BUS_EXTEND_CODE, context, true, resultListener);
		HttpCallBack httpCallBack = new HttpCallBack(false, this);
   	 	httpCallBack.setNotLoginListener(this);
        httpUtils.setHttpCallBack(httpCallBack);
        httpUtils.addPara("startTime", startTime);
        httpUtils.addPara("endTime", endTime);
        httpUtils.addPara("stats", stats);
        httpUtils.addPara("page", String.valueOf(PAGENUM));
        httpUtils.send("tuiguang/invite.html?do=hzcustom");
	}
	
	/**
	 * 	@description 员工提交
	 * 	@param startTime
	 * 	@param endTime
	 * 	@return void
	 */
	private void employeeInitData(String startTime,String endTime){
		// Works like coopBusInitData but is tagged EMPLOYEE_EXTEND_CODE, omits the stats parameter
		// and posts to the endpoint without the do query.
		XHttpUtils httpUtils = new XHttpUtils(EMPLOYEE_EXTEND_CODE, context, true, resultListener);
		HttpCallBack httpCallBack = new HttpCallBack(false, this);
   	 	httpCallBack.setNotLoginListener(this);
        httpUtils.setHttpCallBack(httpCallBack);
        httpUtils.addPara("startTime", startTime);
        httpUtils.addPara("endTime", endTime);
        httpUtils.addPara("page", String.valueOf(PAGENUM));
        httpUtils.send("tuiguang/invite.html");
	}
	
	/**
	 * Creates the manager on first use, so initView, clickCons and the parsing calls all share one
	 * instance.
	 */
	private CoopBusExtendManager getManager(){
		if (manager == null) {
			manager = new CoopBusExtendManager(this);
		}
		return manager;
	}
	
	OnPostResultListener resultListener = new OnPostResultListener() {
		@Override
		public void HttpPostResult(int request, boolean result, String msg,JSONObject json, Object... objects) {
			// Stops the refresh indicator before branching, so it ends for every reply, including
			// unknown request codes.
			listView.onRefreshComplete();
			switch (request) {
			case COOP_BUS_EXTEND_CODE  :
				Double lostmoney = 0.0,overMoney = 0.0;
				// optDouble yields NaN when the key is missing or not numeric, and the checks
				// below turn that into a "0.0" label; otherwise a value such as 12.5 shows as
				// "未结算(￥12.5)".
				lostmoney = json.optDouble("lostmoney");
				overMoney = json.optDouble("overMoney");
				if (Double.isNaN(lostmoney)) {
					txt_lost_money.setText("未结算(￥0.0)");
				}else{
					txt_lost_money.setText("未结算(￥" + lostmoney + ")");
				}
				if (Double.isNaN(overMoney)) {
					txt_over_money.setText("已结算(￥0.0)");
				}else {
					txt_over_money.setText("已结算(￥" + overMoney + ")");
				}
				JSONArray jaListP = json.optJSONArray("list");
				// The parser receives the current page number along with the array, and the list
				// it returns replaces the field before the UI is refreshed.
				coopBusExtendList = getManager().JXEntitycoopBusExtend(jaListP,PAGENUM);
				LoadCoopBusUI();
				break;
			case EMPLOYEE_EXTEND_CODE :
				JSONArray jaListE = json.optJSONArray("list");
				employeeExtendList = getManager().JXEntityEmployeeExtend(jaListE , PAGENUM);
				LoadEmployeeUI();
				break;

			default:
				break;
			}
		}
	};
	
	public void notifyDataSetChangedCoopBus(){
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void notifyDataSetChangedEmployee(){
		if (employeeAdapter != null) {
			employeeAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bus_start_time :
			updateData(bus_start_time);
			break;
		case R.id.bus_end_time :
			updateData(bus_end_time);
			break;
		case R.id.bt_select_time : 
			//获取列表
			PAGENUM = 1;
			differenceHttp();
			break;
		case R.id.txt_lost_money:
			clickCons(txt_lost_money, txt_over_money,"0");
			break;
		case R.id.txt_over_money:
			clickCons(txt_over_money, txt_lost_money,"1");
			break;
		default:
			break;
		}
	}
	
	/**
	*	@description 区分员工 和 合作商 的提交
	*/
	private void differenceHttp() {
		// The dates are read from the two text views at send time, so whatever updateData wrote
		// into them is what gets queried.
		if (type.equals("partner")) {
			coopBusInitData(bus_start_time.getText().toString(), bus_end_time.getText().toString(), state);
		}else {
			employeeInitData(bus_start_time.getText().toString(), bus_end_time.getText().toString());
		}
	}
	
	/**
	 * 	@description 结算事件
	 * 	@param tv_1
	 * 	@param tv_2
	 * 	@return void
	 */
	private void clickCons(TextView tv_1,TextView tv_2,String str) {
		// tv_1 becomes the selected tab and tv_2 the unselected one, and str becomes the new
		// state: "0" for unsettled, "1" for settled. The row holding these tabs is only visible in
		// partner mode, so this always requests the partner endpoint, starting again from page 1.
		getManager().isCheck();
		
		tv_1.setTextColor(Color.parseColor("#FFFFFF"));
		tv_2.setTextColor(Color.parseColor("#0C9C46"));
		tv_1.setBackgroundColor(Color.parseColor("#0C9C46"));
		tv_2.setBackgroundColor(Color.parseColor("#FFFFFF"));
		
		state = str;
		PAGENUM = 1;
		coopBusInitData(bus_start_time.getText().toString(), bus_end_time.getText().toString(), state);
	}
	
	/** 合作商UI */
	private void LoadCoopBusUI(){
		// A null or empty result shows a toast and notifies any existing adapter instead of
		// replacing it.
		if (coopBusExtendList == null || coopBusExtendList.isEmpty()) {
			ToastUtil.getInstance().showToast(context, "沒有信息");
			notifyDataSetChangedCoopBus();
			return;
		}
		// The adapter is created once, bound to the list instance held at that moment; later
		// replies only notify it.
		if (adapter == null) {
			adapter = new CoopBusExtendAdapter(getInflater(), coopBusExtendList);
			listView.setAdapter(adapter);
		}else {
			notifyDataSetChangedCoopBus();
		}
	}
	
	/** 员工UI */
	private void LoadEmployeeUI(){
		if (employeeExtendList == null || employeeExtendList.isEmpty()) {
			ToastUtil.getInstance().showToast(context, "沒有信息");
			notifyDataSetChangedEmployee();
			return;
		}
		// The employee adapter follows the same pattern; the list view receives whichever adapter
		// belongs to the current mode.
		if (employeeAdapter == null) {
			employeeAdapter = new EmployeeExtendAdapter(getInflater(), employeeExtendList);
			listView.setAdapter(employeeAdapter);
		}else {
			notifyDataSetChangedEmployee();
		}
	}
	
}
