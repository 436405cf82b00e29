/*
 * Every endpoint is built once, when the class loads, by appending a path to HOST. Changing the
 * property afterwards does not affect these values.
 */
package com.bradavik.sfq.uitl;

/**
 * 服务器接口地址。所有地址都在同一个主机上，由系统属性 sfq.host 指定，默认是本机的服务器。
 */
public class Constant {
	/**
	 * The value must end with a slash, because each path is appended directly. Without the slash,
	 * the last part of the host and the path would run together. WEI_XIN and INVITE_URL end in
	 * user_id=, so callers append the ID directly.
	 */
	public static final String HOST = System.getProperty("sfq.host",
			"http://127.0.0.1:8089/");
	/** 版本信息 */
	public static final String VERSION = HOST + "version";
	/** 注册登录 */
	public static final String LOGIN_URL = HOST + "login";
	/** 账户余额 */
	public static final String BALANCE_URL = HOST + "balance";
	/** 兑换提现 */
	public static final String ENCHASHMENT = HOST + "enchashment";
	/** 分享上报 */
	public static final String SHARD = HOST + "share";
	/** 分享等待时间 */
	public static final String SHARD_TIME = HOST + "share_time";
	/** 收支明细 */
	public static final String ACCOUNT_DETAIL_URL = HOST + "account_detail";
	/** 意见反馈 */
	public static final String FEED_BACK = HOST + "feedback";
	/** 翻牌冷却时间 */
	public static final String FAN_PAI_TIME = HOST + "activity_time";
	/** 翻牌结果 */
	public static final String FAN_PAI = HOST + "activity";
	/** 小伙伴收入 */
	public static final String FRIEND = HOST + "friends";
	/** 绑定邀请人 */
	public static final String ADD_FRIEND = HOST + "add_friend";
	/** 微信分享链接，后接用户id */
	public static final String WEI_XIN = HOST + "invite/weixin?user_id=";
	/** 邀请链接，后接用户id */
	public static final String INVITE_URL = HOST + "invite?user_id=";
}
