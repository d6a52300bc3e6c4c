/*
 * Turns call-log entries into list rows showing contact name, number, date and a call-direction
 * icon. Each row is inflated once, its views are cached in a ViewHolder tag, and it is rebound for
 * each position. The list is kept by reference, so a caller can change it and call
 * notifyDataSetChanged to show new rows without building a new adapter.
 */
package com.allavio.epetspreadhelper.adapter;

import android.provider.CallLog.Calls;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.util.phone.CallRecordInfo;

import java.util.List;

/**
 *Title:通话记录的adapter适配器
 */
public class CalledRecordAdapter extends BasicAdapter {

	/**
	 * getView reads these by index: 0 name, 1 number, 2 date and 3 the type icon. The icon is an
	 * ImageView, so its id must point to an image view or the cast fails.
	 */
	private static final int [] called_record_viewid = { R.id.phone_name_text,
					R.id.phone_num_text, R.id.date_text, R.id.called_type_img };

	private List<CallRecordInfo> list;

	public CalledRecordAdapter(LayoutInflater inflater,
			List<CallRecordInfo> list) {
		super(inflater, R.layout.item_callrecord_layout, called_record_viewid);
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
			// Inflating with a null parent means the parent's layout params are not applied. The
			// four lookups below run only for newly inflated rows.
			convertView = getInflater().inflate(this.getView(), null);
			vh = new ViewHolder();
			int[] viewid = this.getViewId();

			vh.name = (TextView) convertView.findViewById(viewid[0]);
			vh.num = (TextView) convertView.findViewById(viewid[1]);
			vh.data = (TextView) convertView.findViewById(viewid[2]);
			vh.type = (ImageView) convertView.findViewById(viewid[3]);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CallRecordInfo info = list.get(position);

		// Only a name exactly equal to "<未知>" is replaced by "未知" without the brackets. Any other
		// name is shown after "" concatenation and HTML parsing.
		if(info.getName().equals("<未知>")){
			vh.name.setText(Html.fromHtml("未知"));
		}else{
			vh.name.setText(Html.fromHtml("" + info.getName()));
		}
		// A null number or date would show as the text "null" because of the "" concatenation.
		vh.num.setText(Html.fromHtml("" + info.getNumber()));
		vh.data.setText(Html.fromHtml("" + info.getDate()));
		// An incoming call shows called_img and an outgoing one becalled_img. Every other type,
		// including unknown ones, shows the missed-call icon.
		switch (info.getType()) {
		case Calls.INCOMING_TYPE:
			vh.type.setImageResource(R.drawable.called_img);
			break;
		case Calls.OUTGOING_TYPE:
			vh.type.setImageResource(R.drawable.becalled_img);
			break;
		default:
			vh.type.setImageResource(R.drawable.miss_called_img);
			break;
		}
		return convertView;
	}

	class ViewHolder {
		public TextView name;
		public TextView num;
		public TextView data;
		public ImageView type;
	}
}
