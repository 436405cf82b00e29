/*
 * Hosts the app's main screen: a four-tab bottom bar whose tabs swap fragments in one container, a
 * left sliding menu, a version check and account setup. onCreate reads the stored user id from the
 * "user_id" preferences, registers the device through getID when none is stored and otherwise
 * fetches the balance, then builds the tab views, selects tab 0 and builds the menu. Tab fragments
 * are created on first use and afterwards only hidden and shown, with a refresh call when shown
 * again. A NetWork service follows the activity lifecycle, and its broadcasts toggle an offline
 * overlay. A shake listener asks the task fragment to refresh, and getHttpVersion feeds
 * compareVersion, which picks an optional update, a forced update or none.
 */
package com.bradavik.sfq.scrrens;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.Version_bean;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.imp.Version;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.DESCoder;
import com.bradavik.sfq.uitl.ExitApplication;
import com.bradavik.sfq.uitl.GetPhoneInfo;
import com.bradavik.sfq.uitl.HttpUtils;
import com.bradavik.sfq.uitl.LogUtil;
import com.bradavik.sfq.uitl.NetWork;
import com.bradavik.sfq.uitl.ShakeListener;
import com.bradavik.sfq.uitl.ShakeListener.OnShakeListener;
import com.bradavik.sfq.uitl.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
/**
 * sfq主界面
 */
public class S00Home extends FragmentActivity implements OnClickListener {
	/**
	 * Sent as the device type with both the version query and the registration post.
	 */
	private static String device_type = "ANDROID";

	/**
	 * Id from the login reply, persisted under key "id" of the "user_id" preferences; null until
	 * one is stored or fetched.
	 */
	private String user_id;
	private String devicInfo;
	/**
	 * Parsed reply of the last version request; compareVersion dereferences it, so it must be set
	 * before that call.
	 */
	private Version_bean version_bean;

	/**
	 * Created on the first selection of their tab in setTabSelection and never removed, so null
	 * means the tab has not been opened yet.
	 */
	private Fragment s01Task; // 做任务
	private Fragment s02Enchashment; // 取现
	private Fragment s03Partner; // 小伙伴
	private Fragment s19safety; // 安全

	// 四个tab对应的布局
	private View taskLayout;
	private View enchaLayout;
	private View partnerLyout;
	private View safetyLyout;

	// 四个tab的图片
	private ImageView taskImage;
	private ImageView enchaImage;
	private ImageView partnerImage;
	private ImageView safetyImage;

	// 四个tab的文字
	private TextView taskText;
	private TextView enchaText;
	private TextView partnerText;
	private TextView safetyText;

	/**
	 * Assigned in onCreate before setTabSelection(0), which needs it to begin the first
	 * transaction.
	 */
	private FragmentManager fragmentManager;

	private TextView titleText;
	private TextView titleRightText;
	/**
	 * Overlay shown while the sliding menu is open and hidden once it closes.
	 */
	private TextView foreground;
	private ImageButton left;

	private SlidingMenu menu;

	/**
	 * Written by MyReceiver on each network broadcast; static so other screens can read the last
	 * state.
	 */
	public static boolean isNet = false;
	/**
	 * Last balance string from the balance request, kept here as well as in preferences.
	 */
	public static String balance;
	public static String TAG = "Tag";

	/** 是否有更新 */
	private boolean checkUpdate;
	/** 是否完成更新,保证在其他页面时不弹框 */
	public static boolean isUpDate = false;
	/** 是否选中小伙伴或者安全页面 */
	private boolean choose;

