/*
 * Drives the task screens in Robolectric against the test server: the home task hub, the daily
 * share screen, the novice task list, the card-flip game and the 3-2-1 countdown. Most tests sign
 * in a user under their own name, click views, and wait for a request count or a text before
 * asserting. Outcomes are checked both on screen and by asking the server for the balance
 * directly. S00Home.isUpDate is static, so the tests that depend on it set it first.
 */
package com.bradavik.sfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.bradavik.sfq.bean.Localtime;
import com.bradavik.sfq.scrrens.S00Home;
import com.bradavik.sfq.scrrens.S04Invite;
import com.bradavik.sfq.scrrens.S05Shard;
import com.bradavik.sfq.scrrens.S13NoviceTask;
import com.bradavik.sfq.scrrens.S18GridView;
import com.bradavik.sfq.uitl.ThreeTwoOneGoActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The task hub and its tasks. */
public class TaskTest extends ServerTest {

	@Test
	public void taskHubShowsBalanceAndShareWaitOpensTasksAndTakesTheGameResult() throws Exception {
		String id = signIn("hub");
		// The 1.20 earned plus the 0.10 reward for the share below gives the 1.30 the hub must
		// show; the share also starts the weixin wait that the hub counts down.
		earn(id, "1.20");
		call("share", "user_id=" + id + "&platform=weixin");
		S00Home home = home();
		await(() -> text(home, R.id.balance).equals("1.30") && text(home, R.id.s01_task_shard_time).contains(":"));
		// Just after a share, the wait reads 23:59:5x, one day less under ten seconds.
		assertTrue(text(home, R.id.s01_task_shard_time).matches("23:59:5\\d后可再次分享"));
		home.findViewById(R.id.s01_task_xinshou).performClick();
		assertEquals(S13NoviceTask.class.getName(), opened(home));
		home.findViewById(R.id.s01_task_shard).performClick();
		assertEquals(S05Shard.class.getName(), opened(home));
		home.findViewById(R.id.s01_task_fanpai).performClick();
		ShadowActivity.IntentForResult game = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(S18GridView.class.getName(), game.intent.getComponent().getClassName());
		// Handing back a result whose balance is 1.36 shows that the hub takes the game's balance
		// as given, both on screen and in the uesr_balance preferences.
		shadowOf(home).receiveResult(game.intent, 0, new Intent().putExtra("balance", "1.36"));
		assertEquals("1.36", text(home, R.id.balance));
		assertEquals("1.36", app.getSharedPreferences("uesr_balance", 0).getString("balance", ""));
	}

	@Test
	public void dailyShareReportsAndCountsTheWaitDown() throws Exception {
		S00Home.isUpDate = true;
		String id = signIn("shard");
		ActivityController<S05Shard> controller = Robolectric.buildActivity(S05Shard.class).setup();
		S05Shard shard = controller.get();
		awaitRequest("GET /share_time", 1);
		shard.findViewById(R.id.s05_shard_weibo).performClick();
		// A weibo click shares and starts a countdown near 23:59:59, and the button stays
		// unclickable while it runs.
		await(() -> text(shard, R.id.s12_sharedtime_weibo).startsWith("23:59:"));
		String first = text(shard, R.id.s12_sharedtime_weibo);
		assertFalse(shard.findViewById(R.id.s05_shard_weibo).isClickable());
		// The text must change and then compare below the first, so the countdown runs down.
		await(() -> !text(shard, R.id.s12_sharedtime_weibo).equals(first));
		assertTrue(text(shard, R.id.s12_sharedtime_weibo).compareTo(first) < 0);
		// One share credits 0.10; the qzone share below adds another 0.10 for 0.20, because each
		// platform has its own wait.
		assertEquals("0.10", call("balance", "user_id=" + id).getString("sum"));
		shard.findViewById(R.id.s05_shard_qzone).performClick();
		await(() -> text(shard, R.id.s12_sharedtime_qzone).startsWith("23:59:"));
		assertTrue(text(shard, R.id.s12_sharedtime_qzone).startsWith("23:59:"));
		assertEquals("0.20", call("balance", "user_id=" + id).getString("sum"));
		controller.destroy();
	}

	@Test
	public void localtimeParsesTheWaitAndTheCountdownShowsIt() throws Exception {
		ActivityController<S05Shard> controller = Robolectric.buildActivity(S05Shard.class).setup();
		S05Shard shard = controller.get();
		Localtime time = new Localtime();
		// 01:02:03 parses to 1*3600 + 2*60 + 3 = 3723 seconds; null, an empty string and the text
		// null each give 0.
		shard.GetLocaltime(time, "01:02:03");
		assertEquals(3723, time.getActualtime());
		for (String none : new String[] { null, "", "null" }) {
			shard.GetLocaltime(time, none);
			assertEquals(0, time.getActualtime());
		}
		awaitRequest("GET /share_time", 1);
		// The qzone wait is set only after the screen's own share_time request is answered. 3723
		// seconds shows as 1:2: with no zero padding and seconds from 3 down, while the share
		// button stays hidden.
		shard.localtime_qzone.setActualtime(3723);
		await(() -> text(shard, R.id.s12_sharedtime_qzone).startsWith("1:2:"));
		assertTrue(text(shard, R.id.s12_sharedtime_qzone).matches("1:2:[0-3]后可再次分享"));
		assertEquals(View.GONE, shard.findViewById(R.id.s12_sharetime_qzone).getVisibility());
		// A negative wait ends the countdown: the share button comes back and the countdown text
		// is hidden.
		shard.localtime_qzone.setActualtime(-1);
		await(() -> shard.findViewById(R.id.s12_sharetime_qzone).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, shard.findViewById(R.id.s12_sharedtime_qzone).getVisibility());
		controller.destroy();
	}

