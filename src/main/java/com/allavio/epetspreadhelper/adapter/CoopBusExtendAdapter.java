/*
 * Shows partner-merchant promotion records as list rows: scan time, install time, install system,
 * whether the install counts as valid, and commission. Each row is inflated once and its views are
 * cached in a ViewHolder tag. Every bind rewrites all five texts from the record at that position.
 */
package com.allavio.epetspreadhelper.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.EntityCoopBusExtend;

import java.util.List;

/**
 *Title:合作商家推广的listview适配器
 */
public class CoopBusExtendAdapter extends BasicAdapter {
	/**
	 * getView reads these five ids by index 0 to 4 in this order.
	 */
	public static final int[] coopbus_extend_viewid = {R.id.scan_time,
			R.id.install_time,
			R.id.install_system,
			R.id.is_effective,
			R.id.commission_money_coopbus};

	private List<EntityCoopBusExtend> list;

	public CoopBusExtendAdapter(LayoutInflater inflater,
			List<EntityCoopBusExtend> list) {
		super(inflater, R.layout.item_coopbus_extend_layout, coopbus_extend_viewid);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = getInflater().inflate(this.getView(), null);
			vh = new ViewHolder();
			int[] viewid = this.getViewId();
			vh.scan_time = (TextView) convertView.findViewById(viewid[0]);
			vh.install_time = (TextView) convertView.findViewById(viewid[1]);
			vh.install_system = (TextView) convertView.findViewById(viewid[2]);
			vh.is_effective = (TextView) convertView.findViewById(viewid[3]);
			vh.commission_money_coopbus = (TextView) convertView.findViewById(viewid[4]);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		EntityCoopBusExtend info = list.get(position);
		vh.scan_time.setText(Html.fromHtml(""+info.getAddtime()));
		vh.install_time.setText(Html.fromHtml(""+info.getInstall_time()));
		vh.install_system.setText(Html.fromHtml(""+info.getSystem()));
		// Only a valid value of exactly 1 shows "是"; 0, 2 or any other number shows "否". Both
		// branches set the text, so a recycled row never keeps the previous answer.
		if(info.getValid() == 1){
			vh.is_effective.setText(Html.fromHtml("是"));
		}else{
			vh.is_effective.setText(Html.fromHtml("否"));
		}		
		// The commission passes through ""+value, so a null would show as "null".
		vh.commission_money_coopbus.setText(Html.fromHtml(""+info.getTcMoney()));

		return convertView;
	}

	class ViewHolder {
		public TextView scan_time;
		public TextView install_time;
		public TextView install_system;
		public TextView is_effective;
		public TextView commission_money_coopbus;
	}
}
