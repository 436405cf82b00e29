/*
 * Help center menu: the title button goes home and finishes this screen. The three rows open the
 * course, FAQ and feedback screens without finishing, so Back returns here. Resume and pause are
 * reported to MobclickAgent.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.bradavik.sfq.uitl.ExitApplication;
import com.umeng.analytics.MobclickAgent;

public class S09Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s09_help);
		ExitApplication.getInstance().addActivity(this);

		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("帮助中心");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Home is launched explicitly, and finishing keeps this menu off the back stack.
				startActivity(new Intent(S09Help.this, S00Home.class));
				finish();
			}
		});
		//赚钱教程
		((LinearLayout) findViewById(R.id.s10_course)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// No finish here, so closing the course screen comes back to this menu.
				startActivity(new Intent(S09Help.this, S10Course.class));

			}
		});
		//常见问题
		((LinearLayout) findViewById(R.id.s10_question)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				startActivity(new Intent(S09Help.this, S11Question.class));

			}
		});
		//意见反馈
		((LinearLayout) findViewById(R.id.s10_feedback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				startActivity(new Intent(S09Help.this, S12FeedBack.class));

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so analytics sees when this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
