/*
 * Shows the novice task list: a WeChat Moments share limited by a server cooldown, two offer
 * walls, joining a QQ group, and an invite explanation leading to S04Invite. onCreate builds the
 * invite link from the stored user id, asks the server for the share cooldown through getTime,
 * initialises ShareSDK and writes the share image on a background thread. A completed share calls
 * Http, which reports it to the server and, on a "true" reply, calls getTime again so shard_Time
 * holds the new wait. Both sharing and reporting first check S00Home.isUpDate and start a version
 * check instead when it is false.
 */
package com.bradavik.sfq.scrrens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dm.android.DMOfferWall;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sfangqian.Otkpcl;
import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.Shard_Time;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.imp.ShardTime_json;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.ExitApplication;
import com.bradavik.sfq.uitl.HttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.apache.http.Header;

public class S13NoviceTask extends Activity {
	/**
	 * File name of the share image inside the ShareSDK cache directory.
	 */
	private static final String FILE_NAME = "pic_beauty_on_sofa.jpg";
	/**
	 * Static and assigned from the background thread in initImagePath; it is null after a failed
	 * write and still unset if the share button is pressed before that thread finishes.
	 */
	public static String TEST_IMAGE;
	/**
	 * Replaced by a new instance on every tap of the QQ group entry.
	 */
	private Tencent mTencent;
	private String invite_weixin;
	/**
	 * Holds the last cooldown parsed by getTime; null until the first successful reply.
	 */
	private Shard_Time shard_Time;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.s13_xinshourenwu);
		ExitApplication.getInstance().addActivity(this);// 存放进容器
		((ImageView) this.findViewById(R.id.title_btn)).setImageResource(R.drawable.icon_02_1);
		((TextView) findViewById(R.id.title_text)).setText("新手任务");
		((ImageView) this.findViewById(R.id.title_btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The invite URL is WEI_XIN followed directly by the user id; with no stored id it is the
		// bare constant.
		invite_weixin = Constant.WEI_XIN + getSP();
		// 获取微信分享时间
		getTime(getSP());
		// 注册ShareSDK
        ShareSDK.initSDK(this);
        // 准备分享图片
        new Thread() {
        	public void run() {
        		initImagePath();
        	};
        }.start();
		Otkpcl.initGoogleContext(this, "YOUR_OTKPCL_APP_ID");
		findViewById(R.id.s01_xinshou01).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While isUpDate is false, a version check runs instead of the share, and the
				// share is not retried afterwards.
				if (!S00Home.isUpDate) {
					S00Home home = new S00Home();
					home.getHttpVersion(S13NoviceTask.this, "360");
				} else {
					// shard_Time is filled asynchronously by getTime; until it arrives the share goes
					// on and the server judges the wait. "null" or "00:00:00" means sharing is
					// allowed. Any other value is the remaining wait, which the dialog shows.
					if (shard_Time == null || shard_Time.getWeixin().equals("null") || shard_Time.getWeixin().equals("00:00:00")) {
						// A SinaWeibo.ShareParams object carries the web-page fields (title, text,
						// image path, invite URL) and is handed to the WechatMoments platform
						// below.
						SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
						sp.setShareType(Platform.SHARE_WEBPAGE);
						sp.setTitle(getString(R.string.evenote_title));
						sp.setText(getString(R.string.share_content));
						sp.setImagePath(TEST_IMAGE);
						sp.setUrl(invite_weixin);
						Platform pengyou = ShareSDK.getPlatform(S13NoviceTask.this, WechatMoments.NAME);
						pengyou.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onError(Platform platform, int action, Throwable t) {

							}

							@Override
							public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
								// Only a completed share is reported; errors and cancellations do
								// nothing, so no cooldown is started for them.
								Http(getSP(),"weixin");
							}

							@Override
							public void onCancel(Platform platform, int action) {

							}
						});

						pengyou.share(sp);
					} else {
						// Example: a remaining wait of "01:20:00" shows "距下次可分享还有01:20:00".
						CustomDialog.getDialog(S13NoviceTask.this, null,"距下次可分享还有"+shard_Time.getWeixin(), "确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
									}
								}, null, null).show();
					}
					
				}
				
			}
		});
		findViewById(R.id.s01_xinshou02).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the offer wall of the Otkpcl SDK initialised earlier in onCreate.
				Otkpcl.showOffers(S13NoviceTask.this);
			}
		});
		findViewById(R.id.s01_xinshou03).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the DMOfferWall offer wall for this activity.
				DMOfferWall.getInstance(S13NoviceTask.this).showOfferWall(S13NoviceTask.this);
			}
		});
		findViewById(R.id.s01_xinshou04).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Tencent instance is created on each tap and immediately used to open the
				// group join flow.
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", S13NoviceTask.this);
				mTencent.joinQQGroup(S13NoviceTask.this, "YOUR_QQ_GROUP_KEY");
			}
		});
		findViewById(R.id.s01_xinshou05).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming the dialog opens S04Invite; the "" second button label is passed as
				// given.
				CustomDialog.getLeftDialog(S13NoviceTask.this, null, "邀请小伙伴成功后，您将额外获得小伙伴每次下载任务收入的20%！", "确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								startActivity(new Intent(S13NoviceTask.this, S04Invite.class));
							}
						}, "", null).show();
			}
		});
	}
	// 分享图片
		private void initImagePath() {
			try {
				// TEST_IMAGE is the cache path with FILE_NAME appended directly, with no separator
				// added.
				String cache = cn.sharesdk.framework.utils.R.getCachePath(this, null);
				TEST_IMAGE = cache + FILE_NAME;
				File file = new File(TEST_IMAGE);
				// The image is written only when the file is absent, so later launches reuse the
				// cached file.
				if (!file.exists()) {
					file.createNewFile();
					Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.dadada);
					FileOutputStream fos = new FileOutputStream(file);
					// PNG is lossless, so the quality argument 100 has no effect on the output.
					pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (Throwable t) {
				t.printStackTrace();
				// Any failure clears TEST_IMAGE, so the share then carries a null image path.
				TEST_IMAGE = null;
			}
		}
		// 分享微信接口
	public void Http(String user_id,String platform){
			// Same update gate as the share button; while it is false, the share is not reported.
			if (!S00Home.isUpDate) {
				S00Home home = new S00Home();
				home.getHttpVersion(S13NoviceTask.this, "360");
			} else {
				RequestParams params = new RequestParams();
				params.put("user_id", user_id);
				params.put("platform", platform);
				// Posts the user id and platform name ("weixin" from the share listener) to the
				// SHARD endpoint.
				HttpUtils.postClient(Constant.SHARD, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Login login = new Login();
						String state = login.getShard(new String(responseBody));
						// A "true" reply reloads the cooldown so the next tap shows the new wait;
						// other replies and failures leave shard_Time unchanged.
						if (state.equals("true")) {
							getTime(getSP());			
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

					}
				});
		}
		}
		// 获取分享时间接口方法
		public void getTime(String user_id){
			// The user id is appended to the query string as-is.
			String newUrl = Constant.SHARD_TIME+"?user_id="+user_id;
			HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					ShardTime_json json = new ShardTime_json();
					// Each successful reply replaces shard_Time; a failed request keeps the
					// previous value.
					shard_Time = json.ShardTimeJson(new String(responseBody));
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
				}
			});	
			
		}
	// 读取SharedPreferences中值的方法
	public String getSP() {
		SharedPreferences sp = this.getSharedPreferences("user_id",Activity.MODE_PRIVATE);
		// A missing "id" key yields "".
		String id = sp.getString("id", "");
		return id;
	}

	// 友盟统计
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can time this screen.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
