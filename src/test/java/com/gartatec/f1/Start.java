package com.gartatec.f1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app from LaunchActivity with the stand-in servers up and plays Unity's part.
 * It reads one command a line from stdin (see README) and prints what Unity would get back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> activities = new ArrayList<Activity>();
    private final List<String> intents = new ArrayList<String>();
    private Object current;
    private IntentForResult asked;
    private Activity asker;

    @Test
    public void run() throws Exception {
        Host.start();
        use(LaunchActivity.class.getName());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line.trim());
            } catch (Throwable e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("error " + cause);
            }
            settle();
        }
    }

    private void command(String line) throws Exception {
        List<String> args = new ArrayList<String>();
        for (Matcher m = ARG.matcher(line); m.find(); ) {
            args.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        String name = args.remove(0);
        if (name.equals("use") && args.size() == 1) {
            use(args.get(0));
        } else if (name.equals("dialog") && args.isEmpty()) {
            dialog();
        } else if (name.equals("press") && args.size() == 1) {
            press(args.get(0));
        } else if (name.equals("intents") && args.isEmpty()) {
            intents.forEach(System.out::println);
            intents.clear();
        } else if (name.equals("reply") && (args.size() == 1 || args.size() == 2)) {
            reply(Integer.parseInt(args.get(0)), args.size() == 2 ? new File(args.get(1)).getAbsoluteFile() : null);
        } else {
            call(name, args);
        }
    }

    /** Calls the public method of the current object whose parameter count matches. */
    private void call(String name, List<String> args) throws Exception {
        for (Method method : current.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(types[i], args.get(i));
            }
            Object result = method.invoke(current, values);
            if (method.getReturnType() != void.class) {
                System.out.println("=> " + result);
            }
            return;
        }
        throw new NoSuchMethodException(current.getClass().getSimpleName() + "." + name + " with " + args.size() + " arguments");
    }

    private Object convert(Class<?> type, String arg) {
        if (type == String.class || type == CharSequence.class || type == Object.class) return arg;
        if (type == int.class || type == Integer.class) return Integer.valueOf(arg);
        if (type == long.class || type == Long.class) return Long.valueOf(arg);
        if (type == float.class || type == Float.class) return Float.valueOf(arg);
        if (type == double.class || type == Double.class) return Double.valueOf(arg);
        if ((type == boolean.class || type == Boolean.class) && arg.matches("true|false")) return Boolean.valueOf(arg);
        if (type == File.class) return new File(arg);
        if (type.isAssignableFrom(Activity.class)) return UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : current;
        throw new IllegalArgumentException("cannot pass " + arg + " as " + type.getSimpleName());
    }

    /** Starts that Activity (or creates that object) and makes it current. */
    private void use(String name) throws Exception {
        Class<?> type = Class.forName(name);
        if (Activity.class.isAssignableFrom(type)) {
            start(type.asSubclass(Activity.class), new Intent(app, type));
        } else {
            current = type.getDeclaredConstructor().newInstance();
        }
    }

    private void start(Class<? extends Activity> type, Intent intent) {
        current = Robolectric.buildActivity(type, intent).setup().get();
        activities.add((Activity) current);
    }

    private Dialog showing() {
        List<Dialog> shown = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog dialog : shown) {
            if (dialog.isShowing()) return dialog;
        }
        throw new IllegalStateException("no dialog is showing");
    }

    private void dialog() {
        Dialog dialog = showing();
        if (dialog instanceof AlertDialog) {
            ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
            print("title", alert.getTitle());
            print("title", alert.getCustomTitleView());
            print("message", alert.getMessage());
            print("message", alert.getView());
        } else {
            print("title", shadowOf(dialog).getTitle());
            texts(dialog.getWindow().getDecorView());
        }
        for (Button button : buttons(dialog)) {
            System.out.println("button " + button.getText());
        }
    }

    private void print(String what, Object text) {
        if (text instanceof TextView) {
            text = ((TextView) text).getText();
        }
        if (text instanceof CharSequence && ((CharSequence) text).length() > 0) {
            System.out.println(what + " " + text.toString().trim().replaceAll("\\s*\n\\s*", " "));
            if (text instanceof Spanned) {
                for (URLSpan span : ((Spanned) text).getSpans(0, ((Spanned) text).length(), URLSpan.class)) {
                    System.out.println("link " + span.getURL());
                }
            }
        }
    }

    private void texts(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && !(view instanceof Button) && view.isShown()) {
            print("text", view);
        }
    }

    private List<Button> buttons(Dialog dialog) {
        List<Button> buttons = new ArrayList<Button>();
        if (dialog instanceof AlertDialog) {
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                buttons.add(((AlertDialog) dialog).getButton(which));
            }
        } else {
            find(dialog.getWindow().getDecorView(), buttons);
        }
        buttons.removeIf(button -> button == null || button.getVisibility() != View.VISIBLE);
        return buttons;
    }

    private void find(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), buttons);
        }
    }

    private void press(String text) {
        for (Button button : buttons(showing())) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + text);
    }

    /** Answers the last startActivityForResult as the device would, with the given file as the taken or picked item. */
    private void reply(int resultCode, File file) throws Exception {
        if (asked == null) throw new IllegalStateException("no activity waits for a result");
        Intent request = asked.intent;
        Intent data = null;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (file != null && output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
        } else if (file != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            Uri table = request.getData() != null ? request.getData() : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            data = new Intent().setData(app.getContentResolver().insert(table, values));
        }
        asked = null;
        shadowOf(asker).receiveResult(request, resultCode, data);
    }

    /** Lets the app's work settle, then builds the app's activities it started and notes the rest. */
    private void settle() throws Exception {
        Host.settle();
        List<IntentForResult> started = new ArrayList<IntentForResult>();
        for (IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        shadowOf(app).clearNextStartedActivities();
        boolean built = false;
        for (IntentForResult next : started) {
            Intent intent = next.intent;
            ComponentName component = intent.getComponent();
            intents.add("intent " + intent.getAction() + " " + intent.getData() + " " + intent.getType() + " "
                    + (component == null ? null : component.getClassName()) + (next.requestCode >= 0 ? " for result " + next.requestCode : ""));
            if (next.requestCode >= 0) {
                asked = next;
                asker = UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : (Activity) current;
            }
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                Class<?> type = Class.forName(component.getClassName());
                if (Activity.class.isAssignableFrom(type)) {
                    start(type.asSubclass(Activity.class), intent);
                    System.out.println("started " + type.getName());
                    built = true;
                }
            }
        }
        if (built) {
            settle();
        }
    }
}
