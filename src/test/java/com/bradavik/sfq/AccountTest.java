/*
 * Robolectric tests, run against the server from ServerTest, that drive the withdraw, partner and
 * invite screens and check both the UI and the server's records. The helpers open the home screen,
 * wait for the cached balance and switch to the withdraw tab. Tests then tap buttons and read the
 * latest dialog or toast. Most tests sign in a named user and credit it through earn before
 * acting.
 */
package com.bradavik.sfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.bradavik.sfq.scrrens.S00Home;
import com.bradavik.sfq.scrrens.S04Invite;
import com.bradavik.sfq.uitl.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdraw, partners and invite. */
public class AccountTest extends ServerTest {

	private S00Home cashTab(String id) throws Exception {
		S00Home home = home();
		// Waits until the task tab has cached a balance, so its balance request has finished
		// before the tab switch.
		await(() -> !app.getSharedPreferences("uesr_balance", 0).getString("balance", "").isEmpty());
		home.findViewById(R.id.tab_enchashment_layout).performClick();
		// Waits until the second balance request for this user, the one from the withdraw tab, has
		// been answered.
		awaitRequest("GET /balance?user_id=" + id, 2);
		return home;
	}

	/** The withdraw tab's own view (the task tab shows a balance too). */
	private static View cashView(S00Home home) {
		View view = home.findViewById(R.id.s02_huafei_10);
		// Climbs from a known withdraw button up to the direct child of the content container, so
		// that text lookups stay inside this tab.
		while (((View) view.getParent()).getId() != R.id.content) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps a withdraw button, types the account and confirms it. */
	private static void withdraw(S00Home home, int button, String account) throws Exception {
		home.findViewById(button).performClick();
		// The account input dialog is the latest dialog opened.
		Dialog input = ShadowDialog.getLatestDialog();
		((AutoCompleteTextView) input.findViewById(R.id.et_input)).setText(account);
		input.findViewById(R.id.bt_positive).performClick();
		// The server's reply is shown as a message dialog, so the helper waits until one appears.
		await(() -> dialogText() != null);
	}

	@Test
	public void withdrawAsksForTheAccountKeepsHistoryAndSubmits() throws Exception {
		String id = signIn("cash");
		// 15.00 is enough for the 10 withdraw below but not for the 30 one after it.
		earn(id, "15.00");
		S00Home home = cashTab(id);
		home.findViewById(R.id.s02_huafei_10).performClick();
		// Confirming with an empty account shows a toast instead of submitting. The still-open
		// dialog is then cancelled.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
		assertEquals("请出入手机号码", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative).performClick();

		withdraw(home, R.id.s02_huafei_10, "13800000000");
		assertTrue(dialogText().startsWith("兑换申请（13800000000）已提交"));
		clickDialog(R.id.global_dialog_buttonPos);
		// 15.00 minus the 10 withdrawn leaves 5.00, which is both shown and cached.
		assertEquals("5.00", text(cashView(home), R.id.balance));
		assertEquals("5.00", app.getSharedPreferences("uesr_balance", 0).getString("balance", ""));

		// A 30 withdraw with 5.00 left is refused, yet its account still enters the history.
		withdraw(home, R.id.s02_qbi_30, "12345");
		assertEquals("亲，您的账户余额已经不足了，再去做任务赚钱去^_^", dialogText());
		clickDialog(R.id.global_dialog_buttonPos);
		home.findViewById(R.id.s02_zhifubao_10).performClick();
		AutoCompleteTextView field = (AutoCompleteTextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
		// The history lists the newest account first, ahead of the earlier one.
		assertEquals("12345", field.getAdapter().getItem(0));
		assertEquals("13800000000", field.getAdapter().getItem(1));
		// The server balance shows that only the first withdraw was taken.
		assertEquals("5.00", call("balance", "user_id=" + id).getString("sum"));
	}

	@Test
	public void withdrawWithBadParametersShowsTheSecurityHint() throws Exception {
		// Stores ID 99999 directly instead of signing in.
		app.getSharedPreferences("user_id", 0).edit().putString("id", "99999").commit();
		S00Home home = cashTab("99999");
		withdraw(home, R.id.s02_zhifubao_100, "a@b.c");
		assertTrue(dialogText().startsWith("可能由于安全软件的拦截"));
	}

	@Test
	public void resumeShowsTheGainSinceTheStoredBalance() throws Exception {
		String id = signIn("gain");
		ActivityController<S00Home> controller = Robolectric.buildActivity(S00Home.class).setup();
		S00Home home = controller.get();
		// A cached 0.00 means the new user's first balance fetch has finished.
		await(() -> "0.00".equals(app.getSharedPreferences("uesr_balance", 0).getString("balance", "")));
		home.findViewById(R.id.tab_enchashment_layout).performClick();
		earn(id, "2.35");
		// Pause and resume send a new balance check. The rise from 0.00 to 2.35 is reported as 235
		// hundredths.
		controller.pause().resume();
		await(() -> dialogText() != null);
		assertEquals("恭喜你获得235分钱,多保留软件几天不要删除，会获得更多下载任务哦", dialogText());
		clickDialog(R.id.global_dialog_buttonPos);
		assertEquals("2.35", text(cashView(home), R.id.balance));
		// replies that come after the screen closed are dropped
		long asked = server.answered.stream().filter(r -> r.startsWith("GET /balance")).count();
		// Waits for two more balance answers than were counted, replies that arrive after the
		// screen is destroyed.
		controller.pause().resume().pause().stop().destroy();
		awaitRequest("GET /balance", (int) asked + 2);
	}

	@Test
	public void partnersShowFriendsCountAndIncomes() throws Exception {
		String friend = call("login", "device_type=ANDROID&device_info=friend").getString("user_id");
		String id = signIn("inviter");
		// Binds the friend to the inviter by calling the server directly.
		call("add_friend", "user_id=" + friend + "&friend_id=" + id);
		earn(friend, "1.00");
		S00Home home = home();
		home.findViewById(R.id.tab_partner_layout).performClick();
		await(() -> home.findViewById(R.id.s03_partner_count) != null && !text(home, R.id.s03_partner_count).isEmpty());
		assertEquals("1人", text(home, R.id.s03_partner_count));
		// The friend earned 1.00, giving the inviter 0.20. The total shows the double's
		// formatting, and the daily figure shows the server's text.
		assertEquals("0.2元", text(home, R.id.s03_partner_sum));
		assertEquals("0.20元", text(home, R.id.s03_partner_daily));
		home.findViewById(R.id.s03_partner_invite).performClick();
		// The invite button opens S04Invite.
		assertEquals(S04Invite.class.getName(), opened(home));
	}

	@Test
	public void inviteShowsTheLinkAndBindsTheInviterOnce() throws Exception {
		String inviter = call("login", "device_type=ANDROID&device_info=inviter").getString("user_id");
		String id = signIn("invitee");
		S04Invite invite = Robolectric.buildActivity(S04Invite.class).setup().get();
		// The link is INVITE_URL with the signed-in ID appended.
		assertEquals(Constant.INVITE_URL + id, text(invite, R.id.s04_invite_link));
		invite.findViewById(R.id.s04_invite_btn).performClick();
		// An empty field shows the prompt without sending a request.
		assertEquals("请输入邀请人的ID", dialogText());
		clickDialog(R.id.global_dialog_buttonPos);
		((EditText) invite.findViewById(R.id.s04_invite_edit)).setText(inviter);
		invite.findViewById(R.id.s04_invite_btn).performClick();
		await(() -> dialogText() != null);
		assertEquals("绑定邀请人成功", dialogText());
		clickDialog(R.id.global_dialog_buttonPos);
		// A second bind is refused, and the inviter still has exactly one friend.
		invite.findViewById(R.id.s04_invite_btn).performClick();
		await(() -> dialogText() != null);
		assertEquals("绑定失败，每个账号只能绑定一次邀请人", dialogText());
		assertEquals(1, call("friends", "user_id=" + inviter).getJSONObject("daily_summary").getInt("friends_count"));
	}
}
