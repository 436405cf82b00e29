/*
 * Builds and draws the rows of an income and withdrawal history list from per-day records. The
 * constructor walks the dates in the order given and looks up each date's Task_Date in the map.
 * For each date it adds a header row, then one row for each nonzero fixed income, each task
 * income, each activity income and each withdrawal, and it drops the header again if the day added
 * nothing. getView picks one of two layouts by the isHeader flag and stripes the detail rows by
 * position. Rows are built once, so new data needs a new adapter.
 */
package com.bradavik.sfq.scrrens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.Activity_Income;
import com.bradavik.sfq.bean.Deail_date;
import com.bradavik.sfq.bean.Task_Date;
import com.bradavik.sfq.bean.Task_Income;
import com.bradavik.sfq.bean.Withdraw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Flattens per-day account records into one list: a date header row (isHeader = true) followed
 * by that day's income and withdrawal rows.
 */
@SuppressLint("InflateParams")
public class S07ListAdapter extends BaseAdapter {
	/**
	 * Used only to get a LayoutInflater in getView.
	 */
	private Context context = null;
	/**
	 * Flat row list indexed directly by getCount, getItem and getView; headers and detail rows
	 * share one position sequence.
	 */
	private List<Test> task = null;

	/**
	 * Every date in list must be a key in map, and each Task_Date's amount strings and lists must
	 * be non-null, or the lookups below throw NullPointerException. Example: a day with channel
	 * income "1.5", invitation income "0" and one withdrawal of 10 gives three rows: the date
	 * header, "+1.5元" and "-10元".
	 */
	public S07ListAdapter(Context context, List<Deail_date> list, Map<String, Task_Date> map) {
		this.context = context;

		task = new ArrayList<Test>();
		for (int i = 0; i < list.size(); i++) {
			boolean hasData = false;//标记当天是否有数据，没有则去掉日期标题

			Test test = new Test();
			test.task = list.get(i).getDate();
			// A header row holds the date text in task; price stays null because the header layout
			// shows only the date.
			test.isHeader = true;
			task.add(test);

			Test t = new Test();
			// Amounts are compared as text, so only the exact spellings "0" and "-0" count as
			// zero; "0.00" would still add a row.
			t.price = map.get(list.get(i).getDate()).getChannel_income();
			if (!t.price.equals("-0") && !t.price.equals("0")) {

				hasData = true;

				Test tt = new Test();
				tt.task = "小伙伴做任务带来的收入：";
				// Income rows get a "+" prefix and the yuan suffix; withdrawal rows below use "-".
				tt.price = "+" + t.price + "元";
				task.add(tt);
			}

			Test t1 = new Test();
			t1.price = map.get(list.get(i).getDate()).getInvitation_income();

			if (!t1.price.equals("-0") && !t1.price.equals("0")) {
				Test tt1 = new Test();
				hasData = true;
				tt1.task = "邀请小伙伴带来的收入：";
				tt1.price = "+" + t1.price + "元";
				task.add(tt1);
			}

			Test t2 = new Test();
			t2.price = map.get(list.get(i).getDate()).getShare_income();
			if (!t2.price.equals("-0") && !t2.price.equals("0")) {
				hasData = true;

				Test tt2 = new Test();
				tt2.task = "分享带来的收入：";
				tt2.price = "+" + t2.price + "元";
				task.add(tt2);
			}
			List<Task_Income> income = map.get(list.get(i).getDate()).getTask_income();
			// Each task income entry adds a row whatever its price and marks the day as having
			// data.
			for (int j = 0; j < income.size(); j++) {
				hasData = true;
				Test t3 = new Test();
				// Platform codes map to zone labels, and two codes use a fixed app label instead
				// of the ad name; an unlisted code leaves task null.
				if (income.get(j).getPlatform().equals("DIANLE")) {
					t3.task = "完成：一区-" + income.get(j).getAd_name();
				}else if (income.get(j).getPlatform().equals("DUOMENG")) {
					t3.task = "完成：二区-" + income.get(j).getAd_name();
				}else if (income.get(j).getPlatform().equals("DATOUNIAO")) {
					t3.task = "完成：三区-" + "三区应用";
				}else if (income.get(j).getPlatform().equals("YOUMI")) {
					t3.task = "完成：四区-" + income.get(j).getAd_name();
				}else if (income.get(j).getPlatform().equals("YINGGAO")) {
					t3.task = "完成：五区-" + income.get(j).getAd_name();
				}else if (income.get(j).getPlatform().equals("BAILING")) {
					t3.task = "完成：高价区-" + "高价区应用";
				}
				t3.price = "+" + income.get(j).getPrice() + "元";
				task.add(t3);
			}
			List<Activity_Income> activity_Income = map.get(list.get(i).getDate()).getActivity_income();
			if (activity_Income.size() == 0) {

			} else {
				for (int j = 0; j < activity_Income.size(); j++) {
					hasData = true;
					Test t4 = new Test();
					// Only TURNOVER_GAME gets a label; any other activity still gets a price row,
					// with task left null.
					if (activity_Income.get(j).getAct_name().equals("TURNOVER_GAME")) {
						t4.task = "完成：翻牌赚大奖 一区";
					}
					t4.price = "+" + activity_Income.get(j).getPrice() + "元";
					task.add(t4);

				}
			}
			List<Withdraw> withdraw = map.get(list.get(i).getDate()).getWithdraw();
			if (withdraw.size() == 0) {

			} else {
				for (int j = 0; j < withdraw.size(); j++) {
					hasData = true;
					Test t5 = new Test();
					// Three channel codes map to top-up labels; another code leaves task null but
					// still adds the amount row.
					if (withdraw.get(j).getChannel().equals("tel")) {
						t5.task = "充值：手机费";
					} else if (withdraw.get(j).getChannel().equals("alipay")) {
						t5.task = "充值：支付宝";
					} else if (withdraw.get(j).getChannel().equals("qq")) {
						t5.task = "充值：Q币";
					}
					t5.price = "-" + withdraw.get(j).getAmount() + "元";
					task.add(t5);

				}

			}
			if (!hasData) {//没有一项数据就删掉这一个空列表
				// When this day added no rows, its header is still the last element, so removing
				// the last element drops exactly that header.
				task.remove(task.size() - 1);
			}
		}
	}

	@Override
	public int getCount() {
		return task.size();
	}

	@Override
	public Object getItem(int position) {
		return task.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no identity beyond their index, so the position doubles as the ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Header rows use the header layout and show only the date held in task.
		if (task.get(position).isHeader) {
			view = LayoutInflater.from(context).inflate(R.layout.s07_schedule_item_hander, null);
			TextView date = (TextView) view.findViewById(R.id.s07_item_date);
			date.setText(task.get(position).task);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.s07_schedule_item, null);
			TextView name = (TextView) view.findViewById(R.id.s07_item_ad_name);
			TextView price = (TextView) view.findViewById(R.id.s07_item_price);
			LinearLayout bg = (LinearLayout) view.findViewById(R.id.s07_item_bg);
			name.setText(task.get(position).task);
			price.setText(task.get(position).price);
			// Parity counts the whole list, headers included: with a header at 0 and rows at 1 and
			// 2, row 1 is white and row 2 is #fbfbfb.
			if (position % 2 == 1) {
				bg.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				bg.setBackgroundColor(Color.parseColor("#fbfbfb"));
			}
		}

		return view;
	}

	/**
	 * One list row: task is the label (the date for headers), price is the signed amount text with
	 * its unit.
	 */
	private class Test {
		public String task;
		public String price;
		public boolean isHeader;
	}

}
