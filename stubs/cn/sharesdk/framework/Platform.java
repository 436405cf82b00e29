package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for a social-share platform: share() reports onComplete to its listener at once. */
public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;
	private PlatformActionListener listener;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** What a share carries; the stand-in sends nothing, so it keeps nothing. */
	public static class ShareParams {
		public void setText(String text) {
		}

		public void setTitle(String title) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setImagePath(String imagePath) {
		}

		public void setUrl(String url) {
		}

		public void setSite(String site) {
		}

		public void setShareType(int shareType) {
		}
	}
}
