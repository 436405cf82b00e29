/*
 * Runs the app against the test server as a walk-through: a first home screen launch stores a user
 * id, a second launch loads the balance, and the home screen's texts and the server's list of
 * answered requests are printed.
 */
package com.bradavik.sfq;

import android.widget.TextView;

import com.bradavik.sfq.scrrens.S00Home;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start (README): not part of the test run. Launches the app twice and prints the home screen. */
public class StartApp extends ServerTest {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(S00Home.class).setup();
		// Waits until the first launch has saved a non-empty id under user_id, so the second
		// launch finds it stored.
		await(() -> !app.getSharedPreferences("user_id", 0).getString("id", "").isEmpty());
		S00Home home = Robolectric.buildActivity(S00Home.class).setup().get();
		// Six answered requests plus a filled-in balance are taken to mean the home screen has
		// loaded; printing sooner could show empty fields.
		await(() -> server.answered.size() >= 6 && !text(home, R.id.balance).isEmpty());
		System.out.println("== 私房钱 home screen");
		System.out.println("title: " + text(home, R.id.title_text));
		System.out.println("tabs: " + text(home, R.id.tab_task_text) + " | " + text(home, R.id.tab_enchashment_text)
				+ " | " + text(home, R.id.tab_partner_text) + " | " + text(home, R.id.tab_safety_text));
		System.out.println("balance: " + text(home, R.id.balance) + "  " + text(home, R.id.user_id));
		System.out.println("menu: " + text(home, R.id.menu_user_id));
		System.out.println("== requests the server answered");
		for (String request : server.answered) {
			System.out.println(request);
		}
	}

	private static String text(S00Home home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}
}