	@Test
	public void noviceTasksShareWaitOfferWallsAndInvite() throws Exception {
		S00Home.isUpDate = false;
		signIn("novice");
		S13NoviceTask task = Robolectric.buildActivity(S13NoviceTask.class).setup().get();
		awaitRequest("GET /share_time", 1);
		task.findViewById(R.id.s01_xinshou01).performClick();
		// The first tap only sets S00Home.isUpDate, which the test waits on; no share is posted.
		await(() -> S00Home.isUpDate);
		assertFalse(server.answered.stream().anyMatch(r -> r.startsWith("POST /share")));
		task.findViewById(R.id.s01_xinshou01).performClick();
		// The second tap shares, and the screen then fetches share_time again; holding that wait,
		// the third tap shows the time left in a dialog instead of sharing.
		awaitRequest("GET /share_time", 2);
		task.findViewById(R.id.s01_xinshou01).performClick();
		assertTrue(dialogText().startsWith("距下次可分享还有23:59:"));
		// tapped before its wait arrives: the share goes on and the server judges it
		S13NoviceTask early = Robolectric.buildActivity(S13NoviceTask.class).create().get();
		early.findViewById(R.id.s01_xinshou01).performClick();
		// The two POST /share requests are the second tap's share and this early one.
		awaitRequest("POST /share", 2);
		assertEquals(2, server.answered.stream().filter(r -> r.startsWith("POST /share")).count());

		task.findViewById(R.id.s01_xinshou02).performClick();
		assertEquals("Otkpcl", ShadowToast.getTextOfLatestToast());
		task.findViewById(R.id.s01_xinshou03).performClick();
		assertEquals("DMOfferWall", ShadowToast.getTextOfLatestToast());
		task.findViewById(R.id.s01_xinshou04).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("QQ group"));
		task.findViewById(R.id.s01_xinshou05).performClick();
		// The invite button first shows a dialog; only confirming it opens the invite screen.
		assertTrue(dialogText().startsWith("邀请小伙伴成功后"));
		clickDialog(R.id.global_dialog_buttonPos);
		assertEquals(S04Invite.class.getName(), opened(task));
	}

	@Test
	public void cardGameFlipsTwelveCardsAndReturnsTheBalance() throws Exception {
		String id = signIn("cards");
		S18GridView game = Robolectric.buildActivity(S18GridView.class).setup().get();
		awaitRequest("GET /activity_time", 1);
		flipAll(game);
		await(() -> "恭喜完成任务".equals(dialogText()));
		clickDialog(R.id.global_dialog_buttonPos);
		// Confirming the completion dialog finishes the game with the new balance, 0.06, as its
		// result, and the server's own balance agrees.
		assertTrue(game.isFinishing());
		assertEquals("0.06", shadowOf(game).getResultIntent().getStringExtra("balance"));
		assertEquals("0.06", call("balance", "user_id=" + id).getString("sum"));
	}

	@Test
	public void cardGameCoolsDownAndItsRejectedResultStillReturns() throws Exception {
		String id = signIn("cool");
		// Crediting TURNOVER_GAME once through the server starts its wait, so the game opens
		// already cooling down.
		call("activity", "user_id=" + id + "&price=0.06&udid=x&act_name=TURNOVER_GAME");
		S18GridView game = Robolectric.buildActivity(S18GridView.class).setup().get();
		await(() -> dialogText() != null);
		assertTrue(dialogText().matches("任务冷却中，请23:59:5\\d后再试。"));
		flipAll(game);
		await(() -> dialogText() != null && dialogText().startsWith("提交失败"));
		assertTrue(dialogText().startsWith("提交失败"));
		clickDialog(R.id.global_dialog_buttonPos);
		// After the refused submit, the result still carries volue 6, and the server balance stays
		// at the 0.06 from the direct call, so nothing was credited twice.
		assertEquals("6", shadowOf(game).getResultIntent().getStringExtra("volue"));
		assertEquals("0.06", call("balance", "user_id=" + id).getString("sum"));
	}

	/**
	 * Clicking position i twice completes one of the twelve, so the counter reads i+1 of 12 (1/12
	 * after the first). Every completion but the twelfth opens the 3-2-1 countdown screen.
	 */
	private void flipAll(S18GridView game) throws Exception {
		GridView grid = (GridView) game.findViewById(R.id.GridView1);
		for (int i = 0; i < 12; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals((i + 1) + "/12", text(game, R.id.wanchengdu));
			if (i < 11) {
				assertEquals(ThreeTwoOneGoActivity.class.getName(), opened(game));
			}
		}
	}

	@Test
	public void backAsksToConfirmAndCountdownRunsThreeTwoOneGo() throws Exception {
		signIn("back");
		S18GridView game = Robolectric.buildActivity(S18GridView.class).setup().get();
		awaitRequest("GET /activity_time", 1);
		// Back goes through onKeyDown, which asks in a dialog before leaving, since leaving
		// restarts the game; confirming finishes it.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("退出后游戏将会重新开始！", dialogText());
		clickDialog(R.id.global_dialog_buttonPos);
		assertTrue(game.isFinishing());

		ThreeTwoOneGoActivity go = Robolectric.buildActivity(ThreeTwoOneGoActivity.class).setup().get();
		for (String expected : new String[] { "3", "2", "1", "Go" }) {
			assertEquals(expected, text(go, R.id.three_two_one_text));
			assertFalse(go.isFinishing());
			// Each second of main looper time moves the countdown one step through 3, 2, 1, Go,
			// and it finishes after the fourth.
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		}
		assertTrue(go.isFinishing());
	}
}
