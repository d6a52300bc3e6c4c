package com.allavio.epetspreadhelper.activity.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.CalledRecordAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.phone.CallRecordInfo;
import com.allavio.epetspreadhelper.util.phone.CalledLogsManager;
import com.allavio.epetspreadhelper.util.phone.OnLoadCallRecords;

import java.util.ArrayList;
import java.util.List;

/**
 *Title:通话记录
 */
public class ActivityCallLogs extends BaseActivity implements OnLoadCallRecords {
	
	
	private ListView listView;
	private CalledRecordAdapter recordAdapter;
	private List<CallRecordInfo> callRecordInfos;
	private CalledLogsManager logsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calledrecord_layout);
		setActivitytitle("通话记录");
		initView();
	}
	
	@Override
	public void initView() {
		callRecordInfos = new ArrayList<>();
		listView = (ListView)findViewById(R.id.called_record_list);
		listView.setOnItemClickListener(this);
		
		logsManager = new CalledLogsManager(this, getSupportLoaderManager());
		logsManager.setOnLoadListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void LoadRecord(int posi, CallRecordInfo info) {
		
	}

	@Override
	public void LoadRecorded(int total_num, List<CallRecordInfo> infos) {
		
		// Each callback with data carries the whole call log and replaces the rows the adapter
		// holds. A null or empty result leaves the list unchanged and only shows the toast.
		if(infos != null && !infos.isEmpty()){
			callRecordInfos.clear();
			callRecordInfos.addAll(infos);
			// The adapter holds this same list instance, so after addAll a notify is enough to
			// show the new rows.
			LoadAdapter(callRecordInfos);
		}else{
			ToastUtil.getInstance().showToast(context, "沒有通话记录,或读取权限被安全软件屏蔽");
		}
		
	}
	
	public void notifyDataSetChanged(){
		if(recordAdapter != null){
			recordAdapter.notifyDataSetChanged();
		}
	}

	private void LoadAdapter(List<CallRecordInfo> infos) {
		if(recordAdapter == null){
			recordAdapter = new CalledRecordAdapter(getInflater(), infos);
			listView.setAdapter(recordAdapter);
		}else{
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> ada, View v, int posi, long id) {
		super.onItemClick(ada, v, posi, id);
		
		// The caller picks the broadcast action through the "action" extra and reads the chosen
		// number under key "0". The list position maps straight into callRecordInfos because the
		// adapter shows that list. The broadcast stays inside this app.
		Intent intent = new Intent(getIntent().getStringExtra("action"));
		intent.setPackage(getPackageName());
		intent.putExtra("0", callRecordInfos.get(posi).getNumber());
		sendBroadcast(intent);
		finish();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stop the loader manager before clearing the list so no late callback fills it again.
		if(logsManager != null){
			logsManager.onDestory();
		}
		if(callRecordInfos != null){
			callRecordInfos.clear();
		}
		
	}


}
