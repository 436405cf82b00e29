/*
 * Checks three helpers without a server: RandomNumber's ranges and weighted bands, GetPhoneInfo
 * reading Robolectric's telephony shadow, and LogUtil's on/off flag.
 */
package com.bradavik.sfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bradavik.sfq.uitl.GetPhoneInfo;
import com.bradavik.sfq.uitl.LogUtil;
import com.bradavik.sfq.uitl.RandomNumber;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** RandomNumber, GetPhoneInfo, LogUtil. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void randomNumbersStayInTheirRangesAndBands() {
		Set<Integer> rewards = new HashSet<>();
		// With 300 draws it is very unlikely that any of 1, 2 or 3 is missed, so the set must be
		// exactly those three.
		for (int i = 0; i < 300; i++) {
			rewards.add(RandomNumber.getRandomRewards());
		}
		assertEquals(Set.of(1, 2, 3), rewards);
		// Only the set of values is checked: each of 1 to 8 appears.
		int[] places = RandomNumber.getRandomArray(8, 8);
		Set<Integer> distinct = new HashSet<>();
		for (int place : places) {
			distinct.add(place);
		}
		assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8), distinct);
		Map<Integer, Integer> counts = new HashMap<>();
		// Over 100000 draws, 2 comes up about 90% of the time, 5 about 5%, 10 about 3% and 20
		// about 1.5%; 50 and 99 share the remaining 0.5% and only have to appear.
		for (int red : RandomNumber.getRandomRewardsArray(100000)) {
			counts.merge(red, 1, Integer::sum);
		}
		assertEquals(Set.of(2, 5, 10, 20, 50, 99), counts.keySet());
		assertEquals(0.90, counts.get(2) / 100000.0, 0.01);
		assertEquals(0.05, counts.get(5) / 100000.0, 0.005);
		assertEquals(0.03, counts.get(10) / 100000.0, 0.005);
		assertEquals(0.015, counts.get(20) / 100000.0, 0.003);
	}

	@Test
	public void phoneInfoReadsImeiProviderAndDetails() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		GetPhoneInfo info = new GetPhoneInfo(app);
		assertEquals("860000000000001", info.getIMEI());
		// With no subscriber id set the provider name is null; each prefix tried next maps to a
		// name, except the last, which gives null.
		assertNull(info.getProvidersName());
		String[][] prefixes = { { "460001", "中国移动" }, { "460021", "中国移动" }, { "460011", "中国联通" }, { "460031", "中国电信" },
				{ "310260", null } };
		for (String[] prefix : prefixes) {
			shadowOf(telephony).setSubscriberId(prefix[0]);
			assertEquals(prefix[1], info.getProvidersName());
		}
		String text = info.getPhoneInfo();
		// The text carries the latest subscriber id, 310260, which was set after GetPhoneInfo was
		// built.
		assertTrue(text.startsWith("\nDeviceID(IMEI)860000000000001\nDeviceSoftwareVersion:"));
		assertTrue(text.endsWith("\nSubscriberId:310260\nVoiceMailNumber:null"));
	}

	@Test
	public void logUtilLogsUnderYangOnlyWhileNotSilenced() {
		LogUtil.logYang("one");
		// With isShow true, logYang writes nothing, so only "one" lands under the Yang tag; the
		// static flag is set back to false for later tests.
		LogUtil.isShow = true;
		LogUtil.logYang("two");
		LogUtil.isShow = false;
		assertEquals(1, ShadowLog.getLogsForTag("Yang").size());
		assertEquals("one", ShadowLog.getLogsForTag("Yang").get(0).msg);
	}
}
