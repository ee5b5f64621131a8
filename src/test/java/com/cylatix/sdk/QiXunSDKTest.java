/*
 * Drives the game activity through login, then calls its JSON entry points and checks what the
 * channel helper recorded and what was logged. setUp starts the host, builds the activity and logs
 * in, settling after each step so asynchronous work finishes first; Host.unity runs last. One test
 * sends role data of types 1 to 6 and checks which types reach the channel and with which fields.
 * The other pays with the channel's paid flag set, then follows the order id from the HYUP order
 * request to the channel order and the code 10 result.
 */
package com.cylatix.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gartatec.f1.EUUnityContext;
import com.gartatec.f1.Host;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The HYUP layer and QiXunSDK as the game reaches them through EUUnityContext: role data and pay.
 */
@RunWith(RobolectricTestRunner.class)
public class QiXunSDKTest {
    private EUUnityContext game;

    @Before
    public void setUp() throws Exception {
        Host.start();
        game = Robolectric.buildActivity(EUUnityContext.class).setup().get();
        Host.settle();
        game.login();
        Host.settle();
        Host.unity();
    }

    /**
     * Builds role JSON with fixed identity fields; only dataType, roleLevel and vip vary.
     */
    private static String role(int type, String level, String vip) {
        return "{\"dataType\":" + type + ",\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"" + level
                + "\",\"serverID\":3,\"serverName\":\"S3\",\"moneyNum\":0,\"roleCreateTime\":\"\","
                + "\"roleLevelUpTime\":\"\",\"vip\":\"" + vip + "\"}";
    }

    @Test
    public void submitExtraDataMapsTypesToChannelEventsAndReadsLevelAndVip() throws Exception {
        HuoUnionHelper channel = HuoUnionHelper.getInstance();
        // channel event per data type 1..6; null: not sent
        String[] events = {null, "2", "1", "3", "4", null};
        for (int type = 1; type <= 6; type++) {
            HuoUnionUserInfo before = channel.lastUserInfo;
            // Type 2 sends an empty level and vip to test the defaults, level 1 and vip 0.
            boolean empty = type == 2;
            game.submitExtraData(role(type, empty ? "" : "12", empty ? "" : "3"));
            Host.settle();
            String event = events[type - 1];
            if (event == null) {
                // The same instance means no new user info was sent for this type.
                assertSame("type " + type, before, channel.lastUserInfo);
                continue;
            }
            assertNotSame("type " + type, before, channel.lastUserInfo);
            String info = channel.lastUserInfo.toString();
            assertTrue(info, info.contains("event=" + event + ","));
            assertTrue(info, info.contains("serverId=3, serverName=S3, roleId=r1, roleName=Hero,"));
            assertTrue(info, info.contains(empty ? "roleLevel=1," : "roleLevel=12,"));
            assertTrue(info, info.contains(empty ? "roleVip=0}" : "roleVip=3}"));
        }
    }

    @Test
    public void payCarriesHyupOrderToChannelAndPaidAnswerReachesEuAsCode10() throws Exception {
        HuoUnionHelper channel = HuoUnionHelper.getInstance();
        // The finally block resets the flag so other tests see an unpaid channel.
        channel.setPaid(true);
        try {
            game.pay("{\"productId\":\"p6\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"price\":4.99,"
                    + "\"buyNum\":1,\"coinNum\":60,\"serverId\":\"3\",\"serverName\":\"S3\",\"roleId\":\"r1\","
                    + "\"roleName\":\"Hero\",\"roleLevel\":12,\"payNotifyUrl\":\"\",\"vip\":\"3\",\"extension\":\"x\"}");
            Host.settle();
        } finally {
            channel.setPaid(false);
        }
        String request = null;
        for (String r : StandInServer.requests) {
            if (r.startsWith("/hyup/pay/getOrderID?")) {
                request = r;
            }
        }
        assertNotNull(request);
        // Price 4.99 must appear as money=499, matched as a whole value either inside the query or
        // at its end.
        assertTrue(request, request.contains("money=499&") || request.endsWith("money=499"));
        String orderID = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HYUPSDK")) {
            if (item.msg.startsWith("order result ")) {
                // substring(13) drops the 13-character "order result " prefix and leaves the
                // server's JSON; the last logged result wins.
                orderID = new JSONObject(item.msg.substring(13)).getJSONObject("data").getString("orderID");
            }
        }
        assertNotNull(orderID);
        String order = channel.lastOrder.toString();
        // The HYUP order id must reach the channel order both as cpOrderId and as ext.
        assertTrue(order, order.contains("cpOrderId=" + orderID + ","));
        assertTrue(order, order.contains("ext=" + orderID + "}"));
        boolean paid = false;
        // The pay result line is logged under an empty tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            paid |= item.msg.startsWith("pay result. code:10;");
        }
        assertTrue(paid);
    }
}
