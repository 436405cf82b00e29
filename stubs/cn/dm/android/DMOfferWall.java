package cn.dm.android;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for an ad network's offer wall (not rebuilt): showing it only says so. */
public class DMOfferWall {
	private static DMOfferWall instance = new DMOfferWall();

	public static DMOfferWall getInstance(Context context) {
		return instance;
	}

	public void showOfferWall(Context context) {
		Toast.makeText(context, "DMOfferWall", Toast.LENGTH_SHORT).show();
	}
}
