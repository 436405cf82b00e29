package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small working replacement of the SlidingMenu library (not served by any registry): it wraps the
 * activity's content, keeps the menu beside it and slides the content aside while the menu is open.
 * Touch dragging, shadows and fading are not drawn.
 */
public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int LEFT = 0;

	private FrameLayout behind;
	private View content;
	private int behindWidth;
	private boolean open;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		addView(behind, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content);
		parent.addView(this);
	}

	public void setMenu(int res) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, behind);
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		behind.getLayoutParams().width = width;
	}

	public void toggle() {
		open = !open;
		behind.setVisibility(open ? View.VISIBLE : View.GONE);
		content.setTranslationX(open ? behindWidth : 0);
		if (open && openListener != null) {
			openListener.onOpen();
		} else if (!open && closeListener != null) {
			closeListener.onClose();
		}
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}
}
