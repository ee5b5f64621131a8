/*
 * Runs EUProxy's order, check, complete and auth calls against the local test server after a login
 * through the game activity, and checks GUtils' parameter string and device id. The order test
 * takes one order from state 1 through completion to state 2, then tries an unknown id and a
 * zero-price order. The auth test replays the real login extension, then a forged token, then the
 * real extension again with a wrong app key swapped into EUSDK's settings through reflection.
 */
package com.eu.sdk.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eu.sdk.EUSDK;
import com.eu.sdk.PayParams;
import com.eu.sdk.utils.GUtils;
import com.gartatec.f1.EUUnityContext;
import com.gartatec.f1.Host;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * EUProxy against the EU server stand-in, with a user logged in through the game, and the GUtils
 * rules it relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class EUProxyTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        EUUnityContext game = Robolectric.buildActivity(EUUnityContext.class).setup().get();
        Host.settle();
        // Login leaves the channel extension among the server's recorded requests, and the auth
        // test reuses it.
        game.login();
        Host.settle();
    }

    private static PayParams params(double price) {
        PayParams params = new PayParams();
        params.setProductId("p1");
        params.setPrice(price);
        return params;
    }

    @Test
    public void orderCheckAndComplete() {
        PayParams params = params(6);
        UOrder order = EUProxy.getOrder(params);
        assertNotNull(order.getOrder());
        assertEquals("p1", order.getProductID());
        params.setOrderID(order.getOrder());
        // A new order checks as state 1 until completePay runs.
        assertEquals(1, EUProxy.check(params).state);
        assertTrue(EUProxy.completePay(params));
        UCheckResult checked = EUProxy.check(params);
        assertEquals(1, checked.suc);
        assertEquals(2, checked.state);

        // An id the server never issued gives suc 0 and cannot be completed.
        params.setOrderID("unknown");
        assertEquals(0, EUProxy.check(params).suc);
        assertFalse(EUProxy.completePay(params));

        // money 0: state 13 still gives an order, with the server's message and no order id
        UOrder refused = EUProxy.getOrder(params(0));
        assertEquals(13, refused.getState());
        assertEquals("money must be positive", refused.getMsg());
        assertNull(refused.getOrder());
    }

    @Test
    public void failedStateOrBadSignGivesEmptyTokenAndNoOrder() throws Exception {
        // the channel login the game just made, which the server accepts with the right key
        String ext = null;
        for (String r : StandInServer.requests) {
            if (r.startsWith("/eu/user/getToken?")) {
                // Keeps the extension value from the last getToken request; it is still
                // URL-encoded, so it is decoded below.
                ext = r.replaceAll(".*[?&]extension=([^&]*).*", "$1");
            }
        }
        ext = URLDecoder.decode(ext, "UTF-8");
        assertTrue(EUProxy.auth(ext).isSuc());
        // state 21: a channel token the server did not issue
        assertFalse(EUProxy.auth("{\"userID\":1,\"token\":\"forged\"}").isSuc());

        // developInfo is private, so reflection swaps the app key in place, and the finally block
        // restores it for later tests.
        Field field = EUSDK.class.getDeclaredField("developInfo");
        field.setAccessible(true);
        Properties settings = (Properties) field.get(EUSDK.getInstance());
        String key = settings.getProperty("EU_APPKEY");
        settings.setProperty("EU_APPKEY", "wrong_key");
        try {
            // With the wrong key the server rejects the signed calls: auth gives an empty token
            // and getOrder gives null, unlike the refused zero-price order, which still comes back
            // as an object.
            assertFalse(EUProxy.auth(ext).isSuc());
            assertNull(EUProxy.getOrder(params(6)));
        } finally {
            settings.setProperty("EU_APPKEY", key);
        }
    }

    @Test
    public void sortedParamStringAndStableDeviceId() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", null);
        params.put("c", "");
        params.put("d", "4");
        // Keys come out sorted and a null value becomes empty; with the flag true, pairs whose
        // value is null or empty are dropped, so a and c disappear.
        assertEquals("a=&b=2&c=&d=4", GUtils.generateUrlSortedParamString(params, "&", false));
        assertEquals("b=2&d=4", GUtils.generateUrlSortedParamString(params, "&", true));

        String id = GUtils.getDeviceID(RuntimeEnvironment.getApplication());
        assertNotEquals("", id);
        // Two calls must give the same id.
        assertEquals(id, GUtils.getDeviceID(RuntimeEnvironment.getApplication()));
    }
}
