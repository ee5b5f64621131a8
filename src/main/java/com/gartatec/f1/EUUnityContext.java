/*
 * Runs the Unity player as the Android activity and connects it to the SDK singletons (EUSDK,
 * EUPlatform, EUUser) and to device media. SDK results arrive through the listener registered in
 * initSDK and go to Unity through sendCallback, which calls UnitySendMessage on the object named
 * by CALLBACK_GAMEOBJECT_NAME. A head-image path starts in PickFromAlbum or TakePhoto, which check
 * storage permission and then call a MyHeadImage created on demand. Later steps come back through
 * onActivityResult, where temp.jpg is decoded, passed to headImage.SaveBitmap and reported as
 * HeadImageCallBack: an empty message on success, "1" on failure. scanFile and refreshAlbum copy
 * images and videos into the shared media store; scanFile keeps the path and name in fields so
 * savePhoto can retry after a permission result.
 */
package com.gartatec.f1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.eu.sdk.EUOrder;
import com.eu.sdk.EUSDK;
import com.eu.sdk.PayParams;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.UserExtraData;
import com.eu.sdk.platform.EUExitListener;
import com.eu.sdk.platform.EUInitListener;
import com.eu.sdk.platform.EUPlatform;
import com.eu.sdk.plugin.EUBrowser;
import com.eu.sdk.plugin.EUUser;
import com.eu.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every override except onCreate passes the event to EUSDK before it calls the superclass, so the
 * SDK sees each lifecycle, permission and activity-result event before the Unity player does.
 */
@SuppressLint({"ShowToast", "InlinedApi", "NewApi"})
public class EUUnityContext extends UnityPlayerActivity {

	// 接收SDK回调的Unity对象名称
	public static final String CALLBACK_GAMEOBJECT_NAME = "(sdk_callback)";

	// These are method names on the callback object; sendCallback passes them to UnitySendMessage
	// unchanged.
	public static final String CALLBACK_INIT = "";
	public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin";
	public static final String CALLBACK_LOGIN = "";
	public static final String CALLBACK_LOGOUT = "OnLogout";
	public static final String CALLBACK_PAY = "";
	public static final String CALLBACK_CAPTURE_IMG = "OnCaptureImg";

	// The path and display name from the last scanFile call, kept so that savePhoto can repeat the
	// save when the permission result for code 101 arrives.
	private String img_filePath = "";
	private String img_fileName = "";

	// Returns true unconditionally.
	public boolean InitCallBackStartGame() {
		return true;
	}

	/// <summary>
	/// 跳转浏览器
	/// </summary>
	public void OpenURL(String url, String title, String shareText) {
		// The flags are set only for non-empty text, and TextUtils.isEmpty counts null as empty.
		// Only the flags reach openBrowserPage, not the title or share text.
		boolean showTitle = !TextUtils.isEmpty(title);
		boolean showShareBtn = !TextUtils.isEmpty(shareText);
		String extraJsonData = "";

		EUBrowser.getInstance().openBrowserPage(url,showTitle,showShareBtn, extraJsonData);
	}

