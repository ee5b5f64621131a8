/*
 * Checks the device helper that Unity calls: battery readings from the ACTION_BATTERY_CHANGED
 * broadcast, asset listing and copying, alert and progress dialogs that send Unity messages,
 * network state codes, screen brightness and saving a picture to the album. Setup starts Host,
 * builds a UnityPlayerActivity and requires Init to succeed. Tests that send broadcasts or touch
 * the UI call Host.settle before reading a result, and they read Unity messages through
 * Host.unity.
 */
package com.lansarix.p1;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static android.net.NetworkInfo.DetailedState.CONNECTING;
import static android.net.NetworkInfo.DetailedState.DISCONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.widget.Button;

import com.gartatec.f1.Host;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginToolTest {
    private Activity activity;
    private PluginTool tool;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        tool = new PluginTool();
        assertTrue(tool.Init());
    }

    @Test
    public void batteryBroadcastIsMapped() throws Exception {
        // the device's sticky battery state reaches the receiver that Init registers
        assertTrue(tool.GetBatTemperature().startsWith("31.5"));
        // The charge flag starts false from that sticky state, before any broadcast from the test.
        assertFalse(tool.GetBatIsCharge());
        // Each pair is a BatteryManager health constant and the code GetBatHealth should give;
        // cold and unknown both map to 6. Every row sends a charging broadcast, so after the loop
        // the remaining checks read the last one, with level 45, scale 50 and temperature 273.
        int[][] healthCodes = {{BatteryManager.BATTERY_HEALTH_GOOD, 1}, {BatteryManager.BATTERY_HEALTH_OVERHEAT, 2},
                {BatteryManager.BATTERY_HEALTH_DEAD, 3}, {BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, 4},
                {BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, 5}, {BatteryManager.BATTERY_HEALTH_COLD, 6},
                {BatteryManager.BATTERY_HEALTH_UNKNOWN, 6}};
        for (int[] health : healthCodes) {
            battery(BatteryManager.BATTERY_STATUS_CHARGING, health[0]);
            assertEquals(health[1], tool.GetBatHealth());
        }
        // The level is a percentage of the scale: 45 * 100 / 50 = 90, shown with a percent sign.
        assertEquals("90%", tool.GetBatLevel());
        // Temperature arrives in tenths of a degree, so 273 reads as 27.3; startsWith leaves room
        // for trailing digits or a unit.
        assertTrue(tool.GetBatTemperature().startsWith("27.3"));
        assertTrue(tool.GetBatIsCharge());
        // An unknown status still counts as charging, but a full battery does not.
        battery(BatteryManager.BATTERY_STATUS_UNKNOWN, 0);
        assertTrue(tool.GetBatIsCharge());
        battery(BatteryManager.BATTERY_STATUS_FULL, 0);
        assertFalse(tool.GetBatIsCharge());
    }

    /**
     * Every broadcast carries the same temperature, level and scale, and only status and health
     * vary. Host.settle lets the receiver handle it before the caller reads a getter.
     */
    private void battery(int status, int health) throws Exception {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 273)
                .putExtra("level", 45).putExtra("scale", 50).putExtra("status", status).putExtra("health", health));
        Host.settle();
    }

    @Test
    public void assetFilesAreListedAndCopied() throws Exception {
        // The listing walks into sub, counts two files and keeps each name's full asset path. An
        // index past the end gives an empty string rather than throwing.
        assertEquals(2, tool.GetDataFiles("Data"));
        assertEquals("Data/a.txt.z", tool.GetNeedCopyFileName(0));
        assertEquals("Data/sub/b.txt.z", tool.GetNeedCopyFileName(1));
        assertEquals("", tool.GetNeedCopyFileName(2));

        // Each copy drops the last two characters of the asset name.
        File to = new File(activity.getFilesDir(), "res");
        // The destination is passed with a trailing slash, and each asset path is recreated under
        // it: Data/sub/b.txt.z is written as res/Data/sub/b.txt.
        tool.CopyAllFiles("Data", to.getPath() + "/");
        assertEquals("alpha", new String(Files.readAllBytes(new File(to, "Data/a.txt").toPath()), "UTF-8"));
        assertEquals("beta", new String(Files.readAllBytes(new File(to, "Data/sub/b.txt").toPath()), "UTF-8"));
        // the same tool copies again
        new File(to, "Data/a.txt").delete();
        // The second copy by the same tool restores the deleted file, so a finished copy does not
        // stop the next one.
        tool.CopyAllFiles("Data", to.getPath() + "/");
        assertEquals("alpha", new String(Files.readAllBytes(new File(to, "Data/a.txt").toPath()), "UTF-8"));
    }

    @Test
    public void progressDialogFromUnitysThreadIsCancelled() throws Exception {
        // Both calls come from a plain thread, as they would from Unity, not from the main looper.
        // After the thread ends and Host.settle runs, the dialog must no longer be showing, so the
        // cancel has to take effect after the show.
        Thread unity = new Thread(() -> {
            tool.ShowProgressDialog("Loading", "Please wait");
            tool.CancleProgressDialog();
        });
        unity.start();
        unity.join();
        Host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogButtonsSendTheirUnityCall() throws Exception {
        // The last argument has the form object:method:argument and becomes the Unity message
        // "object method argument". Without the argument the message ends with an empty one ("Shop
        // OnClose "), and "Shop" alone sends nothing, so three presses give two messages.
        tool.Mess("Title", "Text", "OK", "Shop:OnClose:7");
        press("OK", DialogInterface.BUTTON_POSITIVE);
        tool.Mess("Title", "Text", "OK", "Shop:OnClose");
        press("OK", DialogInterface.BUTTON_POSITIVE);
        tool.Mess("Title", "Text", "OK", "Shop");
        press("OK", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Shop OnClose 7", "Shop OnClose "), Host.unity());

        // Each button sends its own target: No sends Shop:OnNo:x, and Yes sends Shop:OnYes with an
        // empty argument.
        tool.MessDoubleButton("Title", "Text", "Yes", "No", "Shop:OnYes", "Shop:OnNo:x");
        press("No", DialogInterface.BUTTON_NEGATIVE);
        tool.MessDoubleButton("Title", "Text", "Yes", "No", "Shop:OnYes", "Shop:OnNo:x");
        press("Yes", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Shop OnNo x", "Shop OnYes "), Host.unity());
    }

    /**
     * Settling first lets the dialog appear, the label check makes sure the right button is
     * pressed, and settling after the click lets its Unity message be recorded.
     */
    private void press(String text, int which) throws Exception {
        Host.settle();
        Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        assertEquals(text, button.getText().toString());
        button.performClick();
        Host.settle();
    }

    @Test
    public void netStateCodes() {
        // Each row sets the Wi-Fi and mobile states and the active network, then the two codes
        // expected. Going by these rows, GetNetState gives 1 for connected Wi-Fi, 2 when mobile is
        // connecting or connected, and 3 otherwise. GetAllNetState gives 1, 2 or 3 for a connected
        // Wi-Fi, mobile or ethernet active network, and 0 when the active network is only
        // connecting or absent.
        netState(CONNECTED, DISCONNECTED, network(TYPE_WIFI, CONNECTED), 1, 1);
        netState(DISCONNECTED, CONNECTING, network(TYPE_MOBILE, CONNECTING), 2, 0);
        netState(DISCONNECTED, CONNECTED, network(TYPE_MOBILE, CONNECTED), 2, 2);
        netState(DISCONNECTED, DISCONNECTED, network(TYPE_ETHERNET, CONNECTED), 3, 3);
        netState(DISCONNECTED, DISCONNECTED, null, 3, 0);
        // a Wi-Fi-only tablet has no mobile network
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(TYPE_MOBILE, null);
        // Wi-Fi is still disconnected from the last row, and a missing mobile entry gives 3 as
        // well.
        assertEquals(3, tool.GetNetState());
    }

    private void netState(DetailedState wifi, DetailedState mobile, NetworkInfo active, int netState,
            int allNetState) {
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(active);
        connectivity.setNetworkInfo(TYPE_WIFI, network(TYPE_WIFI, wifi));
        connectivity.setNetworkInfo(TYPE_MOBILE, network(TYPE_MOBILE, mobile));
        assertEquals(netState, tool.GetNetState());
        assertEquals(allNetState, tool.GetAllNetState());
    }

    private static NetworkInfo network(int type, DetailedState state) {
        // NetworkInfo.State.valueOf(state.name()) works only for detailed states that share a name
        // with a coarse state, such as CONNECTED, CONNECTING and DISCONNECTED; any other would
        // throw IllegalArgumentException.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, NetworkInfo.State.valueOf(state.name()));
        // The type name a device reports (Robolectric leaves it null).
        ReflectionHelpers.setField(info, "mTypeName",
                type == TYPE_WIFI ? "WIFI" : type == TYPE_MOBILE ? "MOBILE" : "ETHERNET");
        return info;
    }

    @Test
    public void brightnessIsScaledToTheWindow() throws Exception {
        // The level is scaled from 0-255 to the window's 0-1 brightness: 255 gives 1, and 51 gives
        // 51 / 255 = 0.2. The window attributes are read only after Host.settle.
        tool.setBrightness(255);
        Host.settle();
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        tool.setBrightness(51);
        Host.settle();
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void photoIsSavedToTheAlbum() throws Exception {
        File picture = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8x8 PNG is written so that the saved copy can be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(tool.savePhoto2Album(picture.getPath()));
        // The copy goes into game_photos in external storage as the only file there, and the last
        // broadcast asks the media scanner to index exactly that file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "game_photos").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        // A missing file and an empty path both give false.
        assertFalse(tool.savePhoto2Album(new File(activity.getFilesDir(), "none.png").getPath()));
        assertFalse(tool.savePhoto2Album(""));
    }
}
