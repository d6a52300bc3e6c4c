/*
 * Shows withdrawal records as list rows with payee name, draw type, bank code, amount, time and
 * state, plus a delete button and a failure-reason strip. Each bind fills the texts and attaches a
 * fresh click listener that reports the row position to the base class. The reason strip is shown
 * only when the record's remark has text. Views are looked up once per inflated row and reused
 * through a ViewHolder tag.
 */
package com.allavio.epetspreadhelper.adapter;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.EntityCashRecord;

import java.util.List;

/**
 *Title:提现记录的listview适配器
 */
public class CashRecordAdapter extends BasicAdapter {
	/**
	 * There are nine ids, read by index in getView. Index 6 must be a Button and index 8 a
	 * LinearLayout, or the casts fail.
	 */
	public static final int[] cash_record_viewid = {R.id.cash_people_name,
			R.id.cash_draw_type,
			R.id.cash_bank_code,
			R.id.cash_money,
			R.id.cash_add_time,
			R.id.cash_state,
			R.id.cash_btn_delete,
			R.id.fail_reason,
			R.id.fail_reason_linearlayout};

	private List<EntityCashRecord> list;

	public CashRecordAdapter(LayoutInflater inflater,
			List<EntityCashRecord> list) {
		super(inflater, R.layout.item_cash_record_layout, cash_record_viewid);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so that the click listener created below can capture it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = getInflater().inflate(this.getView(), null);
			vh = new ViewHolder();
			int[] viewid = this.getViewId();

			vh.cash_people_name = (TextView) convertView
					.findViewById(viewid[0]);
			vh.cash_draw_type = (TextView) convertView.findViewById(viewid[1]);
			vh.cash_bank_code = (TextView) convertView.findViewById(viewid[2]);
			vh.cash_money = (TextView) convertView.findViewById(viewid[3]);
			vh.cash_add_time = (TextView) convertView.findViewById(viewid[4]);
			vh.cash_state = (TextView) convertView.findViewById(viewid[5]);
			vh.cash_btn_delete = (Button) convertView.findViewById(viewid[6]);
			vh.fail_reason = (TextView) convertView.findViewById(viewid[7]);
			vh.fail_reason_linearlayout = (LinearLayout) convertView.findViewById(viewid[8]);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		EntityCashRecord info = list.get(position);
		vh.cash_people_name.setText(Html.fromHtml("" + info.getRealname()));
		vh.cash_draw_type.setText(Html.fromHtml("" + info.getDrawtype()));
		vh.cash_bank_code.setText(Html.fromHtml("" + info.getBank_code()));
		vh.cash_money.setText(Html.fromHtml("" + info.getMoney()));
		vh.cash_add_time.setText(Html.fromHtml("" + info.getAddtime()));
		vh.cash_state.setText(Html.fromHtml("" + info.getState()));

		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled row reports the position it now shows.
		vh.cash_btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes 0 and this row's position on to the base class's Click handler.
				Click(0, position);
			}
		});
		String remark = info.getRemark();
		Log.w("print", ""+"remark = "+remark);
		// An empty remark hides the whole reason strip with GONE, so it takes no space. Any other
		// remark, even a single space, shows it. Both branches set visibility because a recycled
		// row may still hold the other state.
		if(remark.equals("")){
			vh.fail_reason_linearlayout.setVisibility(View.GONE);
		}else{
			vh.fail_reason_linearlayout.setVisibility(View.VISIBLE);
			vh.fail_reason.setText(Html.fromHtml("" + remark));
		}

		return convertView;
	}

	class ViewHolder {
		public TextView cash_people_name;
		public TextView cash_draw_type;
		public TextView cash_bank_code;
		public TextView cash_money;
		public TextView cash_add_time;
		public TextView cash_state;
		public Button cash_btn_delete;
		public TextView fail_reason;
		public LinearLayout fail_reason_linearlayout;
	}

}
