package y.u.w.st;

import android.content.Context;

/**
 * Stand-in for the interstitial ad SDK (not rebuilt): one instance; showing an ad reports it shown
 * and then closed at once, so no ad is ever left open.
 */
public class Ywbv {
	private static Ywbv instance = new Ywbv();

	public static Ywbv uax(Context context) {
		return instance;
	}

	public void ubj() {
	}

	public void ucg(int value) {
	}

	public void uci(int value) {
	}

	public void ucs(Context context, Ywbu listener) {
		listener.ubn();
		listener.ubo();
	}

	/** Closes an open ad and tells whether there was one. */
	public boolean uah(boolean close) {
		return false;
	}
}
