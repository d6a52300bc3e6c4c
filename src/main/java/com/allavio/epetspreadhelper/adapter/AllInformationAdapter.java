/*
 * Binds a list of customer records to list rows, one row per record, each showing name, mobile
 * number, join time and consumption flag as HTML-parsed text. The constructor hands the row layout
 * and the four view ids to the base adapter. getView inflates a row only when no recycled view is
 * offered, and caches its four TextViews in a ViewHolder stored as the view's tag.
 */
package com.allavio.epetspreadhelper.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.EntityAllInformation;

import java.util.List;

/**
 *Title:客户资料的listview适配器
 */
public class AllInformationAdapter extends BasicAdapter {
	/**
	 * Order matters: getView reads index 0 as the name view through index 3 as the consumption
	 * view.
	 */
	public static final int[] all_infor_viewid = { R.id.kehu_name,
		R.id.kehu_shouji_haoma, R.id.jiaru_time, R.id.is_xiaofei };

	private List<EntityAllInformation> list;

	public AllInformationAdapter(LayoutInflater inflater,
			List<EntityAllInformation> list) {
		super(inflater, R.layout.item_all_infor_layout, all_infor_viewid);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no items.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = getInflater().inflate(this.getView(), null);
			vh = new ViewHolder();
			int[] viewid = this.getViewId();

			vh.kehu_name = (TextView) convertView.findViewById(viewid[0]);
			vh.kehu_shouji_haoma = (TextView) convertView.findViewById(viewid[1]);
			vh.jiaru_time = (TextView) convertView.findViewById(viewid[2]);
			vh.is_xiaofei = (TextView) convertView.findViewById(viewid[3]);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		EntityAllInformation info = list.get(position);
		
		// Concatenating with "" turns a null field into the text "null" before HTML parsing.
		// Markup is then rendered, so "&amp;" shows as "&".
		vh.kehu_name.setText(Html.fromHtml(""+info.getRealname()));
		vh.kehu_shouji_haoma.setText(Html.fromHtml(""+info.getMobilphone()));
		vh.jiaru_time.setText(Html.fromHtml(""+info.getJointime()));
		vh.is_xiaofei.setText(Html.fromHtml(""+info.getXf()));
		
		return convertView;
	}

	class ViewHolder {
		public TextView kehu_name;
		public TextView kehu_shouji_haoma;
		public TextView jiaru_time;
		public TextView is_xiaofei;
	}

}
