/*
 * Shows an update dialog on the given context. On confirm, it starts DownloadService with the
 * stored APK URL, a fixed notification id and a name. setApkUrl must be called first, because the
 * URL is read when the button is pressed.
 */
package com.bradavik.sfq.uitl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 版本更新提示，确认后交给DownloadService下载新版本
 */
public class UpdateManager {
	private String apkUrl;

	/** 对话框显示在checkUpdateInfo传入的context上，这里的context不会用到 */
	public UpdateManager(Context context) {
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	/** 强制更新：只能更新 */
	public void checkUpdateInfo(Context context) {
		// The dialog cannot be cancelled, and only the update button has a listener.
		Dialog dialog = CustomDialog.getDialog(context, "版本更新", "发现新版本，请更新后继续使用",
				"立即更新", updateListener(context), "", null);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 可选更新：更新或以后再说 */
	public void checkUpdateInfo2(Context context) {
		CustomDialog.getDialog(context, "版本更新", "发现新版本，是否现在更新？",
				"立即更新", updateListener(context), "以后再说", null).show();
	}

	private DialogInterface.OnClickListener updateListener(final Context context) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(context, DownloadService.class);
				intent.putExtra("url", apkUrl);
				// Every download uses the same id, so a new download replaces the notification of
				// the previous one.
				intent.putExtra("notifyId", 360);
				intent.putExtra("name", "私房钱");
				context.startService(intent);
			}
		};
	}
}
