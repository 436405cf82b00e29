/*
 * Holds one activity income entry, its name and its price, both as read-only text.
 */
package com.bradavik.sfq.bean;

public class Activity_Income {
	private String act_name;
	private String price;

	public String getAct_name() {
		return act_name;
	}

	public String getPrice() {
		return price;
	}
}
