/*
 * Shows a countdown that starts at 3 and then steps once a second.
 */
package com.bradavik.sfq.uitl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.bradavik.sfq.R;

/**
 * 翻牌之间的倒数：3、2、1、Go，然后关闭
 */
public class ThreeTwoOneGoActivity extends Activity {
	private TextView text;
	private int count = 3;
	private Handler handler = new Handler();
	private Runnable countDown = new Runnable() {
		@Override
		public void run() {
			// Count 2 and count 1 show the number, 0 shows Go, and -1 finishes without posting
			// again. The screen therefore closes about four seconds after it opens.
			count--;
			if (count > 0) {
				text.setText(count + "");
			} else if (count == 0) {
				text.setText("Go");
			} else {
				finish();
				return;
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_two_one_go);
		text = (TextView) findViewById(R.id.three_two_one_text);
		text.setText(count + "");
		handler.postDelayed(countDown, 1000);
	}
}