	/**
	 * Registered in onCreate and unregistered in onDestroy, keeping the two calls paired.
	 */
	private MyReceiver receiver = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s00home);
		ExitApplication.getInstance().addActivity(this);
		SharedPreferences user_idSP = this.getSharedPreferences("user_id",
				Context.MODE_PRIVATE);
		// A null default tells a launch with no stored id apart from later ones.
		user_id = user_idSP.getString("id", null);
		// With no id the device registers first; getBalance is not called on this path, so the
		// balance is fetched only on a later launch once an id is stored.
		if (user_id == null) {
			getID();

		} else {
			getBalance();

		}

		// Views must be looked up before setTabSelection changes their images, colors and title
		// text; tab 0 also creates s01Task, which the shake listener below casts and calls.
		initViews();
		fragmentManager = getSupportFragmentManager();
		// 第一次启动时选中第0个tab
		setTabSelection(0);
		initView();
		((TextView) findViewById(R.id.title_right_tv))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// choose starts false, is set true by the partner and safety tabs and
						// reset by the withdraw tab; on the task tab the title text is disabled,
						// and a disabled view fires no click.
						if (choose) {
							S00Home.this.startActivity(new Intent(
									S00Home.this, S06Rule.class));
						} else {
							S00Home.this.startActivity(new Intent(
									S00Home.this, S15Chongzhi.class));
						}
					}
				});

		// Also started in onResume and stopped in onPause and onDestroy; its broadcasts arrive
		// through the receiver registered next.
		startService(new Intent(S00Home.this, NetWork.class));

		receiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// This action string must match the one the NetWork service broadcasts, or the offline
		// overlay is never updated.
		intentFilter.addAction("com.bradavik.uitl.NetWork");
		registerReceiver(receiver, intentFilter);

		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new OnShakeListener() {
			// Casts to S01Task, which exists because setTabSelection(0) ran above; shakes only
			// arrive while the listener is started.
			public void onShake() {
				((S01Task) s01Task).getYaoBalance();

			}
		});
		// Starts the version check on launch; the outcome lands in checkUpdate when the reply
		// arrives.
		getHttpVersion(this, "360");
	}

	/**
	 * 在这里获取到每个需要用到的控件的实例，并给它们设置好必要的点击事件。
	 */
	private void initViews() {
		taskLayout = findViewById(R.id.tab_task_layout);
		enchaLayout = findViewById(R.id.tab_enchashment_layout);
		partnerLyout = findViewById(R.id.tab_partner_layout);
		safetyLyout = findViewById(R.id.tab_safety_layout);
		taskImage = (ImageView) findViewById(R.id.tab_task);
		enchaImage = (ImageView) findViewById(R.id.tab_enchashment);
		partnerImage = (ImageView) findViewById(R.id.tab_partner);

		safetyImage = (ImageView) findViewById(R.id.tab_safety);
		taskText = (TextView) findViewById(R.id.tab_task_text);
		enchaText = (TextView) findViewById(R.id.tab_enchashment_text);
		partnerText = (TextView) findViewById(R.id.tab_partner_text);
		safetyText = (TextView) findViewById(R.id.tab_safety_text);
		titleText = (TextView) findViewById(R.id.title_text);
		titleRightText = (TextView) findViewById(R.id.title_right_tv);
		partnerText = (TextView) findViewById(R.id.tab_partner_text);
		// All four tab layouts share this activity's onClick, which dispatches on view id.
		taskLayout.setOnClickListener(this);
		enchaLayout.setOnClickListener(this);
		partnerLyout.setOnClickListener(this);
		safetyLyout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each non-task tab stops the shake listener and the task tab restarts it, so shaking
		// refreshes only while the task fragment is shown, until onResume starts it again.
		switch (v.getId()) {
		case R.id.tab_task_layout:
			setTabSelection(0);
			mShakeListener.start();
			break;
		case R.id.tab_enchashment_layout:
			setTabSelection(1);
			mShakeListener.stop();
			break;
		case R.id.tab_partner_layout:
			setTabSelection(2);
			mShakeListener.stop();
			break;

		case R.id.tab_safety_layout:
			setTabSelection(3);
			mShakeListener.stop();
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示做任务，1表示取现，2表示小伙伴，3表示安全
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Example: choosing tab 2 after tab 0 hides s01Task, adds a new S03Partner the first time
		// or shows the existing one and calls getFriend, then sets choose so the title text opens
		// S06Rule.
		switch (index) {
		case 0:
			// 当点击了做任务tab时，改变控件的图片和文字颜色
			taskImage.setImageResource(R.drawable.icon_zuorenwu_2_01);
			taskText.setTextColor(Color.WHITE);
			taskLayout.setBackgroundResource(R.drawable.icon_anxia_01);
			// Disabled because this tab has no right-hand title action; the default title set by
			// clearSelection stays.
			titleRightText.setEnabled(false);
			// Only a fragment already added gets the getBalance refresh; a newly created one gets
			// no such call from this method.
			if (s01Task == null) {
				// 如果s01Task为空，则创建一个并添加到界面上
				s01Task = new S01Task();
				transaction.add(R.id.content, s01Task);
			} else {
				// 如果s01Task不为空，则直接将它显示出来
				transaction.show(s01Task);
				((S01Task) s01Task).getBalance();
			}
			break;
		case 1:
			// 当点击了取现tab时，改变控件的图片和文字颜色
			enchaImage.setImageResource(R.drawable.icon_quxian_2_01);
			enchaText.setTextColor(Color.WHITE);
			enchaLayout.setBackgroundResource(R.drawable.icon_anxia_01);
			titleRightText.setEnabled(true);
			titleText.setText("取现");
			titleRightText.setText("到账时间");
			// Text size differs per tab: 15 for this label, 20 for the rule link.
			titleRightText.setTextSize(15);
			choose = false;
			if (s02Enchashment == null) {
				// 如果s02Enchashment为空，则创建一个并添加到界面上
				s02Enchashment = new S02Enchashment();
				transaction.add(R.id.content, s02Enchashment);
			} else {
				// 如果s02Enchashment不为空，则直接将它显示出来
				transaction.show(s02Enchashment);
				((S02Enchashment) s02Enchashment).getBalance();
			}
			break;
		case 2:
			// 当点击了小伙伴tab时，改变控件的图片和文字颜色
			partnerImage.setImageResource(R.drawable.icon_xiaohuoban_2_01);
			partnerText.setTextColor(Color.WHITE);
			partnerLyout.setBackgroundResource(R.drawable.icon_anxia_01);
			titleRightText.setEnabled(true);
			titleText.setText("小伙伴赚钱");
			titleRightText.setText("规则");
			titleRightText.setTextSize(20);
			choose = true;

			if (s03Partner == null) {
				s03Partner = new S03Partner();
				transaction.add(R.id.content, s03Partner);
			} else {
				transaction.show(s03Partner);
				((S03Partner) s03Partner).getFriend();
			}
			break;

		case 3:
			// 当点击了安全tab时，改变控件的图片和文字颜色
			safetyImage.setImageResource(R.drawable.icon_anquanbaohu);
			safetyText.setTextColor(Color.WHITE);
			safetyLyout.setBackgroundResource(R.drawable.icon_anxia_01);
			// Enabled with no text set, so the right title stays the empty string left by
			// clearSelection while choose points it at S06Rule.
			titleRightText.setEnabled(true);
			titleText.setText("安全");
			choose = true;

			if (s19safety == null) {
				s19safety = new S19safety();
				transaction.add(R.id.content, s19safety);
			} else {
				transaction.show(s19safety);
			}
			break;
		}
		// Committed once after all hide, add and show calls, so the switch is applied as one step.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// Resets every tab to its unselected image, text color and background and restores the
		// default title, so setTabSelection only highlights the chosen tab.
		taskImage.setImageResource(R.drawable.icon_zuorenwu_1_01);
		taskText.setTextColor(Color.parseColor("#82858b"));
		enchaImage.setImageResource(R.drawable.icon_quxian_1_01);
		enchaText.setTextColor(Color.parseColor("#82858b"));
		partnerImage.setImageResource(R.drawable.icon_xiaohuoban_1_01);
		partnerText.setTextColor(Color.parseColor("#82858b"));
		partnerLyout.setBackgroundColor(Color.parseColor("#3e484b"));
		safetyImage.setImageResource(R.drawable.icon_anquanbaohu2);
		safetyText.setTextColor(Color.parseColor("#82858b"));
		safetyLyout.setBackgroundColor(Color.parseColor("#3e484b"));
		enchaLayout.setBackgroundColor(Color.parseColor("#3e484b"));
		taskLayout.setBackgroundColor(Color.parseColor("#3e484b"));
		titleText.setText("私房钱");
		titleRightText.setText("");
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {

		// Null checks are needed because fragments are created lazily; only ones already added can
		// be hidden.
		if (s01Task != null) {
			transaction.hide(s01Task);
		}
		if (s02Enchashment != null) {
			transaction.hide(s02Enchashment);
		}
		if (s03Partner != null) {
			transaction.hide(s03Partner);
		}
		if (s19safety != null) {
			transaction.hide(s19safety);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initView() {
		// Read with "" as default, so if the registration reply has not been stored yet the menu
		// label shows only the "ID:" prefix.
		String user_id = getSP1();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.SLIDING_WINDOW);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		// Menu width is 618/1000 of the screen width in integer arithmetic: a 1080 pixel screen
		// gives 1080 * 618 = 667440, divided by 1000 is 667 pixels.
		menu.setBehindWidth(dm.widthPixels * 618 / 1000);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.s00_home_slidingmenu);
		menu.setMode(SlidingMenu.LEFT);
		foreground = (TextView) findViewById(R.id.s01_container);
		left = (ImageButton) findViewById(R.id.title_btn);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// toggle opens a closed menu and closes an open one; the listeners below then show
				// or hide the foreground overlay.
				menu.toggle();
			}
		});
		menu.setOnOpenListener(new OnOpenListener() {
			@Override
			public void onOpen() {
				foreground.setVisibility(View.VISIBLE);
			}
		});
		menu.setOnCloseListener(new OnCloseListener() {
			@Override
			public void onClose() {
				foreground.setVisibility(View.GONE);
			}
		});
		menu.findViewById(R.id.s00_schedule).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						S00Home.this.startActivity(new Intent(S00Home.this,
								S07Schedule.class));
					}
				});
		menu.findViewById(R.id.s00_about).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						S00Home.this.startActivity(new Intent(S00Home.this,
								S08About.class));
					}
				});
		menu.findViewById(R.id.s00_help).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						S00Home.this.startActivity(new Intent(S00Home.this,
								S09Help.class));

					}
				});

		menu.findViewById(R.id.s00_checkupdate).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new request is sent, but the test below reads checkUpdate as left by
						// the last reply that has already arrived. The dialog shows only if that
						// reply found the installed version not older than the current one;
						// otherwise any prompt comes from compareVersion when the new reply
						// arrives.
						getHttpVersion(S00Home.this, "360");
						if (checkUpdate) {

							CustomDialog
									.getDialog(
											S00Home.this,
											"版本更新",
											"已是最新版本",
											"确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											}, "", null).show();
						}

					}
				});

		((TextView) menu.findViewById(R.id.menu_user_id)).setText(("ID:")
				+ user_id);

	}

	/**
	 * 获取版本信息
	 * 
	 */
	public boolean getHttpVersion(final Context context, String channel) {
		// Example query: Constant.VERSION followed by "?device=ANDROID&channel=360".
		String newUrl = Constant.VERSION + "?device=" + device_type
				+ "&channel=" + channel;
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Version version = new Version();
				// version_bean must be set before compareVersion, which dereferences it.
				version_bean = version.getVersion(new String(responseBody));
				LogUtil.logYang("[S00]获取版本");
				checkUpdate = compareVersion(context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

			}
		});
		// Returns checkUpdate as it stands when the request is sent; the handler changes it only
		// when the reply arrives, and a failed request leaves it unchanged.
		return checkUpdate;
	}

	// android获取软件版本号

	public int getVersionCode(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		// Stays 0 when the package lookup fails, which compareVersion then treats as older than
		// any positive version.
		int version = 0;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			version = packInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/* 比较版本号，必要时提示更新 */
	public boolean compareVersion(Context context) {
		boolean check = false;
		// No current version in the reply means no decision: returns false without touching
		// isUpDate.
		if (version_bean.getCurrentVersion() == null) {
			return check;
		}
		int oldVersion = getVersionCode(context);
		int newVersion = 0;
		// Missing or empty version strings count as 0; a non-numeric one makes Integer.parseInt
		// throw NumberFormatException.
		if (version_bean.getCurrentVersion().getVersion() != null
				&& !version_bean.getCurrentVersion().getVersion().equals("")) {
			newVersion = Integer.parseInt(version_bean.getCurrentVersion()
					.getVersion());
		}
		int forceVersion = 0;
		if (version_bean.getLastedForceVersion() != null
				&& version_bean.getLastedForceVersion().getVersion() != null
				&& !version_bean.getLastedForceVersion().getVersion().equals("")) {
			forceVersion = Integer.parseInt(version_bean.getLastedForceVersion()
					.getVersion());
		}
		UpdateManager updateManager;
		// Tests run in order. With installed 5 and current 7: force 3 takes the optional path;
		// force 6 takes checkUpdateInfo, through flag "1" or the third test. Installed 7 or 8
		// returns true without an update. Force 5 with flag not "1" matches no test before the
		// last and returns true.
		LogUtil.logYang("[S00]oldVersion---"+oldVersion+"---newVersion----"+newVersion+
				"----forceVersion-----"+forceVersion+"----version_bean.getCurrentVersion().getForce()----"+version_bean.getCurrentVersion().getForce());
		// 版本判断
		if (oldVersion < newVersion && oldVersion > forceVersion) {
			LogUtil.logYang("[S00]不强制更新");
			updateManager = new UpdateManager(S00Home.this);
			updateManager.setApkUrl(version_bean.getCurrentVersion()
					.getDownload_link());
			// The optional path uses checkUpdateInfo2; both forced paths use checkUpdateInfo.
			updateManager.checkUpdateInfo2(context);
			// isUpDate is set on every path past the null check, whether or not a prompt was
			// shown.
			isUpDate = true;
		} else if (oldVersion < newVersion
				&& version_bean.getCurrentVersion().getForce().equals("1")) {
			LogUtil.logYang("[S00]强制更新");
			// Reached when a newer version exists, the installed code is not above the force
			// version, and the current version's force flag is "1".
			updateManager = new UpdateManager(S00Home.this);
			updateManager.setApkUrl(version_bean.getCurrentVersion()
					.getDownload_link());
			updateManager.checkUpdateInfo(context);
			isUpDate = true;
		} else if (oldVersion < forceVersion) {
			LogUtil.logYang("[S00]强制更新");
			// Reached when the installed code is below the force version even though the current
			// version's flag is not "1".
			updateManager = new UpdateManager(S00Home.this);
			updateManager.setApkUrl(version_bean.getCurrentVersion()
					.getDownload_link());
			updateManager.checkUpdateInfo(context);
			isUpDate = true;
		} else if (oldVersion == newVersion) {
			LogUtil.logYang("[S00]不更新");
			isUpDate = true;
			// check is true only on these last two paths, where the installed code is not below
			// the current one.
			check = true;

		} else {
			LogUtil.logYang("[S00]不更新");
			isUpDate = true;
			check = true;
		}
		return check;

	}

	private void getID() {
		GetPhoneInfo getPhoneInfo = new GetPhoneInfo(S00Home.this);
		try {
			// The IMEI goes through DESCoder.encodeBase64 before sending; an exception thrown
			// before the post is printed, and registration waits for the next launch.
			devicInfo = DESCoder.encodeBase64(getPhoneInfo.getIMEI());
			RequestParams params = new RequestParams();
			params.put("device_type", device_type);
			params.put("device_info", devicInfo);
			HttpUtils.postClient(Constant.LOGIN_URL, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Login login = new Login();
							login.getJson(new String(responseBody));
							// Both the field and the preferences are updated so the id survives
							// restarts; the menu label already set in initView is not refreshed.
							user_id = login.id;
							setSP(login.id);

						}

						// A failed registration leaves user_id null and nothing stored, so the
						// next launch tries again.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

						}
					});

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/** 获取用户账户余额 */
	private void getBalance() {

		// Example: Constant.BALANCE_URL followed by "?user_id=" and the stored id.
		String newUrl = Constant.BALANCE_URL + "?user_id=" + user_id;
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Login login = new Login();
				login.getBalance(new String(responseBody));
				// Saved to the "uesr_balance" preferences and to the static field for other
				// screens.
				setBalance(login.balance);
				balance = login.balance;

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

			}
		});

	}

	/** 保存账户余额 */
	public void setBalance(String balance) {
		SharedPreferences userBalance = this.getSharedPreferences(
				"uesr_balance", Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether it succeeded; the result is ignored.
		userBalance.edit().putString("balance", balance).commit();

	}

	/** 保存用户id */
	public void setSP(String id) {
		SharedPreferences user_idSP = this.getSharedPreferences("user_id",
				Context.MODE_PRIVATE);
		user_idSP.edit().putString("id", id).commit();

	}

	/** 获取用户id */
	public String getSP() {
		// getSP and getSP1 read the same key with "" as default.
		SharedPreferences user_idSP = this.getSharedPreferences("user_id",
				Context.MODE_PRIVATE);
		String str = user_idSP.getString("id", "");
		return str;
	}

	/** 获取用户id */
	public String getSP1() {

		SharedPreferences user_idSP = this.getSharedPreferences("user_id",
				Context.MODE_PRIVATE);
		String str = user_idSP.getString("id", "");

		return str;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with stopService in onPause, so the network service runs only while this screen
		// is in front.
		startService(new Intent(S00Home.this, NetWork.class));
		MobclickAgent.onResume(this);
		// Restarts shake detection on every resume, whichever tab is shown.
		mShakeListener.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopService(new Intent(S00Home.this, NetWork.class));
		MobclickAgent.onPause(this);
		mShakeListener.stop();
	}

	public String getFromAssets(Context context, String fileName) {
		String result = "";
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			// The buffer is sized by available() and filled by one read call; any exception yields
			// the empty string.
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			in.close();

			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	public class MyReceiver extends BroadcastReceiver { // 接收广播
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "isNetWork" boolean extra of the NetWork broadcast; false shows the
			// offline overlay.
			isNet = intent.getExtras().getBoolean("isNetWork");
			if (!isNet) {
				findViewById(R.id.s01_container11).setVisibility(View.VISIBLE);
			} else {
				// Once online again, hides the overlay and asks the task fragment for its time
				// with the stored id; s01Task exists from onCreate.
				findViewById(R.id.s01_container11).setVisibility(View.GONE);
				((S01Task) s01Task).getTime(S00Home.this.getSP1());

			}

		}
	}

	/**
	 * Created in onCreate after the view setup and used by the lifecycle methods and tab clicks.
	 */
	ShakeListener mShakeListener = null;

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Stops the service and unregisters the receiver so no broadcast reaches this destroyed
		// activity.
		stopService(new Intent(S00Home.this, NetWork.class));
		unregisterReceiver(receiver);
		mShakeListener.stop();
	}

}
