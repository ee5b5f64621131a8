package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player: keeps the current activity and prints each message that
 * the Java side sends to a Unity object, one line per message.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + message);
    }
}
