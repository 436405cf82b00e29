package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for the social-share SDK (not served by any registry): hands out stand-in platforms. */
public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform();
	}
}
