/*
 * Reads several JSON replies. getJson fills the user id and the valid-user and new-user flags,
 * getBalance fills the total balance, and the remaining methods each return one string read from
 * their reply. Parse errors are printed and leave the public fields with their earlier values, and
 * the string getters then return null.
 */
package com.bradavik.sfq.imp;

import org.json.JSONException;
import org.json.JSONObject;

public class Login {

	public boolean isSuccess;// 是否有效用户
	public boolean isNewUser;// 是否为新用户
	public String id;// 用户id
	public String balance;// 用户总共余额

	/**
	 * 判断当前用户，是不是新用户
	 */
	public void getJson(final String json) {

		try {
			JSONObject object = new JSONObject(json);

			// Fields are assigned in order, so a reply missing newuser still updates id and
			// isSuccess.
			id = object.getString("user_id");
			isSuccess = object.getBoolean("success");
			isNewUser = object.getBoolean("newuser");
			System.out.println(id + "-------------" + isSuccess);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取总余额
	 */
	public void getBalance(String json) {
		try {
			JSONObject object = new JSONObject(json);
			balance = object.getString("sum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getHost(String json) {
		String host = null;
		try {
			JSONObject object = new JSONObject(json);
			host = object.getString("host");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return host;
	}

	public String getShard(String json) {
		String host = null;
		try {
			JSONObject object = new JSONObject(json);
			// Returns the reply's success value as text, the same key that getAddFriend and
			// getFeedBack read.
			host = object.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return host;
	}

	public String getAddFriend(String json) {
		String host = null;
		try {
			JSONObject object = new JSONObject(json);
			host = object.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return host;
	}

	public String getFeedBack(String json) {
		String host = null;
		try {
			JSONObject object = new JSONObject(json);
			host = object.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return host;
	}

}
