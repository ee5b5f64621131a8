/*
 * On launch, decides whether to show a consent dialog for the user agreement and privacy policy
 * before starting EUUnityContext. A "base" preferences flag marks the first start. On a first
 * start the channel comes from a properties asset, and the two link targets are looked up in
 * settings.xml under keys built from that channel. If the channel or either link is missing, the
 * flag is cleared and the game starts without the dialog. Agreeing clears the flag and starts the
 * game, while refusing kills the process.
 */
package com.gartatec.f1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressLint("NewApi")
public class LaunchActivity extends Activity {
    /**
     * Set from the "isFirstStart" preference in onSplashStop, which defaults to true when the
     * preference was never written.
     */
    Boolean isFirstStart = false;
    /**
     * Lazily filled by getSDKParams; it stays null if the properties asset cannot be read, so each
     * later call retries the load.
     */
    Map<String, String> configs = null;

    /**
     * finish() removes this activity, so going back from the game does not return here.
     */
    private void StartGame() {
        startActivity(new Intent(this, EUUnityContext.class));
        finish();
    }


    /**
     * Returns a map of trimmed keys and values, or null on any failure such as a missing asset, so
     * callers must null-check. Trimming can make two keys equal (for example "a" and "a "); the
     * containsKey check then keeps whichever one the iteration reaches first, and that order is
     * not specified.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String propsurl) {
        Map<String, String> maps = null;
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(propsurl), "UTF-8")) {
            Properties properties = new Properties();
            properties.load(reader);
            maps = new HashMap<String, String>();
            Set<Entry<Object, Object>> entry = properties.entrySet();
            for (Entry<Object, Object> en : entry) {
                String key = en.getKey().toString().trim();
                String value = en.getValue().toString().trim();
                if (!maps.containsKey(key))
                    maps.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            maps = null;
        }
        return maps;
    }

    /**
     * Prefers a settings.xml file under the package code path and otherwise opens the settings.xml
     * asset. Errors are only logged, so the returned Bundle may hold the entries read before a
     * failure, or none at all.
     */
    private Bundle getXml(Context context) {
        Bundle retBundle = new Bundle();
        InputStream is = null;
        try {
            final File file = new File(context.getPackageCodePath(), "assets/settings.xml");

            if (file.exists()) {
                is = new FileInputStream(file);
            } else {
                is = context.getAssets().open("settings.xml");
            }
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = parserFactory.newPullParser();
            xmlPullParser.setInput(is, null);
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        // Calling next() and continuing skips the next() at the bottom of the
                        // loop, which would otherwise step past one more event.
                        if (xmlPullParser.getAttributeCount() == 0) {
                            eventType = xmlPullParser.next();
                            continue;
                        }

                        String tKey = xmlPullParser.getName();
                        String tName = xmlPullParser.getAttributeName(0);

                        // Only the first attribute is checked, so a tag is kept only when "name"
                        // is its first attribute.
                        if (!tName.equals("name")) {
                            eventType = xmlPullParser.next();
                            continue;
                        }
                        String val = xmlPullParser.getAttributeValue(0);
                        // The tag name selects the stored type; for example, <integer
                        // name="n">5</integer> stores n as the int 5. Unknown tag names are
                        // ignored. Non-numeric text for integer or float throws, which ends
                        // parsing in the catch. nextText() leaves the parser on the END_TAG, so
                        // the next() below moves past it.
                        if (tKey.equalsIgnoreCase("integer")) {
                            retBundle.putInt(val, Integer.parseInt(xmlPullParser.nextText()));
                        } else if (tKey.equalsIgnoreCase("string")) {
                            retBundle.putString(val, xmlPullParser.nextText());
                        } else if (tKey.equalsIgnoreCase("bool")) {
                            retBundle.putBoolean(val, Boolean.parseBoolean(xmlPullParser.nextText()));
                        } else if (tKey.equalsIgnoreCase("float")) {
                            retBundle.putFloat(val, Float.parseFloat(xmlPullParser.nextText()));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        break;
                    }
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return retBundle;
    }

    /**
     * Loads configs on first use; getString then returns null for any key that is absent.
     */
    public String getSDKParams(Context context, String key) {
        if (configs == null) {
            configs = getAssetPropConfig(context, "eu_developer_config.properties");
        }

        if (configs == null) {
            return null;
        }

        return getString(key);
    }

    public String getString(String key) {
        if (configs != null && configs.containsKey(key) == true) {
            return configs.get(key);

        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("EUSDK", "initSDK");

        onSplashStop();
    }

    public void onSplashStop() {
        final SharedPreferences preferences = getSharedPreferences("base", Context.MODE_PRIVATE);
        isFirstStart = preferences.getBoolean("isFirstStart", true);
        if (isFirstStart == true) {
            String channel = getSDKParams(this, "EU_Channel");

            // With no channel the flag is still cleared, so later launches skip this check and go
            // straight in.
            if (channel == null) {

                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isFirstStart", false);
                edit.commit();
                StartGame();

                return;
            }

            Log.d("EUSDK", channel);

            int startpos = 0;
            int endpos = 0;

            String msg = "\n        您好，在使用我们的产品和服务前，请您务必审阅《用户协议》 和《隐私政策》 ，" +
                    " 并充分理解协议条款内容\n        如您已详细阅读并同意条款内容，请点击“同意”开始使用我们的服务。如果您拒绝，将无法进行游戏\n";
            SpannableString notice = new SpannableString(msg);

            // Colours and underlines each span from 《 to its matching 》 inclusive. The second
            // search starts at the first 》 so that it finds the second pair. This relies on msg
            // holding two bracket pairs, because a missing one makes indexOf return -1.
            startpos = msg.indexOf('《');
            endpos = msg.indexOf('》', startpos);
            notice.setSpan(new ForegroundColorSpan(Color.BLUE), startpos, endpos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            notice.setSpan(new UnderlineSpan(), startpos, endpos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            startpos = msg.indexOf('《', endpos);
            endpos = msg.indexOf('》', startpos);
            notice.setSpan(new ForegroundColorSpan(Color.BLUE), startpos, endpos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            notice.setSpan(new UnderlineSpan(), startpos, endpos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            Bundle bundles = getXml(this);
            // The channel builds the keys; for example, channel "abc" looks up "user_abc" and
            // "private_abc".
            String url_agreement = bundles.getString("user_" + channel);

            if (url_agreement == null) {

                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isFirstStart", false);
                edit.commit();
                StartGame();

                return;
            }

            String url_privacy = bundles.getString("private_" + channel);
            if (url_privacy == null) {

                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isFirstStart", false);
                edit.commit();
                StartGame();
                return;
            }

            // The same ranges are found again, but endpos is already one past 》, so each URLSpan
            // covers the same text as the colour spans.
            startpos = msg.indexOf('《');
            endpos = msg.indexOf('》', startpos) + 1;
            notice.setSpan(new URLSpan(url_agreement), startpos, endpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            startpos = msg.indexOf('《', endpos);
            endpos = msg.indexOf('》', startpos) + 1;
            notice.setSpan(new URLSpan(url_privacy), startpos, endpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            TextView msgTv = new TextView(this);
            msgTv.setText(notice);
            // Without LinkMovementMethod, taps on the URLSpans would not open their links.
            msgTv.setMovementMethod(LinkMovementMethod.getInstance());
            TextView titleTv = new TextView(this);
            titleTv.setText("用户协议和隐私政策");
            titleTv.setPadding(10, 10, 10, 10);//边距
            titleTv.setGravity(Gravity.CENTER);//居中
            titleTv.setTextSize(23);//字体大小

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCustomTitle(titleTv);
            builder.setView(msgTv);
            // The dialog is not cancelable, so the back key or an outside tap cannot dismiss it
            // without a choice.
            builder.setCancelable(false);

            // Agreement sits on the negative button and refusal on the positive one; the button
            // role only changes where each button is placed.
            builder.setNegativeButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("isFirstStart", false);
                    edit.commit();
                    StartGame();
                }
            });

            builder.setPositiveButton("不同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusing ends the process without writing the flag, so the dialog appears
                    // again on the next launch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

            builder.show();
        } else {
            // Once the flag is false, no config or settings file is read.
            StartGame();
        }
    }

}
