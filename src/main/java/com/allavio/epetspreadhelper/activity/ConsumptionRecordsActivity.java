/*
 * Lists a customer's consumption records page by page, filtered by start time, end time and phone
 * number, and shows the total amount the reply carries in sum_tcmoney. Every load goes through
 * getInitData with the three filter texts and PAGENUM. Resume, pull-down and the search button
 * reset the page to 1, and pull-up raises it first. The reply sets the total text, then the
 * manager parses the list and the adapter is either built once or notified. The phone field can
 * also be filled from a contact returned to onActivityResult.
 */
package com.allavio.epetspreadhelper.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.ConsumptionRecordsAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.entity.EntityConsumptionRecords;
import com.allavio.epetspreadhelper.manager.ConsumptionRecordsManager;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.allavio.epetspreadhelper.view.TextView;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshBase;
import com.allavio.epetspreadhelper.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户消费记录
 */
public class ConsumptionRecordsActivity extends BaseActivity {
    /**
     * The only request code this screen sends; resultListener switches on it.
     */
    protected final int CONSUP_RECORD_CODE = 1;
    private PullToRefreshListView listView;
    private ConsumptionRecordsManager manager;
    private List<EntityConsumptionRecords> consumptionRecordsList;
    private ConsumptionRecordsAdapter adapter;
    /**
     * 从第一页开始请求
     */
    private int PAGENUM = 1;
    /**
     * This uses the app's own TextView class, which also backs both date fields.
     */
    private TextView tv_total_money;
    /**
     * 手机号码
     */
    private EditText et_phone;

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
        setContentView(R.layout.activity_consumption_records);
        setActivitytitle("消费记录");
        // The list is created before any load, so it is not null before the first reply.
        consumptionRecordsList = new ArrayList<EntityConsumptionRecords>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads page 1 with the filters shown.
        PAGENUM = 1;
        getInitData(tv_start_time.getText().toString(), tv_end_time.getText().toString(), et_phone.getText().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        tv_total_money = (TextView) this.findViewById(R.id.commission_total_money);
        listView = (PullToRefreshListView) findViewById(R.id.consumption_records_list);
        et_phone = (EditText) findViewById(R.id.et_cons_mobil_phone);
        this.findViewById(R.id.bt_cons_select_time).setOnClickListener(this);
        tv_start_time = (TextView) this.findViewById(R.id.cons_start_time);
        tv_start_time.setOnClickListener(this);
        tv_end_time = (TextView) findViewById(R.id.cons_end_time);
        tv_end_time.setOnClickListener(this);
        downAndUpRefresh();
        bcakPhoneNum(et_phone);
    }

    private void downAndUpRefresh() {
        // Pull-down restarts at page 1 and pull-up asks for PAGENUM + 1, e.g. from page 2 a
        // pull-up sends page 3. The phone filter text goes with every request.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                System.out.println("-------下拉刷新");
                PAGENUM = 1;
                getInitData(tv_start_time.getText().toString(), tv_end_time.getText().toString(), et_phone.getText().toString());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载更多
                System.out.println("-------上拉加载更多");
                PAGENUM++;
                getInitData(tv_start_time.getText().toString(), tv_end_time.getText().toString(), et_phone.getText().toString());
            }

        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取消费记录信息
     */
    private void getInitData(String stime, String etime, String mobilphone) {
        // y and m are always sent as empty strings, so only the stime/etime range and the phone
        // narrow the result. The page sent is PAGENUM at call time.
        XHttpUtils httpUtil = new XHttpUtils(CONSUP_RECORD_CODE, context, true, resultListener);
        HttpCallBack back = new HttpCallBack(false, this);
        back.setNotLoginListener(this);
        httpUtil.setHttpCallBack(back);
        httpUtil.addPara("y", "");
        httpUtil.addPara("m", "");
        httpUtil.addPara("stime", stime);
        httpUtil.addPara("etime", etime);
        httpUtil.addPara("page", String.valueOf(PAGENUM));
        httpUtil.addPara("mobilphone", mobilphone);
        httpUtil.send("tuiguang/partner.html?do=sale");
    }

    OnPostResultListener resultListener = new OnPostResultListener() {

        @Override
        public void HttpPostResult(int request, boolean result, String msg,
                                   JSONObject json, Object... objs) {
            // The pull animation is stopped before any parsing, so it ends even when the list
            // turns out empty.
            listView.onRefreshComplete();
            switch (request) {
                case CONSUP_RECORD_CODE:
                    String sum_tcmoney = json.optString("sum_tcmoney");
                    JSONArray jaList = json.optJSONArray("list");
                    // The total is written before the empty-list check, so it updates even when no
                    // rows come back. A missing key gives an empty string, and then only the 元
                    // suffix shows.
                    tv_total_money.setText(sum_tcmoney + "元");
                    // The parser receives the current page along with the array, which is null if
                    // "list" is absent.
                    consumptionRecordsList = getManager().JXEntityConsumptionRecords(jaList, PAGENUM);
                    if (consumptionRecordsList == null || consumptionRecordsList.isEmpty()) {
                        ToastUtil.getInstance().showToast(context, "没有信息");
                        notifyDataSetChanged();
                        return;
                    }
                    // The adapter is built from the first non-empty list; later replies only call
                    // notifyDataSetChanged on it.
                    if (adapter == null) {
                        adapter = new ConsumptionRecordsAdapter(getInflater(), consumptionRecordsList);
                        listView.setAdapter(adapter);
                    } else {
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks go to the base class first; the date fields call updateData on their own
        // TextView, and the search button reloads page 1 with all three filters.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cons_start_time://开始时间
                updateData(tv_start_time);
                break;
            case R.id.cons_end_time://结束时间
                updateData(tv_end_time);
                break;
            case R.id.bt_cons_select_time://搜索
                PAGENUM = 1;
                getInitData(tv_start_time.getText().toString(), tv_end_time.getText().toString(), et_phone.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1 with RESULT_OK is handled. The returned URI is queried, the
            // cursor is moved to its first row, and the number read by getContactPhone goes into
            // the phone filter. That number is not searched until the next load.
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String num = getContactPhone(cursor);
                    et_phone.setText(num);
                }
                break;
        }
    }

    /**
     * Created on the first parsed reply and reused for every later one.
     */
    private ConsumptionRecordsManager getManager() {
        if (manager == null) {
            manager = new ConsumptionRecordsManager(this);
        }
        return manager;
    }

    public void notifyDataSetChanged() {
        // The null check covers empty replies that arrive before any adapter exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
