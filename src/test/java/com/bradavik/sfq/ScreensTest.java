/*
 * Opens the remaining screens, either directly with Robolectric or through the home tab, and
 * checks their titles, where they navigate, the account detail list, the two forms that post
 * feedback, and the recommended-app download. Both form tests use fillInOrder, which presses
 * submit again and again and expects a prompt for each missing field, in order, before the thanks
 * dialog. The detail tests first create server records through call(), then read them back through
 * the list adapter.
 */
package com.bradavik.sfq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bradavik.sfq.scrrens.S00Home;
import com.bradavik.sfq.scrrens.S06Rule;
import com.bradavik.sfq.scrrens.S07Schedule;
import com.bradavik.sfq.scrrens.S08About;
import com.bradavik.sfq.scrrens.S09Help;
import com.bradavik.sfq.scrrens.S10Course;
import com.bradavik.sfq.scrrens.S11Question;
import com.bradavik.sfq.scrrens.S12FeedBack;
import com.bradavik.sfq.scrrens.S13NoviceTask;
import com.bradavik.sfq.scrrens.S14Question;
import com.bradavik.sfq.scrrens.S15Chongzhi;
import com.bradavik.sfq.scrrens.S16Reason;
import com.bradavik.sfq.scrrens.S17DidnotArrive;
import com.bradavik.sfq.scrrens.S20Recommend;
import com.bradavik.sfq.scrrens.S21Darkbuckle;
import com.bradavik.sfq.scrrens.S22HandingOver;
import com.bradavik.sfq.uitl.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The safety tab, the menu's screens, help, feedback, downloads, complaint. */
public class ScreensTest extends ServerTest {
	/**
	 * Each test gets its own directory, served as the server's static root in the download test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void safetyTabOpensItsScreens() throws Exception {
		S00Home home = home();
		home.findViewById(R.id.tab_safety_layout).performClick();
		// Waits until the safety fragment's views are attached.
		await(() -> home.findViewById(R.id.s19_safety_tuijian) != null);
		home.findViewById(R.id.s19_safety_tuijian).performClick();
		assertEquals(S20Recommend.class.getName(), opened(home));
		home.findViewById(R.id.s19_safety_tousu).performClick();
		assertEquals(S21Darkbuckle.class.getName(), opened(home));
		home.findViewById(R.id.s19_safety_daohao).performClick();
		assertEquals(S22HandingOver.class.getName(), opened(home));
	}

	@Test
	public void staticPagesShowTheirTitleAndClose() throws Exception {
		// pages and titles are parallel arrays.
		List<Class<? extends Activity>> pages = List.of(S06Rule.class, S10Course.class, S14Question.class, S15Chongzhi.class, S16Reason.class,
				S17DidnotArrive.class, S22HandingOver.class);
		String[] titles = { "小伙伴赚钱规则", "赚钱教程", "常见问题", "充值到账时间", "下载任务不得钱", "充值没到账", "防盗号" };
		for (int i = 0; i < pages.size(); i++) {
			Activity page = Robolectric.buildActivity(pages.get(i)).setup().get();
			assertEquals(titles[i], text(page, R.id.title_text));
			page.findViewById(R.id.title_btn).performClick();
			// The title bar's back button must finish the activity.
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void accountDetailListsTheDaysRecords() throws Exception {
		String id = signIn("detail");
		earn(id, "12.00");
		// After earning 12.00, the account also gets a share, a game activity and a withdrawal of
		// 10.
		call("share", "user_id=" + id + "&platform=weibo");
		call("activity", "user_id=" + id + "&price=0.06&udid=x&act_name=TURNOVER_GAME");
		call("enchashment", "user_id=" + id + "&channel=tel&account=138&amount=10&udid=x");
		// The balance at the top comes from preferences, not from the server, so the test writes
		// it directly: 12.00 + 0.10 + 0.06 − 10.00 = 2.16.
		app.getSharedPreferences("uesr_balance", 0).edit().putString("balance", "2.16").commit();
		S07Schedule detail = Robolectric.buildActivity(S07Schedule.class).setup().get();
		assertEquals("2.16", text(detail, R.id.balance));
		ListView list = (ListView) detail.findViewById(R.id.s07_listview);
		// The adapter is set only after the account_detail reply has run.
		await(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(i == 0 ? text(row, R.id.s07_item_date) : text(row, R.id.s07_item_ad_name) + text(row, R.id.s07_item_price));
		}
		// Expected rows for today: the date header, then the share, the offer-wall task, the
		// activity and the withdrawal.
		assertEquals(List.of(LocalDate.now().toString(), "分享带来的收入：+0.10元", "完成：一区-app+12.00元", "完成：翻牌赚大奖 一区+0.06元",
				"充值：手机费-10.00元"), rows);
	}

	@Test
	public void accountDetailEmptyViewOpensNoviceTasksAndFailureRetries() throws Exception {
		signIn("empty");
		S07Schedule detail = Robolectric.buildActivity(S07Schedule.class).setup().get();
		// The reply has no records, so the empty view is expected to show.
		awaitRequest("GET /account_detail", 1);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.empty).getVisibility());
		detail.findViewById(R.id.empty).performClick();
		assertEquals(S13NoviceTask.class.getName(), opened(detail));
		assertTrue(detail.isFinishing());

		// Marks the network as available for the app; with the server stopped, the request then
		// fails and the error dialog is expected.
		S00Home.isNet = true;
		server.stop();
		S07Schedule failed = Robolectric.buildActivity(S07Schedule.class).setup().get();
		// Up to 20 rounds, each a second of looper time plus half a second of real time, for the
		// failure to show.
		for (int i = 0; i < 20 && dialogText() == null; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(500);
		}
		assertEquals("请休息片刻，技术员正在努力维护中。", dialogText());
		// Restarts on the same port with fresh state, so the retry button's request reaches an
		// empty history.
		restart("port", settings.getProperty("port"));
		clickDialog(R.id.global_dialog_buttonPos);
		awaitRequest("GET /account_detail", 1);
		// Only the retry was answered, since the restarted server's history starts empty.
		assertEquals(1, server.answered.size());
		// The new server holds no records, so the empty view is shown again.
		assertTrue(failed.findViewById(R.id.empty).isShown());
	}

	@Test
	public void aboutShowsTheVersionName() {
		S08About about = Robolectric.buildActivity(S08About.class).setup().get();
		// Shows the installed version name.
		assertEquals("当前版本V1.0", text(about, R.id.textView1));
	}

	@Test
	public void helpMenusOpenTheirPages() {
		S09Help help = Robolectric.buildActivity(S09Help.class).setup().get();
		int[] rows = { R.id.s10_course, R.id.s10_question, R.id.s10_feedback };
		Class<?>[] pages = { S10Course.class, S11Question.class, S12FeedBack.class };
		for (int i = 0; i < rows.length; i++) {
			help.findViewById(rows[i]).performClick();
			assertEquals(pages[i].getName(), opened(help));
		}
		S11Question question = Robolectric.buildActivity(S11Question.class).setup().get();
		// S11Question reuses the s10_* row ids and adds one more; these are parallel to answers.
		int[] questions = { R.id.s10_course, R.id.s10_question, R.id.s10_feedback, R.id.s10_chongzhi };
		Class<?>[] answers = { S14Question.class, S15Chongzhi.class, S16Reason.class, S17DidnotArrive.class };
		for (int i = 0; i < questions.length; i++) {
			question.findViewById(questions[i]).performClick();
			assertEquals(answers[i].getName(), opened(question));
		}
	}

	/** Fills the fields one by one; before each, the submit button must ask for that field. */
	private void fillInOrder(Activity screen, int button, int[] fields, String[] prompts, String[] values) throws Exception {
		// Each press made while field i is empty must show prompt i; the prompt is closed before
		// the field is filled.
		for (int i = 0; i < fields.length; i++) {
			screen.findViewById(button).performClick();
			assertEquals(prompts[i], dialogText());
			clickDialog(R.id.global_dialog_buttonPos);
			((EditText) screen.findViewById(fields[i])).setText(values[i]);
		}
		// With every field filled, the press posts, and the thanks dialog appears only after the
		// server's reply.
		screen.findViewById(button).performClick();
		await(() -> dialogText() != null);
		assertEquals("感谢您的支持，您的反馈是我们改进的动力", dialogText());
		clickDialog(R.id.global_dialog_buttonPos);
		// Confirming the thanks dialog closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void feedbackChecksTextThenQqAndPosts() throws Exception {
		String id = signIn("feedback");
		S12FeedBack feedback = Robolectric.buildActivity(S12FeedBack.class).setup().get();
		fillInOrder(feedback, R.id.s11_feedback_btn, new int[] { R.id.s11_feedback_edtext, R.id.s11_feedback_edqq },
				new String[] { "请输入反馈内容", "请留下您的QQ" }, new String[] { "slow", "123" });
		// The server records each post as "id: body", where the body joins the content and the QQ
		// number in the app's format.
		assertEquals(List.of(id + ": android--反馈意见：slow反馈者QQ：123"), server.feedback);
	}

