/*
 * Shows a fixed layout under the shared title bar, whose button closes the screen, and reports
 * each resume and pause of the screen to MobclickAgent.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Anti-theft tips screen that only shows the s22_handingover layout under a title bar. Its title
 * button closes the screen.
 */
public class S22HandingOver extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below, because findViewById returns null until
		// then and the calls on the title views would throw.
		this.setContentView(R.layout.s22_handingover);
		((ImageView) this.findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("防盗号");
		((ImageView) this.findViewById(R.id.title_btn)).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		
	}
	//友盟统计
		public void onResume() {
			super.onResume();
			// Matched by the MobclickAgent.onPause call in onPause, so each visible period of this
			// screen is reported as a pair.
			MobclickAgent.onResume(this);
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
	
}
