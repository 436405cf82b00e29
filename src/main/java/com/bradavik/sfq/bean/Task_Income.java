/*
 * Holds one task income entry: platform, ad name and price, all as read-only strings.
 */
package com.bradavik.sfq.bean;

public class Task_Income {
	private String platform;
	private String ad_name;
	private String price;

	public String getPlatform() {
		return platform;
	}

	public String getAd_name() {
		return ad_name;
	}

	public String getPrice() {
		return price;
	}
}
