/*
 * Shows the "小伙伴赚钱规则" screen: a fixed layout whose title button closes it, registration with
 * ExitApplication, and analytics calls on resume and pause.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.bradavik.sfq.uitl.ExitApplication;
import com.umeng.analytics.MobclickAgent;

public class S06Rule extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s06_rule);
		ExitApplication.getInstance().addActivity(this);
		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) this.findViewById(R.id.title_text)).setText("小伙伴赚钱规则");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session, matched by the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
