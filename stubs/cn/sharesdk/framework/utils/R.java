package cn.sharesdk.framework.utils;

import android.content.Context;

/** Stand-in for the social-share SDK's helper: the app's cache folder, ending in /. */
public class R {
	public static String getCachePath(Context context, String category) {
		return context.getCacheDir().getAbsolutePath() + "/";
	}
}
