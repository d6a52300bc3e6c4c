/*
 * Form for requesting a cash withdrawal. Each resume runs initData, whose reply sets the balance,
 * drawtype, the parsed type list and the saved account fields. The type and bank fields each open
 * a popup list, fed from typeName or the manager's bank list; the field mark records which one was
 * opened so onItemClick knows how to read the chosen position. The save button checks required
 * fields in order, then saveApplyCash posts the form; that reply shows the server's message and
 * leaves the screen through onBack.
 */
package com.allavio.epetspreadhelper.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.ApplyCashTypeAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.entity.EntityApplyCashType;
import com.allavio.epetspreadhelper.manager.ApplyCashTypeManager;
import com.allavio.epetspreadhelper.util.EpetLog;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyCashActivity extends BaseActivity {

	/** 申请提现的code */
	private final int APPLY_CASH_CODE = 1;
	/** 保存 申请提现的code */
	private final int SAVE_APPLY_CASH_CODE = 2;

	private TextView tv_comm_money, tv_choice_cash, tv_choice_banks;

	private EditText et_cash_money, et_cash_code, et_real_name, et_open_account_bank, et_user_phone, et_passward;

	private PopupWindow mPopWindow;

	private List<EntityApplyCashType> applyCashTypeList;

	/**
	 * Display names kept in the same order as applyCashTypeList, so a popup position picks the
	 * matching entry in both lists.
	 */
	private List<String> typeName;

	private ApplyCashTypeManager manager;

	/**
	 * Comes from optDouble, which gives NaN when "balance" is absent; loadUI shows that case as
	 * 0.00元.
	 */
	private double balance;

	/**
	 * 1 shows the bank chooser and open-account-bank rows and requires a bank on save; 2 hides
	 * those two rows; 0 only sets the type text.
	 */
	private int drawtype;

	/**
	 * Either "type" or "banks", set before the popup opens and read again when a row is clicked.
	 */
	private String mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_cash);
		setActivitytitle("申请提现");

		applyCashTypeList = new ArrayList<EntityApplyCashType>();
		typeName = new ArrayList<String>();

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the reply overwrites the account fields with the server's
		// values each time.
		initData();
	}

	@Override
	protected void initView() {
		tv_comm_money = (TextView) findViewById(R.id.commission_total_money);

		tv_choice_cash = (TextView) findViewById(R.id.choice_cash_type);
		tv_choice_cash.setOnClickListener(this);

		tv_choice_banks = (TextView) findViewById(R.id.choice_banks);
		tv_choice_banks.setOnClickListener(this);

		et_cash_money = (EditText) findViewById(R.id.apply_cash_money);
		et_cash_code = (EditText) findViewById(R.id.cash_code);
		et_real_name = (EditText) findViewById(R.id.real_name);
		et_open_account_bank = (EditText) findViewById(R.id.open_account_bank);
		et_user_phone = (EditText) findViewById(R.id.user_phone);
		et_passward = (EditText) findViewById(R.id.apply_cash_passward);

		findViewById(R.id.apply_csah_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.choice_cash_type:
				clickmPopWindow(v, "type");
				break;
			case R.id.choice_banks:
				clickmPopWindow(v, "banks");
				break;
			case R.id.apply_csah_save:

				// Checks run in this order and the first empty field stops with a toast; phone and
				// open-account bank are not required, and a bank is required only for drawtype 1.
				if (et_cash_money.getText().toString().equals("")) {
					ToastUtil.getInstance().showToast(context, "请输入金额");
					return;
				}

				if (tv_choice_cash.getText().toString().equals("")) {
					ToastUtil.getInstance().showToast(context, "请选择提现类型");
					return;
				}

				if (et_cash_code.getText().toString().equals("")) {
					ToastUtil.getInstance().showToast(context, "请输入提现账户");
					return;
				}
				if (et_real_name.getText().toString().equals("")) {
					ToastUtil.getInstance().showToast(context, "请输入姓名");
					return;
				}

				if (drawtype == 1) {
					if (tv_choice_banks.getText().toString().equals("")) {
						ToastUtil.getInstance().showToast(context, "请选择银行");
						return;
					}
				}
				if (et_passward.getText().toString().equals("")) {
					ToastUtil.getInstance().showToast(context, "请输入密码");
					return;
				}

				saveApplyCash();

				break;

			default:
				break;
		}
	}

	private void clickmPopWindow(View v, String mark) {
		// Opens only when no popup is showing; mark is stored first because showPopupWindow and
		// the list setup read it.
		if (mPopWindow == null || !mPopWindow.isShowing()) {
			this.mark = mark;
			showPopupWindow(v);
		}
	}

	/**
	 * 弹出选择列表
	 *
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_list_layout, null);
		// The width comes from the type field even when the popup drops under the bank field.
		int width = tv_choice_cash.getWidth();
		// 创建PopupWindow实例
		mPopWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());

		if (mark.equals("type")) {
			// The y offset of -7 pulls the popup 7 pixels up toward its anchor.
			mPopWindow.showAsDropDown(findViewById(R.id.choice_cash_type), 0, -7);

		} else {
			mPopWindow.showAsDropDown(findViewById(R.id.choice_banks), 0, -7);
		}

		// The list is filled after the popup is shown, on the same content view it displays.
		intiPopWindowUI(contentView, mark);
	}

	public void intiPopWindowUI(View v, String mark) {
		ListView listView = (ListView) v.findViewById(R.id.popwindow_list);
		ApplyCashTypeAdapter adapter = null;

		if (mark.equals("type")) {
			adapter = new ApplyCashTypeAdapter(getInflater(), typeName);
		} else {
			adapter = new ApplyCashTypeAdapter(getInflater(), getManager().get_Banks());
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int posi, long id) {

		if (mark.equals("type")) {
			// posi indexes applyCashTypeList directly, which holds only while typeName was built
			// from it in the same order.
			drawtype = applyCashTypeList.get(posi).getDrawtype();
			drawType();
		} else {
			tv_choice_banks.setText(getManager().get_Banks().get(posi));
		}
		mPopWindow.dismiss();
	}

	private void drawType() {
		// The name is looked up from the manager for the current drawtype; values other than 0, 1
		// and 2 leave the form unchanged.
		String typeNmae = getManager().findTypeNmae(drawtype);
		if (drawtype == 1) {
			tv_choice_cash.setText(typeNmae);
			findViewById(R.id.choice_banks_linearlayout).setVisibility(View.VISIBLE);
			findViewById(R.id.cash_code_linearlayout).setVisibility(View.VISIBLE);
			findViewById(R.id.real_name_linearlayout).setVisibility(View.VISIBLE);
			findViewById(R.id.open_account_bank_linearlayout).setVisibility(View.VISIBLE);

		} else if (drawtype == 2) {
			tv_choice_cash.setText(typeNmae);
			findViewById(R.id.cash_code_linearlayout).setVisibility(View.VISIBLE);
			findViewById(R.id.real_name_linearlayout).setVisibility(View.VISIBLE);
			findViewById(R.id.choice_banks_linearlayout).setVisibility(View.GONE);
			findViewById(R.id.open_account_bank_linearlayout).setVisibility(View.GONE);
		} else if (drawtype == 0) {
			tv_choice_cash.setText(typeNmae);
		}
	}

	@Override
	protected void initData() {
		XHttpUtils httpUtil = new XHttpUtils(APPLY_CASH_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false, this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		httpUtil.send("tuiguang/drawmoney.html?do=getBaseData");
	}

	OnPostResultListener resultListener = new OnPostResultListener() {

		@Override
		public void HttpPostResult(int request, boolean result, String msg, JSONObject json, Object... objects) {
			switch (request) {
				case APPLY_CASH_CODE:
					// optInt gives 0 when "type" is absent, so drawType then only sets the type
					// text.
					int type = json.optInt("type");
					String bankCode = json.optString("bankCode");
					String realname = json.optString("realname");
					String bankName = json.optString("bankName");
					String bankCity = json.optString("bankCity");
					String userPhone = json.optString("userPhone");
					balance = json.optDouble("balance");
					json.optInt("state");
					JSONArray jaList = json.optJSONArray("typeList");
					// The parsed list must be assigned before loadUI, which builds typeName from
					// it.
					applyCashTypeList = getManager().JXEntityApplyCashType(jaList);

					drawtype = type;

					drawType();

					loadUI(jaList);

				EpetLog.w("bankCode = " + bankCode + " ,realname = " + realname + " ,bankName = " + bankName + " ,bankCity = " + bankCity + " ,userPhone = " + userPhone);

					et_cash_code.setText(bankCode);
					et_real_name.setText(realname);
					tv_choice_banks.setText(bankName);
					et_open_account_bank.setText(bankCity);
					et_user_phone.setText(userPhone);

					break;
				case SAVE_APPLY_CASH_CODE:
					ToastUtil.getInstance().showToast(context, json.optString("msg"));
					onBack(null);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 保存申请提现
	 */
	private void saveApplyCash() {
		XHttpUtils httpUtil = new XHttpUtils(SAVE_APPLY_CASH_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false, this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		httpUtil.addPara("data[money]", et_cash_money.getText().toString());
		// drawtype is sent as its decimal text, for example "2".
		httpUtil.addPara("data[drawtype]", "" + drawtype);
		httpUtil.addPara("data[bank_code]", et_cash_code.getText().toString());
		httpUtil.addPara("data[realname]", et_real_name.getText().toString());
		httpUtil.addPara("data[user_phone]", et_user_phone.getText().toString());

		// The bank and bank-name fields are sent only for drawtype 1; other types send empty
		// strings for both keys.
		if (drawtype == 1) {
			httpUtil.addPara("data[bank]", et_open_account_bank.getText().toString());
		} else {
			httpUtil.addPara("data[bank]", "");
		}

		if (drawtype == 1) {
			httpUtil.addPara("bank_name", tv_choice_banks.getText().toString());
		} else {
			httpUtil.addPara("bank_name", "");
		}
		httpUtil.addPara("pass", et_passward.getText().toString());
		httpUtil.send("tuiguang/drawmoney.html?do=submit");
	}

	private ApplyCashTypeManager getManager() {
		if (manager == null) {
			manager = new ApplyCashTypeManager();
		}
		return manager;
	}

	private void loadUI(JSONArray jaList) {
		// A missing balance gives NaN and shows "0.00元"; a balance of 12.5 shows "12.5元" through
		// Double's default text form.
		if (Double.isNaN(balance)) {
			tv_comm_money.setText("0.00元");
		} else {
			tv_comm_money.setText(balance + "元");
		}
		if (jaList != null) {
			// 重新加载时先清空，保持与 applyCashTypeList 下标一致
			typeName.clear();
			// Rebuilt only when the reply carried a type array; when jaList is null, typeName
			// keeps its previous names.
			for (int i = 0; i < applyCashTypeList.size(); i++) {
				typeName.add(applyCashTypeList.get(i).getTypeName());
			}
		}
	}
}
