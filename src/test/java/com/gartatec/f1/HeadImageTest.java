/*
 * Tests the picture features of EUUnityContext by acting as the device: request() takes the next
 * activity the app started for result and checks its action. reply() answers that request, first
 * writing a picture into the request's EXTRA_OUTPUT Uri as a camera or crop would, then delivering
 * the result and settling. Outcomes are read back in three places: Unity messages from
 * Host.unity(), the headimage.png file in the external files folder, and MediaStore rows looked up
 * by display name. Tests that grant STORAGE before starting skip the permission request, so their
 * first request is the camera or pick itself.
 */
package com.gartatec.f1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.gartatec.f1.f1plugintool.F1PluginTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Head image (camera, album, crop), screenshot to album and the video pick of EUUnityContext. */
@RunWith(RobolectricTestRunner.class)
public class HeadImageTest {
	// an item of another app's provider, which gives no file path
	private static final Uri ELSEWHERE = Uri.parse("content://com.other.gallery/items/1");
	/**
	 * Both storage permissions are granted or reported together, in this order, matching the
	 * results array built in the camera test.
	 */
	private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private EUUnityContext activity;
	private ContentResolver cr;

	@Before
	public void setUp() throws Exception {
		Host.start();
		// FileProvider keeps each authority's roots in a static cache; each test has new folders
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		// The activity is built after Host.start, so shared storage and the servers exist during
		// onCreate.
		activity = Robolectric.buildActivity(EUUnityContext.class).setup().get();
		cr = activity.getContentResolver();
		Host.settle();
		// Drains the init messages so each test's Host.unity() holds only its own callbacks.
		Host.unity();
	}

