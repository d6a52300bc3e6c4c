/*
 * Feeds a GridView of menu tiles, each built from main_grid_item_layout and showing an image
 * loaded by BitmapUtil from the entity's image source. Unlike the other adapters, it inflates
 * through the Context it was given rather than through a base class. Every list element must be a
 * MenuEntity, because getView casts it.
 */
package com.allavio.epetspreadhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.entity.BasicEntity;
import com.allavio.epetspreadhelper.entity.main.MenuEntity;
import com.allavio.epetspreadhelper.util.BitmapUtil;
import com.allavio.epetspreadhelper.util.ViewUtil;
import com.allavio.epetspreadhelper.view.TextView;

import java.util.List;

/**
 * Title:主页面GridView适配器
 */
public class MainGridDataAdapter extends BaseAdapter {
	private Context context = null;
	private List<BasicEntity> menuData = null;

	public MainGridDataAdapter(Context context, List<BasicEntity> menuData) {
		this.context = context;
		this.menuData = menuData;
	}

	@Override
	public int getCount() {
		// menuData must be non-null here; unlike the list adapters, there is no empty fallback.
		return menuData.size();
	}

	@Override
	public Object getItem(int position) {
		return menuData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_grid_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photoIV);
			viewHolder.title = (TextView) convertView.findViewById(R.id.titleTV);
			viewHolder.bg = convertView.findViewById(R.id.bgLL);
			convertView.setTag(viewHolder);
			// Tile height comes from ViewUtil.getViewRatioWidth(255), and the width fills the
			// column. It is set only when the row is first inflated, so recycled tiles keep it.
			AbsListView.LayoutParams absListViewParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewUtil.getViewRatioWidth(255));
			viewHolder.bg.setLayoutParams(absListViewParams);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MenuEntity menuEntity = (MenuEntity) menuData.get(position);
		// Only the image is rebound for each position, so a recycled tile switches to the new
		// entity's image.
		BitmapUtil.getInstance(context).DisPlay(viewHolder.photo, menuEntity.getImg());
		return convertView;
	}

	class ViewHolder {
		public View bg;
		public ImageView photo;
		public TextView title;
	}
}
