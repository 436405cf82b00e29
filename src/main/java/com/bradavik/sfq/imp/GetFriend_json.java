/*
 * Reads the nested daily_summary object of a JSON reply into a new GetFriend with total income,
 * daily income and friend count.
 */
package com.bradavik.sfq.imp;

import com.bradavik.sfq.bean.GetFriend;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFriend_json {

	GetFriend friend;

	public GetFriend getFriend(String json) {
		System.out.println("json---" + json);
		try {
			JSONObject object = new JSONObject(json);
			JSONObject Object = object.getJSONObject("daily_summary");
			friend = new GetFriend();
			friend.setSum_income(Object.getDouble("friends_sum_income"));
			friend.setDaily_income(Object.getString("friends_daily_income"));
			friend.setNumber(Object.getInt("friends_count"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the JSON fails to parse, friend keeps whatever the previous call stored, or null on
		// the first call.
		return friend;
	}
}
