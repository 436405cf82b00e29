/*
 * Runs a timed card-flipping task: a grid of cards where each new tap asks the Ywbv instance to
 * show something through a Ywbu callback, and only that callback's ubo method marks the tapped
 * card done and advances the counter. On entry the screen fetches a cooldown time from the server,
 * and any value other than "00:00:00" shows a blocking dialog that closes the activity. The view
 * and pos fields carry the tapped card from the click listener to the later callback, and posList
 * holds each finished position. Once posList reaches CARD_NUMBER, sendFinsh posts the result and
 * returns the new balance to the caller through setResult.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bradavik.sfq.R;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.imp.ShardTime_json;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.DESCoder;
import com.bradavik.sfq.uitl.ExitApplication;
import com.bradavik.sfq.uitl.GetPhoneInfo;
import com.bradavik.sfq.uitl.HttpUtils;
import com.bradavik.sfq.uitl.LogUtil;
import com.bradavik.sfq.uitl.ThreeTwoOneGoActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

import y.u.w.st.Ywbu;
import y.u.w.st.Ywbv;

public class S18GridView extends Activity
{
	public static boolean isComplete = false;
	private int count = 0;
	/**
	 * Number of distinct cards needed to finish; ubo compares posList's size with it and also uses
	 * it as the denominator of the progress text, for example "5/12".
	 */
	private int CARD_NUMBER = 12;
	/**
	 * The last tapped cell and, below, its grid position; every tap overwrites them, so ubo marks
	 * whichever card was tapped most recently, not one captured per tap.
	 */
	private View view;
	private int pos;
	/**
	 * Each position appears at most once because onItemClick returns early for listed positions,
	 * so the size counts distinct finished cards.
	 */
	private List<Integer> posList; // 检验是否有位置
	private RelativeLayout rl1;
	private RelativeLayout rl2;
	private RelativeLayout rl3;
	private TextView tv1_money;
	private TextView tv2_money;
	private TextView tv3_money;
	private TextView wanchengdu;// 完成，分数
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private int[] money;
	private ScrollView scroll; // 屏幕滚动条
	/**
	 * Sent unchanged as the "price" parameter of the completion post.
	 */
	private String price = "0.06";
	private Dialog dialog;
	private Dialog sendDialog;
	/**
	 * Set only in sendFinsh's success path, so it is still null when the failure path puts it into
	 * the result intent.
	 */
	private String balance;
	private int[] location;
	private boolean isClose;
	/**
	 * Cooldown string parsed by getTime; "00:00:00" means the task may be played.
	 */
	private String time;

	// 监听返回键
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener()
	{
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				event.getAction();
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 界面进来时，获取时间
		getTime();
		setContentView(R.layout.gezi);
		ExitApplication.getInstance().addActivity(this);
		((ImageView) findViewById(R.id.title_btn)).
		setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("翻牌赚大钱 一区");
		((ImageView) findViewById(R.id.title_btn))
				.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Leaving from the title button shows a confirmation; confirm opens
						// S00Home and finishes this activity, cancel does nothing, so progress in
						// posList survives only on cancel.
						CustomDialog.getDialog(
								S18GridView.this,
								"提示",
								"退出此界面后任务将会重新开始！",
								"确定",

								new DialogInterface.OnClickListener()
								{
									public void onClick(
											DialogInterface dialog, int which)
									{
										startActivity(new Intent(
												S18GridView.this, S00Home.class));
										finish();
									}
								}, "取消",

								new DialogInterface.OnClickListener()
								{
									public void onClick(
											DialogInterface dialog, int which)
									{
									}
								}).show();
					}
				});

		// 显示加载框
		dialog = CustomDialog.getProgressDialog(this, "正在加载..", false, onKeyListener);
		// It stays up until a getTime callback calls dismissDialog: failure always does, but
		// success does so only when a time was parsed, so a null time leaves it showing.
		dialog.show();

		// 广告 SDK 初始化
		Ywbv.uax(this).ubj();
		Ywbv.uax(this).ucg(10);
		Ywbv.uax(this).uci(0);
		
		wanchengdu = (TextView) findViewById(R.id.wanchengdu);
		posList = new ArrayList<Integer>();

		scroll = (ScrollView) findViewById(R.id.scrollview_id);
		scroll.requestChildFocus(wanchengdu, null);
		GridviewTwo gv = (GridviewTwo) findViewById(R.id.GridView1);
		gv.setAdapter(new GridAdapter(this));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id)
			{
				// These are stored before the duplicate check, so even a tap on an already
				// finished card overwrites them before returning.
				view = v;
				pos = position;
				// 已翻过的牌不再处理
				for (Integer i : posList)
				{
					if (position == i)
					{
						return;
					}
				}

				// Each new card goes through this call; ubn and ubm only log, so a card is
				// recorded only when ubo runs, and a card whose callback never reaches ubo stays
				// unmarked and can be tapped again.
				Ywbv.uax(S18GridView.this).ucs(S18GridView.this,
						new Ywbu()
						{
							@Override
							public void ubn()
							{
								Log.i("YoumiAdDemo", "展示成功");
							}

							@Override
							public void ubm()
							{
								Log.i("YoumiAdDemo", "展示失败");
							}

							@Override
							public void ubo()// 根据这里控制转到下一个界面
							{
								Log.e("YoumiAdDemo", "插屏关闭");
								// Uses the pos field rather than the position of this particular
								// tap, so it relies on no other card having been tapped since.
								posList.add(pos);
								wanchengdu.setText(posList.size() + "/"
										+ CARD_NUMBER);
								view.findViewById(R.id.function_view)
										.setBackgroundResource(
												R.drawable.card_done);
								// Example: after the twelfth distinct card the size is 12, equal
								// to CARD_NUMBER, so the result is submitted; for sizes 1 to 11
								// ThreeTwoOneGoActivity starts instead.
								if (posList.size() == CARD_NUMBER)
								{
									// 提交数据
									sendFinsh();
									// The submit dialog is created after the post is started; both
									// post callbacks close it through dismissSendDialog.
									sendDialog = CustomDialog.getProgressDialog(
											S18GridView.this, "正在提交数据..",
											true, onKeyListener);
									sendDialog.show();
								}else{
									startActivity(new Intent(
											S18GridView.this,
											ThreeTwoOneGoActivity.class));
								}

							}
						});

			}
		});
	}

	/**
	 * Works out the current local time as minutes since midnight and treats 0 to 780 as open, so
	 * 13:00 gives 780 and passes while 13:01 gives 781 and shows the not-open dialog. Inside the
	 * window, a non-null time parameter (which hides the field of the same name) other than
	 * "00:00:00" closes the loading dialog and shows a cooldown dialog that finishes the activity.
	 */
	public void open(String time, String timeNow)
	{

		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int time1 = hour * 60 + minute;
		if (time1 >= 60 * 0 && time1 <= 60 * 13)
		{
			System.out.println("在外围内");
			if (time != null)
			{
				dismissDialog();
				if (!time.equals("00:00:00"))
				{
					CustomDialog.getDialog(this, "冷却中", time, "确定",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									finish();
								}
							}, "", null).show();
				}
			}
		} else
		{
			System.out.println("在外围外");
			CustomDialog.getDialog(this, "提示", "未到开放时间。", "确定",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,
								int which)
						{
							finish();
						}
					}, "", null).show();
		}
	}

	// 网络交互
	public void getTime()
	{
		// The query is built by plain concatenation; with no stored id, getSP yields "" and the
		// user_id value is sent empty.
		String newUrl = Constant.FAN_PAI_TIME + "?user_id=" + getSP()
				+ "&act_name=TURNOVER_GAME";
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler()
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody)
			{
				LogUtil.logYang("翻牌time----" + new String(responseBody));
				ShardTime_json shard = new ShardTime_json();
				// Tg_Time parses the body; a null result skips both the dismissal and the cooldown
				// check.
				time = shard.Tg_Time(new String(responseBody));
				if (time != null)
				{
					dismissDialog();
					if (!time.equals("00:00:00"))
					{
						CustomDialog.getDialog(S18GridView.this, "", "任务冷却中，请"
								+ time + "后再试。", "返回首页",
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int which)
									{
										finish();
									}
								}, "", null).show();
					}

				}
				LogUtil.logYang("翻牌time----" + time);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				LogUtil.logYang("翻牌time----" + statusCode);
				// A failed request only closes the loading dialog, with no message, so the cards
				// stay playable.
				dismissDialog();
			}
		});

	}

	// 提交数据
	public void sendFinsh()
	{
		GetPhoneInfo phone = new GetPhoneInfo(this);

		// The IMEI is Base64-encoded through DESCoder and sent as the udid parameter.
		String udid = DESCoder.encodeBase64(phone.getIMEI());
		RequestParams params = new RequestParams();
		params.put("user_id", getSP());
		params.put("price", price);
		params.put("udid", udid);
		params.put("act_name", "TURNOVER_GAME");
		LogUtil.logYang("fanpai--" + getSP() + udid + "TURNOVER_GAME");
		HttpUtils.postClient(Constant.FAN_PAI, params,
				new AsyncHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody)
					{
						LogUtil.logYang("翻牌----" + new String(responseBody));
						Login login = new Login();
						// getBalance is called for its effect on login.balance, which is read on
						// the next line.
						login.getBalance(new String(responseBody));
						balance = login.balance;
						dismissSendDialog();
						CustomDialog.getDialog(S18GridView.this, "", "恭喜完成任务",
								"返回首页", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int which)
									{
										Intent in = new Intent();
										// Success and failure both return result code 0 with the
										// same "balance" and "volue" extras, so the caller
										// receives a null balance after a failed post.
										in.putExtra("balance",
												balance);
										in.putExtra("volue", "6");
										setResult(0, in);
										finish();
									}
								}, "", null).show();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error)
					{
						LogUtil.logYang("翻牌CODE----" + statusCode);
						dismissSendDialog();
						CustomDialog.getDialog(S18GridView.this, "", "提交失败，本次奖励未到账，请稍后再试",
								"确定", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int which)
									{
										Intent in = new Intent();
										in.putExtra("balance",
												balance);
										in.putExtra("volue", "6");
										setResult(0, in);
										finish();
									}
								}, "", null).show();
					}
				});
	}
	// 返回键实现
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press counts (repeat count 0), and the dialog appears only when uah(true)
		// returns false; super.onKeyDown is never called, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			if (!Ywbv.uax(S18GridView.this).uah(true))
			{
				CustomDialog.getDialog(S18GridView.this, "提示",
						"退出后游戏将会重新开始！", "确定",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								finish();
							}
						}, "取消", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
							}
						}).show();
			}
		}
		return false;
	}

	/**
	 * The null and isShowing checks let this and dismissSendDialog run before their dialog exists
	 * or after it has closed.
	 */
	public void dismissDialog()
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	public void dismissSendDialog()
	{
		if (sendDialog != null && sendDialog.isShowing())
		{
			sendDialog.dismiss();
		}
	}

	@Override
	protected void onStop()
	{
		// Calls uah with false before the platform's own stop handling.
		Ywbv.uax(this).uah(false);
		super.onStop();
	}

	/**
	 * Reads key "id" from the private "user_id" preferences file, returning "" when no id is
	 * stored; getTime and sendFinsh both send it as user_id.
	 */
	public String getSP()
	{
		SharedPreferences share;
		share = getSharedPreferences("user_id", Context.MODE_PRIVATE);
		String user_id = share.getString("id", "");
		return user_id;
	}
}