	@Override
	public void attachBaseContext(Context base) {

		// The SDK gets the raw base context before the superclass attaches it.
		EUSDK.getInstance().attachBaseContext(this, base);

		super.attachBaseContext(base);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is added, so this comes before
		// super.onCreate, which sets up the Unity player.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// FLAG_FULLSCREEN hides the status bar; makeWindowFullScreen then extends the layout into
		// the cutout area and under the bars.
		UnityPlayer.currentActivity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		makeWindowFullScreen();

		// The listener registered here is the route by which SDK init, login, logout and capture
		// results reach Unity.
		initSDK();

		// Every later entry point also checks headImage for null and creates it if needed.
		headImage = new MyHeadImage();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		EUSDK.getInstance().onConfigurationChanged(newConfig);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// After the SDK has seen the result, the switch below handles the request codes that this
		// class passes to requestPermissions.
		EUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.d("", "onRequestPermissionResult:" + requestCode);

		switch (requestCode) {
		// Code 101 comes from scanFile. Only the first grant result is checked before savePhoto
		// repeats the save with the stored path and name.
		case 101:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// 申请成功，进行相应操作

				savePhoto();
			}
			break;

		// Codes 1011 and 1012 come from TakePhoto and PickFromAlbum. They resume the camera or
		// album action without reading grantResults.
		case 1011:

			if(headImage == null){
				headImage = new MyHeadImage();
			}
			headImage.takePhoto(this);

			break;

		case 1012:

			if(headImage == null){
				headImage = new MyHeadImage();
			}
			headImage.pickFromAlbum(this);

			break;

		default:

			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		EUSDK.getInstance().onSaveInstanceState(outState);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		EUSDK.getInstance().onWindowFocusChanged(hasFocus);

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onStart() {

		Log.d("", "onStart  ");
		EUSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onRestart() {
		Log.d("", "onRestart  ");
		EUSDK.getInstance().onRestart();

		super.onRestart();
	}

	@Override
	public void onResume() {
		Log.d("", "onResume  ");
		EUSDK.getInstance().onResume();

		super.onResume();
	}

	@Override
	public void onPause() {
		Log.d("", "onPause  ");
		EUSDK.getInstance().onPause();

		super.onPause();
	}

	@Override
	public void onStop() {
		Log.d("", "onStop  ");
		EUSDK.getInstance().onStop();

		super.onStop();

	}

	@Override
	public void onDestroy() {
		Log.d("", "onDestroy  ");
		EUSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d("", "onNewIntent  ");
		EUSDK.getInstance().onNewIntent(intent);

		super.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the SDK has seen the result, each case below handles one request code and ignores
		// the others.
		EUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("Unity","requestCode  "+requestCode+"  resultCode  "+Activity.RESULT_OK+"  data "+(data==null));
		switch (requestCode) {
			// For code 104, temp.jpg is read from the public Pictures folder on Android 10 and up
			// and from the app's external files directory below that. The file is decoded and
			// saved, and a missing or unreadable file sends "1".
			case 104:
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				try {

					File tempFile;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						tempFile = new File(Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES), "temp.jpg");
					} else {
						tempFile = new File(UnityPlayer.currentActivity
								.getExternalFilesDir(null), "temp.jpg");
					}

					InputStream in = getContentResolver().openInputStream(Uri.fromFile(tempFile));
					Bitmap bit = BitmapFactory.decodeStream(in);
					in.close();

					headImage.SaveBitmap(this, bit);
					// Passing null here sends an empty message, because sendCallback turns null
					// into an empty string.
					sendCallback("HeadImageCallBack", null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					sendCallback("HeadImageCallBack","1");
				} catch (IOException e) {
					e.printStackTrace();
					sendCallback("HeadImageCallBack","1");
				}
				break;

			// For code 102, the picked content URI is turned into a filesystem path through the
			// MediaStore DATA column. That file is then wrapped again as a URI for
			// startPhotoZoomEx.
			case 102:

				if (resultCode == Activity.RESULT_OK && data != null){
					String authority = getPackageName()+".fileProvider";
					Uri uri = data.getData();
					String[] projection = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
					// A null cursor or an empty result leaves capturePath null, and the next check
					// reports that as a failure.
					capturePath = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(projection[0])) : null;
					if (cursor != null) {
						cursor.close();
					}
					if (capturePath == null) {
						sendCallback("HeadImageCallBack","1");
						break;
					}
					File temp_file = new File(capturePath);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					xiangce_uri = Uri.fromFile(temp_file);
					}else {
					//android 7.0系统以后的适配
					xiangce_uri = FileProvider.getUriForFile(
							EUUnityContext.this, authority, temp_file);

					}
					headImage.startPhotoZoomEx(this,xiangce_uri);
				}
				break;

			// For code 103, temp.jpg in the external cache directory is opened through the same
			// URI scheme as above, decoded and saved. The outcome is reported through
			// HeadImageCallBack.
			case 103:
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				try {
					String authority = getPackageName() + ".fileProvider";
					File tempFile = new File(UnityPlayer.currentActivity
							.getExternalCacheDir(), "temp.jpg");

					Uri cutFile;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						cutFile = Uri.fromFile(tempFile);
					} else {
						//android 7.0系统以后的适配
						cutFile = FileProvider.getUriForFile(
								UnityPlayer.currentActivity, authority, tempFile);

					}


					InputStream in = getContentResolver().openInputStream(cutFile);
					Bitmap bit = BitmapFactory.decodeStream(in);
					in.close();

					headImage.SaveBitmap(this, bit);
					sendCallback("HeadImageCallBack", null);
				} catch (IOException e) {
					e.printStackTrace();
					sendCallback("HeadImageCallBack","1");
				}
				break;

