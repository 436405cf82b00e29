/*
 * Builds the task tab. It first shows the cached balance and the stored user ID from shared
 * preferences, then wires three buttons to other screens, then asks the server for the fresh
 * balance and the share wait time. Balance replies go through showBalance, which updates both the
 * view and the cache that getBl reads on the next creation. The card-flip screen is opened for a
 * result, so a balance it returns is shown in the same way. Both request callbacks write through
 * rootView, so rootView must be set before the requests are sent.
 */
package com.bradavik.sfq.scrrens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.Shard_Time;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.imp.ShardTime_json;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.HttpUtils;

import org.apache.http.Header;

/**
 * 做任务
 */
public class S01Task extends Fragment {
	/**
	 * Assigned in onCreateView and read by the network callbacks. It is null until the view has
	 * been created.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.s01_task, container, false);
		// Loads the thin font from assets on every view creation, and applies it to the balance
		// and to the s01_tv_fuhao label.
		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Thin.ttf");
		((TextView) rootView.findViewById(R.id.balance)).setTypeface(typeFace);
		((TextView) rootView.findViewById(R.id.balance)).setText(getBl());
		((TextView) rootView.findViewById(R.id.s01_tv_fuhao))
				.setTypeface(typeFace);
		((TextView) rootView.findViewById(R.id.user_id)).setText("ID:"
				+ getSP());
		/** 新手任务 */
		rootView.findViewById(R.id.s01_task_xinshou).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								S13NoviceTask.class));
					}
				});
		/** 日常分享 */
		rootView.findViewById(R.id.s01_task_shard).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), S05Shard.class));
					}
				});
		/** 翻牌赚大钱，完成后返回新余额 */
		rootView.findViewById(R.id.s01_task_fanpai).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// onActivityResult never checks request code 0. Any returned intent that
						// carries a balance extra is shown.
						startActivityForResult(new Intent(getActivity(),
								S18GridView.class), 0);
					}
				});
		// Both requests are asynchronous, so the cached balance and the layout's share label stay
		// on screen until the replies arrive.
		getBalance();
		getTime(getSP());
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or plain return carries no data or no balance extra, and in that case the
		// shown balance is left unchanged.
		if (data != null && data.getStringExtra("balance") != null) {
			showBalance(data.getStringExtra("balance"));
		}
	}

	/** 获取余额 */
	public void getBalance() {
		getBalance(false);
	}

	/** 摇一摇：获取余额并提示 */
	public void getYaoBalance() {
		getBalance(true);
	}

	/**
	 * Serves both the silent refresh and the shake refresh. The toast flag decides whether the new
	 * balance is also announced.
	 */
	private void getBalance(final boolean toast) {
		// The user ID is passed in the query string. When no ID is stored, the request is still
		// sent, with an empty user_id.
		String newUrl = Constant.BALANCE_URL + "?user_id=" + getSP();
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Drops replies that arrive after the fragment has detached, because showBalance
				// needs the activity to reach preferences.
				if (getActivity() == null) {
					return;
				}
				// Login parses the reply text and leaves the result in its balance field, which is
				// read next.
				Login login = new Login();
				login.getBalance(new String(responseBody));
				showBalance(login.balance);
				if (toast) {
					Toast.makeText(getActivity(), "当前余额：" + login.balance + "元",
							Toast.LENGTH_SHORT).show();
				}
			}

			// Failures are ignored, so the cached balance stays on screen.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/** 微信朋友圈的分享等待时间 */
	public void getTime(String userId) {
		// Follows the same pattern as the balance request, except that the user ID is passed in
		// rather than read here.
		String newUrl = Constant.SHARD_TIME + "?user_id=" + userId;
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Shard_Time shard_Time = new ShardTime_json()
						.ShardTimeJson(new String(responseBody));
				// If the value is null, the text null or 00:00:00, the label says sharing is
				// possible. Any other value, for example 01:20:00, is shown as the time after
				// which sharing is allowed again.
				String weixin = shard_Time.getWeixin();
				((TextView) rootView.findViewById(R.id.s01_task_shard_time))
						.setText(weixin == null || weixin.equals("null")
								|| weixin.equals("00:00:00") ? "可以分享" : weixin
								+ "后可再次分享");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Writes the view first and then the cache with commit, which writes synchronously, so getBl
	 * returns this value on the next creation. The file name uesr_balance must match getBl and
	 * every other reader exactly.
	 */
	private void showBalance(String balance) {
		((TextView) rootView.findViewById(R.id.balance)).setText(balance);
		SharedPreferences userBalance = getActivity().getSharedPreferences(
				"uesr_balance", Context.MODE_PRIVATE);
		userBalance.edit().putString("balance", balance).commit();
	}

	/**
	 * Returns an empty string when no balance has ever been stored.
	 */
	public String getBl() {
		SharedPreferences userBalance = getActivity().getSharedPreferences(
				"uesr_balance", Context.MODE_PRIVATE);
		return userBalance.getString("balance", "");
	}

	/**
	 * Reads the ID stored under key id in the file user_id, and returns an empty string when none
	 * is stored.
	 */
	public String getSP() {
		SharedPreferences userId = getActivity().getSharedPreferences(
				"user_id", Context.MODE_PRIVATE);
		return userId.getString("id", "");
	}
}
