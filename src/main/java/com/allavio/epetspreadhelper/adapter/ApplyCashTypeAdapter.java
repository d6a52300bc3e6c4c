package com.allavio.epetspreadhelper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;

import java.util.List;

/**
 * 文字列表适配器: one row per text (withdrawal types, banks, the phone menu, pop-up labels).
 */
public class ApplyCashTypeAdapter extends BasicAdapter {

	private List<String> list = null;

	public ApplyCashTypeAdapter(LayoutInflater inflater, List<String> list) {
		super(inflater, R.layout.item_commen_msg_layout, new int[] { R.id.txt_commen_content });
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
		if (convertView == null) {
			convertView = getInflater().inflate(getView(), null);
		}
		((TextView) convertView.findViewById(getViewId()[0])).setText(list.get(position));
		return convertView;
	}
}
