/*
 * Shows per-employee promotion statistics as list rows: a name, a join time, three install counts
 * and a commission amount. Views are looked up once per inflated row and kept in a ViewHolder set
 * as the row's tag. Each bind then rewrites all six texts from the record at the requested
 * position, so recycled rows carry nothing over.
 */
package com.allavio.epetspreadhelper.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.EntityEmployeeExtend;

import java.util.List;

/**
 *Title:员工推广统计的listview适配器
 */
public class EmployeeExtendAdapter extends BasicAdapter {
	/**
	 * getView reads these ids by index 0 to 5, so this order decides which view receives which
	 * field.
	 */
	public static final int[] employee_extend_viewid = { R.id.cooperation_company,
			R.id.cooperation_time, R.id.install_num, R.id.moth_install_num,
			R.id.valid_install_num, R.id.ticheng_money };

	private List<EntityEmployeeExtend> list;

	public EmployeeExtendAdapter(LayoutInflater inflater,
			List<EntityEmployeeExtend> list) {
		super(inflater, R.layout.item_employee_extend_layout, employee_extend_viewid);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are never called for it.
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
			vh.cooperation_company = (TextView) convertView.findViewById(viewid[0]);
			vh.cooperation_time = (TextView) convertView.findViewById(viewid[1]);
			vh.install_num = (TextView) convertView.findViewById(viewid[2]);
			vh.moth_install_num = (TextView) convertView.findViewById(viewid[3]);
			vh.valid_install_num = (TextView) convertView.findViewById(viewid[4]);
			vh.ticheng_money = (TextView) convertView.findViewById(viewid[5]);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		EntityEmployeeExtend info = list.get(position);
		// Views are paired with fields by index: the view with id cooperation_company gets
		// truename, and the one with id cooperation_time gets addtime.
		vh.cooperation_company.setText(Html.fromHtml(""+info.getTruename()));
		vh.cooperation_time.setText(Html.fromHtml(""+info.getAddtime()));
		// Counts and money pass through ""+value, so an int 12 shows "12" and a null object shows
		// "null".
		vh.install_num.setText(Html.fromHtml(""+info.getAppTotalNum()));
		vh.moth_install_num.setText(Html.fromHtml(""+info.getAppMothNum()));
		vh.valid_install_num.setText(Html.fromHtml(""+info.getAppyxnum()));
		vh.ticheng_money.setText(Html.fromHtml(""+info.getTcMoney()));

		return convertView;
	}

	class ViewHolder {
		public TextView cooperation_company;
		public TextView cooperation_time;
		public TextView install_num;
		public TextView moth_install_num;
		public TextView valid_install_num;
		public TextView ticheng_money;
	}
}
