/*
 * Collects a new partner's name, mobile number and optional gift-bag and recommended-package
 * choices, and submits them to the server. onCreate asks for the main menu data. Its response
 * fills the account manager line, the live-animal count and the gift-bag options, and hides the
 * gift-bag row when that list is empty or userStar is false. Picking a gift bag from the popup
 * stores its key in gifbagtype and fetches recommended packages, whose response shows or hides the
 * recommend row. The shared mark field records which popup is open, and every request reports back
 * through resultListener, which branches on the request code.
 */
package com.allavio.epetspreadhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.adapter.PopWindowListAdapter;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.listenner.OnNumchangeListener;
import com.allavio.epetspreadhelper.manager.PublicJxtor;
import com.allavio.epetspreadhelper.util.StringUtil;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.allavio.epetspreadhelper.view.dialog.DialogChangenum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 录入信息
 * 
 */
public class InputInforActivity extends BaseActivity{
	
	/**
	 * Request codes given to XHttpUtils and handed back as the request argument of resultListener,
	 * where each selects one branch, so they must stay distinct.
	 */
	protected final int MAIN_MENU_CODE = 1;
	private final int MODIFY_AV_NUM_CODE = 2;
	private final int SAVE_DATA_CODE = 3;
	private final int PACKAGE_RECOMMEND_CODE = 4;
	
