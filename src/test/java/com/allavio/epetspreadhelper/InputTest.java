package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.allavio.epetspreadhelper.activity.AllInformationActivity;
import com.allavio.epetspreadhelper.activity.ConsumptionRecordsActivity;
import com.allavio.epetspreadhelper.activity.InputInforActivity;
import com.allavio.epetspreadhelper.activity.util.ActivityCallLogs;
import com.allavio.epetspreadhelper.entity.EntityAllInformation;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class InputTest extends ShopTestCase {

	private MainActivity main;

	private InputInforActivity openInput() throws Exception {
		main = loggedIn();
		InputInforActivity input = openEntry(main, 0, InputInforActivity.class);
		waitFor(() -> text(input, R.id.account_manager_info).equals("王经理:13800001234"));
		return input;
	}

	@Test
	public void aNewCustomerIsCheckedSavedAndListed() throws Exception {
		InputInforActivity input = openInput();
		assertEquals("12只", text(input, R.id.avnum_total));
		assertFalse(shown(input, R.id.recommend_package_linear));
		click(input, R.id.bt_info_save_data);
		assertEquals("请填写姓名", toast());
		type(input, R.id.et_real_name, "刘备");
		click(input, R.id.bt_info_save_data);
		assertEquals("请填写手机号码", toast());
		type(input, R.id.et_mobil_phone, "13712345678");
		click(input, R.id.bt_info_save_data);
		assertEquals("请选择礼包类型", toast());

		click(input, R.id.textview_choice_package);
		pick(1);
		settle();
		assertEquals("会员礼包", text(input, R.id.textview_choice_package));
		assertFalse(shown(input, R.id.recommend_package_linear));
		click(input, R.id.textview_choice_package);
		pick(0);
		waitFor(() -> shown(input, R.id.recommend_package_linear));
		click(input, R.id.bt_info_save_data);
		assertEquals("请选择套餐类型", toast());
		click(input, R.id.textview_recommend_package);
		pick(1);
		assertEquals("狗粮套餐", text(input, R.id.textview_recommend_package));
		click(input, R.id.bt_info_save_data);
		waitForToast("客户信息已保存");
		assertEquals("", text(input, R.id.et_real_name));
		assertFalse(shown(input, R.id.recommend_package_linear));
		type(input, R.id.et_real_name, "关羽");
		type(input, R.id.et_mobil_phone, "13700000000");
		click(input, R.id.bt_info_save_data);
		assertEquals("请选择礼包类型", toast());

		AllInformationActivity all = openEntry(main, 1, AllInformationActivity.class);
		type(all, R.id.all_info_mobil_phone, "13712345678");
		click(all, R.id.all_info_select_time);
		ListView rows = list(all, R.id.all_information_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		EntityAllInformation customer = (EntityAllInformation) rows.getAdapter().getItem(0);
		assertEquals("刘备", customer.getRealname());
		assertEquals("未消费", customer.getXf());
	}

	@Test
	public void theLiveAnimalCountIsChangedInTheDialog() throws Exception {
		InputInforActivity input = openInput();
		click(input, R.id.modify_avnum_total);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("12", ((EditText) dialog.findViewById(R.id.changenum_edit)).getText().toString());
		dialog.findViewById(R.id.change_num_sure).performClick();
		assertEquals("数值没有做任何改变", toast());
		dialog.findViewById(R.id.child_add_btn).performClick();
		dialog.findViewById(R.id.child_add_btn).performClick();
		dialog.findViewById(R.id.child_less_btn).performClick();
		dialog.findViewById(R.id.change_num_sure).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("13只", text(input, R.id.avnum_total));
		settle();

		InputInforActivity again = start(InputInforActivity.class, null);
		waitFor(() -> text(again, R.id.avnum_total).equals("13只"));
	}

	@Test
	public void theCustomerManagerIsDialled() throws Exception {
		InputInforActivity input = openInput();
		click(input, R.id.call_customer_manager);
		Intent dial = shadowOf(input).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800001234", dial.getDataString());
	}

	@Test
	public void thePhoneComesFromContactsOrTheCallLog() throws Exception {
		Robolectric.buildContentProvider(DeviceProvider.class).create("com.android.contacts");
		DeviceProvider device = Robolectric.buildContentProvider(DeviceProvider.class).create("call_log").get();
		InputInforActivity input = openInput();
		ViewGroup phoneRow = (ViewGroup) input.findViewById(R.id.et_mobil_phone).getParent();

		phoneRow.getChildAt(1).performClick();
		tapRow((ListView) popup(), 0);
		Intent pick = shadowOf(input).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(input).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		assertEquals("13955556666", ((EditText) input.findViewById(R.id.et_mobil_phone)).getText().toString());

		phoneRow.getChildAt(1).performClick();
		tapRow((ListView) popup(), 1);
		ActivityCallLogs calls = follow(input, ActivityCallLogs.class);
		ListView log = (ListView) calls.findViewById(R.id.called_record_list);
		waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() == 2);
		ImageView missed = (ImageView) log.getAdapter().getView(1, null, log).findViewById(R.id.called_type_img);
		assertEquals(R.drawable.miss_called_img, shadowOf(missed.getDrawable()).getCreatedFromResId());
		device.newCall = true;
		calls.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		waitFor(() -> log.getAdapter().getCount() == 3);
		settle();
		assertEquals(3, log.getAdapter().getCount());
		tapRow(log, 0);
		assertTrue(calls.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(input.getPackageName(), sent.get(sent.size() - 1).getPackage());
		waitFor(() -> "13911112222".equals(((EditText) input.findViewById(R.id.et_mobil_phone)).getText().toString()));
	}

	@Test
	public void theListSearchFieldsTakeAContactToo() throws Exception {
		Robolectric.buildContentProvider(DeviceProvider.class).create("com.android.contacts");
		loggedIn();
		Activity[] screens = { start(AllInformationActivity.class, null), start(ConsumptionRecordsActivity.class, null) };
		int[] fields = { R.id.all_info_mobil_phone, R.id.et_cons_mobil_phone };
		for (int i = 0; i < screens.length; i++) {
			((ViewGroup) screens[i].findViewById(fields[i]).getParent()).getChildAt(1).performClick();
			tapRow((ListView) popup(), 0);
			Intent pick = shadowOf(screens[i]).getNextStartedActivity();
			shadowOf(screens[i]).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
			assertEquals("13955556666", ((EditText) screens[i].findViewById(fields[i])).getText().toString());
		}
	}
}
