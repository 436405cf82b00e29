/*
 * Holds one withdrawal entry, its channel and its amount, as text.
 */
package com.bradavik.sfq.bean;

public class Withdraw {
	private String channel;
	private String amount;

	public String getChannel() {
		return channel;
	}

	public String getAmount() {
		return amount;
	}
}
