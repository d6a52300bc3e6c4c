/*
 * Drives the paged list screens reached from the main menu and checks their row counts, filters
 * and sums against the shop server's data. Each screen test logs in, opens a menu entry by grid
 * position, then waits on the adapter's row count while it pulls up for the next page, restarts
 * the activity, or applies a tab, phone or date filter. The restarts act on the screen just
 * opened, because each open sets the shared controller to it. The last test calls six managers'
 * JSON parsers directly to pin the paging rule behind those counts: page 1 replaces, later pages
 * append, and an empty later page keeps the rows and shows the no-more toast.
 */
package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.activity.AllInformationActivity;
import com.allavio.epetspreadhelper.activity.ConsumptionRecordsActivity;
import com.allavio.epetspreadhelper.activity.CoopBusExtendActivity;
import com.allavio.epetspreadhelper.manager.AllInformationManager;
import com.allavio.epetspreadhelper.manager.CashRecordManager;
import com.allavio.epetspreadhelper.manager.ConsumptionRecordsManager;
import com.allavio.epetspreadhelper.manager.CoopBusExtendManager;
import com.allavio.epetspreadhelper.manager.MessageListManager;

import java.util.List;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ListsTest extends ShopTestCase {

	/**
	 * Logs in through the form on every call, so each test starts from a new login; entry is a
	 * position in the menu grid, not a view id.
	 */
	private static <T extends Activity> T open(int entry, Class<T> type) throws Exception {
		return openEntry(loggedIn(), entry, type);
	}

	@Test
	public void allInformationHasTabsDatesAndPages() throws Exception {
		AllInformationActivity all = open(1, AllInformationActivity.class);
		int id = R.id.all_information_list;
		// The test expects a first page of 10 rows and a second page of one row, so 11 marks the
		// second page; a third pull-up gets an empty page, shows the toast and leaves the count at
		// 11.
		waitFor(() -> rows(all, id) == 10);
		pullUp(all, id);
		waitFor(() -> rows(all, id) == 11);
		pullUp(all, id);
		waitForToast("沒有更多信息了");
		assertEquals(11, rows(all, id));
		// Restarting the list screen reloads from page one, so the count drops back to 10.
		controller.pause().stop().restart().resume();
		waitFor(() -> rows(all, id) == 10);
		pullUp(all, id);
		waitFor(() -> rows(all, id) == 11);
		// Scrolling to the top and dragging down 300 px is a pull-down refresh, which also resets
		// the list to page one.
		list(all, id).setSelection(0);
		settle();
		drag(all.findViewById(id), 300);
		waitFor(() -> rows(all, id) == 10);

		click(all, R.id.all_info_txt_cons);
		waitFor(() -> rows(all, id) == 1);
		// The selected tab is checked by its background colour as a packed ARGB int.
		assertEquals(0xFF0C9C46, ((ColorDrawable) all.findViewById(R.id.all_info_txt_cons).getBackground()).getColor());
		click(all, R.id.all_info_txt_not_cons);
		// Months are passed 1-based here; pickDate subtracts one for the picker.
		pickDate(all, R.id.all_info_start_time, 2026, 3, 1);
		pickDate(all, R.id.all_info_end_time, 2026, 5, 31);
		assertEquals("2026-03-01", text(all, R.id.all_info_start_time));
		// The chosen dates only filter the list once the select button is tapped.
		click(all, R.id.all_info_select_time);
		waitFor(() -> rows(all, id) == 3);
	}

	@Test
	public void consumptionRecordsShowTheCommissionOfTheFilteredRows() throws Exception {
		ConsumptionRecordsActivity sales = open(2, ConsumptionRecordsActivity.class);
		int id = R.id.consumption_records_list;
		waitFor(() -> rows(sales, id) == 10);
		// The commission total is shown with two decimals and the yuan suffix.
		assertEquals("82.50元", text(sales, R.id.commission_total_money));
		pullUp(sales, id);
		waitFor(() -> rows(sales, id) == 11);
		type(sales, R.id.et_cons_mobil_phone, "13900000012");
		// Typing the phone number does not filter by itself; the test expects the restart's reload
		// to apply it, giving 6 rows and 45.00.
		controller.pause().stop().restart().resume();
		waitFor(() -> rows(sales, id) == 6);
		assertEquals("45.00元", text(sales, R.id.commission_total_money));
		// The date filter adds to the phone filter: 5 rows and 40.00.
		pickDate(sales, R.id.cons_start_time, 2026, 3, 1);
		click(sales, R.id.bt_cons_select_time);
		waitFor(() -> rows(sales, id) == 5);
		assertEquals("40.00元", text(sales, R.id.commission_total_money));
	}

	@Test
	public void partnerPromotionHasSettlementTabsWithTheirSums() throws Exception {
		CoopBusExtendActivity partner = open(6, CoopBusExtendActivity.class);
		int id = R.id.coopbus_extend_list;
		waitFor(() -> rows(partner, id) == 10);
		assertEquals("合作商推广", text(partner, R.id.main_head_title));
		// Each settlement tab shows its sum in parentheses with one decimal.
		assertEquals("未结算(￥27.5)", text(partner, R.id.txt_lost_money));
		assertEquals("已结算(￥5.0)", text(partner, R.id.txt_over_money));
		ListView list = list(partner, id);
		// getView with a null convert view inflates a new row, so the effective column is read as
		// the adapter renders it.
		assertEquals("否", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.is_effective)).getText().toString());
		assertEquals("是", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.is_effective)).getText().toString());
		pullUp(partner, id);
		waitFor(() -> rows(partner, id) == 11);
		click(partner, R.id.txt_over_money);
		// The settled tab lists 2 rows; the date filter then leaves 1, and the settled sum is
		// recomputed over it as 2.5.
		waitFor(() -> rows(partner, id) == 2);
		pickDate(partner, R.id.bus_start_time, 2026, 6, 1);
		click(partner, R.id.bt_select_time);
		waitFor(() -> rows(partner, id) == 1);
		assertEquals("已结算(￥2.5)", text(partner, R.id.txt_over_money));
	}

	@Test
	public void employeePromotionListsTheEmployeesWithoutSettlement() throws Exception {
		// The same activity opened from entry 7 runs in employee mode, where the settlement tabs
		// are hidden.
		CoopBusExtendActivity employee = open(7, CoopBusExtendActivity.class);
		int id = R.id.coopbus_extend_list;
		waitFor(() -> rows(employee, id) == 10);
		assertEquals("员工推广", text(employee, R.id.main_head_title));
		assertFalse(shown(employee, R.id.settlement_linear));
		pullUp(employee, id);
		waitFor(() -> rows(employee, id) == 11);
		pickDate(employee, R.id.bus_start_time, 2026, 6, 1);
		click(employee, R.id.bt_select_time);
		waitFor(() -> rows(employee, id) == 6);
	}

	@Test
	public void pageOneReplacesLaterPagesAppendAndAnEmptyPageKeepsTheRows() throws Exception {
		// Inputs of two items, one item and none.
		JSONArray two = new JSONArray("[{\"id\":1},{\"id\":2}]"), one = new JSONArray("[{\"id\":3}]"), none = new JSONArray();
		CoopBusExtendManager coop = new CoopBusExtendManager(RuntimeEnvironment.getApplication());
		// Each parser takes a JSON array and a page number and returns the rows it now holds, so
		// its result size shows whether the page replaced or appended.
		List<BiFunction<JSONArray, Integer, List<?>>> parsers = java.util.Arrays.asList(
				new AllInformationManager(RuntimeEnvironment.getApplication())::JXEntityAllInformation,
				new ConsumptionRecordsManager(RuntimeEnvironment.getApplication())::JXEntityConsumptionRecords,
				new CashRecordManager(RuntimeEnvironment.getApplication())::JXEntityCashRecord,
				new MessageListManager()::JXEntityMessageList,
				coop::JXEntitycoopBusExtend, coop::JXEntityEmployeeExtend);
		// Every round begins with page 1, so each parser starts from a replaced list whatever an
		// earlier call left.
		for (BiFunction<JSONArray, Integer, List<?>> parse : parsers) {
			// Trace: page 1 with two gives 2; page 2 with one appends to 3; page 3 empty keeps 3
			// and toasts; page 1 with one gives 1; page 1 empty gives 0.
			assertEquals(2, parse.apply(two, 1).size());
			assertEquals(3, parse.apply(one, 2).size());
			assertEquals(3, parse.apply(none, 3).size());
			assertEquals("沒有更多信息了", toast());
			assertEquals(1, parse.apply(one, 1).size());
			assertEquals(0, parse.apply(none, 1).size());
		}
	}
}
