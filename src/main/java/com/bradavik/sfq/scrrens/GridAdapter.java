/*
 * Feeds a grid exactly twelve identical cells inflated from gezi_item. Positions carry no data, so
 * each item and each id is simply its index.
 */
package com.bradavik.sfq.scrrens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bradavik.sfq.R;

/**
 * 翻牌的12张牌
 */
public class GridAdapter extends BaseAdapter {
	private Context context;

	public GridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 12;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is returned as it is, because nothing is bound per position. Content
		// that differs per card would have to be bound after this check.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gezi_item, parent, false);
		}
		return convertView;
	}
}
