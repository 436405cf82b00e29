/*
 * Parses share-time replies: ShardTimeJson copies each platform's next share time from the
 * next_share_time object, and Tg_Time returns the TURNOVER_GAME value or null on parse failure.
 */
package com.bradavik.sfq.imp;

import com.bradavik.sfq.bean.Shard_Time;

import org.json.JSONException;
import org.json.JSONObject;

public class ShardTime_json {
	/**
	 * Created once per instance, so every ShardTimeJson call updates and returns this same object,
	 * and a failed parse keeps earlier values.
	 */
	Shard_Time shard_Time = new Shard_Time();

	public Shard_Time ShardTimeJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject object = jsonObject.getJSONObject("next_share_time");
			shard_Time.setWeibo(object.getString("weibo"));
			shard_Time.setRenren(object.getString("renren"));
			shard_Time.setQzone(object.getString("qzone"));
			shard_Time.setWeixin(object.getString("weixin"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return shard_Time;
	}

	/**
	 * 解析 TURNOVER_GAME 的时间
	 */
	public String Tg_Time(String json) {
		String time = null;
		try {
			JSONObject object = new JSONObject(json);
			time = object.getString("TURNOVER_GAME");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return time;

	}
}
