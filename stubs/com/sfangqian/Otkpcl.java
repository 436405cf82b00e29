package com.sfangqian;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for an ad network's offer wall (not rebuilt): showing it only says so. */
public class Otkpcl {
	public static void initGoogleContext(Context context, String appId) {
	}

	public static void showOffers(Context context) {
		Toast.makeText(context, "Otkpcl", Toast.LENGTH_SHORT).show();
	}
}
