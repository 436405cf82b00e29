/*
 * Pairs a time held as text with a numeric time held as a long.
 */
package com.bradavik.sfq.bean;

public class Localtime {
	private String commontime;
	private long actualtime;

	public void setCommontime(String commontime) {
		this.commontime = commontime;
	}

	public long getActualtime() {
		return actualtime;
	}

	public void setActualtime(long actualtime) {
		this.actualtime = actualtime;
	}
}
