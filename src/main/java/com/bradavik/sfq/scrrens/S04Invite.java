/*
 * Screen that shows the user's invite link, built from INVITE_URL plus the stored ID, and lets the
 * user bind an inviter by ID. An empty field shows a prompt and sends nothing. Otherwise addFriend
 * posts both IDs and reports success or failure in a one-button dialog. The screen registers
 * itself with ExitApplication on creation and reports resume and pause to the analytics agent.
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
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 邀请小伙伴：显示邀请链接，填写邀请人的ID
 */
public class S04Invite extends Activity {
	/**
	 * The inviter ID field, which is read when the bind button is pressed.
	 */
	private EditText ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s04_invite);
		// Appends this screen to the list kept by the single ExitApplication instance.
		ExitApplication.getInstance().addActivity(this);
		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("邀请小伙伴");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.s04_invite_link)).setText(Constant.INVITE_URL + getSP());
		ed = (EditText) findViewById(R.id.s04_invite_edit);
		findViewById(R.id.s04_invite_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// length() counts characters, so input made only of spaces passes this check and
				// is sent as it is.
				if (ed.length() == 0) {
					showDialog("请输入邀请人的ID");
				} else {
					addFriend(ed.getText().toString());
				}
			}
		});
	}

	// 绑定邀请人接口
	public void addFriend(String friendId) {
		// Form fields: user_id is this user, and friend_id is the inviter typed into the field.
		RequestParams params = new RequestParams();
		params.put("user_id", getSP());
		params.put("friend_id", friendId);
		HttpUtils.postClient(Constant.ADD_FRIEND, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Login login = new Login();
				// Only the exact text true counts as success. Any other state, including null,
				// shows the bind-once failure message.
				String state = login.getAddFriend(new String(responseBody));
				showDialog("true".equals(state) ? "绑定邀请人成功" : "绑定失败，每个账号只能绑定一次邀请人");
			}

			// A network failure shows no dialog at all.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Shows the given text with no title and a single OK button whose listener does nothing.
	 */
	private void showDialog(String text) {
		CustomDialog.getDialog(S04Invite.this, null, text, "确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}, null, null).show();
	}

	// 读取SharedPreferences中值的方法
	public String getSP() {
		// Returns an empty string when no ID is stored, so the invite link then ends with
		// user_id=.
		SharedPreferences sp = this.getSharedPreferences("user_id", Activity.MODE_PRIVATE);
		return sp.getString("id", "");
	}

	// 友盟统计
	public void onResume() {
		// Calls super first and then starts the analytics session that onPause ends.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
