package com.allavio.epetspreadhelper.adapter;

import android.view.LayoutInflater;

import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗列表适配器: one row per label, the plain twin of PopWindowListImageAdapter.
 */
public class PopWindowListAdapter extends ApplyCashTypeAdapter {

	public PopWindowListAdapter(LayoutInflater inflater, List<EntityLabelKeyInfo> list) {
		super(inflater, labels(list));
	}

	private static List<String> labels(List<EntityLabelKeyInfo> list) {
		List<String> labels = new ArrayList<String>();
		for (EntityLabelKeyInfo info : list) {
			labels.add(info.getLabel());
		}
		return labels;
	}
}
