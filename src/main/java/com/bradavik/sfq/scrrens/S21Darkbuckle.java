/*
 * Collects a complaint through four text fields and posts it as feedback. The submit button checks
 * the fields in order and shows a prompt for the first empty one; when all four are filled it
 * joins them behind a fixed prefix and passes the string to sentText, which posts it with the
 * stored user id to Constant.FEED_BACK. A "true" state in the reply shows a thanks dialog that
 * closes the screen, while a network failure shows a retry message and keeps the input.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bradavik.sfq.R;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.HttpUtils;
import com.bradavik.sfq.uitl.LogUtil;

import org.apache.http.Header;

public class S21Darkbuckle extends Activity
{

	/**
	 * Bound in find; going by the prompts, they hold the charged task area, the task, the phone
	 * IMEI and the contact QQ number.
	 */
	private EditText edt1;
	private EditText edt2;
	private EditText edt3;
	private EditText edt4;
	private ImageView btn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s21darkbuckle);
		// Must run before btn.setOnClickListener below, since btn is null until find assigns it.
		find();
		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("暗扣投诉");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Only the first empty field is reported, so with edt1 filled and edt2 and edt3
				// empty only the edt2 prompt appears; text made of spaces counts as filled.
				if (edt1.length() == 0)
				{
					CustomDialog.getDialog(S21Darkbuckle.this, null,
							"请输入扣费任务区", "确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							}, null, null).show();
				}
				else if (edt2.length() == 0)
				{

					CustomDialog.getDialog(S21Darkbuckle.this, null,
							"请输入扣费任务", "确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							}, null, null).show();

				}
				else if (edt3.length() == 0)
				{
					CustomDialog.getDialog(S21Darkbuckle.this, null,
							"请输入手机IMEI", "确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							}, null, null).show();

				}
				else if (edt4.length() == 0)
				{
					CustomDialog.getDialog(S21Darkbuckle.this, null,
							"请输入联系人QQ", "确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							}, null, null).show();

				}
				else
				{
					// Example: inputs "a", "b", "c", "d" give the prefix followed by
					// "a---b---c---d".
					String sent = "android--暗扣投诉：" + edt1.getText() + "---" + edt2.getText()
							+ "---" + edt3.getText() + "---" + edt4.getText();
					LogUtil.logYang(sent);
					sentText(sent);

				}

			}
		});
	}

	public void sentText(String s)
	{
		RequestParams params = new RequestParams();
		params.put("user_id", getSP());
		params.put("content", s);
		HttpUtils.postClient(Constant.FEED_BACK, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				Login login = new Login();
				// Only the exact state "true" shows the thanks dialog; any other state shows
				// nothing and leaves the screen open for another try.
				String state = login.getFeedBack(new String(responseBody));
				if (state.equals("true"))
				{
					CustomDialog.getDialog(S21Darkbuckle.this, null,
							"感谢您的支持，您的反馈是我们改进的动力", "确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									finish();
								}
							}, "", null).show();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error)
			{
				// The dialog gets no listener and no second button, and the activity stays open so
				// the same input can be sent again.
				CustomDialog.getDialog(S21Darkbuckle.this, null,
						"提交失败，请检查网络后重试", "确定", null, null, null).show();
			}
		});
	}

	private void find()
	{
		edt1 = (EditText) findViewById(R.id.s21_ed1);
		edt2 = (EditText) findViewById(R.id.s21_ed2);
		edt3 = (EditText) findViewById(R.id.s21_ed3);
		edt4 = (EditText) findViewById(R.id.s21_ed4);
		btn = (ImageView) findViewById(R.id.btn);
	}

	/**
	 * Same lookup as the grid screen: key "id" in the private "user_id" file, "" when absent, sent
	 * as user_id with the complaint.
	 */
	public String getSP()
	{

		SharedPreferences share;
		share = getSharedPreferences("user_id", Context.MODE_PRIVATE);
		String user_id = share.getString("id", "");
		return user_id;
	}
}
