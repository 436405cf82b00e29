/*
 * Collects a feedback message and a QQ contact, checks that both are filled in, and posts them
 * with the stored user id to the feedback endpoint. The submit handler builds one content string
 * and passes it to sentText, which sends the request asynchronously and returns at once. The
 * response handler then either shows a thanks dialog that closes the screen or a network-failure
 * dialog. getSP supplies the user id from private preferences, and the lifecycle hooks report the
 * screen to the analytics agent.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bradavik.sfq.R;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.ExitApplication;
import com.bradavik.sfq.uitl.HttpUtils;
import com.bradavik.sfq.uitl.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class S12FeedBack extends Activity {
	/**
	 * ed holds the feedback text and qqed the QQ contact; both are bound in onCreate and read only
	 * by the submit handler.
	 */
	private EditText ed,qqed;
	String content;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.s12_feedback);
		ExitApplication.getInstance().addActivity(this);// 存放进容器
		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("意见反馈");
		((ImageView) this.findViewById(R.id.title_btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ed = (EditText)findViewById(R.id.s11_feedback_edtext);
		qqed = (EditText)findViewById(R.id.s11_feedback_edqq);
		findViewById(R.id.s11_feedback_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order, so an empty feedback field is reported first and the QQ
				// field is flagged only once text is present; both dialog buttons only dismiss.
				// length() counts characters, so input made only of spaces passes.
				if (ed.length() == 0) {
					CustomDialog.getDialog(S12FeedBack.this, null,
							"请输入反馈内容", "确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}, null, null).show();
				} else if (qqed.length() == 0) {
					CustomDialog.getDialog(S12FeedBack.this, null,
							"请留下您的QQ", "确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}, null, null).show();
				} else {
					// Example: text "slow" and QQ "123" give "android--反馈意见：slow反馈者QQ：123"; the
					// two values are joined only by the fixed labels.
					content = "android--反馈意见："+ed.getText()+"反馈者QQ："+qqed.getText();
					LogUtil.logYang(content);
					sentText(content);
				}
			}
		});
	}

	// 提交意见反馈接口
	public void sentText(String content) {
		RequestParams params = new RequestParams();
		// getSP returns "" when no id is stored, so the request still goes out with an empty
		// user_id.
		params.put("user_id", getSP());
		params.put("content", content);

		// The handler runs after the reply arrives, so the screen stays usable and the button can
		// be pressed again meanwhile.
		HttpUtils.postClient(Constant.FEED_BACK, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Login login = new Login();
						String state = login.getFeedBack(new String(responseBody));
						// Only an exact "true" state shows the thanks dialog, and confirming it
						// closes the screen. Any other reply leaves the screen open with no message.
						if (state.equals("true")) {

							CustomDialog.getDialog(S12FeedBack.this, null,
									"感谢您的支持，您的反馈是我们改进的动力", "确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}, "", null).show();

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// A failed request leaves the screen and its typed text in place, so the
						// user can retry after dismissing.
						CustomDialog.getDialog(S12FeedBack.this, null,
								"提交失败，请检查网络后重试", "确定", null, null, null).show();
					}
				});
	}

	// 读取SharedPreferences中值的方法
	public String getSP() {
		SharedPreferences sp = this.getSharedPreferences("user_id",
				Activity.MODE_PRIVATE);
		// A missing "id" key yields the default "".
		String id = sp.getString("id", "");
		return id;
	}
	// 友盟统计
	public void onResume() {
		super.onResume();
		// onResume and onPause must stay paired so the analytics agent can time this screen.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
