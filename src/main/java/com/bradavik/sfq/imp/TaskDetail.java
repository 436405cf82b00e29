/*
 * Turns a JSON object whose values are task records into a map from each top-level key to a
 * Task_Date, which Gson deserialises from that value's JSON text.
 */
package com.bradavik.sfq.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradavik.sfq.bean.Task_Date;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetail {
	Gson gson = new Gson();
	/**
	 * Shared across calls, so keys accumulate and a repeated key overwrites its earlier entry.
	 */
	private HashMap<String, Task_Date> map = new HashMap<String, Task_Date>();

	public HashMap<String, Task_Date> getDetail(String json) {
		try {
			JSONObject object = new JSONObject(json);

			Iterator<String> itera = object.keys();
			while (itera.hasNext()) {
				String key = itera.next();
				Task_Date t = gson.fromJson(object.get(key).toString(), new TypeToken<Task_Date>() {
				}.getType());
				map.put(key, t);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;

	}
}
