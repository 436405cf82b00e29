/*
 * Feeds the parsers real replies from the local server, obtained through call(), as well as
 * hand-written bad JSON, and checks that failures leave fields null or at defaults instead of
 * throwing. The last test builds a TaskDetail map and renders it through S07ListAdapter. It checks
 * the row order, the label for each kind of record, and that a day whose amounts are all zero adds
 * no rows.
 */
package com.bradavik.sfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.bradavik.sfq.bean.Deail_date;
import com.bradavik.sfq.bean.Enchsahment_bean;
import com.bradavik.sfq.bean.GetFriend;
import com.bradavik.sfq.bean.Shard_Time;
import com.bradavik.sfq.bean.Task_Date;
import com.bradavik.sfq.bean.Version_bean;
import com.bradavik.sfq.imp.Enchashment;
import com.bradavik.sfq.imp.GetFriend_json;
import com.bradavik.sfq.imp.Login;
import com.bradavik.sfq.imp.ShardTime_json;
import com.bradavik.sfq.imp.TaskDetail;
import com.bradavik.sfq.imp.Version;
import com.bradavik.sfq.scrrens.S07ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The parsers on the server's replies and on bad JSON; the account detail rows built from them. */
public class ParserTest extends ServerTest {

	@Test
	public void loginParsersReadTheServersRepliesAndNullsOnBadJson() throws Exception {
		Login login = new Login();
		// call adds a "status" key to the reply, so this also shows the parser accepts extra keys.
		login.getJson(call("login", "device_type=ANDROID&device_info=p").toString());
		// On a fresh server, the first registration gets id 10001.
		assertEquals("10001", login.id);
		assertTrue(login.isSuccess && login.isNewUser);
		login.getBalance(call("balance", "user_id=10001").toString());
		assertEquals("0.00", login.balance);
		assertEquals("true", login.getAddFriend("{\"success\":\"true\"}"));
		assertEquals("true", login.getFeedBack(call("feedback", "user_id=10001&content=x").toString()));
		assertEquals("host", login.getHost("{\"host\":\"host\"}"));
		Login bad = new Login();
		// Non-JSON input, and an object without a balance, leave the fields null instead of
		// throwing.
		bad.getJson("<html>");
		bad.getBalance("{}");
		assertNull(bad.id);
		assertNull(bad.balance);
		assertNull(bad.getShard("oops"));
	}

	@Test
	public void enchashmentReadsBalanceOrErrorAndKeepsPartsOnBadJson() throws Exception {
		// Every test gets a new server, so this device registers as new.
		String id = call("login", "device_type=ANDROID&device_info=e").getString("user_id");
		earn(id, "10");
		Enchsahment_bean ok = new Enchashment().getEnchashment(call("enchashment",
				"user_id=" + id + "&channel=qq&account=1&amount=10&udid=x").toString());
		// Withdrawing the whole 10 credited leaves 0.00.
		assertEquals("0.00", ok.getBalance());
		// The same request again finds nothing left and gives success false with error code
		// 100002.
		Enchsahment_bean short_ = new Enchashment().getEnchashment(call("enchashment",
				"user_id=" + id + "&channel=qq&account=1&amount=10&udid=x").toString());
		assertEquals("false", short_.getSuccess());
		assertEquals("100002", short_.getError_code());
		// A reply with only success still gives a bean holding that field; the missing error_code
		// stays null.
		Enchsahment_bean bad = new Enchashment().getEnchashment("{\"success\":\"false\"}");
		assertEquals("false", bad.getSuccess());
		assertNull(bad.getError_code());
	}

