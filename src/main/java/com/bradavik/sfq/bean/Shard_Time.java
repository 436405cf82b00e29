/*
 * Holds one text value for each of four share channels. S01Task reads only weixin. It treats null,
 * the text null or 00:00:00 as ready to share, and shows any other value as a wait.
 */
package com.bradavik.sfq.bean;

public class Shard_Time {
	private String weibo;
	private String renren;
	private String qzone;
	private String weixin;

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getRenren() {
		return renren;
	}

	public void setRenren(String renren) {
		this.renren = renren;
	}

	public String getQzone() {
		return qzone;
	}

	public void setQzone(String qzone) {
		this.qzone = qzone;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
}
