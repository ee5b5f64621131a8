/*
 * Drives EUUnityContext as Unity would, through a Robolectric activity backed by StandInServer and
 * the HuoUnionHelper channel. Each test first runs Host.start, then builds the activity and
 * settles. Tests call the Unity-facing methods and then check three things: the messages
 * Host.unity() returns, the request paths StandInServer recorded, and the channel helper's state.
 * The order matters: Host.unity() is called before an action to drop older messages, and
 * Host.settle() after it, so background work has finished before anything is asserted.
 */
package com.gartatec.f1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.eu.sdk.EUSDK;
import com.huosdk.huounion.sdk.HuoUnionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The EU SDK as Unity reaches it through EUUnityContext, down to the channel stand-in and the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EUUnityContextTest {
    /**
     * Kept besides the activity so lifecycle tests can pause, stop and resume the same instance.
     */
    private ActivityController<EUUnityContext> controller;
    private EUUnityContext game;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, so the servers, device state and Unity capture
        // exist when onCreate runs.
        Host.start();
        controller = Robolectric.buildActivity(EUUnityContext.class).setup();
        game = controller.get();
        // Lets the init work finish; its messages stay queued for initReachesUnity, because
        // nothing reads Host.unity() here.
        Host.settle();
    }

    /** The requests' paths (without query) made since the given count. */
    private static List<String> pathsSince(int from) {
        List<String> paths = new ArrayList<String>();
        // Iterates a copy rather than the shared list itself, skipping the first from entries;
        // e.g. with 7 recorded and from 5, only the last two are read.
        for (String r : new ArrayList<String>(StandInServer.requests).subList(from, StandInServer.requests.size())) {
            // Cuts each request at its '?'; a recorded request without one would make substring(0,
            // -1) throw.
            paths.add(r.substring(0, r.indexOf('?')));
        }
        return paths;
    }

    private JSONObject login() throws Exception {
        // Drains earlier messages, so the check below sees only what this login sends.
        Host.unity();
        game.login();
        Host.settle();
        List<String> unity = Host.unity();
        assertEquals(1, unity.size());
        assertTrue(unity.get(0), unity.get(0).startsWith("(sdk_callback)  {"));
        // The message after its prefix is a JSON object, parsed here so callers can read the
        // user's fields.
        return new JSONObject(unity.get(0).substring("(sdk_callback)  ".length()));
    }

    @Test
    public void initReachesUnity() {
        assertTrue(Host.unity().contains("(sdk_callback)  "));
    }

    @Test
    public void loginVerifiesWithHyupThenEuAndSendsTheEuUser() throws Exception {
        // Request count before the login, so pathsSince sees only the login's requests.
        int from = StandInServer.requests.size();
        JSONObject user = login();
        assertEquals(true, user.get(""));
        assertEquals(false, user.get("isSwitchAccount"));
        // the stand-in names its EU users "eu_<userID>"
        assertEquals("eu_" + user.getLong("userID"), user.getString("username"));
        assertEquals(user.getLong("userID"), EUSDK.getInstance().getUToken().getUserID());
        List<String> paths = pathsSince(from);
        // Both paths must be present and the hyup token request must come first; a missing EU
        // request gives -1, which fails the second comparison.
        assertTrue(paths.toString(), paths.indexOf("/hyup/user/getToken") >= 0
                && paths.indexOf("/hyup/user/getToken") < paths.indexOf("/eu/user/getToken"));
        // A second login must return the same user, not a new one.
        assertEquals(user.getLong("userID"), login().getLong("userID"));
    }

    @Test
    public void logoutSendsOnLogout() throws Exception {
        // Drops the messages left from init, so the list holds only the logout message.
        Host.unity();
        game.logout();
        Host.settle();
        assertEquals("[(sdk_callback) OnLogout ]", Host.unity().toString());
    }

    @Test
    public void onlyWhatTheChannelAdapterDeclaresIsSupported() throws Exception {
        assertFalse(game.isSupportAccountCenter());
        assertTrue(game.isSupportExit());
        assertTrue(game.isSupportLogout());
        // The two unsupported calls below must send nothing to Unity and make no server request.
        int from = StandInServer.requests.size();
        Host.unity();
        game.switchAccount();
        game.showAccountCenter();
        Host.settle();
        assertTrue(Host.unity().isEmpty());
        assertTrue(pathsSince(from).isEmpty());
    }

    @Test
    public void unpaidChannelPayReportsFailure11() throws Exception {
        login();
        // Makes the channel refuse payment, and clears the recorded order so the check below sees
        // only this pay call's order.
        HuoUnionHelper.getInstance().setPaid(false);
        HuoUnionHelper.getInstance().lastOrder = null;
        ShadowLog.clear();
        int from = StandInServer.requests.size();
        game.pay("{\"productId\":\"p1\",\"productName\":\"Gold\",\"productDesc\":\"100 gold\",\"price\":6,\"buyNum\":1,"
                + "\"coinNum\":100,\"serverId\":\"2\",\"serverName\":\"S2\",\"roleId\":\"r7\",\"roleName\":\"Ann\","
                + "\"roleLevel\":5,\"payNotifyUrl\":\"\",\"vip\":\"1\",\"extension\":\"x\"}");
        Host.settle();
        // The EU order ID is fetched before the channel's order ID, and no further request follows
        // the refused payment.
        assertEquals("[/eu/pay/getOrderID, /hyup/pay/getOrderID]", pathsSince(from).toString());
        assertTrue(String.valueOf(HuoUnionHelper.getInstance().lastOrder).contains("productId=p1,"));
        boolean failed = false;
        // The failure shows only in the log, so any line starting with code 11 is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            failed |= item.msg.startsWith("pay result. code:11;");
        }
        assertTrue(failed);
    }

    @Test
    public void exitShowsTheChannelDialogAndCancelKeepsTheGame() throws Exception {
        game.exit();
        Host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button, whose text is checked above, is clicked to dismiss the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());
        // Cancelling only closes the dialog; the activity must not begin to finish.
        assertFalse(game.isFinishing());
    }

    @Test
    public void settingsComeFromTheDeveloperConfig() {
        assertEquals(1001, game.getAppID());
        assertEquals(101, game.getCurrChannel());
        assertFalse(game.isSDKShowSplash());
    }

    @Test
    public void openUrlStartsTheBrowser() {
        // An http address must go to the system browser as an ACTION_VIEW intent carrying the same
        // URL.
        game.OpenURL("http://127.0.0.1:18360/news.html", "News", "");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:18360/news.html", intent.getDataString());
    }

    @Test
    public void lifecycleReachesTheChannel() throws Exception {
        // Logs in first so that the channel has a float button to hide and show.
        login();
        controller.pause().stop();
        assertFalse(floatButtonShown());
        // After the restart the channel must show the button again.
        controller.restart().start().resume();
        assertTrue(floatButtonShown());
    }

    private static boolean floatButtonShown() throws Exception {
        // The flag is private to HuoUnionHelper, so it is read by reflection from the singleton.
        java.lang.reflect.Field field = HuoUnionHelper.class.getDeclaredField("floatButtonShown");
        field.setAccessible(true);
        return field.getBoolean(HuoUnionHelper.getInstance());
    }
}
