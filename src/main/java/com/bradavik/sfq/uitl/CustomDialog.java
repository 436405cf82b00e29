/*
 * Factory for three dialogs: a centred message dialog, a left-aligned message dialog, each with
 * positive and negative buttons, and a progress dialog. Each method returns its dialog without
 * showing it, so callers can set options such as setCancelable before calling show.
 */
package com.bradavik.sfq.uitl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 统一的提示框
 */
public class CustomDialog {

	/** 居中的提示框 */
	public static Dialog getDialog(Context context, String title, String text,
			String yes, DialogInterface.OnClickListener yesListener, String no,
			DialogInterface.OnClickListener noListener) {
		// Title, text and both buttons are passed straight through to VIPUIDialog, without any
		// checks here.
		VIPUIDialog dialog = new VIPUIDialog(context);
		dialog.setTitle(title);
		dialog.setText(text);
		dialog.setButtonPositive(yes, yesListener);
		dialog.setButtonNegative(no, noListener);
		return dialog;
	}

	/** 文字居左的提示框 */
	public static Dialog getLeftDialog(Context context, String title,
			String text, String yes,
			DialogInterface.OnClickListener yesListener, String no,
			DialogInterface.OnClickListener noListener) {
		// Takes the same steps as getDialog, but uses JuLeftVIPUIDialog.
		JuLeftVIPUIDialog dialog = new JuLeftVIPUIDialog(context);
		dialog.setTitle(title);
		dialog.setText(text);
		dialog.setButtonPositive(yes, yesListener);
		dialog.setButtonNegative(no, noListener);
		return dialog;
	}

	/** 加载框 */
	public static Dialog getProgressDialog(Context context, String message,
			boolean cancelable, DialogInterface.OnKeyListener keyListener) {
		// The platform ProgressDialog: cancelable controls whether back dismisses it, and
		// keyListener sees key presses.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setOnKeyListener(keyListener);
		return dialog;
	}
}
