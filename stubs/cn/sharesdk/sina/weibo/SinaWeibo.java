package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** Stand-in for the social-share SDK's Weibo platform name and share parameters. */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