	@Test
	public void cameraPhotoIsCroppedAndSavedWithRoundCorners() throws Exception {
		// 60 by 40 is the size assertHeadImage checks later; false with 12 is this test's
		// rounded-corner case, against true with 0 in the circle test.
		activity.SetHeadImageParam(60, 40, false, 12);
		activity.TakePhoto();
		// first start: the storage permission is asked and allowed in the device's dialog, then the camera opens
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// The permission result carries the names and one PERMISSION_GRANTED per name, as the
		// system dialog returns them.
		reply(request(PackageManager.ACTION_REQUEST_PERMISSIONS), Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}), null);
		// The camera writes a 300 by 200 picture into the output Uri the activity gave it.
		reply(request(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null, jpeg(300, 200));
		Intent crop = request("com.android.camera.action.CROP");
		// The crop hands back its input unchanged, so the 60 by 40 result can only come from the
		// activity's own scaling.
		reply(crop, Activity.RESULT_OK, null, read(crop.getData()));
		assertHeadImage(60, 40);
	}

	@Test
	public void albumPhotoIsCroppedAndSavedAsCircle() throws Exception {
		// Granted before the pick, so no permission request is queued ahead of ACTION_PICK.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		activity.SetHeadImageParam(50, 50, true, 0);
		activity.PickFromAlbum();
		// Added through MediaStore so the picked item has a file path, unlike ELSEWHERE.
		Uri picked = addToAlbum(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "pick.jpg", jpeg(80, 80));
		reply(request(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(picked), null);
		Intent crop = request("com.android.camera.action.CROP");
		reply(crop, Activity.RESULT_OK, null, read(crop.getData()));
		// The crop above returned the 80 by 80 album picture unchanged, so 50 by 50 is again the
		// activity's own scaling.
		assertHeadImage(50, 50);
	}

	@Test
	public void cancelledCameraOrCropSavesNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		activity.TakePhoto();
		// A cancelled camera must start no crop; the assertNull below proves nothing further was
		// requested.
		reply(request(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// the photo is taken but the crop cancelled: the photo left in temp.jpg is not saved
		activity.TakePhoto();
		// Second round: the camera returns a 30 by 30 picture, but the crop is then cancelled.
		reply(request(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null, jpeg(30, 30));
		reply(request("com.android.camera.action.CROP"), Activity.RESULT_CANCELED, null, null);
		// Neither cancellation may send a callback or leave a saved head image.
		assertEquals(Collections.emptyList(), Host.unity());
		assertFalse(new File(activity.getExternalFilesDir(null), "headimage.png").exists());
	}

	@Test
	public void pickWithoutAFilePathFails() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		activity.PickFromAlbum();
		// ELSEWHERE resolves to no file, so the activity must stop before cropping and report
		// failure code 1.
		reply(request(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(ELSEWHERE), null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(Collections.singletonList("(sdk_callback) HeadImageCallBack 1"), Host.unity());
	}

	@Test
	public void screenshotWithoutPermissionIsSavedOnce() throws Exception {
		// No permission is granted in this test; the shot is written straight into the app's
		// external files folder.
		File shot = new File(activity.getExternalFilesDir(null), "once.jpg");
		write(new FileOutputStream(shot), jpeg(20, 20));
		assertTrue(activity.scanFile(shot.getPath(), "once.jpg"));
		// from Android 10 the album needs no storage permission: none is asked, so no second save follows
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// Exactly one row proves the picture was inserted once, not once more after a permission
		// round.
		Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {"once.jpg"}, null);
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void screenshotAndVideoReachTheAlbum() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		File shot = new File(activity.getExternalFilesDir(null), "shot.jpg");
		byte[] picture = jpeg(20, 20);
		write(new FileOutputStream(shot), picture);
		assertTrue(activity.scanFile(shot.getPath(), "shot.jpg"));
		// The album path comes from the DATA column of the row named shot.jpg.
		File saved = new File(album(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "shot.jpg"));
		assertEquals("DCIM", saved.getParentFile().getName());
		// The album copy must hold the same bytes as the written file.
		assertArrayEquals(picture, read(Uri.fromFile(saved)));

		// The video sits in a subfolder of the external files folder, not at its root.
		File video = new File(activity.getExternalFilesDir("DataAndroid/dongbu"), "rec.mp4");
		write(new FileOutputStream(video), new byte[] {1, 2, 3});
		assertTrue(activity.refreshAlbum(video.getPath(), ""));
		// The video must reach the video table with its three bytes intact.
		assertArrayEquals(new byte[] {1, 2, 3}, read(Uri.fromFile(new File(album(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "rec.mp4")))));
	}

	@Test
	public void videoPickSendsThePathOrNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Uri clip = addToAlbum(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", new byte[] {1, 2, 3});
		// Unity makes the tool with its constructor; the pick starts on the Unity activity
		F1PluginTool tool = new F1PluginTool();
		// Init must succeed before ChoiceVideo, which starts the pick on the Unity activity.
		assertTrue(tool.Init());
		tool.ChoiceVideo();
		// Three picks follow: an album item, a cancel, and an item without a path.
		reply(request(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(clip), null);
		tool.ChoiceVideo();
		reply(request(Intent.ACTION_PICK), Activity.RESULT_CANCELED, null, null);
		tool.ChoiceVideo();
		reply(request(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(ELSEWHERE), null);
		// Only the first pick sends a path; the cancel and ELSEWHERE both send the callback with
		// nothing after it.
		assertEquals(Arrays.asList("(sdk_callback) PicCallFunc " + album(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4"),
				"(sdk_callback) PicCallFunc ", "(sdk_callback) PicCallFunc "), Host.unity());
	}

	private Intent request(String action) {
		// Throws if the activity started nothing for result, because the null result has no
		// intent.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(action, request.getAction());
		return request;
	}

	// answers a request as the device does: a camera or crop first writes its picture to EXTRA_OUTPUT
	private void reply(Intent request, int resultCode, Intent result, byte[] picture) throws Exception {
		if (picture != null) {
			// The camera or crop writes into the Uri the activity passed as EXTRA_OUTPUT, through
			// the content resolver, so FileProvider Uris work.
			write(cr.openOutputStream((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), picture);
		}
		// The result goes to the activity, and settling lets its handling and any follow-up
		// requests finish.
		shadowOf(activity).receiveResult(request, resultCode, result);
		Host.settle();
	}

	private void assertHeadImage(int width, int height) throws Exception {
		// Exactly one success callback must arrive, with nothing after the method name.
		assertEquals(Collections.singletonList("(sdk_callback) HeadImageCallBack "), Host.unity());
		Bitmap head = BitmapFactory.decodeFile(new File(activity.getExternalFilesDir(null), "headimage.png").getPath());
		assertEquals(width, head.getWidth());
		assertEquals(height, head.getHeight());
		// The corner pixel must be transparent and the centre opaque; for 60 by 40 that means
		// pixel (0, 0) and pixel (30, 20).
		assertEquals(0, Color.alpha(head.getPixel(0, 0)));
		assertEquals(255, Color.alpha(head.getPixel(width / 2, height / 2)));
	}

	private Uri addToAlbum(Uri table, String name, byte[] content) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		// The new row's Uri also serves as the content Uri that a pick returns.
		Uri uri = cr.insert(table, values);
		write(cr.openOutputStream(uri), content);
		return uri;
	}

	private String album(Uri table, String name) {
		// DATA holds the file path of the first row whose display name matches; the assertion
		// fails if there is none.
		Cursor c = cr.query(table, new String[] {MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {name}, null);
		assertTrue(c.moveToFirst());
		String path = c.getString(0);
		c.close();
		return path;
	}

	private static byte[] jpeg(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Solid red makes every pixel opaque, so any transparency in the saved head image comes
		// from the activity's shaping.
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private byte[] read(Uri uri) throws Exception {
		InputStream in = cr.openInputStream(uri);
		// readAllBytes reads the stream to its end, so the whole item is returned.
		byte[] content = in.readAllBytes();
		in.close();
		return content;
	}

	private static void write(OutputStream out, byte[] content) throws Exception {
		out.write(content);
		out.close();
	}
}
