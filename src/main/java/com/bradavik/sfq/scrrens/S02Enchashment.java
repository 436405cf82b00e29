/*
 * A fragment that shows the user's cached balance and ID and lets them redeem fixed amounts
 * through ten buttons, each opening an input dialog for a phone number, QQ number or account. On
 * confirm, the entry is added to a comma-joined history in SharedPreferences, which feeds the
 * dialog's autocomplete. The entry is then sent, with a channel string and an amount string, as an
 * HTTP GET by Sendprepaid. Server replies are parsed into a bean and shown in dialogs, and the new
 * balance is written to the screen and cache. Each onResume fetches the server balance and, if it
 * differs from the cached one, announces the gain in cents. The async callbacks and the dialog
 * listeners share the fields rootView, mDialog, autoCompleteTextView and enchsahment_bean.
 */
package com.bradavik.sfq.scrrens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.Enchsahment_bean;
import com.bradavik.sfq.imp.Enchashment;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.GetPhoneInfo;
import com.bradavik.sfq.uitl.HttpUtils;
import com.bradavik.sfq.uitl.LogUtil;
import com.bradavik.sfq.uitl.MyEdDialog;

import org.apache.http.Header;

/**
 * 兑换中心
 */
@SuppressLint("NewApi")
public class S02Enchashment extends Fragment {
	/** 错误信息 提交的参数错误 */
	private static String ERR_CODE_WRONG_PARAMS = "100000";
	/** 错误信息 您的余额不足 */
	private static String ERR_CODE_INSUFFICIENT_BALANCE = "100002";
	/**
	 * Reassigned from the current dialog's et_input view on every confirm click, then handed to
	 * saveHistory.
	 */
	private AutoCompleteTextView autoCompleteTextView;
	/**
	 * Rebuilt from stored history on every button click, so entries saved by an earlier confirm
	 * show up in the next dialog.
	 */
	ArrayAdapter<String> arr;
	/**
	 * Holds the last parsed redemption reply; the success dialog's button reads the balance from
	 * this field when pressed, not when the reply arrived, so a newer reply in between changes
	 * what is shown.
	 */
	private Enchsahment_bean enchsahment_bean;
	/**
	 * Filled in by getBalance, only when the server balance differs from the cached one.
	 */
	NotificationManager mNotificationManager;
	Notification mNotification;
	/**
	 * Kept past onCreateView so the HTTP callbacks can update the balance label later.
	 */
	View rootView;
	/**
	 * Holds the dialog from the most recent button click; the listeners find the input view
	 * through this field, not through the dialog that raised the click.
	 */
	Dialog mDialog;

