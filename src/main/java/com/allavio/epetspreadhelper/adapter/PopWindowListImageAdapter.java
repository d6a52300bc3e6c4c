/*
 * Adapter for a popup list of EntityLabelKeyInfo labels, each row showing the label as HTML beside
 * a delete icon. Checked items are drawn in green and the others in dark grey. Tapping the icon
 * calls the BasicAdapter click callback with type 0 and the row position. Rows reuse a ViewHolder
 * kept in the view's tag.
 */
package com.allavio.epetspreadhelper.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.view.TextView;

import java.util.List;

/**
 * 弹窗列表适配器（带删除图标）
 * 
 *
 */
public class PopWindowListImageAdapter extends BasicAdapter {

	/**
	 * getView reads index 0 as the label text view and index 1 as the delete icon.
	 */
	public static final int[] commen_content_viewid = { R.id.txt_commen_content, R.id.user_delete_image };

	private List<EntityLabelKeyInfo> list = null;

	public PopWindowListImageAdapter(LayoutInflater inflater, List<EntityLabelKeyInfo> list) {
		super(inflater, R.layout.item_commen_msg_image_layout, commen_content_viewid);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = getInflater().inflate(getView(), null);

			holder = new ViewHolder();

			int[] viewid = getViewId();
			holder.txt_commen_content = (TextView) convertView.findViewById(viewid[0]);
			holder.user_delete_image = (ImageView) convertView.findViewById(viewid[1]);

			convertView.setTag(holder);

		} else {
			holder = (PopWindowListImageAdapter.ViewHolder) convertView.getTag();
		}

		EntityLabelKeyInfo info = list.get(position);

		holder.txt_commen_content.setText(Html.fromHtml("" + info.getLabel()));

		// 选中的项文字显示为绿色
		if (list.get(position).isCheck()) {
			holder.txt_commen_content.setTextColor(Color.parseColor("#0C9C46"));
		} else {
			// This branch is needed because a recycled row keeps the color of its previous item,
			// so a checked row's green would otherwise carry over to an unchecked one.
			holder.txt_commen_content.setTextColor(Color.parseColor("#333333"));
		}

		// Re-attached on every bind so the callback gets the row's current position.
		holder.user_delete_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Click(0, position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView txt_commen_content;
		public ImageView user_delete_image;
	}

}
