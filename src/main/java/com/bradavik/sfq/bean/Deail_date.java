/*
 * Wraps a single date value that is kept as an unparsed string.
 */
package com.bradavik.sfq.bean;

public class Deail_date {
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
