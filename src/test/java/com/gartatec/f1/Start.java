/*
 * Runs the app from LaunchActivity as a single Robolectric test, with Host providing the servers
 * and device, and the test itself acting as Unity. Each stdin line is split into arguments and run
 * as one command, and the app is settled after each. Commands change the current object, inspect
 * or press the dialog that is showing, list noted intents, answer the oldest pending request for
 * result, or by default call a public method on the current object by reflection. settle() records
 * every activity the app started, queues those started for result in asked, and builds the app's
 * own activities, which then become current.
 */
package com.gartatec.f1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: runs the app from LaunchActivity with the stand-in servers up and plays Unity's part.
 * It reads one command a line from stdin (see README) and prints what Unity and the caller get back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Pattern ARG = Pattern.compile("'([^']*)'|\"([^\"]*)\"|(\\S+)");
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Lines waiting for the intents command, which prints and clears them.
     */
    private final List<String> intents = new ArrayList<String>();
    /**
     * Requests awaiting a result, each an intent and the activity that asked; added at the tail
     * and popped from the head, so reply answers the oldest.
     */
    private final Deque<Object[]> asked = new ArrayDeque<Object[]>();
    /**
     * Target of method calls: the last activity built or object created.
     */
    private Object current;

    @Test
    public void run() throws Exception {
        Host.start();
        use(LaunchActivity.class.getName());
        // Settling here runs the launch and builds any app activity it starts before the first
        // command is read.
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            List<String> args = new ArrayList<String>();
            for (Matcher m = ARG.matcher(line); m.find(); ) {
                // Exactly one group matched, and a quoted group is non-null even when empty.
                args.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
            }
            if (args.isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                command(args.remove(0), args);
            } catch (Throwable e) {
                // Unwraps a reflective call's failure to show the method's own exception; the loop
                // goes on to the next line.
                System.out.println("error " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            settle();
            // Stops once the app has killed its own process, for example after consent is refused.
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("process ended");
                return;
            }
        }
    }

    private void command(String name, List<String> args) throws Exception {
        // The key joins the name and the argument count, e.g. "reply 2"; any other count falls to
        // call, so "use" with two arguments becomes a method call.
        switch (name + " " + args.size()) {
            case "use 1" -> use(args.get(0));
            // Unity's new AndroidJavaObject(class): a plain object beside the game activity
            case "new 1" -> current = Class.forName(args.get(0)).getDeclaredConstructor().newInstance();
            case "dialog 0" -> dialog();
            case "press 1" -> press(args.get(0));
            case "intents 0" -> {
                intents.forEach(System.out::println);
                intents.clear();
            }
            case "reply 1", "reply 2" -> reply(Integer.parseInt(args.get(0)), args.size() == 2 ? new File(args.get(1)) : null);
            default -> call(name, args);
        }
    }

    /** Calls the public method of the current object that has as many parameters as there are arguments. */
    private void call(String name, List<String> args) throws Exception {
        // Takes the first public method with that name and count; getMethods returns them in no
        // fixed order, so among same-count overloads any one may be chosen.
        for (Method method : current.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.size()) {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(types[i], args.get(i));
                }
                Object result = method.invoke(current, values);
                // A void method prints nothing, while a null return prints "=> null".
                if (method.getReturnType() != void.class) {
                    System.out.println("=> " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(current.getClass().getSimpleName() + "." + name + " with " + args.size() + " arguments");
    }

    private Object convert(Class<?> type, String arg) throws Exception {
        if (type == String.class || type == CharSequence.class || type == Object.class) return arg;
        if (type == int.class || type == Integer.class) return Integer.valueOf(arg);
        if (type == long.class || type == Long.class) return Long.valueOf(arg);
        if (type == float.class || type == Float.class) return Float.valueOf(arg);
        if (type == double.class || type == Double.class) return Double.valueOf(arg);
        // Only the literal true or false converts; any other text falls through to the checks
        // below and ends in the exception at the end.
        if ((type == boolean.class || type == Boolean.class) && arg.matches("true|false")) return Boolean.valueOf(arg);
        if (type == File.class) return new File(arg);
        // a Context parameter (any argument, e.g. ".") gets Unity's current activity
        if (type.isAssignableFrom(Activity.class)) return UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : current instanceof Activity ? current : app;
        // an object argument, written as a JSON object, is built through its setters as Unity builds it
        if (arg.startsWith("{")) {
            // The type needs a public no-argument constructor.
            Object object = type.getConstructor().newInstance();
            JSONObject fields = new JSONObject(arg);
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key such as productId becomes setProductId.
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                Method method = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(setter) && m.getParameterCount() == 1)
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no " + setter + " in " + type.getSimpleName()));
                // Each value goes through convert as text, so 6 becomes the number 6 for an int
                // setter, and a nested JSON object builds a nested object.
                method.invoke(object, convert(method.getParameterTypes()[0], fields.get(key).toString()));
            }
            return object;
        }
        throw new IllegalArgumentException("cannot pass " + arg + " as " + type.getSimpleName());
    }

    /** Starts that Activity, or creates that object, and makes it current. */
    private void use(String name) throws Exception {
        Class<?> type = Class.forName(name);
        if (Activity.class.isAssignableFrom(type)) {
            // Activities are built through start, so they join the list and become current.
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
        // The most recently shown dialog that is still showing; throws when none is.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).reduce((first, last) -> last)
                .orElseThrow(() -> new IllegalStateException("no dialog is showing"));
    }

    private void dialog() {
        Dialog dialog = showing();
        // Both the plain title and a custom title view are printed, and either is skipped when
        // empty.
        print("title", shadowOf(dialog).getTitle());
        if (dialog instanceof AlertDialog) {
            ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
            print("title", alert.getCustomTitleView());
            print("message", alert.getMessage());
            // A dialog built from a custom view has its text in that view, so that view is printed
            // as the message too.
            print("message", alert.getView());
            for (Button button : buttons((AlertDialog) dialog)) {
                System.out.println("button " + button.getText());
            }
        }
    }

    /** Prints a text (or a TextView's) on one line, and the links in it. */
    private void print(String what, Object text) {
        if (text instanceof TextView) {
            text = ((TextView) text).getText();
        }
        if (text instanceof CharSequence && ((CharSequence) text).length() > 0) {
            // Line breaks and the spaces around them become one space, so "a \n b" prints as "a
            // b"; null and empty texts print nothing.
            System.out.println(what + " " + text.toString().trim().replaceAll("\\s*\n\\s*", " "));
            if (text instanceof Spanned) {
                for (URLSpan span : ((Spanned) text).getSpans(0, ((Spanned) text).length(), URLSpan.class)) {
                    System.out.println("link " + span.getURL());
                }
            }
        }
    }

    /** The buttons that an AlertDialog shows. */
    private List<Button> buttons(AlertDialog dialog) {
        // Listed positive, negative, then neutral, leaving out missing and hidden buttons.
        return IntStream.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
                .mapToObj(dialog::getButton).filter(button -> button != null && button.getVisibility() == View.VISIBLE)
                .collect(Collectors.toList());
    }

    private void press(String text) {
        Dialog dialog = showing();
        if (dialog instanceof AlertDialog) {
            // Clicks the first visible button whose text matches exactly.
            buttons((AlertDialog) dialog).stream().filter(button -> button.getText().toString().equals(text)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no button " + text)).performClick();
        } else {
            // A dialog that is not an AlertDialog is clicked by its visible text instead.
            shadowOf(dialog).clickOnText(text);
        }
    }

    /**
     * Answers the oldest unanswered startActivityForResult as the device would: a permission request is
     * granted (RESULT_OK) or denied; a camera or crop writes the file (a crop without one: the picture
     * it was given) to its output; an album or video pick adds the file to the album and returns it.
     */
    private void reply(int resultCode, File file) throws Exception {
        // The file is read before the request is popped, so a bad path throws and leaves the
        // request queued.
        byte[] picture = file != null ? Files.readAllBytes(file.toPath()) : null;
        if (asked.isEmpty()) throw new IllegalStateException("no activity waits for a result");
        Object[] request = asked.pop();
        Intent intent = (Intent) request[0];
        Intent data = null;
        ContentResolver resolver = app.getContentResolver();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A permission request always answers RESULT_OK; on RESULT_OK the results stay 0, which is
        // PERMISSION_GRANTED, and otherwise every entry becomes PERMISSION_DENIED.
        if (permissions != null) {
            int[] results = new int[permissions.length];
            if (resultCode == Activity.RESULT_OK) {
                shadowOf(app).grantPermissions(permissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        } else if (output != null && (picture != null || resultCode == Activity.RESULT_OK && intent.getData() != null)) {
            if (picture == null) {
                try (InputStream in = resolver.openInputStream(intent.getData())) {
                    picture = in.readAllBytes();
                }
            }
            write(resolver.openOutputStream(output), picture);
        } else if (picture != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // The new item goes into the table named by the pick's own data Uri, such as the video
            // table, or else into the images table.
            Uri item = resolver.insert(intent.getData() != null ? intent.getData() : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            write(resolver.openOutputStream(item), picture);
            data = new Intent().setData(item);
        }
        // The result goes to the activity that made the request, which may differ from the current
        // object.
        shadowOf((Activity) request[1]).receiveResult(intent, resultCode, data);
    }

    private static void write(OutputStream out, byte[] content) throws Exception {
        // Closes the stream even when the write throws.
        try (out) {
            out.write(content);
        }
    }

    /** Lets the app's work settle, then notes the activities it started and builds those of the app. */
    private void settle() throws Exception {
        Host.settle();
        List<IntentForResult> started = new ArrayList<IntentForResult>();
        // Each request is put at the front, which reverses the order in which they are read.
        for (IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        // Also empties the plain list of started activities, so the same starts are not seen
        // again.
        shadowOf(app).clearNextStartedActivities();
        boolean built = false;
        for (IntentForResult next : started) {
            Intent intent = next.intent;
            ComponentName component = intent.getComponent();
            intents.add("intent " + intent.getAction() + " " + intent.getData() + " " + intent.getType() + " "
                    + (component == null ? null : component.getClassName()) + (next.requestCode >= 0 ? " for result " + next.requestCode : ""));
            if (next.requestCode >= 0) {
                // the app asks from Unity's current activity
                asked.add(new Object[] {intent, UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : current});
            }
            // Only activities of the app's own package are built; others, such as a camera or
            // browser, are only noted.
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                System.out.println("started " + component.getClassName());
                start(Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
                built = true;
            }
        }
        if (built) {
            // Settles again so the new activities' own starts are handled; this repeats until a
            // round builds nothing.
            settle();
        }
    }
}
