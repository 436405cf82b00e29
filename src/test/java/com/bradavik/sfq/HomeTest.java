/*
 * Runs the launcher activity against the local server set up in ServerTest, covering registration
 * on first start, the tabs, the sliding menu, the version-check dialog, the update download, the
 * offline banner and shake-to-balance. Every screen start goes through home(), which waits until
 * the version check has been answered. Server state lasts only for one test, and restart() drops
 * it when a setting changes; settings persist across restarts, so several properties can be set
 * before the restart that applies them.
 */
package com.bradavik.sfq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bradavik.sfq.scrrens.S00Home;
import com.bradavik.sfq.scrrens.S06Rule;
import com.bradavik.sfq.scrrens.S07Schedule;
import com.bradavik.sfq.scrrens.S08About;
import com.bradavik.sfq.scrrens.S09Help;
import com.bradavik.sfq.scrrens.S15Chongzhi;
import com.bradavik.sfq.uitl.DownloadService;
import com.bradavik.sfq.uitl.NetWork;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The launcher activity, its tabs, menu, version check, network state and shake. */
public class HomeTest extends ServerTest {
	/**
	 * Each test gets its own directory, served as the server's static root, so the APK bytes
	 * served can be compared with the file written on the device.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void firstStartRegistersAndNextStartShowsTheAccount() throws Exception {
		home();
		// With no stored id the app registers; the id shows up in preferences only after the login
		// reply has run on the main looper.
		await(() -> !app.getSharedPreferences("user_id", 0).getString("id", "").isEmpty());
		String id = app.getSharedPreferences("user_id", 0).getString("id", "");
		// This is the IMEI set in ServerTest, Base64-encoded without line breaks; logging in with
		// it again must not create a new user, so the app registered under this same device_info.
		String imei = Base64.encodeToString("860000000000001".getBytes(), Base64.NO_WRAP);
		assertFalse(call("login", "device_type=ANDROID&device_info=" + imei).getBoolean("newuser"));
		// Credits 1.50 so that the second start has a balance to fetch.
		earn(id, "1.50");

		S00Home home = home();
		// The app stores the balance under this preferences name; the test waits for it before
		// checking the static field and the menu's id label.
		await(() -> "1.50".equals(app.getSharedPreferences("uesr_balance", 0).getString("balance", "")));
		assertEquals("1.50", S00Home.balance);
		assertEquals("ID:" + id, text(home, R.id.menu_user_id));
	}

	@Test
	public void tabsSwapFragmentsTitlesAndIcons() throws Exception {
		signIn("tabs");
		S00Home home = home();
		// The six arrays are parallel: index i gives the tab clicked, its icon view, a view of its
		// fragment, the title, the screen the right title button opens, and the selected icon
		// drawable.
		int[] tabs = { R.id.tab_task_layout, R.id.tab_enchashment_layout, R.id.tab_partner_layout, R.id.tab_safety_layout };
		int[] icons = { R.id.tab_task, R.id.tab_enchashment, R.id.tab_partner, R.id.tab_safety };
		int[] fragments = { R.id.s01_task_xinshou, R.id.s02_huafei_10, R.id.s03_partner_invite, R.id.s19_safety_tuijian };
		String[] titles = { "私房钱", "取现", "小伙伴赚钱", "安全" };
		String[] opens = { null, S15Chongzhi.class.getName(), S06Rule.class.getName(), S06Rule.class.getName() };
		int[] selected = { R.drawable.icon_zuorenwu_2_01, R.drawable.icon_quxian_2_01, R.drawable.icon_xiaohuoban_2_01,
				R.drawable.icon_anquanbaohu };
		for (int i = 0; i < 4; i++) {
			home.findViewById(tabs[i]).performClick();
			// The condition is already true, so this only idles the main looper once, letting the
			// fragment change finish before the checks.
			await(() -> true);
			assertEquals(titles[i], text(home, R.id.title_text));
			assertEquals(selected[i], iconOf(home, icons[i]));
			// Fragments of all tabs visited so far still have views, but only the current one may
			// be shown.
			for (int j = 0; j <= i; j++) {
				assertEquals(i == j, home.findViewById(fragments[j]).isShown());
			}
			// On the first tab the right title button is disabled, which is why index 0 of opens
			// is null.
			if (i == 0) {
				assertFalse(home.findViewById(R.id.title_right_tv).isEnabled());
			} else {
				home.findViewById(R.id.title_right_tv).performClick();
				assertEquals(opens[i], opened(home));
			}
		}
		// After leaving the first tab, its icon is back to the unselected drawable.
		assertEquals(R.drawable.icon_zuorenwu_1_01, iconOf(home, R.id.tab_task));
	}

	private static int iconOf(S00Home home, int id) {
		// Robolectric's shadow records the resource id that the ImageView's drawable was created
		// from.
		return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void slidingMenuOpensClosesAndLeadsToItsScreens() throws Exception {
		S00Home home = home();
		// The sliding menu overlay, which the title button toggles.
		View overlay = home.findViewById(R.id.s01_container);
		home.findViewById(R.id.title_btn).performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		home.findViewById(R.id.s00_schedule).performClick();
		assertEquals(S07Schedule.class.getName(), opened(home));
		home.findViewById(R.id.s00_about).performClick();
		assertEquals(S08About.class.getName(), opened(home));
		home.findViewById(R.id.s00_help).performClick();
		assertEquals(S09Help.class.getName(), opened(home));
		home.findViewById(R.id.s00_checkupdate).performClick();
		// Two answers to GET /version are needed: one from home() at start and one from the menu's
		// update check.
		awaitRequest("GET /version", 2);
		home.findViewById(R.id.title_btn).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void versionCheckPromptsByCompareVersion() throws Exception {
		// installed versionCode is 1; each row: version, force, force_version -> dialog's buttons
		String[][] cases = { { "2", "0", "0", "以后再说" }, { "2", "1", "1", "" }, { "1", "0", "2", "" }, { "1", "0", "0", null },
				{ "1", "0", "", null } };
		// In the third row the version equals the installed one, but force_version 2 still brings
		// a prompt with an empty negative label; the last two rows expect no dialog at all.
		for (String[] c : cases) {
			ShadowDialog.reset();
			settings.setProperty("version", c[0]);
			settings.setProperty("force", c[1]);
			// The two setProperty calls above only change the shared settings, and this restart
			// makes the server use all three.
			restart("force_version", c[2]);
			home();
			if (c[3] == null) {
				// dialogText is null when no dialog is showing.
				assertNull(dialogText());
			} else {
				assertEquals("版本更新", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.global_dialog_title));
				assertEquals(c[3], text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.global_dialog_buttonNeg));
				ShadowDialog.getLatestDialog().onBackPressed();
				// Back closes the dialog only when it has a negative label; with an empty label it
				// must stay showing.
				assertEquals(c[3].isEmpty(), ShadowDialog.getLatestDialog().isShowing());
			}
		}
	}

	@Test
	public void updateDownloadsTheApkThroughDownloadService() throws Exception {
		// These are the bytes the server will serve as the APK, and they are compared with the
		// downloaded file at the end.
		Files.write(folder.getRoot().toPath().resolve("sfq.apk"), new byte[] { 'P', 'K', 3, 4 });
		restart("static", folder.getRoot().getPath());
		// The static root set by the restart above persists in settings, so this second restart
		// keeps it.
		restart("version", "2");
		home();
		// The positive button of the update dialog starts the download.
		clickDialog(R.id.global_dialog_buttonPos);
		Intent intent = shadowOf(app).getNextStartedService();
		// Starts of the NetWork service are skipped; the next other start must be DownloadService.
		while (intent.getComponent().getClassName().equals(NetWork.class.getName())) {
			intent = shadowOf(app).getNextStartedService();
		}
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not run started services itself, so the test builds this one from the
		// captured intent and starts it.
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for the notification posted under id 360 to reach its finished text.
		await(() -> "下载完成，点击安装".equals(shadowOf(manager).getNotification(360).extras.getString(Notification.EXTRA_TEXT)));
		assertEquals("下载完成，点击安装", shadowOf(manager).getNotification(360).extras.getString(Notification.EXTRA_TEXT));
		// The file saved in the app's external files directory under this name must hold the same
		// bytes.
		assertArrayEquals(new byte[] { 'P', 'K', 3, 4 }, Files.readAllBytes(new File(app.getExternalFilesDir(null), "私房钱.apk").toPath()));
	}

	@Test
	public void networkStateShowsTheBannerAndRefreshesTheShareWait() throws Exception {
		String id = signIn("net");
		S00Home home = home();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = cm.getActiveNetworkInfo();
		// With no active network, the NetWork service started here sees the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildService(NetWork.class).create().startCommand(0, 1);
		// The offline banner.
		await(() -> home.findViewById(R.id.s01_container11).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, home.findViewById(R.id.s01_container11).getVisibility());

		shadowOf(cm).setActiveNetworkInfo(connected);
		// Restoring the network info alone does not notify the app; this broadcast does.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> home.findViewById(R.id.s01_container11).getVisibility() == View.GONE);
		assertEquals(View.GONE, home.findViewById(R.id.s01_container11).getVisibility());
		// share_time is requested once at start and again after reconnecting, and the count
		// requires exactly two 200 answers for this user.
		awaitRequest("GET /share_time?user_id=" + id, 2);
		assertEquals(2, server.answered.stream().filter(r -> r.equals("GET /share_time?user_id=" + id + " -> 200")).count());
	}

	@Test
	public void shakeFetchesAndToastsTheBalance() throws Exception {
		String id = signIn("shake");
		earn(id, "0.80");
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		home();
		// The first reading, close to resting gravity, gives a baseline; the second has large x
		// and y changes and is expected to count as a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		// Both the shadow clock and real time move 100 ms between readings, so the gap is there
		// whichever clock the listener reads.
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 60, 60, 9.8f }).build());
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast shows the amount credited by earn.
		assertEquals("当前余额：0.80元", ShadowToast.getTextOfLatestToast());
	}
}
