/*
 * FAQ menu whose four rows each open one question screen. Unlike the other help screens it does
 * not register with ExitApplication, and its title button only finishes, so the user goes back to
 * the screen below it.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.umeng.analytics.MobclickAgent;

public class S11Question extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s11_question);

		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("常见问题");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only finishing, with no explicit home launch, returns to the previous screen on
				// the stack.
				finish();

			}
		});

		// These ids keep the s10_* names of the help layout but open different screens here:
		// s10_course leads to S14Question, s10_question to S15Chongzhi, s10_feedback to S16Reason
		// and s10_chongzhi to S17DidnotArrive.
		findViewById(R.id.s10_course).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S11Question.this, S14Question.class));
			}
		});
		findViewById(R.id.s10_question).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S11Question.this, S15Chongzhi.class));
			}
		});
		findViewById(R.id.s10_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S11Question.this, S16Reason.class));
			}
		});
		findViewById(R.id.s10_chongzhi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S11Question.this, S17DidnotArrive.class));
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause for analytics session timing.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
