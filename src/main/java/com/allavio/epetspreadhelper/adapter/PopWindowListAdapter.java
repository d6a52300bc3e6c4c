package com.allavio.epetspreadhelper.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;

import java.util.List;

/**
 * 弹窗列表适配器
 */
public class PopWindowListAdapter extends BasicAdapter {

	private List<EntityLabelKeyInfo> list = null;

	public PopWindowListAdapter(LayoutInflater inflater, List<EntityLabelKeyInfo> list) {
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
		((TextView) convertView.findViewById(getViewId()[0])).setText(Html.fromHtml("" + list.get(position).getLabel()));
		return convertView;
	}
}
