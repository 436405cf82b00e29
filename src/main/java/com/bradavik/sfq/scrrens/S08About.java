/*
 * Shows the about screen with the app's version name from the package manager; the title button
 * returns home, and resume and pause are reported to MobclickAgent.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.bradavik.sfq.uitl.ExitApplication;
import com.umeng.analytics.MobclickAgent;

public class S08About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s08_about);
		ExitApplication.getInstance().addActivity(this);

		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("关于");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing after starting home keeps this screen off the back stack.
				startActivity(new Intent(S08About.this, S00Home.class));
				finish();
			}
		});
		((TextView) findViewById(R.id.textView1)).setText("当前版本V" + getVersionName(this));
	}

	/**
	 * Reads versionName of the context's own package; on NameNotFoundException it returns null,
	 * and the caller's concatenation then shows "当前版本Vnull".
	 */
	public String getVersionName(Context context) {
		String versionName = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so analytics counts the time this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
