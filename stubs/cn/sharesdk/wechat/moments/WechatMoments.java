package cn.sharesdk.wechat.moments;

/** Stand-in for the social-share SDK's WeChat Moments platform name. */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
