/*
 * Drives the app's two dialog builders and its input dialog inside a bare Robolectric activity.
 * For each mix of arguments it checks which title, button and divider views end up hidden, and
 * which button constant or view id each click reports. The shared listener appends every `which`
 * value to clicks, so each test asserts on exactly the clicks it made; the input dialog tests
 * collect clicked view ids in a list of their own.
 */
package com.bradavik.sfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.bradavik.sfq.uitl.CustomDialog;
import com.bradavik.sfq.uitl.MyEdDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	/**
	 * JUnit builds a new instance for every test method, so each test gets a fresh activity and an
	 * empty clicks list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Integer> clicks = new ArrayList<>();
	/**
	 * Only the button constant is recorded; the dialog argument is ignored.
	 */
	private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);

	/**
	 * If the id is not in the dialog, findViewById returns null and this call throws, so a wrong
	 * id fails the test instead of passing silently.
	 */
	private static int visibility(Dialog dialog, int id) {
		return dialog.findViewById(id).getVisibility();
	}

	@Test
	public void emptyTitleAndOneButtonAreHidden() {
		// Empty title, empty negative label and a null negative listener: title and negative
		// button are expected gone, and with one button left the divider goes too.
		Dialog dialog = CustomDialog.getDialog(activity, "", "text", "确定", listener, "", null);
		dialog.show();
		assertEquals(View.GONE, visibility(dialog, R.id.global_dialog_title));
		assertEquals(View.GONE, visibility(dialog, R.id.global_dialog_buttonNeg));
		assertEquals(View.GONE, visibility(dialog, R.id.global_dialog_buttonDivider));
		assertEquals("text", ((TextView) dialog.findViewById(R.id.global_dialog_text)).getText().toString());
		// The positive click must reach the listener with BUTTON_POSITIVE exactly once and dismiss
		// the dialog.
		dialog.findViewById(R.id.global_dialog_buttonPos).performClick();
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void titleAndTwoButtonsShowTheDivider() {
		// Here the positive listener is null and only the negative one records, so only the
		// negative click can add to clicks.
		Dialog dialog = CustomDialog.getDialog(activity, "标题", "text", "确定", null, "取消", listener);
		dialog.show();
		assertEquals("标题", ((TextView) dialog.findViewById(R.id.global_dialog_title)).getText().toString());
		assertEquals(View.VISIBLE, visibility(dialog, R.id.global_dialog_buttonDivider));
		dialog.findViewById(R.id.global_dialog_buttonNeg).performClick();
		assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
	}

	@Test
	public void leftDialogHidesNullTitleAndMissingPositiveButton() {
		// A null title and a null positive label are expected to hide their views just as empty
		// strings do.
		Dialog dialog = CustomDialog.getLeftDialog(activity, null, "text", null, null, "取消", listener);
		dialog.show();
		assertEquals(View.GONE, visibility(dialog, R.id.global_dialog_title));
		assertEquals(View.GONE, visibility(dialog, R.id.global_dialog_buttonPos));
		assertEquals(View.GONE, visibility(dialog, R.id.global_dialog_buttonDivider));
		dialog.findViewById(R.id.global_dialog_buttonNeg).performClick();
		assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
	}

	@Test
	public void inputDialogShowsHintAndHistoryAndReportsBothButtons() {
		List<Integer> views = new ArrayList<>();
		ArrayAdapter<String> history = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line,
				new String[] { "138", "139" });
		// The last argument receives the clicked View, so views records ids in click order.
		MyEdDialog dialog = new MyEdDialog(activity, R.style.MyDialogStyle, "请输入要充值的手机号码", history, "hint", "确定", "取消",
				view -> views.add(view.getId()));
		dialog.show();
		AutoCompleteTextView input = (AutoCompleteTextView) dialog.findViewById(R.id.et_input);
		assertEquals("hint", input.getHint().toString());
		// Item 1 is the second history entry, which shows the adapter passed in is the one set on
		// the input.
		assertEquals("139", input.getAdapter().getItem(1));
		assertEquals("请输入要充值的手机号码", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.bt_negative).performClick();
		dialog.findViewById(R.id.bt_positive).performClick();
		assertEquals(List.of(R.id.bt_negative, R.id.bt_positive), views);

		// This overload takes no negative label, and the negative button is expected to be gone.
		MyEdDialog noCancel = new MyEdDialog(activity, R.style.MyDialogStyle, "t", history, "hint", "确定", view -> views.add(view.getId()));
		noCancel.show();
		assertEquals(View.GONE, visibility(noCancel, R.id.bt_negative));
		// No callback is given here; the positive click must not throw, and that is all this part
		// checks.
		MyEdDialog bare = new MyEdDialog(activity);
		bare.show();
		bare.findViewById(R.id.bt_positive).performClick();
	}
}
