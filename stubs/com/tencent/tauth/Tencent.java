package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** Stand-in for the QQ sign-in SDK (not rebuilt): joining a group only says so. */
public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean joinQQGroup(Activity activity, String key) {
		Toast.makeText(activity, "QQ group " + key, Toast.LENGTH_SHORT).show();
		return false;
	}
}