			// Code 1010 calls takePhotoEx whatever the resultCode is.
			case 1010:

				if(headImage != null){
					headImage.takePhotoEx(this);
				}

				break;

			// This 101 is an activity-result code, so it does not meet the permission code 101
			// that scanFile uses. On RESULT_OK it builds a URI for temp.jpg in the external cache
			// directory and passes it to startPhotoZoom.
			case 101:
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				{
					String authority = getPackageName() + ".fileProvider";
					File tempFile = new File(UnityPlayer.currentActivity
							.getExternalCacheDir(), "temp.jpg");

					Uri photoUri;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						photoUri = Uri.fromFile(tempFile);
					} else {
						//android 7.0系统以后的适配
						photoUri = FileProvider.getUriForFile(
								UnityPlayer.currentActivity, authority, tempFile);

					}
					headImage.startPhotoZoom(this, photoUri);
				}
				break;
			// For code 66, the DATA path of the selected video is read and sent to PicCallFunc. A
			// missing path, a cancelled pick or null data each send an empty string.
			case 66:

				if (resultCode == Activity.RESULT_OK && data != null) {

					Uri selectedVideoUri = data.getData();

					String[] filePathColumns = {MediaStore.Video.Media.DATA};
					Cursor c = getContentResolver().query(selectedVideoUri, filePathColumns, null, null, null);
					String picturePath = null;
					if (c != null && c.moveToFirst()) {
						int columnIndex = c.getColumnIndex(filePathColumns[0]);
						picturePath = c.getString(columnIndex);
					}
					if (c != null) {
						c.close();
					}
					UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, "PicCallFunc", picturePath == null ? "" : picturePath);
					Log.d("ChoiceVideo", "ChoiceVideo2");
				} else {
					UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, "PicCallFunc", "");
					Log.d("ChoiceVideo", "ChoiceVideo3");
				}
			
			break;

		default:
			break;

		}
	}

	// Each listener method maps an SDK result code onto a sendCallback call, a toast or a log
	// line; codes not listed are ignored.
	public void initSDK() {
		// 调用sdk初始化接口
		EUPlatform.getInstance().init(this, new EUInitListener() {
			@Override
			public void onInitResult(int result, String content) {
				Log.d("", "init result.code:" + result + ";msg:" + content);

				switch (result) {
				// Codes 1 and 2 both send the init callback, and code 2 shows a toast first.
				case 1:
					Log.d("", "init result");
					sendCallback(CALLBACK_INIT, null);
					break;

				case 2:

					tip("");

					sendCallback(CALLBACK_INIT, null);
					break;

				default:
					break;
				}
			}

			@Override
			public void onLoginResult(int resultCode, UToken uToken) {

				// Code 4 sends the token as a normal login, code 5 sends OnLoginFail with an empty
				// message, and any other code is ignored.
				switch (resultCode) {

				case 4:

					sendLoginResult(uToken, false);
					break;

				case 5:
					sendCallback("OnLoginFail", null);
					break;

				default:
					break;
				}
			}

			@Override
			public void onDestroy() {
				Log.d("", "game exit callback called.");

			}

			@Override
			public void onExit() {
				Log.d("", "");
			}

			@Override
			public void onLogout() {
				sendCallback(CALLBACK_LOGOUT, null);
			}

			@Override
			public void onPayResult(int resultCode, String msg) {
				Log.d("", "pay result. code:" + resultCode + ";msg:" + msg);

				switch (resultCode) {
				default:
					break;
				}

			}

			@Override
			public void onProductQueryResult(List<ProductQueryResult> list) {}

			@Override
			public void onSwitchAccount(UToken uToken) {
				// A null token only shows a toast and sends nothing to Unity. Otherwise the token
				// goes to Unity marked as an account switch.
				if(uToken == null)
					tip("");
				else {
					Log.d("", "onSwitchAccount");
					sendLoginResult(uToken, true);
				}
			}

			@Override
			public void onSinglePayResult(int result, EUOrder order) {
				Log.d("", "single pay callback. code:" + result );
			}

			@Override
			public void onResult(int code, String msg) {
				switch (code) {

					// Code 55 sends the SDK's message text unchanged as the OnCaptureImg payload.
					case 55:
						sendCallback(CALLBACK_CAPTURE_IMG, msg);
						break;

					default:
						break;
				}
			}

		});
	}

	public void login() {
		// 调用登陆接口
		EUPlatform.getInstance().login(this);
	}

	public void logout() {

		EUPlatform.getInstance().logout();
	}

	public int getAppID() {
		return EUSDK.getInstance().getAppID();
	}

	public int getCurrChannel() {
		return EUSDK.getInstance().getCurrChannel();
	}

	public void exit() {
		Log.d("", "EXIT");

		// The exit decision is handed to the SDK. onGameExit shows this game's own confirmation
		// dialog.
		EUPlatform.getInstance().exitSDK(new EUExitListener() {

			@Override
			public void onGameExit() {

				Log.d("", "onGameExit");

				String gameText = "现在还早，要不要再玩一会？";
				String exitText = "";
				String cancleText = "";

				AlertDialog.Builder builder = new AlertDialog.Builder(EUUnityContext.this);
				builder.setTitle("");
				builder.setMessage(gameText);
				builder.setCancelable(true);
				// The positive button only closes the dialog; the neutral button quits.
				builder.setPositiveButton(cancleText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}

						});
				builder.setNeutralButton(exitText,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Log.d("", "finishActivity");
								// finish alone would end only the activity, so System.exit(0) then
								// ends the whole process.
								EUUnityContext.this.finish();
								System.exit(0);

							}
						});

				builder.show();

			}

		});
	}

	// A malformed string still produces an object, with only the fields parsed before the error,
	// and that object is submitted.
	public void submitExtraData(String userDataStr) {
		UserExtraData userExtraData = parseGameData(userDataStr);
		Log.d("", "submitExtraData. data from u3d:" + userDataStr);
		EUPlatform.getInstance().submitExtraData(userExtraData);
	}

	public void switchAccount() {
		EUPlatform.getInstance().switchAccount();
	}

	public boolean isSDKShowSplash() {

		return EUSDK.getInstance().isSDKShowSplash();

	}

	public boolean isSupportAccountCenter() {

		return EUUser.getInstance().isSupport("showAccountCenter");

	}

	public boolean isSupportExit() {
		return EUUser.getInstance().isSupport("exit");
	}

	public boolean isSupportLogout() {
		return EUUser.getInstance().isSupport("logout");
	}

	public void pay(String payParams) {
		PayParams params = parsePayParams(payParams);

		EUPlatform.getInstance().pay(this, params);
	}

	public void showAccountCenter() {
		EUPlatform.getInstance().showAccountCenter();
	}

	// Fields are read in order, so a JSONException on any key (missing, or of the wrong type)
	// stops parsing there. For example, a non-numeric serverID leaves dataType through roleLevel
	// set and every later field unset.
	private UserExtraData parseGameData(String data) {
		UserExtraData extraData = new UserExtraData();

		JSONObject json;
		try {
			json = new JSONObject(data);

			extraData.setDataType(json.getInt("dataType"));
			extraData.setRoleID(json.getString("roleID"));
			extraData.setRoleName(json.getString("roleName"));
			extraData.setRoleLevel(json.getString("roleLevel"));
			extraData.setServerID(json.getInt("serverID"));
			extraData.setServerName(json.getString("serverName"));
			extraData.setMoneyNum(json.getInt("moneyNum"));

			String createTime = json.getString("roleCreateTime");
			String levelUpTime = json.getString("roleLevelUpTime");

			// A blank or whitespace-only time is left unset; otherwise the trimmed text must parse
			// as a long.
			if (!TextUtils.isEmpty(createTime.trim())) {
				extraData.setRoleCreateTime(Long.valueOf(createTime.trim()));
			}

			if (!TextUtils.isEmpty(levelUpTime.trim())) {
				extraData.setRoleLevelUpTime(Long.valueOf(levelUpTime.trim()));
			}

			extraData.setVip(json.getString("vip"));


		} catch (JSONException e) {


			e.printStackTrace();
		}

		return extraData;
	}

	// Works like parseGameData but catches any Exception. The ratio is always set to 0 and never
	// read from the JSON.
	private PayParams parsePayParams(String data) {

		PayParams payParams = new PayParams();

		try {

			JSONObject jsonObject = new JSONObject(data);

			payParams.setProductId(jsonObject.getString("productId"));
			payParams.setProductName(jsonObject.getString("productName"));
			payParams.setProductDesc(jsonObject.getString("productDesc"));

			payParams.setPrice(jsonObject.getDouble("price"));
			payParams.setRatio(0);
			payParams.setBuyNum(jsonObject.getInt("buyNum"));

			payParams.setCoinNum(jsonObject.getInt("coinNum"));

			payParams.setServerId(jsonObject.getString("serverId"));
			payParams.setServerName(jsonObject.getString("serverName"));
			payParams.setRoleId(jsonObject.getString("roleId"));
			payParams.setRoleName(jsonObject.getString("roleName"));
			payParams.setRoleLevel(jsonObject.getInt("roleLevel"));
			payParams.setPayNotifyUrl(jsonObject.getString("payNotifyUrl"));
			payParams.setVip(jsonObject.getString("vip"));

			payParams.setExtension(jsonObject.getString("extension"));

			Log.d("", jsonObject.toString());

		} catch (Exception e) {

			e.printStackTrace();
		}

		return payParams;
	}

	// The JSON always holds the success flag and isSwitchAccount. The IDs, names and token are
	// added only when uToken.isSuc() is true.
	public void sendLoginResult(UToken uToken, boolean isSwitchAccount) {
		JSONObject result = new JSONObject();
		try {
			result.put("", uToken.isSuc());
			result.put("isSwitchAccount", isSwitchAccount);
			if (uToken.isSuc()) {
				result.put("userID", uToken.getUserID());
				result.put("sdkUserID", uToken.getSdkUserID());
				result.put("username", uToken.getUsername());
				result.put("sdkUsername", uToken.getSdkUsername());
				result.put("token", uToken.getToken());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendCallback(CALLBACK_LOGIN, result.toString());

	}

	// A null message is changed to an empty string first, so every UnitySendMessage call gets a
	// non-null string.
	public void sendCallback(String method, String msg) {
		if (msg == null) {
			msg = "";
		}
		UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, method, msg);
	}

	// Shows the text as a short toast, posted through EUSDK.runOnMainThread rather than shown
	// directly.
	private void tip(final String tip) {
		EUSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(EUUnityContext.this, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Set in case 102 from the album file path and passed to startPhotoZoomEx.
	private Uri xiangce_uri = null;
	private MyHeadImage headImage = null;

	// The filesystem path looked up for the picked image in case 102; it stays null after a failed
	// lookup.
	private String capturePath = "";

	// Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are requested under
	// code 1012. onRequestPermissionsResult then calls pickFromAlbum.
	public void PickFromAlbum() {
		final String[] per = { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

		//判断系统版本是否是 23 以上，也就是 6.0 以上的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//6.0 以上的版本，首先判断是否有该权限
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(this,per,
						1012);

			} else {
				if(headImage == null){
					headImage = new MyHeadImage();
				}
				headImage.pickFromAlbum(this);
			}
		} else {
			//6.0 以下的版本，只需要在 manifest 中注册权限即可
			if(headImage == null){
				headImage = new MyHeadImage();
			}
			headImage.pickFromAlbum(this);
		}
	}

	// Uses the same permission pattern as PickFromAlbum, under code 1011, which
	// onRequestPermissionsResult continues with takePhoto.
	public void TakePhoto() {
		final String[] per = { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

		//判断系统版本是否是 23 以上，也就是 6.0 以上的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//6.0 以上的版本，首先判断是否有该权限
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(this,per,
						1011);

			} else {
				if(headImage == null){
					headImage = new MyHeadImage();
				}
				headImage.takePhoto(this);
			}
		} else {
			//6.0 以下的版本，只需要在 manifest 中注册权限即可
			if(headImage == null){
				headImage = new MyHeadImage();
			}
			headImage.takePhoto(this);
		}
	}

	// Creates headImage if needed, so these parameters can be set before any photo path starts.
	public void SetHeadImageParam(int width,int height,boolean iscircle,int round_angle){

		if(headImage == null){
			headImage = new MyHeadImage();
		}

		headImage.SetHeadImageParam(width,height,iscircle,round_angle);
	}

	// Looks up the MIME type from the file-name extension in the JDK's table, so "shot.png" gives
	// image/png. An unknown extension gives null.
	public static String getMimeType(File file) {

		FileNameMap filenameMap = URLConnection.getFileNameMap();
		String contentType = filenameMap.getContentTypeFor(file.getName());
		return contentType;
	}

	private static Uri getUriForFile(Context context, File file){
		if(context == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+ ".fileProvider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	// The keys are raw MediaStore column names. time fills the taken, modified and added columns
	// alike. _size comes from File.length, which is 0 if the file does not exist.
	public static ContentValues getVideoContentValues(Context context, File file, long time) {
		ContentValues values = new ContentValues();
		values.put("title", file.getName());
		values.put("_display_name", file.getName());
		values.put("mime_type", "video/mp4");
		values.put("datetaken", time);
		values.put("date_modified", time);
		values.put("date_added", time);
		values.put("_data", file.getAbsolutePath());
		values.put("_size", file.length());
		return values;
	}

	/// <summary>
	/// 保存图片到相册
	/// </summary>
	@SuppressLint("NewApi")
	private boolean scanFileEx(String filePath, String filename){

		// A null or empty path returns false at once.
		if(filePath == null || filePath.equals("")) {
			return false;
		}

		File file = new File(filePath);
		String mimeType=getMimeType(file);
		// On Android 10 and up, a new DCIM row is inserted through MediaStore and the file's bytes
		// are streamed into it. A null insert result or a copy error returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
			values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
			values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
			ContentResolver cr = getContentResolver();
			Uri url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (url == null) {
				Log.d("Unity","");
				return false;
			} else {
				try (OutputStream os = cr.openOutputStream(url);
					 FileInputStream in = new FileInputStream(file)) {
					// android.os.FileUtils.copy exists only from API 29, which this branch
					// guarantees.
					FileUtils.copy(in, os);
					Log.d("Unity","");
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		} else {

			// Below Android 10, the file is decoded, written again as JPEG at quality 100 into
			// DCIM/Camera under filename, registered with insertImage and announced with a scan
			// broadcast. A file that cannot be decoded returns false.
			Bitmap bm = BitmapFactory.decodeFile(filePath);
			if (bm == null) {
				return false;
			}
			String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
			File appDir = new File(path);
			if (!appDir.exists()) {
				// mkdir creates only the last directory and its result is ignored; if it fails,
				// the FileOutputStream below throws FileNotFoundException.
				appDir.mkdir();
			}
			File temp_file = new File(appDir, filename);
			// 保存图片
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(temp_file);

				bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.flush();
				fout.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			try {
				MediaStore.Images.Media.insertImage(getContentResolver(), temp_file.getAbsolutePath(), filename, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}

			// 最后通知图库更新
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(temp_file.getPath()))));

		}


		return true;
	}

	// Repeats the save with the path and name stored by scanFile; the boolean result is dropped.
	public void savePhoto(){
		scanFileEx(img_filePath,img_fileName);
	}

	//刷新相册
	public boolean refreshAlbum(String path, String saveDirectory) {

		if(path == null || path.equals("")) {
			return false;
		}
		String externalFile = "DataAndroid/dongbu";

		File fileExternal = getExternalFilesDir(externalFile);

		String[] temp = path.split("/");
		String filename = temp[temp.length - 1];

		File fileDest = new File(fileExternal, filename);

		ContentResolver cr = getContentResolver();
		ContentValues values = getVideoContentValues(this, fileDest, System.currentTimeMillis());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			//android 10 以后不能写 _data，把视频拷进相册
			values.remove("_data");
		}

		// Below Android 10, the new row points at the file through _data and no bytes are copied.
		// From 10, the bytes are streamed into the row.
		Uri url = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try (OutputStream os = cr.openOutputStream(url);
				 FileInputStream in = new FileInputStream(fileDest)) {
				FileUtils.copy(in, os);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		// The scan broadcast carries the new content URI, not a file path.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, url);
		sendBroadcast(intent);

		return true;
	}

	// Stores the path and name for savePhoto. On 6.0 to 9, if permission is missing and a
	// rationale is due, it shows a dialog and returns false. Otherwise it requests permission
	// under code 101 and also tries the save straight away, returning that result.
	public boolean scanFile(String filePath, String filename){

		String[] per = { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
		img_filePath = filePath;
		img_fileName = filename;
		Log.d("Unity","");
		//6.0 到 9.0 要先有存储权限；10 以上存入相册（MediaStore）不需要权限，直接保存，不再授权后存第二遍
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			Log.d("Unity","Start P11");
			//6.0 以上的版本，首先判断是否有该权限
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				Log.d("Unity","Start P22");
				if (ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					Log.d("Unity","Start P33");
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setCancelable(false).setMessage("需要手机存储权限来保存游戏截图！")
							.setNegativeButton("", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.d("Unity","");
								}
							})
							.setPositiveButton("", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									ActivityCompat.requestPermissions(UnityPlayer.currentActivity,per,
											101);
									scanFileEx(img_filePath,img_fileName);
								}
							}).show();
					return false;
				}

				Log.d("Unity","Start P44");
				ActivityCompat.requestPermissions(UnityPlayer.currentActivity,per,
						101);
				return scanFileEx(filePath,filename);

			} else {
				Log.d("Unity","Start P55");
				return scanFileEx(filePath,filename);
			}
		} else {
			Log.d("Unity","Start P66");
			return scanFileEx(filePath,filename);
		}
	}

	public void nativeLog(String log) {
		Log.d("EU_LOG_UNITY", log);
	}

	// On Android 9 and up, selects short-edge cutout mode, then asks the layout to extend under
	// the system bars with stable insets.
	public void makeWindowFullScreen(){
		final WindowManager.LayoutParams attributes = UnityPlayer.currentActivity.getWindow().getAttributes();
		//Android 9.0中新加了一个属性，如果设置WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT，
		//则默认不会进行全屏显示。
		//所以要在主题文件或者代码中的attributes.layoutInDisplayCutoutMode赋值为LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER或
		//者LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES。
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//android9全屏适配
		}
		UnityPlayer.currentActivity.getWindow().setAttributes(attributes);
		UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}
	
}
