/*
 * Static tutorial screen; its title button starts home and finishes, and resume and pause go to
 * MobclickAgent.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.bradavik.sfq.uitl.ExitApplication;
import com.umeng.analytics.MobclickAgent;

public class S10Course extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s10course);
		ExitApplication.getInstance().addActivity(this);

		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("赚钱教程");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Home is started explicitly rather than returning to the screen that opened this
				// one.
				startActivity(new Intent(S10Course.this, S00Home.class));
				finish();

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers only visible time.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
