/*
 * Shows four recommended apps for download. onCreate starts DownloadService and then binds the
 * four download buttons to this activity, whose onClick maps each button to a URL, a number and a
 * display name passed to the static DownloadService.downNewFile.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.sfq.R;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.DownloadService;

public class S20Recommend extends Activity implements View.OnClickListener
{
	/**
	 * The first URL is a fixed absolute address; the other three are built on Constant.HOST.
	 */
	private String Url_360 = "https://openbox.mobilem.360.cn/channel/getUrl?src=YOUR_CHANNEL_ID&app=zs";
	private String Url_maikefeng = Constant.HOST + "static/rawapk/maikefeng/mkf_v1.3.0_CPA_CHANNEL.apk";
	private String Url_zhuoyishichang = Constant.HOST + "static/rawapk/zhuoyimarket/Market_V10.2.7_112_0827_channel00002.apk";
	private String Url_diandianle = Constant.HOST + "static/rawapk/diandianle/ddle4157842.apk";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s20recommend);
		((ImageView) findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("软件推荐");
		((ImageView) findViewById(R.id.title_btn)).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// The service is started before the buttons are bound, so it has already been requested
		// when the first downNewFile call can happen.
		Intent localIntent = new Intent(S20Recommend.this,DownloadService.class);

		// 启动下载服务
		S20Recommend.this.startService(localIntent);
		bindListener();
	}

	void bindListener()
	{
		findViewById(R.id.s20_recommend_down1).setOnClickListener(this);
		findViewById(R.id.s20_recommend_down2).setOnClickListener(this);
		findViewById(R.id.s20_recommend_down3).setOnClickListener(this);
		findViewById(R.id.s20_recommend_down4).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each case passes its own number (351, 352, 353, 355) together with the URL and name; any
		// other view id matches no case and does nothing.
		switch (v.getId()) {
		case R.id.s20_recommend_down1:
			DownloadService.downNewFile(Url_360, 351,"360手机助手");
			break;
		case R.id.s20_recommend_down2:
			DownloadService.downNewFile(Url_maikefeng, 352,"麦克疯");
			break;
		case R.id.s20_recommend_down3:
			DownloadService.downNewFile(Url_zhuoyishichang, 353,"卓易市场");
			break;
		case R.id.s20_recommend_down4:
			DownloadService.downNewFile(Url_diandianle, 355,"点点乐");
			break;
		}
		
	}
}
