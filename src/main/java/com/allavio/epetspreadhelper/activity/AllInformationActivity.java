/*
 * Shows a paged, filterable list of records fetched from the server, filtered by start and end
 * time, a consumption-state tab and a phone number. Every fetch goes through getAllInformation,
 * which sends the current filter values plus the shared page counter PAGENUM. The reply arrives in
 * resultListener, which hands the "list" array and PAGENUM to the manager and then refreshes the
 * list in LoadAllInfoUI. Resume, pull-down, the search button and a tab switch all reset PAGENUM
 * to 1 before fetching, while pull-up increments it, so the counter must be set before the request
 * is built.
 */
package com.allavio.epetspreadhelper.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.AllInformationAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.entity.EntityAllInformation;
import com.allavio.epetspreadhelper.manager.AllInformationManager;
import com.allavio.epetspreadhelper.util.EpetLog;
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

public class AllInformationActivity extends BaseActivity {

	/** 全部頁面的code */
	private final int ALL_INFORMATION_CODE = 1;

	/** 消费状态(否 是) */
	private TextView tv_not_cons, tv_cons;

	/** 开始时间，结束时间 */
	private TextView tv_start_time, tv_end_time;

	/** 手机号码查询 */
	private EditText et_phone;

	private List<EntityAllInformation> allInforList;

	private AllInformationManager manager;

	/** 适配器 */
	private AllInformationAdapter adapter;

	/** 下拉刷新 */
	private PullToRefreshListView listView;

	/** 状态 */
	private String state = "2";

