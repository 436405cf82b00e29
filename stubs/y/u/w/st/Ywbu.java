package y.u.w.st;

/** Stand-in for the interstitial ad SDK's listener: shown, failed, closed. */
public interface Ywbu {
	void ubn();

	void ubm();

	void ubo();
}
