/*
 * Keeps one lazily created instance that records every activity passed to addActivity, in the
 * order added, including duplicates.
 */
package com.bradavik.sfq.uitl;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开过的界面
 */
public class ExitApplication {
	private List<Activity> activityList = new LinkedList<Activity>();
	private static ExitApplication instance;

	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
