/*
 * Shows a daily sharing screen where each social platform row stays locked behind a countdown
 * supplied by the server. getTime fetches the countdowns in onCreate and onResume, and
 * GetLocaltime turns each "H:M:S" string into seconds stored in the shared Localtime fields. A
 * background thread posts an empty message every second, and the handler then draws each
 * countdown, locks or unlocks its row and subtracts one second. When a share completes, Http
 * reports it to the server, and on success it calls getTime again so the new lock shows up. The
 * share image file is written on another thread, which sets the static TEST_IMAGE path.
 */
package com.bradavik.sfq.scrrens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.Localtime;
import com.bradavik.sfq.bean.Shard_Time;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.imp.ShardTime_json;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.ExitApplication;
import com.bradavik.sfq.uitl.GetPhoneInfo;
import com.bradavik.sfq.uitl.HttpUtils;
import com.bradavik.sfq.uitl.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * The activity implements the ShareSDK listener and Handler.Callback, but the share buttons attach
 * their own listeners and the ticker posts to a separate Handler.
 */
@SuppressLint("HandlerLeak")
public class S05Shard extends Activity implements PlatformActionListener,
		Callback {
	/**
	 * These are the clickable platform rows; renren is bound but gets no click listener here.
	 */
	private RelativeLayout weibo, pengyouquan, qzone, renren;
	/**
	 * For each platform there is a title text, a reward text, an idle hint (sharetime) and a
	 * countdown text (sharedtime); the handler swaps the last two.
	 */
	private TextView s12_shard_weibo, s12_shard_money_weibo,
			s12_shard_pengyouquan, s12_shard_money_pengyouquan,
			s12_shard_renren, s12_shard_money_renren, s12_shard_qzone,
			s12_shard_money_qzone, s12_sharetime_weibo, s12_sharetime_renren,
			s12_sharetime_qzone, s12_sharetime_pengyouquan,
			s12_sharedtime_weibo, s12_sharedtime_renren, s12_sharedtime_qzone,
			s12_sharedtime_pengyouquan;
	/**
	 * This thread drives the once-per-second countdown; onDestroy interrupts it to end the loop.
	 */
	public Thread th;
	/**
	 * Each field holds the seconds left before sharing is allowed again on one platform.
	 * GetLocaltime writes it and the handler decrements it; a negative value means the row is
	 * unlocked. The renren value is filled but never drawn.
	 */
	public Localtime localtime_weibo = new Localtime();
	public Localtime localtime_pengyouquan = new Localtime();
	public Localtime localtime_renren = new Localtime();
	public Localtime localtime_qzone = new Localtime();
	private ImageView iv_weibo, iv_pengyouquan, iv_renren, iv_qzone;
	/**
	 * File name of the share image inside the ShareSDK cache directory.
	 */
	private static final String FILE_NAME = "pic_beauty_on_sofa.jpg";
	/**
	 * Absolute path of the share image, set by initImagePath on a background thread and null if
	 * writing the file failed. Because it is static, it outlives this activity instance.
	 */
	public static String TEST_IMAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s05_shard);
		ExitApplication.getInstance().addActivity(this);
		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) this.findViewById(R.id.title_text)).setText("日常分享");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// The views must be bound before the click listeners below are attached and before the
		// ticker starts touching them.
		InitDowntimesystem();
		// The first countdown fetch is asynchronous, so the ticker may draw before the server
		// values arrive.
		getTime(getSP());
		// ShareSDK must be initialised before getPlatform is called in the click handlers.
		ShareSDK.initSDK(this);

		// The image file is written off the main thread, and TEST_IMAGE stays unset until this
		// finishes.
		new Thread() {
			public void run() {
				initImagePath();
			}
		}.start();
		weibo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While S00Home.isUpDate is false, a tap on any platform runs the version check
				// through S00Home instead of sharing.
				if (!S00Home.isUpDate) {
					S00Home home = new S00Home();
					home.getHttpVersion(S05Shard.this, "360");
				} else {
					SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

					sp.setText(getString(R.string.share_content));

					sp.setImagePath(TEST_IMAGE);

					Platform weibo = ShareSDK.getPlatform(S05Shard.this,
							SinaWeibo.NAME);

					// Only a completed share is reported to the server, with the key "weibo";
					// errors and cancels do nothing.
					weibo.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action,
								Throwable t) {

						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							Http(getSP(), "weibo");
						}

						@Override
						public void onCancel(Platform platform, int action) {

						}
					});
					weibo.share(sp);
				}
			}
		});
		pengyouquan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!S00Home.isUpDate) {
					S00Home home = new S00Home();
					home.getHttpVersion(S05Shard.this, "360");
				} else {
					// The Moments share is a web page whose URL is Constant.WEI_XIN followed by
					// the user id.
					SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setTitle(getString(R.string.evenote_title));
					sp.setText(getString(R.string.share_content));
					sp.setImagePath(TEST_IMAGE);
					sp.setUrl(Constant.WEI_XIN + getSP());
					Platform pengyou = ShareSDK.getPlatform(S05Shard.this,
							WechatMoments.NAME);
					pengyou.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int action,
								Throwable t) {
							LogUtil.logYang("pengyouquan--" + platform + "---"
									+ action + "---" + t);
						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							LogUtil.logYang("pengyouquan--" + platform + "---"
									+ action + "---" + res);
							// The key "weixin" corresponds to the getWeixin value that getTime
							// loads into the pengyouquan countdown.
							Http(getSP(), "weixin");
						}

						@Override
						public void onCancel(Platform platform, int action) {
							LogUtil.logYang("pengyouquan--" + platform + "---"
									+ action);

						}
					});
					pengyou.share(sp);
				}
			}
		});
		qzone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!S00Home.isUpDate) {
					S00Home home = new S00Home();
					home.getHttpVersion(S05Shard.this, "360");
				} else {
					// QZone gets a title link built from Constant.WEI_XIN and a page URL built
					// from Constant.INVITE_URL, each followed by the user id.
					SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
					sp.setTitle(getString(R.string.evenote_title));
					sp.setTitleUrl(Constant.WEI_XIN + getSP());
					sp.setText(getString(R.string.share_content));
					sp.setImagePath(TEST_IMAGE);
					sp.setSite("私房钱");
					sp.setUrl(Constant.INVITE_URL + getSP());
					LogUtil.logYang("id--" + getSP());
					Platform qzone = ShareSDK.getPlatform(S05Shard.this,
							QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action,
								Throwable t) {
							LogUtil.logYang("qz--" + platform + "---" + action + "---"
									+ t);
						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							LogUtil.logYang("qz--" + platform + "---" + action + "---"
									+ res);
							// A completed QZone share is reported with the key "qzone".
							Http(getSP(), "qzone");
						}

						@Override
						public void onCancel(Platform platform, int action) {
							LogUtil.logYang("qz--" + platform + "---" + action);
						}
					});
					qzone.share(sp);
				}
			}
		});
		// Each tick is an empty Message; its arrival alone triggers one redraw and decrement in
		// the handler.
		th = new Thread() {
			public void run() {
				super.run();
				while (true) {
					try {
						sleep(1000);
						Message msg = new Message();
						handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		};
		th.start();

	}

	/**
	 * Created on the main thread, so handleMessage runs there and may update views. Each tick
	 * draws three platforms the same way and then subtracts one from each. A value of 0 therefore
	 * still shows 0:0:0, and the row unlocks on the next tick.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {

			// 微博时间
			long downtime_weibo = localtime_weibo.getActualtime();
			if (downtime_weibo >= 0) {
				// Seconds are split into hours, minutes and seconds without zero padding. For
				// example, 3725 gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 5 seconds, shown
				// as 1:2:5.
				long hour_weibo = (downtime_weibo) / 3600;
				long minute_weibo = (downtime_weibo - 3600 * hour_weibo) / 60;
				long second_weibo = downtime_weibo - 3600 * hour_weibo - 60
						* minute_weibo;
				// Locked: the row ignores taps and the countdown text replaces the idle hint.
				weibo.setClickable(false);
				s12_sharetime_weibo.setVisibility(View.GONE);
				s12_sharedtime_weibo.setText(hour_weibo + ":" + minute_weibo
						+ ":" + second_weibo + "后可再次分享");
				s12_sharedtime_weibo.setVisibility(View.VISIBLE);
				s12_sharedtime_weibo.setTextColor(Color.rgb(0xff, 0x76, 0x39));
				iv_weibo.setImageResource(R.drawable.icon_xinlang_03);
				s12_shard_weibo.setTextColor(Color.rgb(0xb5, 0xb4, 0xb4));
				s12_shard_money_weibo.setTextColor(Color.rgb(0xb5, 0xb4, 0xb4));
			} else {
				// Unlocked: negative counts keep falling on every tick, but they always end up in
				// this branch.
				weibo.setClickable(true);
				s12_sharedtime_weibo.setVisibility(View.GONE);
				s12_sharetime_weibo.setVisibility(View.VISIBLE);
				iv_weibo.setImageResource(R.drawable.icon_weibo_02);
				s12_shard_weibo.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				s12_shard_money_weibo.setTextColor(Color.rgb(0xf7, 0x6d, 0x23));
			}
			// The decrement comes after drawing, so the first tick after a refresh shows exactly
			// the value the server sent.
			localtime_weibo
					.setActualtime(localtime_weibo.getActualtime() - 1);
			// 朋友圈时间
			long downtime_pengyouquan = localtime_pengyouquan.getActualtime();
			if (downtime_pengyouquan >= 0) {
				long hour_pengyouquan = (downtime_pengyouquan) / 3600;
				long minute_pengyouquan = (downtime_pengyouquan - 3600 * hour_pengyouquan) / 60;
				long second_pengyouquan = downtime_pengyouquan - 3600
						* hour_pengyouquan - 60 * minute_pengyouquan;
				pengyouquan.setClickable(false);
				s12_sharetime_pengyouquan.setVisibility(View.GONE);
				s12_sharedtime_pengyouquan.setText(hour_pengyouquan + ":"
						+ minute_pengyouquan + ":" + second_pengyouquan
						+ "后可再次分享");
				s12_sharedtime_pengyouquan.setVisibility(View.VISIBLE);
				s12_sharedtime_pengyouquan.setTextColor(Color.rgb(0xff, 0x76,
						0x39));
				iv_pengyouquan.setImageResource(R.drawable.icon_pengyouquan_03);
				s12_shard_pengyouquan.setTextColor(Color.rgb(0xb5, 0xb4, 0xb4));
				s12_shard_money_pengyouquan.setTextColor(Color.rgb(0xb5, 0xb4,
						0xb4));
			} else {
				pengyouquan.setClickable(true);
				s12_sharedtime_pengyouquan.setVisibility(View.GONE);
				s12_sharetime_pengyouquan.setVisibility(View.VISIBLE);
				iv_pengyouquan.setImageResource(R.drawable.icon_pengyouquan_02);
				s12_shard_pengyouquan.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				s12_shard_money_pengyouquan.setTextColor(Color.rgb(0xf7, 0x6d,
						0x23));
			}
			localtime_pengyouquan.setActualtime(localtime_pengyouquan
					.getActualtime() - 1);

			// Q空间时间
			long downtime_qzone = localtime_qzone.getActualtime();
			// QZone is drawn the same way as weibo.
			if (downtime_qzone >= 0) {
				long hour_qzone = (downtime_qzone) / 3600;
				long minute_qzone = (downtime_qzone - 3600 * hour_qzone) / 60;
				long second_qzone = downtime_qzone - 3600 * hour_qzone - 60
						* minute_qzone;
				s12_sharetime_qzone.setVisibility(View.GONE);
				s12_sharedtime_qzone.setText(hour_qzone + ":" + minute_qzone
						+ ":" + second_qzone + "后可再次分享");
				s12_sharedtime_qzone.setVisibility(View.VISIBLE);
				s12_sharedtime_qzone.setTextColor(Color.rgb(0xff, 0x76, 0x39));
				iv_qzone.setImageResource(R.drawable.icon_qqkongjian_03);
				s12_shard_qzone.setTextColor(Color.rgb(0xb5, 0xb4, 0xb4));
				s12_shard_money_qzone.setTextColor(Color.rgb(0xb5, 0xb4, 0xb4));
			} else {
				s12_sharedtime_qzone.setVisibility(View.GONE);
				s12_sharetime_qzone.setVisibility(View.VISIBLE);
				iv_qzone.setImageResource(R.drawable.icon_qzone_02);
				s12_shard_qzone.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				s12_shard_money_qzone.setTextColor(Color.rgb(0xf7, 0x6d, 0x23));
			}
			localtime_qzone.setActualtime(localtime_qzone.getActualtime() - 1);

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is copied and cleared before the interrupt, so th is already null when the
		// loop is asked to stop.
		if (th != null) {
			Thread dummy = th;
			th = null;
			dummy.interrupt();
		}
	}

	/**
	 * Binds every view field and must run before anything touches them. The ids are used exactly
	 * as spelled in the layout, for example iv_penyouquan and s12_sharedtime_pengyouyuan.
	 */
	public void InitDowntimesystem() {
		iv_weibo = (ImageView) this.findViewById(R.id.iv_weibo);
		iv_pengyouquan = (ImageView) this.findViewById(R.id.iv_penyouquan);
		iv_renren = (ImageView) this.findViewById(R.id.iv_renren);
		iv_qzone = (ImageView) this.findViewById(R.id.iv_qzone);
		weibo = (RelativeLayout) this.findViewById(R.id.s05_shard_weibo);
		pengyouquan = (RelativeLayout) this.findViewById(R.id.s05_shard_pengyou);
		qzone = (RelativeLayout) this.findViewById(R.id.s05_shard_qzone);
		renren = (RelativeLayout) this.findViewById(R.id.s05_shard_renren);
		// 微博
		s12_shard_weibo = (TextView) this.findViewById(R.id.s12_shard_weibo);
		s12_shard_money_weibo = (TextView) this
				.findViewById(R.id.s12_shard_money_weibo);
		s12_sharetime_weibo = (TextView) this
				.findViewById(R.id.s12_sharetime_weibo);
		s12_sharedtime_weibo = (TextView) this
				.findViewById(R.id.s12_sharedtime_weibo);
		// 朋友圈
		s12_shard_pengyouquan = (TextView) this
				.findViewById(R.id.s12_shard_pengyouquan);
		s12_shard_money_pengyouquan = (TextView) this
				.findViewById(R.id.s12_shard_money_pengyouquan);
		s12_sharetime_pengyouquan = (TextView) this
				.findViewById(R.id.s12_sharetime_pengyouquan);
		s12_sharedtime_pengyouquan = (TextView) this
				.findViewById(R.id.s12_sharedtime_pengyouyuan);
		// 人人
		s12_shard_renren = (TextView) this.findViewById(R.id.s12_shard_renren);
		s12_shard_money_renren = (TextView) this
				.findViewById(R.id.s12_shard_money_renren);
		s12_sharetime_renren = (TextView) this
				.findViewById(R.id.s12_sharetime_renren);
		s12_sharedtime_renren = (TextView) this
				.findViewById(R.id.s12_sharedtime_renren);
		// Q空间
		s12_shard_qzone = (TextView) this.findViewById(R.id.s12_shard_qzone);
		s12_shard_money_qzone = (TextView) this
				.findViewById(R.id.s12_shard_money_qzone);
		s12_sharetime_qzone = (TextView) this
				.findViewById(R.id.s12_sharetime_qzone);
		s12_sharedtime_qzone = (TextView) this
				.findViewById(R.id.s12_sharedtime_qzone);

	}

	/**
	 * Converts a server "H:M:S" string into seconds and stores both forms in localtime; null,
	 * empty or the text "null" count as 0. For example, "01:30:15" gives 3600 + 1800 + 15 = 5415.
	 * Fewer than three parts throws ArrayIndexOutOfBoundsException, non-digits throw
	 * NumberFormatException, and extra parts are ignored.
	 */
	public void GetLocaltime(Localtime localtime, String Servertime) {
		String[] time;
		// The raw string is stored before the null check, so a null value is kept as it is.
		localtime.setCommontime(Servertime);
		if (Servertime == null || Servertime.equals("")
				|| Servertime.equals("null")) {
			time = "00:00:00".split(":");
		} else {
			time = Servertime.split(":");
		}
		localtime.setActualtime(Integer.parseInt(time[0]) * 3600
				+ Integer.parseInt(time[1]) * 60
				+ Integer.parseInt(time[2]));
	}

	/** 初始化图片地址 */
	public void initImagePath() {
		// Only when the file is missing does it create the file and write the drawable into it as
		// PNG at quality 100; later runs reuse the cached file.
		try {
			String cachePath = cn.sharesdk.framework.utils.R
					.getCachePath(this, null);
			TEST_IMAGE = cachePath + FILE_NAME;
			File file = new File(TEST_IMAGE);
			if (!file.exists()) // 若不存在，则新建一个文件表示该地址可以保存图片
			{
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.dadada);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Returning false reports the message as not handled; the ticker's messages go to the
	 * anonymous Handler instead.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Each share attaches its own anonymous listener, so these activity-level callbacks are empty.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {

	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	/**
	 * 设置分享倒计时时间
	 */
	public void Http(String userId, String platform) {
		// Posts the user id, the platform key and the device IMEI (as udid) to Constant.SHARD.
		// When Login.getShard turns the body into "true", getTime refetches so the new lock
		// appears. Any other answer, or a failed request, leaves the countdowns unchanged.
		GetPhoneInfo getPhoneInfo = new GetPhoneInfo(this);
		String imei = getPhoneInfo.getIMEI();
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("platform", platform);
		params.put("udid", imei);
		HttpUtils.postClient(Constant.SHARD, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Login login = new Login();
				String result = login.getShard(new String(responseBody));
				if (result.equals("true")) {
					getTime(getSP());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	/**
	 * 获取分享时间
	 */
	public void getTime(String userId) {
		// Sends a GET to Constant.SHARD_TIME with the user id in the query; an empty id still
		// sends "?user_id=". On success the body is parsed by ShardTime_json and all four
		// countdowns are reloaded. On failure the previous countdowns stay in place.
		String newUrl = Constant.SHARD_TIME + "?user_id=" + userId;
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ShardTime_json shardTime_json = new ShardTime_json();
				Shard_Time shard_Time = shardTime_json.ShardTimeJson(new String(responseBody));
				// The server's weixin field feeds the pengyouquan row.
				GetLocaltime(localtime_pengyouquan, shard_Time.getWeixin());
				GetLocaltime(localtime_qzone, shard_Time.getQzone());
				GetLocaltime(localtime_renren, shard_Time.getRenren());
				GetLocaltime(localtime_weibo, shard_Time.getWeibo());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});

	}

	/**
	 * 读取用户ID
	 */
	public String getSP() {
		// Reads the saved user id from the "user_id" preferences file and returns "" when none is
		// stored.
		SharedPreferences sp = getSharedPreferences("user_id", Activity.MODE_PRIVATE);
		String id = sp.getString("id", "");
		return id;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every return to the screen so the countdowns match the server again after
		// time spent elsewhere; on first start this follows the call in onCreate.
		getTime(getSP());
		// Starts analytics session tracking, paired with the onPause call.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
