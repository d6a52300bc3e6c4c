/*
 * Shows consumption records as list rows, each with order time, mobile number, order total,
 * commission, order status and settlement status. The six views are found once per inflated row
 * and cached in a ViewHolder set as the row's tag. Later binds of recycled rows only reset the six
 * texts from the record at that position.
 */
package com.allavio.epetspreadhelper.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.EntityConsumptionRecords;

import java.util.List;

/**
 *Title:消费记录的adapter适配器
 */
public class ConsumptionRecordsAdapter extends BasicAdapter {
	/**
	 * getView reads these ids by index 0 to 5, so their order here fixes which view gets which
	 * field.
	 */
	public static final int[] consumption_msg_viewid = { R.id.order_time,
			R.id.order_mobilphone, R.id.order_total_money, R.id.commission_money,
			R.id.order_stats, R.id.settlement_stats };

	private List<EntityConsumptionRecords> list;

	public ConsumptionRecordsAdapter(LayoutInflater inflater,
			List<EntityConsumptionRecords> list) {
		super(inflater, R.layout.item_consumption_msg_layout, consumption_msg_viewid);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so no item is ever requested from it.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = getInflater().inflate(this.getView(), null);
			vh = new ViewHolder();
			int[] viewid = this.getViewId();
			// These lookups run only for new rows; recycled rows reuse the cached views.
			vh.order_time = (TextView) convertView.findViewById(viewid[0]);
			vh.order_mobilphone = (TextView) convertView.findViewById(viewid[1]);
			vh.order_total_money = (TextView) convertView.findViewById(viewid[2]);
			vh.commission_money = (TextView) convertView.findViewById(viewid[3]);
			vh.order_stats = (TextView) convertView.findViewById(viewid[4]);
			vh.settlement_stats = (TextView) convertView.findViewById(viewid[5]);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		EntityConsumptionRecords info = list.get(position);
		// Each field passes through ""+value, so a null prints as "null" and a number prints in
		// decimal before HTML parsing renders entities and drops tags. All six texts are set on
		// every bind, so nothing from a row's previous position remains.
		vh.order_time.setText(Html.fromHtml(""+info.getGettime()));
		vh.order_mobilphone.setText(Html.fromHtml(""+info.getMobilphone()));
		vh.order_total_money.setText(Html.fromHtml(""+info.getDgmoney()));
		vh.commission_money.setText(Html.fromHtml(""+info.getTcmoney()));
		vh.order_stats.setText(Html.fromHtml(""+info.getStats()));
		vh.settlement_stats.setText(Html.fromHtml(""+info.getJiesuan()));

		return convertView;
	}

	class ViewHolder {
		public TextView order_time;
		public TextView order_mobilphone;
		public TextView order_total_money;
		public TextView commission_money;
		public TextView order_stats;
		public TextView settlement_stats;
	}
}
