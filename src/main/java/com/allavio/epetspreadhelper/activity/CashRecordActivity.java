/*
 * Shows a paged list of withdrawal records filtered by a start and end time, and lets the user
 * delete a record. Every load goes through getCashRecord, which posts the two time texts and the
 * page counter PAGENUM. The shared resultListener tells replies apart by request code, parses the
 * list with the manager and hands it to LoadCashRecordUI. Resume, pull-down and the search button
 * reset PAGENUM to 1, while pull-up raises it by one before sending. A delete from the adapter's
 * click callback posts the record id and then reloads page 1.
 */
package com.allavio.epetspreadhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.CashRecordAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.entity.EntityCashRecord;
import com.allavio.epetspreadhelper.listenner.OnItemClickTypeListener;
import com.allavio.epetspreadhelper.manager.CashRecordManager;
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
 * 提现记录
 */
public class CashRecordActivity extends BaseActivity implements OnItemClickTypeListener {
    /**
     * 提现记录Code
     */
    private final int CASH_RECORD_CODE = 1;
    /**
     * 删除列表Code
     */
    private final int DELETE_RECORD_CODE = 2;
    private CashRecordManager manager;
    private CashRecordAdapter adapter;
    /**
     * Rows from the latest parsed reply; Click reads the record id from here by list position.
     */
    private List<EntityCashRecord> cashRecordList;
    private PullToRefreshListView listView;
    /**
     * 从第一页开始请求
     */
    private int PAGENUM = 1;
    /**
     * 开始时间
     */
    private TextView tv_start_time;
    /**
     * 结束时间
     */
    private TextView tv_end_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_information);
        setActivitytitle("提现记录");
        // The list is created before any request is sent, so it is not null before the first
        // reply.
        cashRecordList = new ArrayList<EntityCashRecord>();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground and reloads page 1 of the time range shown.
        PAGENUM = 1;
        getCashRecord(tv_start_time.getText().toString(), tv_end_time.getText().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.all_information_list);
        // The phone-number row and the button row of this layout are hidden, leaving only the
        // time-range filter and its search button.
        findViewById(R.id.all_info_mobil_phone_linear).setVisibility(View.GONE);
        findViewById(R.id.cons_button_linear).setVisibility(View.GONE);
        findViewById(R.id.all_info_select_time).setOnClickListener(this);
        tv_start_time = (TextView) this.findViewById(R.id.all_info_start_time);
        tv_start_time.setOnClickListener(this);
        tv_end_time = (TextView) findViewById(R.id.all_info_end_time);
        tv_end_time.setOnClickListener(this);
        downAndUpRefresh();
    }

    private void downAndUpRefresh() {
        // Mode BOTH enables both gestures: pull-down restarts at page 1 and pull-up asks for the
        // next page, e.g. after pages 1 and 2 have loaded, PAGENUM becomes 3 before the request is
        // built.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                System.out.println("-------下拉刷新");
                PAGENUM = 1;
                getCashRecord(tv_start_time.getText().toString(), tv_end_time.getText().toString());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载更多
                System.out.println("-------上拉加载更多");
                PAGENUM++;
                getCashRecord(tv_start_time.getText().toString(), tv_end_time.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 提现记录信息
     */
    private void getCashRecord(String stime, String etime) {
        // Request code 1 sends the reply to the list branch of resultListener, and this activity
        // is the not-login listener. The page sent is whatever PAGENUM holds at call time, so
        // callers set it first.
        XHttpUtils httpUtil = new XHttpUtils(CASH_RECORD_CODE, context, true, resultListener);
        HttpCallBack back = new HttpCallBack(false, this);
        back.setNotLoginListener(this);
        httpUtil.setHttpCallBack(back);
        httpUtil.addPara("stime", stime);
        httpUtil.addPara("etime", etime);
        httpUtil.addPara("page", String.valueOf(PAGENUM));
        httpUtil.send("tuiguang/drawmoney.html?do=getList");
    }

    /**
     * 删除记录
     */
    private void delateItemRecord(int id) {
        // Request code 2 makes the shared listener show the server message and reload instead of
        // parsing a list.
        XHttpUtils httpUtil = new XHttpUtils(DELETE_RECORD_CODE, context, true, resultListener);
        HttpCallBack back = new HttpCallBack(false, this);
        back.setNotLoginListener(this);
        httpUtil.setHttpCallBack(back);
        httpUtil.addPara("id", "" + id);
        httpUtil.send("tuiguang/drawmoney.html?do=delete");
    }

    OnPostResultListener resultListener = new OnPostResultListener() {
        @Override
        public void HttpPostResult(int request, boolean result, String msg,
                                   JSONObject json, Object... objs) {
            // The pull animation is stopped for every reply, including deletes, whichever request
            // answered.
            listView.onRefreshComplete();
            switch (request) {
                case CASH_RECORD_CODE:
                    JSONArray jaList = json.optJSONArray("list");
                    // The current PAGENUM goes to the parser with the array; optJSONArray yields
                    // null when "list" is absent, and a null or empty result is handled in
                    // LoadCashRecordUI.
                    cashRecordList = getManager().JXEntityCashRecord(jaList, PAGENUM);
                    LoadCashRecordUI();
                    break;
                case DELETE_RECORD_CODE:
                    ToastUtil.getInstance().showToast(context, json.optString("msg"));
                    // After a delete the list restarts at page 1 and is requested with empty start
                    // and end times rather than the texts shown.
                    PAGENUM = 1;
                    getCashRecord("", "");
                    break;
            }
        }
    };

    @Override
    public void Click(int type, int posi, Object... obj) {
        switch (type) {
            case 0:
                //删除记录
                int id = cashRecordList.get(posi).getId();
                delateItemRecord(id);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks go to the base class first; the two time fields then call updateData on their own
        // TextView and the search button reloads from page 1.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.all_info_start_time://开始时间
                updateData(tv_start_time);
                break;
            case R.id.all_info_end_time://结束时间
                updateData(tv_end_time);
                break;
            case R.id.all_info_select_time://搜索
                PAGENUM = 1;
                getCashRecord(tv_start_time.getText().toString(), tv_end_time.getText().toString());
                break;
        }
    }

    /**
     * Created on the first parsed reply and reused for every later one.
     */
    private CashRecordManager getManager() {
        if (manager == null) {
            manager = new CashRecordManager(this);
        }
        return manager;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载数据
     */
    private void LoadCashRecordUI() {
        // With no rows a toast is shown and the existing adapter, if any, is refreshed; otherwise
        // the adapter is built once with the list and this activity as its click listener, and
        // later replies only notify it.
        if (cashRecordList == null || cashRecordList.isEmpty()) {
            ToastUtil.getInstance().showToast(context, "没有信息");
            notifyDataSetChanged();
            return;
        }
        if (adapter == null) {
            adapter = new CashRecordAdapter(getInflater(), cashRecordList);
            adapter.setClickListener(this);
            listView.setAdapter(adapter);
        } else {
            notifyDataSetChanged();
        }
    }

}
