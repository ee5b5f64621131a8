/*
 * Robolectric tests for the feedback reporter. Each test notes how many requests the test server
 * has already seen, triggers an active or feedback report, waits with Host.settle, and then parses
 * the JSON in the query of each later feedback request. The tests check three things: active
 * reports once, with an empty uid and the app package, and a uid is then stored; feedback sends
 * every property field with the stored uid; and the JSON getters return null or zero for missing
 * or mistyped keys.
 */
package com.bytedance.ad.sdk.mediation.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.gartatec.f1.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LeopardFeedbackTest {

	private Context context;
	private int seen;

	@Before
	public void setUp() throws Exception {
		Host.start();
		context = RuntimeEnvironment.getApplication();
		// Requests are counted rather than cleared, so traffic from earlier tests is skipped by
		// index.
		seen = StandInServer.requests.size();
	}

	/** The feedback bodies the server received since setUp. */
	private List<JSONObject> sent() throws Exception {
		List<JSONObject> bodies = new ArrayList<JSONObject>();
		List<String> all = new ArrayList<String>(StandInServer.requests);
		for (String request : all.subList(seen, all.size())) {
			if (request.startsWith("/leopard/feedback.jsp?")) {
				// The body is everything after the first '?', parsed as JSON without decoding.
				bodies.add(new JSONObject(request.substring(request.indexOf('?') + 1)));
			}
		}
		return bodies;
	}

	@Test
	public void activeReportsOnceAndStoresTheServersUid() throws Exception {
		LeopardFeedback.active(context);
		// The second call must not send again, and the count of 1 below checks that.
		LeopardFeedback.active(context);
		Host.settle();

		List<JSONObject> bodies = sent();
		assertEquals(1, bodies.size());
		JSONObject body = bodies.get(0);
		assertEquals(1, body.getInt("isactive"));
		// The first report carries an empty uid; the assertion at the end shows that a uid is
		// stored afterwards.
		assertEquals("", body.getString("uid"));
		assertEquals(context.getPackageName(), body.getString("packagename"));
		// READ_PHONE_STATE is not granted here, so no imei is sent
		assertEquals("", body.getString("imei"));
		assertFalse(body.has("adunitid"));
		String uid = LeopardFeedback.getAdUID(context);
		assertFalse(uid.isEmpty());
	}

	@Test
	public void feedbackSendsThePropertyWithTheStoredUid() throws Exception {
		CommonUtil.setUID(context, "uid-7");
		FeedbackProperty property = new FeedbackProperty();
		property.setAdUnitId("unit-1");
		property.setIsVertical(true);
		property.setAdNetworkPlatformId(3);
		property.setAdNetworkRitId("rit-9");
		property.setPreEcpm("12.5");

		LeopardFeedback.feedback(context, property);
		Host.settle();

		List<JSONObject> bodies = sent();
		assertEquals(1, bodies.size());
		JSONObject body = bodies.get(0);
		assertEquals(0, body.getInt("isactive"));
		assertEquals("uid-7", body.getString("uid"));
		assertEquals("unit-1", body.getString("adunitid"));
		assertEquals(true, body.getBoolean("isvertical"));
		assertEquals(3, body.getInt("adnetworkplatformid"));
		assertEquals("rit-9", body.getString("adnetworkritid"));
		assertEquals("12.5", body.getString("preecpm"));
		// Only the length of clienttime, 19 characters, is checked, not its value.
		assertEquals(19, body.getString("clienttime").length());
		assertEquals("uid-7", LeopardFeedback.getAdUID(context));
	}

	@Test
	public void jsonGettersFallBackWhenKeyIsMissingOrWrong() throws Exception {
		JSONObject json = new JSONObject("{\"s\":\"x\",\"n\":5}");
		assertEquals("x", HttpUtil.jsonGetString(json, "s"));
		assertEquals(5, HttpUtil.jsonGetInt(json, "n"));
		assertNull(HttpUtil.jsonGetString(json, "missing"));
		assertEquals(0, HttpUtil.jsonGetInt(json, "missing"));
		// A string value read through the int getter gives 0 instead of throwing.
		assertEquals(0, HttpUtil.jsonGetInt(json, "s"));
		assertEquals(0L, HttpUtil.jsonGetLong(json, "missing"));
		assertNull(HttpUtil.jsonGetArray(json, "n"));
	}
}
