/*
 * Shows the account history screen: the stored balance and user ID at the top and per-day income
 * and withdrawal rows below. onCreate wires the views and calls getDetail. getDetail requests
 * history from today's date with date_interval=100 and parses the response through TaskDetail into
 * a date-keyed map. It then sorts the dates newest first and hands dates and map to a new
 * S07ListAdapter. Until an adapter with rows is set, the list shows the empty view, which leads to
 * the novice-task screen, and a failed request may offer a retry that calls getDetail again.
 */
package com.bradavik.sfq.scrrens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.Deail_date;
import com.bradavik.sfq.bean.Task_Date;
import com.bradavik.sfq.imp.TaskDetail;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.ExitApplication;
import com.bradavik.sfq.uitl.HttpUtils;
import com.bradavik.sfq.uitl.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class S07Schedule extends Activity {

	/**
	 * Keys of map, rebuilt and sorted on each successful response and passed to the adapter
	 * together with map.
	 */
	private List<Deail_date> list;
	private S07ListAdapter classListAdapter;

	/**
	 * Date-keyed records from the latest successful response; the adapter looks each entry of list
	 * up here.
	 */
	private HashMap<String, Task_Date> map;
	private ListView item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s07_schedule);
		ExitApplication.getInstance().addActivity(this);

		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("收支明细");
		// The thin font is applied only to the balance and currency-sign views.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
		item = (ListView) findViewById(R.id.s07_listview);
		LinearLayout tv = (LinearLayout) findViewById(R.id.empty);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(S07Schedule.this, S13NoviceTask.class));
				finish();
			}
		});
		// The ListView shows tv while it has no adapter or the adapter has zero rows: before the
		// response arrives, and when every day was empty.
		item.setEmptyView(tv);

		((TextView) findViewById(R.id.balance)).setTypeface(typeFace);
		((TextView) findViewById(R.id.balance)).setText(getBl());
		((TextView) findViewById(R.id.s01_tv_fuhao)).setTypeface(typeFace);
		((TextView) findViewById(R.id.user_id)).setText("ID:" +getSP());

		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Home is started explicitly and this screen finished, so it is not left on the
				// back stack.
				startActivity(new Intent(S07Schedule.this, S00Home.class));
				finish();
			}
		});
		getDetail();
	}

	public void getDetail() {

		// from_date is today in yyyy-MM-dd form from getNowDate; user_id is empty when no id is
		// stored.
		String newUrl = Constant.ACCOUNT_DETAIL_URL + "?" + "user_id=" + getSP() + "&from_date=" + getNowDate() + "&date_interval=100";

		LogUtil.logYang("detail--" + newUrl);
		// The loopj handler delivers these callbacks on the thread that created it, here the main
		// thread, so views are updated directly inside them.
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				TaskDetail detail = new TaskDetail();
				list = new ArrayList<Deail_date>();
				LogUtil.logYang("明细---" + new String(responseBody));
				// The body is decoded with the platform default charset, and the result replaces
				// any earlier map.
				map = detail.getDetail(new String(responseBody));

				Set<String> set = map.keySet();
				Iterator<String> iter = set.iterator();
				// One Deail_date per map key; HashMap iteration order is unspecified, hence the
				// sort below.
				while (iter.hasNext()) {
					Deail_date deail = new Deail_date();
					String key = iter.next();
					deail.setDate(key);
					list.add(deail);
				}

				// 按日期降序排列
				Collections.sort(list, new Comparator<Deail_date>() {
					@Override
					public int compare(Deail_date taskContent_new, Deail_date taskContent_old) {
						// The second argument is compared to the first, which gives descending
						// order; this is plain string order and matches date order for fixed-width
						// yyyy-MM-dd keys.
						return taskContent_old.getDate().compareTo(taskContent_new.getDate());
					}
				});

				// A fresh adapter is made for each response, since the adapter builds its rows
				// only in its constructor.
				classListAdapter = new S07ListAdapter(S07Schedule.this, list, map);
				item.setAdapter(classListAdapter);
			}

			@Override
			public void onFailure(final int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				// The decision is delayed one second after the failure.
				item.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A dialog appears only when S00Home.isNet is true and the status is not
						// 200.
						if (S00Home.isNet == true) {
							if (statusCode == 200) {

							} else {
								CustomDialog.getDialog(S07Schedule.this, "服务器更新中", "请休息片刻，技术员正在努力维护中。", "重试", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int index) {
										// A retry issues a whole new request through the same
										// path.
										getDetail();
									}
								}, "", null).show();

							}
						}

					}
				}, 1000);

			}

		});
	}

	@SuppressLint("SimpleDateFormat")
	private String getNowDate() {
		// Uses the default locale and time zone, so "today" follows the device clock.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Returns the id stored under key "id" in preferences file "user_id", or an empty string if
	 * none is stored.
	 */
	public String getSP() {
		SharedPreferences sharedPreferences = getSharedPreferences("user_id", Context.MODE_PRIVATE);
		String id = sharedPreferences.getString("id", "");
		return id;
	}

	public String getBl() {
		// The file name "uesr_balance" must match the one the balance was written to; returns ""
		// when absent.
		SharedPreferences sharedPreferences = getSharedPreferences("uesr_balance", Context.MODE_PRIVATE);
		String balance = sharedPreferences.getString("balance", "");
		return balance;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics session matches this screen's
		// visible time.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
