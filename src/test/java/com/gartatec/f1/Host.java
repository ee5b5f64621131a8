package com.gartatec.f1;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * Plays the host's part for the tests and the start: runs the stand-in servers, keeps what the
 * app sends to Unity and waits for the app's background work.
 */
public final class Host {
    /**
     * Printed lines that start with this prefix are taken as messages to Unity.
     */
    private static final String UNITY = "UnitySendMessage ";
    /**
     * Synchronized because app threads print from the background.
     */
    private static final List<String> unity = Collections.synchronizedList(new ArrayList<String>());
    private static Set<Thread> baseline = new HashSet<Thread>();
    private static boolean capturing;

    /**
     * Starts the stand-in servers once, points the feedback setting at them, gives the device its
     * shared storage (mounted, with sizes), a Wi-Fi connection, a battery, memory and the screen
     * brightness settings, and clears Unity's messages.
     */
    public static void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.setProperty("leopard.feedback.url", "http://127.0.0.1:18360/leopard/feedback.jsp");
        StandInServer.start(app);
        File sdcard = ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These are block counts: total, free and available. The sd card has 1,048,576 blocks in
        // total, with 524,288 free and 262,144 available.
        ShadowStatFs.registerStats(sdcard, 1 << 20, 1 << 19, 1 << 18);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1 << 18, 1 << 16, 1 << 15);
        // Level 45 of scale 50 reads as 90%. The temperature is in tenths of a degree, so 315 is
        // 31.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra("health", BatteryManager.BATTERY_HEALTH_GOOD).putExtra("temperature", 315));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // That is 4 GiB in total, of which 3 << 29 = 1.5 GiB is available.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Makes getTypeName() report "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Stdout is wrapped only once. Wrapping it again on the next start would record every line
        // twice.
        if (!capturing) {
            capturing = true;
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    if (line != null && line.startsWith(UNITY)) {
                        unity.add(line.substring(UNITY.length()));
                    }
                    super.println(line);
                }
            });
        }
        baseline = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        // Cleared last, so that nothing printed during the start is kept.
        unity.clear();
    }

    /**
     * Runs the main looper until it is idle and no thread that the app started is still at work
     * (an idle pool worker waiting for a task does not count).
     */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Waits at most 30 seconds, then returns even if work is still running.
        long end = System.currentTimeMillis() + 30000;
        // It takes three quiet rounds in a row, 10 ms apart, so that work passed between a thread
        // and the looper is not missed.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            main.idle();
            quiet = busy() || !main.isIdle() ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && !thread.isDaemon() && thread != Thread.currentThread()
                    && !baseline.contains(thread) && thread.getState() != Thread.State.WAITING
                    && !Arrays.toString(thread.getStackTrace()).contains("ThreadPoolExecutor.getTask")) {
                return true;
            }
        }
        return false;
    }

    /** The messages sent to Unity since the last call, each as "object method message". */
    public static List<String> unity() {
        // The copy and the clear happen under one lock, so a message added between them is not
        // lost.
        synchronized (unity) {
            List<String> messages = new ArrayList<String>(unity);
            unity.clear();
            return messages;
        }
    }
}