	/**
	 * Inflates the layout and fills the balance from the cache (getBl) and the ID (getSP). It then
	 * attaches one listener per amount button; these differ only in prompt text, channel string
	 * ("tel", "qq" or "alipay") and amount string.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.s02_enchashment_full, container,
				false);

		// The cached balance is shown at once; onResume later checks it against the server.
		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Thin.ttf");
		((TextView) rootView.findViewById(R.id.balance)).setTypeface(typeFace);
		((TextView) rootView.findViewById(R.id.balance)).setText(getBl());
		((TextView) rootView.findViewById(R.id.s01_tv_fuhao))
				.setTypeface(typeFace);
		((TextView) rootView.findViewById(R.id.user_id)).setText("ID:"
				+ getSP());
		/** 话费充值事件 */
		rootView.findViewById(R.id.s02_huafei_10).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						// Built before the dialog so the adapter can be passed into its
						// constructor.
						arr = initAutoComplete("history");
						// The listener receives clicks on views inside the dialog, and the switch
						// below tells the positive and negative buttons apart by id.
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入要充值的手机号码",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											// Looked up through the mDialog field, which still
											// points at this dialog because a new one can only be
											// opened from the fragment's buttons.
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											// Only the empty string is rejected with a toast;
											// input made only of spaces passes and is sent as
											// typed.
											if (null != input
													&& !input.equals("")) {
												// History is saved before the request goes out, so
												// an entry stays in the history even when the
												// request later fails.
												saveHistory("history",
														autoCompleteTextView);
												// The dialog is closed before the request starts;
												// the result comes back later in its own dialog.
												mDialog.cancel();
												// The amount travels as a string straight into the
												// URL; "10" here, "30", "50" and "100" in the
												// matching listeners.
												Sendprepaid("tel", input, "10");
											} else {
												Toast.makeText(getActivity(),
														"请出入手机号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						// Touching outside does not dismiss the dialog, so the typed value is not
						// lost by a stray tap.
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		// Same flow as the 10 button, with amount "30" on channel "tel".
		rootView.findViewById(R.id.s02_huafei_30).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入要充值的手机号码",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("tel", input, "30");
											} else {
												Toast.makeText(getActivity(),
														"请出入手机号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		// Same flow as the 10 button, with amount "50" on channel "tel".
		rootView.findViewById(R.id.s02_huafei_50).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入要充值的手机号码",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("tel", input, "50");
											} else {
												Toast.makeText(getActivity(),
														"请出入手机号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		// Same flow as the 10 button, with amount "100" on channel "tel".
		rootView.findViewById(R.id.s02_huafei_100).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入要充值的手机号码",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("tel", input, "100");
											} else {
												Toast.makeText(getActivity(),
														"请出入手机号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});

		/** Q币充值事件 */
		rootView.findViewById(R.id.s02_qbi_10).setOnClickListener(
				new View.OnClickListener() {
					// Same flow as the phone buttons but with channel "qq" and amount "10"; all
					// channels share the one "history" list, so phone numbers and QQ numbers
					// appear mixed in the suggestions.
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入要充值的QQ号码",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("qq", input, "10");

											} else {
												Toast.makeText(getActivity(),
														"请出入QQ号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		// Channel "qq", amount "30"; this listener logs nothing, otherwise it matches the others.
		rootView.findViewById(R.id.s02_qbi_30).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入要充值的QQ号码",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										switch (view.getId()) {
										case R.id.bt_positive:
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("qq", input, "30");
											} else {

												Toast.makeText(getActivity(),
														"请出入QQ号码", Toast.LENGTH_LONG).show();
											}
											break;

										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		/** 支付宝 */
		rootView.findViewById(R.id.s02_zhifubao_10).setOnClickListener(
				new View.OnClickListener() {
					// Channel "alipay", amount "10"; the account text may contain characters such
					// as "@", which Sendprepaid URI-encodes.
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入您的支付宝账号",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("alipay", input,
														"10");

											} else {
												Toast.makeText(getActivity(),
														"请出入支付宝号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		// Channel "alipay", amount "30".
		rootView.findViewById(R.id.s02_zhifubao_30).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入您的支付宝账号",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("alipay", input,
														"30");

											} else {
												Toast.makeText(getActivity(),
														"请出入支付宝号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		// Channel "alipay", amount "50".
		rootView.findViewById(R.id.s02_zhifubao_50).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入您的支付宝账号",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										Log.d("Tag", "Dialog=====click");
										switch (view.getId()) {
										case R.id.bt_positive:
											Log.d("Tag", "Dialog=====cancel");
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("alipay", input,
														"50");

											} else {
												Toast.makeText(getActivity(),
														"请出入支付宝号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		// Channel "alipay", amount "100".
		rootView.findViewById(R.id.s02_zhifubao_100).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						arr = initAutoComplete("history");
						mDialog = new MyEdDialog(getActivity(),
								R.style.MyDialogStyle, "请输入您的支付宝账号",
								arr, "", "确定", "取消",
								new MyEdDialog.LeaveMeetingDialogListener() {
									@Override
									public void onClick(View view) {
										switch (view.getId()) {
										case R.id.bt_positive:
											autoCompleteTextView = (AutoCompleteTextView) mDialog
													.findViewById(R.id.et_input);
											String input = autoCompleteTextView
													.getText().toString();
											if (null != input
													&& !input.equals("")) {
												saveHistory("history",
														autoCompleteTextView);
												mDialog.cancel();
												Sendprepaid("alipay", input,
														"100");

											} else {
												Toast.makeText(getActivity(),
														"请出入支付宝号码", Toast.LENGTH_LONG).show();
											}
											break;
										case R.id.bt_negative:
											mDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.show();
					}
				});
		return rootView;
	}

	/**
	 * Fetches the server balance for the stored user ID and parses it with Login.getBalance, which
	 * leaves the result in login.balance. Any difference from the cached value is announced before
	 * the cache is updated.
	 */
	public void getBalance() {
		String newUrl = Constant.BALANCE_URL + "?user_id=" + getSP();
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The reply can arrive after the fragment has left its activity; getBl, getSP and
				// the dialog all need getActivity, so the callback stops here.
				if (getActivity() == null) {
					return;
				}
				Login login = new Login();
				login.getBalance(new String(responseBody));
				final String balance = login.balance;
				// Compares text, so the same amount written differently, e.g. "1.0" against
				// "1.00", still enters this branch and reports a difference of 0.
				if (!balance.equals(getBl())) {
					// Converted to whole cents and rounded, because a float times 100 may not land
					// on a whole number. Example: new "1.25" and old "1.00" give 125 - 100 = 25.
					float newfloat = Float.parseFloat(balance) * 100;
					int newBalance = Math.round(newfloat);
					float oldfloat = Float.parseFloat(getBl()) * 100;
					int oldBalance = Math.round(oldfloat);
					// Can be negative when the server balance is lower than the cached one; the
					// message text is the same either way.
					final int value = newBalance - oldBalance;
					// The label and cache are changed only in the button callback, so until it is
					// pressed the next onResume compares against the old cached value and can
					// report the same gain again.
					CustomDialog.getDialog(
							getActivity(),
							null,
							"恭喜你获得" + value
									+ "分钱,多保留软件几天不要删除，会获得更多下载任务哦",
							"果断收下", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									((TextView) rootView
											.findViewById(R.id.balance))
											.setText(balance);
									// Writes the cache used by getBl, so the next comparison
									// starts from this value.
									setBalance(balance);
								}
							}, "", null).show();
					// The notification carries the cent difference as its ticker text and the
					// current time as its timestamp.
					mNotificationManager = (NotificationManager) getActivity()
							.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotification = new Notification(R.drawable.ic_launcher, value + "",
							System.currentTimeMillis());
				}
			}

			// A failed request is ignored; the label keeps showing the cached balance.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first display right after onCreateView, so the
		// balance is checked each time the screen returns.
		getBalance();
	}

	/**
	 * Reads the comma-joined history from the "network_url" file under the key "history"; the
	 * field argument is not used here. With no stored history the default "nothing" becomes a
	 * single suggestion. String.split drops trailing empty parts, so "b,a," gives ["b", "a"].
	 */
	private ArrayAdapter<String> initAutoComplete(String field) {
		SharedPreferences sp = getActivity().getSharedPreferences("network_url",
				Activity.MODE_PRIVATE);
		String longhistory = sp.getString("history", "nothing");
		String[] hisArrays = longhistory.split(",");
		// Entries are stored newest first, because saveHistory prepends, so the first items are
		// the most recent.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, hisArrays);
		// 当数组长度超过20条时，只取最近20条记录
		if (hisArrays.length > 20) {
			// Copies the first 20 items, i.e. the 20 most recent; the adapter built above is
			// replaced, not trimmed.
			String[] newArrays = new String[20];
			System.arraycopy(hisArrays, 0, newArrays, 0, 20);
			adapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_dropdown_item_1line, newArrays);
		}
		return adapter;
	}

	/**
	 * Prepends the typed text plus a comma to the history, unless "text," already occurs in it. A
	 * repeated entry keeps its old position rather than moving to the front.
	 */
	private void saveHistory(String field, AutoCompleteTextView auto) {
		String text = auto.getText().toString();
		SharedPreferences sp = getActivity().getSharedPreferences("network_url",
				Activity.MODE_PRIVATE);
		String longhistory = sp.getString(field, "nothing");
		if (!longhistory.contains(text + ",")) {
			StringBuilder sb = new StringBuilder(longhistory);
			// With no stored history this yields text followed by the default, e.g. "a," +
			// "nothing" gives "a,nothing".
			sb.insert(0, text + ",");
			// commit writes synchronously, so the initAutoComplete call on the next button click
			// already sees the new entry.
			sp.edit().putString("history", sb.toString()).commit();
		}
	}

	/**
	 * Stores the balance string in the "uesr_balance" file; getBl reads the same file and key, so
	 * both names must stay spelled alike.
	 */
	public void setBalance(String balance) {
		SharedPreferences userBalance = getActivity().getSharedPreferences(
				"uesr_balance", Context.MODE_PRIVATE);
		userBalance.edit().putString("balance", balance).commit();
	}

	public String getBl() {
		SharedPreferences userBalance = getActivity().getSharedPreferences(
				"uesr_balance", Context.MODE_PRIVATE);
		// Returns the empty string when no balance was ever stored.
		String balance = userBalance.getString("balance", "");
		return balance;
	}

	/**
	 * Returns the stored user ID, or the empty string if none, in which case the URLs are sent
	 * with an empty user_id.
	 */
	public String getSP() {
		SharedPreferences userId = getActivity().getSharedPreferences(
				"user_id", Context.MODE_PRIVATE);
		String id = userId.getString("id", "");
		return id;
	}

	/**
	 * Builds a GET request from the user ID, channel, account, amount and the device IMEI given by
	 * GetPhoneInfo. The reply is parsed by Enchashment into enchsahment_bean and answered with a
	 * dialog chosen by success flag and error code.
	 */
	public void Sendprepaid(final String channel, final String account,
			String amount) {
		GetPhoneInfo phoneInfo = new GetPhoneInfo(getActivity());
		String imei = phoneInfo.getIMEI();
		// Only the account is URI-encoded; channel and amount come from fixed strings in the
		// listeners. Example: channel "tel", account "a b", amount "10" gives
		// "...&channel=tel&account=a%20b&amount=10&udid=..." after the user_id part.
		String newUrl = Constant.ENCHASHMENT + "?user_id=" + getSP()
				+ "&channel=" + channel + "&account=" + Uri.encode(account) + "&amount="
				+ amount + "&udid=" + imei;
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Stops if the fragment has left its activity, since getActivity is needed for
				// every dialog below.
				if (getActivity() == null) {
					return;
				}
				LogUtil.logYang("充值---" + new String(responseBody));
				// Kept in the field so the success dialog's button can read the returned balance
				// when it is pressed.
				enchsahment_bean = new Enchashment()
						.getEnchashment(new String(responseBody));
				// The success flag is compared as the text "true", so any other value, including
				// "TRUE", takes the error branch.
				if (enchsahment_bean.getSuccess().equals("true")) {
					CustomDialog
							.getDialog(
									getActivity(),
									"恭喜您",
									"兑换申请（" + account
											+ "）已提交,请您在下个工作日14点-18点查询兑换金额是否到账。\n如有问题请联系客服。",
									"确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											((TextView) rootView
													.findViewById(R.id.balance))
													.setText(enchsahment_bean
															.getBalance());
											// Caches the balance returned with the redemption, so
											// the next getBalance compares against it and does not
											// report the deduction as a change.
											setBalance(enchsahment_bean
													.getBalance());
										}
									}, "", null).show();
				} else {
					// Error codes are matched as strings against the constants above; an unmatched
					// code falls to the generic message at the end.
					if (enchsahment_bean.getError_code().equals(
							ERR_CODE_INSUFFICIENT_BALANCE)) {
						CustomDialog.getDialog(getActivity(), null, "亲，您的账户余额已经不足了，再去做任务赚钱去^_^",
								"确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}, "", null).show();
					} else if (enchsahment_bean.getError_code().equals(
							ERR_CODE_WRONG_PARAMS)) {
						CustomDialog.getDialog(getActivity(), null,
								"可能由于安全软件的拦截，您的充值申请未提交成功。请关闭安全软件后重试，或联系客服处理（官方Q群 123456789）",
								"确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}, "", null).show();
					} else {
						// Passes a null listener, unlike the branches above, which pass empty
						// ones.
						CustomDialog.getDialog(getActivity(), null,
								"兑换申请未提交成功，请稍后重试", "确定", null, "", null).show();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a network or HTTP failure, a generic retry message is shown only while the
				// fragment is still attached; nothing is retried automatically.
				if (getActivity() != null) {
					CustomDialog.getDialog(getActivity(), null,
							"兑换申请未提交成功，请稍后重试", "确定", null, "", null).show();
				}
			}
		});
	}
}