	private TextView tv_account_manager;
	private TextView tv_avnum_total;
	private TextView tv_choice_package;	// 选择套餐
	private TextView tv_recommend_package; // 推荐套餐
	private EditText et_realname;
	private EditText et_mobilphone;
	private String realname;	// 客户经理姓名
	private String mobilphone;	// 客户经理手机号
	/**
	 * Live-animal count as last received from the menu response; shown with the unit suffix in
	 * loadUI.
	 */
	private int avnum_total;
	/**
	 * Count the change dialog starts from: set from avnum_total on menu load, then replaced by
	 * each value chosen in the dialog.
	 */
	private int old_mun;
	/**
	 * When false, loadUI hides the gift-bag row even if the server sent options.
	 */
	private boolean userStar;
	private PopupWindow mPopWindow;
	/**
	 * Each response replaces these lists rather than appending to them, so a popup lists whatever
	 * the last response held.
	 */
	private List<EntityLabelKeyInfo> InfoChoicePackage;
	private List<EntityLabelKeyInfo> InfoRecommendPackage;
	/**
	 * An empty string means no gift bag chosen; clickSaveData checks for it while the gift-bag row
	 * is visible.
	 */
	private String gifbagtype = "";  //礼包类型的ID,结合推荐的类型一起提交到服务器
	private String recom_type = "";	// 推荐套餐的id
	/**
	 * Either "choice" or "recommend"; set by clickmPopWindow and read when the popup is built and
	 * when an item is picked.
	 */
	private String mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_information);
		setActivitytitle("录入信息");
		
		// Lists exist before any response arrives, so opening a popup early shows an empty list
		// instead of building an adapter over null.
		InfoChoicePackage = new ArrayList<EntityLabelKeyInfo>();
		InfoRecommendPackage = new ArrayList<EntityLabelKeyInfo>();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		tv_account_manager = (TextView) findViewById(R.id.account_manager_info);
		tv_avnum_total = (TextView) findViewById(R.id.avnum_total);
		findViewById(R.id.modify_avnum_total).setOnClickListener(this);
		findViewById(R.id.bt_info_save_data).setOnClickListener(this);
		findViewById(R.id.call_customer_manager).setOnClickListener(this);
		
		tv_choice_package = (TextView) findViewById(R.id.textview_choice_package);
		tv_choice_package.setOnClickListener(this);
		tv_recommend_package = (TextView) findViewById(R.id.textview_recommend_package);
		tv_recommend_package.setOnClickListener(this);
		et_realname = (EditText) findViewById(R.id.et_real_name);
		et_mobilphone = (EditText) findViewById(R.id.et_mobil_phone);
		
		// The recommend row stays hidden until a gift bag is picked and the recommend response
		// carries a non-empty list.
		findViewById(R.id.recommend_package_linear).setVisibility(View.GONE);
		
		bcakPhoneNum(et_mobilphone);
	}

	@Override
	protected void initData() {
		/**
		 * 获取主菜单数据
		 */
		XHttpUtils httpUtil = new XHttpUtils(MAIN_MENU_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false,this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		// The reply is handled in the MAIN_MENU_CODE branch of resultListener.
		httpUtil.send("tuiguang/menu.html");
	}
	
	/**
	 * 修改活体数量
	 * @param avnum : 修改后的活体数量
	 */
	private void modifyAvNum(String avnum){
		// Callers update the shown count and old_mun before this runs, so the screen does not wait
		// for the server.
		XHttpUtils httpUtil = new XHttpUtils(MODIFY_AV_NUM_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false,this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		httpUtil.addPara("avnum", avnum);
		httpUtil.send("tuiguang/partner.html?do=updateAvnum");
	}
	
	/**
	 * 获取推荐套餐的数据
	 */
	private void getPackageRecommend(){
		XHttpUtils httpUtil = new XHttpUtils(PACKAGE_RECOMMEND_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false,this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		// Sends the key of the gift bag just picked, so recommendations match the current choice.
		httpUtil.addPara("gifttype", gifbagtype);
		httpUtil.send("tuiguang/partner.html?do=getRecommendType");
	}
	/**
	 * 保存数据
	 */
	private void saveData(){
		XHttpUtils httpUtil = new XHttpUtils(SAVE_DATA_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false,this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		httpUtil.addPara("realname", et_realname.getText().toString());
		httpUtil.addPara("mobilphone", et_mobilphone.getText().toString());
		// The gift-bag key goes under "yesmyself"; it stays empty when the gift-bag row is hidden.
		httpUtil.addPara("yesmyself", gifbagtype);
		httpUtil.addPara("recom_type", recom_type);
		httpUtil.send("tuiguang/partner.html?do=add");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textview_choice_package: // 选择套餐
			clickmPopWindow(v, "choice");
			break;
		case R.id.textview_recommend_package: // 推荐套餐
			clickmPopWindow(v, "recommend");
			break;
		case R.id.bt_info_save_data: // 保存
			clickSaveData();
			break;
		case R.id.modify_avnum_total: // 修改活体数量
			modifyAvnum();
			break;
		case R.id.call_customer_manager:// 联系客户经理
			// Uses the manager number from the menu response; ACTION_DIAL opens the dialer with
			// the number filled in and does not place the call.
			Uri uri = Uri.parse("tel:"+mobilphone);
			Intent intent = new Intent(Intent.ACTION_DIAL,uri);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	/**
	 * 修改活体数量
	 */
	private void modifyAvnum() {
		// The dialog opens on the current count held in old_mun.
		DialogChangenum dialogChangenum = new DialogChangenum(this, "修改活体数量",old_mun);
		dialogChangenum.setChangeNumClick(new OnNumchangeListener() {
			@Override
			public void Changed(int oldNum, int newNum, Object... obj) {
				tv_avnum_total.setText(newNum+"只");
				old_mun = newNum;
				modifyAvNum(""+newNum);
			}
		});
		dialogChangenum.show();
	}
/**
	 * 点击弹框/选择套餐
	 */
	private void clickmPopWindow(View v, String mark) {
		// Ignores taps while a popup is showing, so mark is not changed under an open list and no
		// second window is stacked.
		if (mPopWindow == null || !mPopWindow.isShowing()) {
			this.mark = mark;
			showPopupWindow(v);
		}
	}
	/**
	 * 点击保存信息
	 */
	private void clickSaveData() {
		// Checks run in order and only the first failure is shown. The package checks apply only
		// while their rows are visible: when userStar is false the gift-bag row is hidden, so an
		// empty gifbagtype still passes.
		if(et_realname.getText().toString().equals("")){
			ToastUtil.getInstance().showToast(context, "请填写姓名");
		}else if(et_mobilphone.getText().toString().equals("")){
			ToastUtil.getInstance().showToast(context, "请填写手机号码");
		}else if(findViewById(R.id.choice_package_linear).getVisibility() == View.VISIBLE && gifbagtype.equals("")){
			ToastUtil.getInstance().showToast(context, "请选择礼包类型");
		}else if(findViewById(R.id.recommend_package_linear).getVisibility() == View.VISIBLE && recom_type.equals("")){
			ToastUtil.getInstance().showToast(context, "请选择套餐类型");
		}else{
			saveData();
		}
	}

	/**
	 * 将从联系人中选择的号码填入手机号输入框
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	    // Only request code 1 is handled; the cursor is moved to the first row of the picked
	    // contact before the number is read.
	    switch(requestCode){
	    case 1:
	        if(resultCode == Activity.RESULT_OK)
	        {
	            Uri contactData = data.getData();
	            // managedQuery lets the activity manage the cursor's lifecycle.
	            Cursor cursor = managedQuery(contactData, null, null, null, null);
	            cursor.moveToFirst();
	            String num = getContactPhone(cursor);  //得到手机号码
	            et_mobilphone.setText(num);
	        }
	        break;
	    }
	}

	
	
	/**
	 * 显示弹窗
	 */
	private void showPopupWindow(View view) {
		// 加载弹出框的布局
		final View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_list_layout, null);
		// 创建弹出窗
		mPopWindow = new PopupWindow(contentView,tv_choice_package.getWidth(),LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the popup can be dismissed by touching outside it or
		// pressing back.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		if(mark.equals("choice")){
			// The -7 pixel vertical offset makes the list overlap the bottom of its anchor
			// slightly; both popups use the choice field's width.
			mPopWindow.showAsDropDown(findViewById(R.id.textview_choice_package), 0, -7);
		}else{
			mPopWindow.showAsDropDown(findViewById(R.id.textview_recommend_package), 0, -7);
		}
		// The list is filled after the window is shown, using the list that mark selects.
		intiPopWindowUI(contentView,mark);
		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}
	
	public void intiPopWindowUI(View v,String mark){
		ListView listView = (ListView) v.findViewById(R.id.popwindow_list);
		PopWindowListAdapter adapter;
		if(mark.equals("choice")){
		adapter = new PopWindowListAdapter(getInflater(),InfoChoicePackage);
		}else{
			adapter = new PopWindowListAdapter(getInflater(),InfoRecommendPackage);
		}
		listView.setAdapter(adapter);
		// Row taps go to this activity's onItemClick.
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int posi, long id) {
		// mark decides which list posi indexes, matching the list the popup was built from.
		if(mark.equals("choice")){
		gifbagtype = InfoChoicePackage.get(posi).getKey();
		tv_choice_package.setText(InfoChoicePackage.get(posi).getLabel());
		// Picking a gift bag always asks for fresh recommendations; that response resets
		// recom_type.
		getPackageRecommend();
		}else{
			recom_type = InfoRecommendPackage.get(posi).getKey();
			tv_recommend_package.setText(InfoRecommendPackage.get(posi).getLabel());
		}
		mPopWindow.dismiss();
	}

	/**
	 * 找出已推荐套餐的id
	 */
	private String findRecomType(){
		// Matches the label still shown against the new list so an earlier pick survives a
		// refetch. Example: label "A" picked with key "3"; the new list has "A" with key "7", so
		// recom_type becomes "7". No match gives "".
		for (int i = 0; i < InfoRecommendPackage.size(); i++) {
			if(tv_recommend_package.getText().toString().equals(InfoRecommendPackage.get(i).getLabel())){
				return InfoRecommendPackage.get(i).getKey();
			}
		}
		return "";
	}
	OnPostResultListener resultListener = new OnPostResultListener() {
		
		@Override
		public void HttpPostResult(int request,boolean result, String msg, JSONObject json, Object... obj) {
			switch (request) {
			case MAIN_MENU_CODE: // 获取主菜单数据
				realname = json.optString("realname");
				mobilphone = json.optString("mobilphone");
				avnum_total = json.optInt("avnumTotal");
				userStar = json.optBoolean("userStar");
				// The change dialog starts from the server's count.
				old_mun = avnum_total;
				// A missing or empty "yesmyself" array hides the gift-bag row, so saving no longer
				// requires a gift bag.
				if(!StringUtil.isEmptyJSONArray(json.optJSONArray("yesmyself"))){
					InfoChoicePackage = PublicJxtor.JxLabelKeys(json.optJSONArray("yesmyself"));
				}else{
					findViewById(R.id.choice_package_linear).setVisibility(View.GONE);
				}
				loadUI();
				break;
			case SAVE_DATA_CODE: // 添加破员信息
				// After the server's message is shown, every input and choice is reset so the next
				// entry starts empty.
				ToastUtil.getInstance().showToast(context, json.optString("msg"));
				// 提交破员信息之后清空原有的数据
				et_realname.setText("");
				et_mobilphone.setText("");
				tv_choice_package.setText("请选择");
				gifbagtype = "";
				// The recommend row is hidden again because recommendations depend on the gift bag
				// just cleared.
				findViewById(R.id.recommend_package_linear).setVisibility(View.GONE);
				tv_recommend_package.setText("请选择");
				recom_type = "";
				break;
			case PACKAGE_RECOMMEND_CODE: //推荐套餐
				// A non-empty list shows the row and keeps the earlier pick where its label still
				// appears; an empty one hides the row and clears recom_type so saving does not
				// require it.
				if(!StringUtil.isEmptyJSONArray(json.optJSONArray("list"))){
					InfoRecommendPackage = PublicJxtor.JxLabelKeys(json.optJSONArray("list"));
					findViewById(R.id.recommend_package_linear).setVisibility(View.VISIBLE);
					recom_type = findRecomType();
				}else{
					findViewById(R.id.recommend_package_linear).setVisibility(View.GONE);
					recom_type = "";
				}
				break;
			}
		}
	};
	
	private void loadUI() {
		// Shown as "name:number".
		tv_account_manager.setText(realname+":"+mobilphone);
		tv_avnum_total.setText(avnum_total+"只");
		// This runs after the menu branch, so userStar false hides the row even when gift-bag
		// options arrived.
		if(!userStar){
			findViewById(R.id.choice_package_linear).setVisibility(View.GONE);
		}
	}
}