	@Test
	public void complaintChecksFourFieldsInOrderAndPosts() throws Exception {
		String id = signIn("complaint");
		S21Darkbuckle complaint = Robolectric.buildActivity(S21Darkbuckle.class).setup().get();
		fillInOrder(complaint, R.id.btn, new int[] { R.id.s21_ed1, R.id.s21_ed2, R.id.s21_ed3, R.id.s21_ed4 },
				new String[] { "请输入扣费任务区", "请输入扣费任务", "请输入手机IMEI", "请输入联系人QQ" }, new String[] { "a", "b", "c", "d" });
		// The four fields are joined with "---".
		assertEquals(List.of(id + ": android--暗扣投诉：a---b---c---d"), server.feedback);
	}

	@Test
	public void recommendedAppDownloadsWithANotification() throws Exception {
		// The path under the static root from which the server serves this app's APK.
		Path apk = folder.getRoot().toPath().resolve("rawapk/maikefeng/mkf_v1.3.0_CPA_CHANNEL.apk");
		Files.createDirectories(apk.getParent());
		Files.write(apk, new byte[] { 'P', 'K', 5, 6 });
		restart("static", folder.getRoot().getPath());
		S20Recommend recommend = Robolectric.buildActivity(S20Recommend.class).setup().get();
		// Robolectric does not run started services, so DownloadService is created from the intent
		// the screen started.
		Robolectric.buildService(DownloadService.class, shadowOf(recommend).getNextStartedService()).create();
		// The second download button.
		recommend.findViewById(R.id.s20_recommend_down2).performClick();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for the notification posted under id 352 to reach its finished text.
		await(() -> "下载完成，点击安装".equals(shadowOf(manager).getNotification(352).extras.getString(Notification.EXTRA_TEXT)));
		Notification done = shadowOf(manager).getNotification(352);
		assertEquals("麦克疯", done.extras.getString(Notification.EXTRA_TITLE));
		// The finished notification's tap intent carries the APK MIME type, so tapping it opens
		// the file for installing.
		assertEquals("application/vnd.android.package-archive", shadowOf(done.contentIntent).getSavedIntent().getType());
		assertArrayEquals(new byte[] { 'P', 'K', 5, 6 }, Files.readAllBytes(new File(app.getExternalFilesDir(null), "麦克疯.apk").toPath()));
	}
}
