/*
 * Overrides only height measurement and passes the width spec through unchanged.
 */
package com.bradavik.sfq.scrrens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView，按全部内容的高度测量
 */
public class GridviewTwo extends GridView {

	public GridviewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's size bits. With
		// AT_MOST, the grid measures every row and so never needs to scroll on its own.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
