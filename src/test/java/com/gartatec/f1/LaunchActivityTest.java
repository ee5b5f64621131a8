/*
 * Builds LaunchActivity with Robolectric and checks its first-start consent dialog. The dialog
 * text holds two links. Agreeing stores isFirstStart as false in the "base" preferences and starts
 * EUUnityContext, so the next launch shows no dialog. Refusing kills the process and stores
 * nothing, so the next launch asks again.
 */
package com.gartatec.f1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file and key that the activity's first-start check uses.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("base", Context.MODE_PRIVATE);

    private AlertDialog launch() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Returns null when the launch showed no dialog, as on any start after the first.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String started() {
        // Class name of the oldest activity started and not yet read; throws if nothing was
        // started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksOnceThenGoesStraightOn() {
        AlertDialog dialog = launch();
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) ((TextView) shadowOf(dialog).getView()).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The first link span covers the first bracketed title and points at the user agreement
        // page on the local server.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("http://127.0.0.1:18360/agreement/user.html", links[0].getURL());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertEquals("http://127.0.0.1:18360/agreement/privacy.html", links[1].getURL());
        // Nothing may start before the user answers.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The negative button is the agree button here.
        Button agree = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        // Runs the work the click posted to the main looper before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isFirstStart", true));
        assertEquals(EUUnityContext.class.getName(), started());

        // Clears the remembered dialog, so the second launch returns null unless it shows a new
        // one.
        ShadowAlertDialog.reset();
        assertNull(launch());
        assertEquals(EUUnityContext.class.getName(), started());
    }

    @Test
    public void refusingEndsTheProcessAndAsksAgainNextTime() {
        // The positive button is the refuse button here.
        launch().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // No key is written, so the next launch still counts as a first start.
        assertFalse(prefs.contains("isFirstStart"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(launch().isShowing());
    }
}
