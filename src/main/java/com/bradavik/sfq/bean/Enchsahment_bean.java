/*
 * Holds a request outcome as four strings: a success flag, a balance, an error code and an error
 * message. Because every field is text, callers compare strings rather than numbers or booleans.
 */
package com.bradavik.sfq.bean;

public class Enchsahment_bean {
	private String success;
	private String balance;
	private String error_code;
	private String error_msg;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
}
