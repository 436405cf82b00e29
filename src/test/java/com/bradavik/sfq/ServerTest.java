package com.bradavik.sfq;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.bradavik.sfq.scrrens.S00Home;
import com.bradavik.sfq.server.SfqServer;
import com.bradavik.sfq.uitl.Constant;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs each test against a fresh server replacement, on a device with an IMEI (the host's part). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected final Properties settings = new Properties();
	protected SfqServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		settings.setProperty("port", String.valueOf(URI.create(Constant.HOST).getPort()));
		server = new SfqServer(settings).start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Restarts the server with one setting changed (its state is lost). */
	protected void restart(String key, String value) throws Exception {
		server.stop();
		settings.setProperty(key, value);
		server = new SfqServer(settings).start();
	}

	/** Starts the launcher activity and waits until its version check is answered. */
	protected S00Home home() throws Exception {
		S00Home.isUpDate = false;
		S00Home home = Robolectric.buildActivity(S00Home.class).setup().get();
		await(() -> S00Home.isUpDate);
		return home;
	}

	/** Waits until the server has answered so many requests that start with the given text, and their replies ran. */
	protected void awaitRequest(String request, int times) throws InterruptedException {
		await(() -> server.answered.stream().filter(r -> r.startsWith(request)).count() >= times);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run until the condition holds (the app's replies come on it). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A request as another party (a second device, an ad network) sends it. */
	public static JSONObject call(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constant.HOST + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		int status = conn.getResponseCode();
		byte[] body = (status < 400 ? conn.getInputStream() : conn.getErrorStream()).readAllBytes();
		return new JSONObject(new String(body, StandardCharsets.UTF_8)).put("status", status);
	}

	/** Registers a device and stores its id as the app does; returns the id. */
	protected String signIn(String device) throws Exception {
		String id = call("login", "device_type=ANDROID&device_info=" + device).getString("user_id");
		app.getSharedPreferences("user_id", Context.MODE_PRIVATE).edit().putString("id", id).commit();
		return id;
	}

	/** Credits an offer-wall task, as the ad network's callback does. */
	protected void earn(String id, String price) throws Exception {
		call("offerwall", "user_id=" + id + "&platform=DIANLE&ad_name=app&price=" + price);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the dialog shown last (VIPUIDialog, JuLeftVIPUIDialog). */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.global_dialog_text);
		return text == null ? null : ((TextView) text).getText().toString();
	}

	public static void clickDialog(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	/** The class name of the screen the activity opened last. */
	public static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
