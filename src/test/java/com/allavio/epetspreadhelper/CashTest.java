package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.activity.ApplyCashActivity;
import com.allavio.epetspreadhelper.activity.CashRecordActivity;
import com.allavio.epetspreadhelper.entity.EntityCashRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class CashTest extends ShopTestCase {

	private MainActivity main;

	private ApplyCashActivity openApply() throws Exception {
		ApplyCashActivity apply = openEntry(main, 3, ApplyCashActivity.class);
		waitFor(() -> text(apply, R.id.commission_total_money).endsWith("元"));
		return apply;
	}

	private static void submit(ApplyCashActivity apply, String refusal) {
		click(apply, R.id.apply_csah_save);
		assertEquals(refusal, toast());
	}

	private ApplyCashActivity submitAgain(String money) throws Exception {
		ApplyCashActivity apply = openApply();
		click(apply, R.id.choice_banks);
		pick(1);
		type(apply, R.id.apply_cash_money, money);
		type(apply, R.id.apply_cash_passward, "123456");
		click(apply, R.id.apply_csah_save);
		return apply;
	}

	@Test
	public void aWithdrawalIsCheckedSubmittedAndListed() throws Exception {
		main = loggedIn();
		shop.data().getJSONObject("draw").put("bankName", "");
		ApplyCashActivity apply = openApply();
		assertEquals("500.0元", text(apply, R.id.commission_total_money));
		assertEquals("银行卡", text(apply, R.id.choice_cash_type));
		assertEquals("6222000011112222", text(apply, R.id.cash_code));
		for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
			assertFalse(line.msg, line.msg.contains("6222000011112222"));
		}
		click(apply, R.id.choice_cash_type);
		pick(1);
		assertFalse(shown(apply, R.id.choice_banks_linearlayout));
		assertFalse(shown(apply, R.id.open_account_bank_linearlayout));
		click(apply, R.id.choice_cash_type);
		pick(0);
		assertTrue(shown(apply, R.id.choice_banks_linearlayout));

		submit(apply, "请输入金额");
		type(apply, R.id.apply_cash_money, "80");
		type(apply, R.id.cash_code, "");
		submit(apply, "请输入提现账户");
		type(apply, R.id.cash_code, "6222000099998888");
		type(apply, R.id.real_name, "");
		submit(apply, "请输入姓名");
		type(apply, R.id.real_name, "王小明");
		submit(apply, "请选择银行");
		click(apply, R.id.choice_banks);
		assertEquals(3, ((ListView) popup().findViewById(R.id.popwindow_list)).getAdapter().getCount());
		pick(1);
		assertEquals("建设银行", text(apply, R.id.choice_banks));
		submit(apply, "请输入密码");
		type(apply, R.id.apply_cash_passward, "bad");
		click(apply, R.id.apply_csah_save);
		waitForToast("密码错误");
		assertTrue(apply.isFinishing());
		assertEquals(2, shop.data().getJSONArray("cashRecords").length());

		submitAgain("600");
		waitForToast("提现金额不能超过可提现余额");
		ApplyCashActivity done = submitAgain("80");
		waitForToast("提现申请已提交");
		assertTrue(done.isFinishing());
		ApplyCashActivity kept = openApply();
		assertEquals("420.0元", text(kept, R.id.commission_total_money));
		assertEquals("建设银行", text(kept, R.id.choice_banks));

		CashRecordActivity records = openEntry(main, 4, CashRecordActivity.class);
		waitFor(() -> rows(records, R.id.all_information_list) == 3);
		EntityCashRecord newest = (EntityCashRecord) list(records, R.id.all_information_list).getAdapter().getItem(0);
		assertEquals("银行卡", newest.getDrawtype());
		assertEquals(80.0, newest.getMoney(), 0);
		assertEquals("审核中", newest.getState());
	}

	@Test
	public void withdrawalRecordsShowFailuresFilterPageAndDelete() throws Exception {
		main = loggedIn();
		CashRecordActivity records = openEntry(main, 4, CashRecordActivity.class);
		int id = R.id.all_information_list;
		waitFor(() -> rows(records, id) == 2);
		ListView list = list(records, id);
		View failed = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, failed.findViewById(R.id.fail_reason_linearlayout).getVisibility());
		assertEquals("账户名不符", ((TextView) failed.findViewById(R.id.fail_reason)).getText().toString());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.fail_reason_linearlayout).getVisibility());

		pullUp(records, id);
		waitForToast("沒有更多信息了");
		pickDate(records, R.id.all_info_start_time, 2026, 11, 10);
		click(records, R.id.all_info_select_time);
		waitFor(() -> rows(records, id) == 1);
		assertEquals("50.0", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cash_money)).getText().toString());

		ShadowToast.reset();
		pullUp(records, id);
		waitForToast("沒有更多信息了");
		pickDate(records, R.id.all_info_start_time, 2026, 11, 1);
		controller.pause().stop().restart().resume();
		waitFor(() -> rows(records, id) == 2);

		drag(records.findViewById(id), 300);
		waitFor(() -> rows(records, id) == 2);
		list.getAdapter().getView(0, null, list).findViewById(R.id.cash_btn_delete).performClick();
		waitForToast("删除成功");
		waitFor(() -> ((EntityCashRecord) list.getAdapter().getItem(0)).getId() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.cash_btn_delete).performClick();
		waitForToast("该记录不能删除");
		assertEquals(1, shop.data().getJSONArray("cashRecords").length());
	}
}
