/*
 * Downloads a file into the app's external files directory on a background thread and tracks it in
 * a notification. onStartCommand calls downNewFile when the intent carries a url. downNewFile uses
 * the static context set in onCreate, so the service must be created before downNewFile is called.
 * Progress is shown as a percentage, and the final notification either opens the installer for the
 * saved file or reports the failure.
 */
package com.bradavik.sfq.uitl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.bradavik.sfq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务：后台下载APK，通知栏显示进度，下载完成后点击通知安装
 */
public class DownloadService extends Service {
	/**
	 * Assigned in onCreate. downNewFile uses it for the notification manager, file storage and the
	 * install intent.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	/** 带下载地址启动时（版本更新）直接开始下载 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents without a url, including a null restart intent, start nothing.
		if (intent != null && intent.getStringExtra("url") != null) {
			downNewFile(intent.getStringExtra("url"),
					intent.getIntExtra("notifyId", 0),
					intent.getStringExtra("name"));
		}
		// The service is not restarted if its process is killed, so an interrupted download does
		// not resume.
		return START_NOT_STICKY;
	}

	public static void downNewFile(final String url, final int notifyId,
			final String name) {
		final NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(name)
				.setContentText("正在下载").setProgress(100, 0, false);
		// Posts the notification at 0% before the thread starts. Later updates use the same
		// notifyId, so they replace it.
		manager.notify(notifyId, builder.getNotification());
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					// This is -1 when the server sends no length, and then no progress is posted
					// until the end.
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					// Saved as name plus .apk, which overwrites any earlier file of that name.
					File file = new File(context.getExternalFilesDir(null),
							name + ".apk");
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int count = 0;
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						count += read;
						if (length > 0) {
							// The percentage comes from bytes read so far, for example 4096 of
							// 16384 gives 25.
							builder.setProgress(100, count * 100 / length, false);
							manager.notify(notifyId, builder.getNotification());
						}
					}
					out.close();
					in.close();
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Removes the bar and sets a tap action that opens the installer. Auto-cancel
					// dismisses the notification when it is tapped.
					builder.setContentText("下载完成，点击安装")
							.setProgress(0, 0, false)
							.setContentIntent(PendingIntent.getActivity(context, notifyId, install, 0))
							.setAutoCancel(true);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including one in the middle of the stream, only changes the
					// text and the bar here. The notify call after the try posts the result.
					builder.setContentText("下载失败").setProgress(0, 0, false);
				}
				// Posts the final state for success and failure alike.
				manager.notify(notifyId, builder.getNotification());
			}
		}.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}
}
