/*
 * Routes every GET and POST through one static AsyncHttpClient, so all requests share its
 * settings. Replies arrive on the handlers the callers pass in.
 */
package com.bradavik.sfq.uitl;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 所有网络请求共用一个AsyncHttpClient
 */
public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	/**
	 * Sends params as the form body of the POST.
	 */
	public static void postClient(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
