/*
 * Collects device, hardware and network attributes for the SDK and stores device identifiers. Many
 * lookups first ask EUSDK whether info collection is authorized. When it is not, they return a
 * placeholder such as "UNKNOWN", "" or 0 instead of querying the system. The device ID and sid are
 * kept in two places: the private SharedPreferences file "eusdk_g_device_id.xml" and a properties
 * file ".eu/config" under external storage. Reads try the preferences first and then the file, and
 * writes go to both. It also builds sorted parameter strings, finds missing permissions, hashes
 * hardware and sensor details, and shows tip dialogs on the main thread.
 */
package com.eu.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.eu.sdk.EUSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class GUtils {
	/**
	 * Consent states stored under "eu_auth_info" by saveAuthInfo; NONE is also the default when
	 * nothing has been saved.
	 */
	public static final int AUTH_INFO_NONE = 0;
	public static final int AUTH_INFO_AGREE = 1;
	public static final int AUTH_INFO_DISAGREE = 2;
	/**
	 * When the Wi-Fi connection reports exactly this address, getMacAddress reads the wlan0
	 * interface instead.
	 */
	private static final String marshmallowMacAddress = "02:00:00:00:00:00";
	private static final String fileAddressMac = "/sys/class/net/wlan0/address";
	/**
	 * Cache for getAndroidID; it stays empty until a lookup returns a non-empty value, so lookups
	 * repeat until then.
	 */
	private static String androidId = "";
	
	/**
	 * 创建文件
	 * @param dirPath
	 * @param fileName
	 * @return
	 */
	private static File createFile(String dirPath, String fileName) {
		// Creates missing parent directories first so the file can be created. A failed
		// createNewFile is only printed, and the File object is still returned.
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		File file = new File(dirPath, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 流-String
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private static String crunchifyGetStringFromStream(InputStream is)
			throws IOException {
		// Decodes the whole stream as UTF-8 in 2048-char chunks and closes it in all cases. A null
		// stream yields the literal "No Contents" rather than an empty string.
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[2048];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			return writer.toString();
		} else {
			return "No Contents";
		}

	}

	/**
	 * Process-wide device ID, set once by generateDeviceID and then reused by getDeviceID.
	 */
	private static String uuid;

	/**
	 * 获取设备的唯一ID
	 */
	public static void generateDeviceID(Context context) {
		// Checks again inside the class lock so that only one thread generates and saves an ID;
		// later calls return immediately.
		if (uuid == null) {
			synchronized (GUtils.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(
							"eusdk_g_device_id.xml", Context.MODE_PRIVATE);
					// An ID found in the preferences or in the external config file is reused
					// as-is and is not written back.
					String id = prefs.getString("device_id", null);
					if(TextUtils.isEmpty(id))
					{
						id = getSDByKey("device_id");
					}
					if (!TextUtils.isEmpty(id)) {
						uuid = id;
					} else {
						try {
							// Without authorization the ID is a name-based UUID of "random" plus
							// the current millis, so it differs on every fresh generation. With
							// authorization it is derived from ANDROID_ID and stays stable for
							// that value.
							if(!EUSDK.getInstance().isAuthorizeInfo())
							{
								uuid = UUID.nameUUIDFromBytes(("random"+System.currentTimeMillis()).getBytes("UTF-8")).toString();
							}
							else{
								final String androidId = Settings.Secure.getString(
										context.getContentResolver(),
										Settings.Secure.ANDROID_ID);
								// An empty ANDROID_ID and this one specific value are skipped,
								// which leaves uuid null for the fallback below.
								if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
									uuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Runs even after an exception, so uuid is never left empty before it
							// is saved.
							if(TextUtils.isEmpty(uuid))
							{
								uuid = UUID.randomUUID().toString();
							}
						}
						try {
							// Saves to both stores so the ID can still be found later if either
							// one is cleared; a failure here is only printed.
							prefs.edit().putString("device_id", uuid).commit();
							setSDByKey("device_id", uuid);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 获取设备的唯一ID（生成一次后保持不变）
	 */
	public static String getDeviceID(Context context) {
		generateDeviceID(context);
		return uuid;
	}

	/**
	 * 以字母排序生成参数字符串，加个分隔符 ，如果key的值为null， 则附加空字符串
	 * 
	 * @param params
	 * @param spilt
	 * @return
	 */
	public static String generateUrlSortedParamString(Map<String, String> params, String spilt,boolean skip) {
		// Sorts keys alphabetically, maps null values to "", and with skip set drops empty values.
		// Each pair is followed by the separator, and the last separator is trimmed off. For
		// example {b:"2", a:"1", c:null} with "&" gives "a=1&b=2&c=", or "a=1&b=2" when skip is
		// true.
		StringBuffer urlBuffer = new StringBuffer();
		List<String> keysList = new ArrayList<String>(params.keySet());
		Collections.sort(keysList);
		for (int i = 0; i < keysList.size(); i++) {
			String key = keysList.get(i);
			String value = params.get(key) == null ?""
					: params.get(key);
			if(skip && value.length()==0)
			{
				continue;
			}
			urlBuffer.append(key + "=" + value);
			if (!TextUtils.isEmpty(spilt))
				urlBuffer.append(spilt);
		}
		if (urlBuffer.length() > 0) {
			if (!TextUtils.isEmpty(spilt))
				urlBuffer.setLength(urlBuffer.length() - spilt.length());
		}
		return urlBuffer.toString();
	}

	/**
	 * 通过系统文件读取Mac地址
	 */
	
	private static String getAddressMacByFile(WifiManager wifiMan)throws Exception {  
		// Turns Wi-Fi on to read the address file, then restores it. It is re-enabled only if the
		// saved state was exactly WIFI_STATE_ENABLED.
		int state = wifiMan.getWifiState();  
		wifiMan.setWifiEnabled(true);  
		File fl = new File(fileAddressMac);  
		FileInputStream fin = new FileInputStream(fl);  
		String ret = crunchifyGetStringFromStream(fin);  
		fin.close();  
		boolean enabled = WifiManager.WIFI_STATE_ENABLED == state;  
		wifiMan.setWifiEnabled(enabled);  
		return ret;  
	}

	/**
	 * 获取Mac地址
	 */
	@SuppressLint("NewApi")
	private static String getAdressMacByInterface() {
		try {
			// Returns null if no interface is named wlan0 or an exception occurs, and "" if wlan0
			// has no hardware address. Otherwise each byte is written as two uppercase hex digits
			// joined by colons, e.g. bytes 0x1A,0x2B give "1A:2B".
			List<NetworkInterface> all = Collections.list(NetworkInterface
					.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (nif.getName().equalsIgnoreCase("wlan0")) {
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}
					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						res1.append(String.format("%02X:", b));
					}
					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					return res1.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
		}
		return null;
	}
	
	/**
	 * 获取AndroidID
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidID(Context context) {
		try {
			// Without authorization it returns "" without touching the cache.
			if(!EUSDK.getInstance().isAuthorizeInfo())return "";
			if(TextUtils.isEmpty(androidId))
			{
				androidId = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidId;
	}

	
	/**
	 * Returns null when the request array is null or empty, or below Android M. Otherwise it
	 * returns the subset not yet granted, which may be an empty array.
	 */
	@SuppressLint("NewApi")
	public static String[] getLackedPermissions(Activity activity, String[] requestPerssions) {
		String[] lackedPermissions = null;
		if (requestPerssions != null && requestPerssions.length > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				List<String> ps = new ArrayList<String>();
				for (String p : requestPerssions) {
					int permissionResult = activity.checkSelfPermission(p);
					if (permissionResult !=PackageManager.PERMISSION_GRANTED) {
						ps.add(p);
					}
				}
				lackedPermissions = new String[ps.size()];
				ps.toArray(lackedPermissions);
			}
		}
		return lackedPermissions;
	}
	
	/**
	 * 设备MAC地址获取(优先读取wifi的MAC地址)
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		// Possible results are "UNKNOWN" without authorization and the wlan0 interface address
		// when the placeholder constant is reported. Otherwise it is the address from WifiInfo, ""
		// when there is no WifiInfo or address, or the literal "null" on an exception.
		String mac = "";
		try {
			if(!EUSDK.getInstance().isAuthorizeInfo())
			{
				return "UNKNOWN";
			}
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			if (wifiinfo != null
					&& marshmallowMacAddress.equals(wifiinfo.getMacAddress())) {
				try {
					String str = getAdressMacByInterface();
					// A null result means no wlan0 interface or a lookup error, and it is reported
					// as "UNKNOWN".
					if (null == str) {
						mac = "UNKNOWN";
					} else {
						mac = str;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
					mac = marshmallowMacAddress;
				}
			} else if (wifiinfo != null && wifiinfo.getMacAddress() != null) {
				mac = wifiinfo.getMacAddress();
			} else {
				mac = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			mac = "null";
		}
		return mac;
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkState(Context context) {
		if(!EUSDK.getInstance().isAuthorizeInfo())
		{
			return "UNKNOWN";
		}
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(null == connMgr){
			return "";
		}
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		// No active or available network gives "", which differs from the "UNKNOWN" returned
		// without authorization.
		if (null == netInfo || !netInfo.isAvailable()) {
			return "";
		}
		NetworkInfo.State mobile;
		NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			// Wi-Fi counts when it is connected or still connecting, and it takes priority over
			// any cellular type.
			if (info != null && null != (mobile = info.getState())
					&& (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)) {
				return "wifi";
			}
		}
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int subTypeNum = telephonyManager.getNetworkType();
		String subType = "";
		switch (subTypeNum) {
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
			subType = "2G";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSPA:
			subType = "3G";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			subType = "4G";
			break;
		default:
			// An unmapped cellular type is returned as its numeric code in string form.
			subType = subTypeNum+"";
			break;
		}

		return subType;
	}

	/**
	 * 获取运营商信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getOperatorName(Context context) {
		String operatorName = "";
		try {
			if(!EUSDK.getInstance().isAuthorizeInfo())
			{
				return "UNKNOWN";
			}
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			operatorName = tm.getSimOperatorName();
			// The name is URL-encoded, so "My Carrier" becomes "My+Carrier". If an exception
			// occurs, the last value assigned is returned.
			operatorName = URLEncoder.encode(operatorName, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return operatorName;
	}

	/**
	 * 获取设备的型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		if(!EUSDK.getInstance().isAuthorizeInfo())
		{
			return "UNKNOWN";
		}
		// Falls back to PRODUCT only when MODEL is empty.
		if (TextUtils.isEmpty(android.os.Build.MODEL))
			return android.os.Build.PRODUCT;
		else
			return android.os.Build.MODEL;
	}
	
	
	/**
	 * 获取设备的厂商（例如：samsung）
	 * 
	 * @return
	 */

	public static String getDeviceName() {
		if(!EUSDK.getInstance().isAuthorizeInfo())
		{
			return "UNKNOWN";
		}
		// Prefers BRAND and uses MANUFACTURER only when BRAND is empty.
		if (TextUtils.isEmpty(android.os.Build.BRAND))
			return android.os.Build.MANUFACTURER;
		else
			return android.os.Build.BRAND;
	}
	
	/**
	 * 获取设备的简称（固件）和型号
	 * 
	 * @return
	 */
	public static String getDeviceType() {
		if(!EUSDK.getInstance().isAuthorizeInfo())
		{
			return "UNKNOWN";
		}
		return android.os.Build.DEVICE + "_" + android.os.Build.MODEL;
	}

	
	/**
	 * 获取系统版本
	 * 
	 * @return
	 */
	public static String getOSVersion() {
		if(!EUSDK.getInstance().isAuthorizeInfo())
		{
			return "UNKNOWN";
		}
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Despite the name, it returns the pixel size as width×height, e.g. "1080×1920", from the
	 * activity's default display.
	 */
	public static String getScreenDpi(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		return width + "×" + height;
	}
	
	/**
	 * Same format taken from the application resources, and "" if anything is thrown, including
	 * Errors.
	 */
	public static String getScreenDpi(Context context) {
		try {
			DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
			int width = metric.widthPixels; // 屏幕宽度（像素）
			int height = metric.heightPixels; // 屏幕高度（像素）
			return width + "×" + height;
		} catch (Exception | Error e) {
		}
		return "";
	}
	
	/**
	 * Joins the brand, model and PhysicsInfo values with commas and returns MHash.hash64 of that
	 * string. Without authorization the brand and model parts are "UNKNOWN", so the hash changes
	 * with consent.
	 */
	public static long getPhysicsInfo(Context context){
		String info = getDeviceName()+","+getDeviceModel()+","+PhysicsInfo.getCPUCores()
				+","+PhysicsInfo.getRamSize(context)+","+PhysicsInfo.getRomSize()
				+","+PhysicsInfo.getWindowInfo(context);
		return MHash.hash64(info);
	}
	
	/**
	 * Writes each sensor's name, vendor, version, type, range, resolution, power and min delay
	 * into a growable buffer, then hashes the bytes up to the buffer's position. Changing the
	 * field order or the field set changes every resulting value. It returns 0 without
	 * authorization, without a SensorManager, or on an exception.
	 */
	public static long getSensorInfo(Context context){
		try {
			if(!EUSDK.getInstance().isAuthorizeInfo())
			{
				return 0;
			}
			SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			if(sm!=null)
			{
				AutoExtendByteBuffer buffer = new AutoExtendByteBuffer(1024);
				for(Sensor s : sm.getSensorList(Sensor.TYPE_ALL))
				{
					buffer.putString(s.getName());
					buffer.putString(s.getVendor());
					buffer.putInt(s.getVersion());
					buffer.putInt(s.getType());
					buffer.putFloat(s.getMaximumRange());
					buffer.putFloat(s.getResolution());
					buffer.putFloat(s.getPower());
					buffer.putInt(s.getMinDelay());
				}
				return MHash.hash64(buffer.array(),buffer.position());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Creates ".eu/config" first so that a first run loads an empty Properties. It returns null on
	 * any failure, such as no storage access, and callers treat null as "not found".
	 */
	private static Properties getSD() {
		Properties prop = new Properties();
		FileInputStream fis = null;
		try {
			File keyFile = createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + java.io.File.separator + ".eu", "config");
			fis = new FileInputStream(keyFile.getPath());
			prop.load(fis);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return prop;
	}

	private static String getSDByKey(String key) {
		Properties prop;
		if ((prop = getSD()) != null) {
			return prop.getProperty(key);
		} else {
			return null;
		}
	}

	/**
	 * Returns AUTH_INFO_NONE when nothing was saved, and 0 (the same value) for a null context.
	 */
	public static int getAuthInfo(Context context) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("eusdk_g_device_id.xml", Context.MODE_PRIVATE);
			return prefs.getInt("eu_auth_info", AUTH_INFO_NONE);
		} else {
			return 0;
		}
	}

	/**
	 * True is stored as AUTH_INFO_AGREE and false as AUTH_INFO_DISAGREE. apply writes
	 * asynchronously, unlike the commit used for IDs.
	 */
	public static void saveAuthInfo(Context context, boolean info) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("eusdk_g_device_id.xml", Context.MODE_PRIVATE);
			prefs.edit().putInt("eu_auth_info", info?AUTH_INFO_AGREE:AUTH_INFO_DISAGREE).apply();
		}
	}

	/**
	 * Preferences are tried first, then the external config file; a null or empty result becomes
	 * "".
	 */
	public static String getSid(Context context) {
		String sid = "";
		try {
			SharedPreferences prefs = context.getSharedPreferences("eusdk_g_device_id.xml", Context.MODE_PRIVATE);
			sid = prefs.getString("eu_device_sid", "");
			if (TextUtils.isEmpty(sid)) {
				sid = getSDByKey("eu_device_sid");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return TextUtils.isEmpty(sid) ? "" : sid;
	}
	
	/**
	 * 判断wifi是否为5G
	 * @param context
	 * @return
	 */
	public static boolean isWifi5G(Context context) {
		// Below API 22 the SSID's first and last characters are stripped, turning "\"Home\"" into
		// "Home". The frequency is then taken from the first scan result with that SSID.
		int frequency = 0;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();// 得到WiFi的连接信息
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			frequency = wifiinfo.getFrequency();// 设备得到连接的WiFi网络热点信息的信道频率,只在5.0以上获取
		} else {
			String wifiName = wifiinfo.getSSID();// 得到SSID
			if (wifiName != null && wifiName.length() > 2) {
				wifiName = wifiName.substring(1, wifiName.length() - 1);
				List<ScanResult> connectResList = wifiManager.getScanResults();// 存放周围热点信息的
				for (ScanResult scanResult : connectResList) {
					if (scanResult.SSID.equals(wifiName)) {
						frequency = scanResult.frequency;
						break;
					}
				}
			}
		}
	    
	    
	    // Only frequencies strictly between 4900 and 5900 MHz count as 5 GHz, e.g. 5180 gives true
	    // and 2412 gives false.
	    if (frequency > 4900 && frequency < 5900) {
			return true;
	    } else {
			return false;
	    }
	}

	/**
	 * Empty or null IDs are ignored. Otherwise the sid is committed to preferences and then copied
	 * to the external config file.
	 */
	public static void saveSid(final String id, Context context) {
		if (!TextUtils.isEmpty(id)) {
			SharedPreferences prefs = context.getSharedPreferences("eusdk_g_device_id.xml", Context.MODE_PRIVATE);
			prefs.edit().putString("eu_device_sid", id).commit();
			setSDByKey("eu_device_sid", id);
		}
	}

	/**
	 * Reads the whole config, changes one key and rewrites the file, so other keys are preserved.
	 * Any failure is only printed.
	 */
	private static void setSDByKey(String key, String value) {
		try {
			Properties sd = getSD();
			sd.setProperty(key, value);
			setSDProps(sd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites ".eu/config" with the given properties, with no header comment.
	 */
	private static void setSDProps(Properties sd) {
		FileOutputStream fos = null;
		try {
			File keyFile = createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + java.io.File.separator + ".eu", "config");
			fos = new FileOutputStream(keyFile);
			sd.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Starts a new, unpooled thread for each call.
	 */
	public static void runInThread(Runnable runnable) {
		new Thread(runnable).start();
	}

	/**
	 * Builds and shows the dialog on the main thread through EUSDK. It cannot be cancelled by back
	 * or outside taps, so it closes only through one of its two buttons, whose handlers do nothing
	 * else.
	 */
	public static void showTipsBox(final Context context, final String msg) {
		EUSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(context); // 先得到构造器
					builder.setTitle("提示信息(分包之后不会出现该提示)"); // 设置标题
					builder.setMessage(msg); // 设置内容
					builder.setCancelable(false); // 设置不可取消
					builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Uses the context held by EUSDK.
	 */
	public static void showTipsBox(final String msg) {
		showTipsBox(EUSDK.getInstance().getContext(), msg);
	}
}