	/** 页码 */
	private int PAGENUM = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_information);
		setActivitytitle("全部信息");
		allInforList = new ArrayList<EntityAllInformation>();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the front and reloads page 1 with the filters shown.
		PAGENUM = 1;
		getAllInformation(tv_start_time.getText().toString(), tv_end_time.getText().toString(), state,
				et_phone.getText().toString());

	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.all_information_list);
		tv_start_time = (TextView) findViewById(R.id.all_info_start_time);
		tv_start_time.setOnClickListener(this);

		tv_end_time = (TextView) findViewById(R.id.all_info_end_time);
		tv_end_time.setOnClickListener(this);

		tv_not_cons = (TextView) findViewById(R.id.all_info_txt_not_cons);
		tv_not_cons.setOnClickListener(this);

		tv_cons = (TextView) findViewById(R.id.all_info_txt_cons);
		tv_cons.setOnClickListener(this);

		findViewById(R.id.all_info_select_time).setOnClickListener(this);

		et_phone = (EditText) findViewById(R.id.all_info_mobil_phone);

		getManager().isCheck();

		// Starts with the not-consumed tab drawn as selected, using the same colours clickCons
		// applies, so the look matches the default state "2".
		tv_not_cons.setBackgroundColor(Color.parseColor("#0C9C46"));
		tv_not_cons.setTextColor(Color.parseColor("#FFFFFF"));

		downAndUpRefresh();
		bcakPhoneNum(et_phone);

	}

	private void downAndUpRefresh() {
		// BOTH enables pull-down and pull-up, handled by the two callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				System.out.println("-------下拉刷新");
				PAGENUM = 1;
				getAllInformation(tv_start_time.getText().toString(), tv_end_time.getText().toString(), state,
						et_phone.getText().toString());

			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				System.out.println("-------上拉加载更多");
				// Advances the page before the request is built; after the first load, PAGENUM
				// goes from 1 to 2 and "page" is sent as "2".
				PAGENUM += 1;
				getAllInformation(tv_start_time.getText().toString(), tv_end_time.getText().toString(), state,
						et_phone.getText().toString());
			}
		});

	}

	@Override
	protected void initData() {

	}

	OnPostResultListener resultListener = new OnPostResultListener() {

		@Override
		public void HttpPostResult(int request, boolean result, String msg, JSONObject json, Object... objects) {
			// Called first for every reply, so the pull indicator stops even for request codes the
			// switch does not handle.
			listView.onRefreshComplete();
			switch (request) {

				case ALL_INFORMATION_CODE:
					// optJSONArray yields null when "list" is absent or not an array; the value is
					// passed to the manager as is, together with the current page number.
					JSONArray jaList = json.optJSONArray("list");
					allInforList = getManager().JXEntityAllInformation(jaList, PAGENUM);
					LoadAllInfoUI();
					break;

				default:
					break;
			}
		}
	};

	/***
	 * 获取全部信息
	 * @param stime 开始时间
	 * @param etime 结束时间
	 * @param xf    状态
	 * @param mobilphone 搜索条件
	 */
	private void getAllInformation(String stime, String etime, String xf, String mobilphone) {
		// A new XHttpUtils is built per call and tagged with ALL_INFORMATION_CODE, so its reply
		// comes back through resultListener.
		XHttpUtils httpUtil = new XHttpUtils(ALL_INFORMATION_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false, this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		httpUtil.addPara("y", "");
		httpUtil.addPara("m", "");
		httpUtil.addPara("stime", stime);
		httpUtil.addPara("etime", etime);
		httpUtil.addPara("mobilphone", mobilphone);
		httpUtil.addPara("xf", xf);
		// The page is sent as the decimal text of PAGENUM.
		httpUtil.addPara("page", String.valueOf(PAGENUM));
		httpUtil.send("tuiguang/partner.html?do=custom");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.all_info_start_time:
				updateData(tv_start_time);
				break;
			case R.id.all_info_end_time:
				updateData(tv_end_time);
				break;
			// Search restarts at page 1 with whatever filters are currently shown.
			case R.id.all_info_select_time:

				PAGENUM = 1;
				getAllInformation(tv_start_time.getText().toString(), tv_end_time.getText().toString(), state,
						et_phone.getText().toString());
				break;

			case R.id.all_info_txt_not_cons:
				clickCons(tv_not_cons, tv_cons, "2");
				break;

			case R.id.all_info_txt_cons:
				clickCons(tv_cons, tv_not_cons, "1");
				break;

			default:
				break;
		}
	}

	/**
	 * tv_1 becomes the selected tab with white text on green and tv_2 the reverse; the new state
	 * is stored before the reload so the request uses it.
	 */
	private void clickCons(TextView tv_1, TextView tv_2, String state) {
		getManager().isCheck();
		tv_1.setTextColor(Color.parseColor("#FFFFFF"));
		tv_2.setTextColor(Color.parseColor("#0C9C46"));
		tv_1.setBackgroundColor(Color.parseColor("#0C9C46"));
		tv_2.setBackgroundColor(Color.parseColor("#FFFFFF"));
		this.state = state;
		PAGENUM = 1;
		getAllInformation(tv_start_time.getText().toString(), tv_end_time.getText().toString(), this.state,
				et_phone.getText().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					// Request code 1 with RESULT_OK reads the returned URI, moves to its first row
					// and puts the number from getContactPhone into the phone filter.
					Uri contactData = data.getData();
					Cursor cursor = managedQuery(contactData, null, null, null, null);
					cursor.moveToFirst();
					String num = this.getContactPhone(cursor);
					et_phone.setText(num);
				}
				break;
			case 2:
				EpetLog.w("=========:" + data.getDataString());
				break;
			default:
				break;
		}
	}

	/**
	 * Created lazily on first use, which is the call in initView.
	 */
	private AllInformationManager getManager() {
		if (manager == null) {
			manager = new AllInformationManager(this);
		}
		return manager;
	}

	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * A null or empty result shows a toast and still notifies any existing adapter; the first
	 * non-empty result creates an adapter over allInforList and attaches it, and later results
	 * only notify.
	 */
	private void LoadAllInfoUI() {
		if (allInforList == null || allInforList.isEmpty()) {
			ToastUtil.getInstance().showToast(context, "沒有信息");
			notifyDataSetChanged();
			return;
		}
			if (adapter == null) {
				adapter = new AllInformationAdapter(getInflater(), allInforList);
				listView.setAdapter(adapter);
			} else {
				notifyDataSetChanged();
			}
	}

}