	@Test
	public void friendsVersionAndShareTimeParsersWithTheirDefaults() throws Exception {
		GetFriend friend = new GetFriend_json().getFriend(call("friends", "user_id=1").toString());
		assertEquals(0, friend.getNumber());
		assertEquals("0.00", friend.getDaily_income());
		// A JSON array where an object is expected gives null.
		assertNull(new GetFriend_json().getFriend("[]"));

		Version_bean version = new Version().getVersion(call("version", "device=ANDROID&channel=360").toString());
		assertEquals("1", version.getCurrentVersion().getVersion());
		assertEquals("1", version.getLastedForceVersion().getForce());
		// With no last forced version in the reply, the parser fills in a default with version "0"
		// and force "1".
		Version_bean noForce = new Version().getVersion("{\"current_version\":{\"device\":\"A\",\"version\":\"3\","
				+ "\"force\":\"0\",\"channel\":\"360\",\"download_link\":\"l\"}}");
		assertEquals("0", noForce.getLastedForceVersion().getVersion());
		assertEquals("1", noForce.getLastedForceVersion().getForce());
		// Unparseable input still returns a bean, with a null current version.
		assertNull(new Version().getVersion("bad").getCurrentVersion());

		ShardTime_json json = new ShardTime_json();
		Shard_Time time = json.ShardTimeJson(call("share_time", "user_id=1").toString());
		assertEquals("00:00:00", time.getWeixin());
		// On bad input ShardTimeJson returns the same Shard_Time it returned before, unchanged, so
		// one object is kept across calls.
		assertSame(time, json.ShardTimeJson("bad"));
		assertEquals("00:00:00", time.getQzone());
		assertEquals("00:00:00", json.Tg_Time(call("activity_time", "user_id=1&act_name=TURNOVER_GAME").toString()));
		// A reply without the expected key gives null.
		assertNull(json.Tg_Time("{}"));
	}

	@Test
	public void accountDetailRowsDropZerosAndEmptyDaysAndLabelEachRecord() {
		TaskDetail detail = new TaskDetail();
		// The first day has every amount at zero or "-0" and every list empty.
		detail.getDetail("{\"2014-05-01\":{\"channel_income\":\"-0\",\"invitation_income\":\"0\",\"share_income\":\"0\","
				+ "\"task_income\":[],\"activity_income\":[],\"withdraw\":[]}}");
		// A second call on the same TaskDetail gives a map of size 2, so results build up across
		// calls.
		HashMap<String, Task_Date> map = detail.getDetail("{\"2014-05-02\":{\"channel_income\":\"0.20\",\"invitation_income\":\"1.00\","
				+ "\"share_income\":\"0\",\"task_income\":[" + task("DIANLE") + "," + task("DUOMENG") + "," + task("DATOUNIAO") + ","
				+ task("YOUMI") + "," + task("YINGGAO") + "," + task("BAILING") + "],"
				+ "\"activity_income\":[{\"act_name\":\"TURNOVER_GAME\",\"price\":\"0.06\"}],"
				+ "\"withdraw\":[{\"channel\":\"tel\",\"amount\":\"10\"},{\"channel\":\"alipay\",\"amount\":\"30\"},"
				+ "{\"channel\":\"qq\",\"amount\":\"50\"}]}}");
		assertEquals(2, map.size());
		List<Deail_date> days = new ArrayList<>();
		// Newer day first; the adapter renders the days in the order given.
		for (String date : new String[] { "2014-05-02", "2014-05-01" }) {
			Deail_date day = new Deail_date();
			day.setDate(date);
			days.add(day);
		}
		S07ListAdapter adapter = new S07ListAdapter(app, days, map);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, new FrameLayout(app));
			// Row 0 is the date header; every other row joins the name text and the price text.
			rows.add(i == 0 ? text(row, R.id.s07_item_date) : text(row, R.id.s07_item_ad_name) + text(row, R.id.s07_item_price));
		}
		// Each platform maps to its own zone label, DATOUNIAO and BAILING rows use a fixed app
		// label in place of ad_name, withdrawals appear with a minus sign under their channel's
		// label, and the zero share income gets no row.
		assertEquals(List.of("2014-05-02", "小伙伴做任务带来的收入：+0.20元", "邀请小伙伴带来的收入：+1.00元", "完成：一区-ad+0.5元",
				"完成：二区-ad+0.5元", "完成：三区-三区应用+0.5元", "完成：四区-ad+0.5元", "完成：五区-ad+0.5元", "完成：高价区-高价区应用+0.5元",
				"完成：翻牌赚大奖 一区+0.06元", "充值：手机费-10元", "充值：支付宝-30元", "充值：Q币-50元"), rows);
		// The all-zero day adds neither a header nor rows.
		assertFalse(rows.contains("2014-05-01"));
	}

	private static String task(String platform) {
		// One task record with a fixed ad name and price; only the platform varies.
		return "{\"platform\":\"" + platform + "\",\"ad_name\":\"ad\",\"price\":\"0.5\"}";
	}
}
