/*
 * Starts camera, gallery and crop activities under request codes 101 to 104, and writes the final
 * avatar as a PNG. width, height, iscircle and round_angle, set through SetHeadImageParam, drive
 * both the crop size and the mask in SaveBitmap, so they must be set before cropping begins.
 * Camera and crop output share temp.jpg in the external cache, and getUri exposes that file
 * through a FileProvider on Android 7 and later.
 */
package com.gartatec.f1;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// 头像：拍照、相册选图、裁剪，结果在 EUUnityContext.onActivityResult 中处理，
// 最后保存为 getExternalFilesDir(null)/headimage.png
public class MyHeadImage {

	/**
	 * The default is a 200x200 square with no rounding.
	 */
	private int width = 200;
	private int height = 200;
	private boolean iscircle = false;
	private int round_angle = 0;

	public void SetHeadImageParam(int width, int height, boolean iscircle, int round_angle) {
		this.width = width;
		this.height = height;
		this.iscircle = iscircle;
		this.round_angle = round_angle;
	}

	// 拍照存到 externalCache/temp.jpg，结果 101 再裁剪
	public void takePhoto(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The grant flags let the camera app write through the content URI.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, new File(activity.getExternalCacheDir(), "temp.jpg")));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, 101);
	}

	// 拍照不裁剪，结果 104 直接保存
	public void takePhotoEx(Activity activity) {
		File tempFile;
		// On Android 10 and later the photo goes to the public Pictures folder; before that it
		// goes to the app's external files directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			tempFile = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), "temp.jpg");
		} else {
			tempFile = new File(activity.getExternalFilesDir(null), "temp.jpg");
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, tempFile));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, 104);
	}

	// 相册选图，结果 102 再裁剪
	public void pickFromAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 102);
	}

	// 裁剪 uri，输出到 externalCache/temp.jpg，结果 103
	public void startPhotoZoom(Activity activity, Uri uri) {
		Uri output = getUri(activity, new File(activity.getExternalCacheDir(), "temp.jpg"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect equals output size, so the crop box keeps the avatar's width-to-height ratio.
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// The output URI is also put in ClipData, so the read and write grant flags cover it.
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, 103);
	}

	// 相册图片的裁剪，与拍照相同
	public void startPhotoZoomEx(Activity activity, Uri uri) {
		startPhotoZoom(activity, uri);
	}

	// 缩放到设定大小，圆形或圆角外的像素设为透明，保存为 headimage.png
	public void SaveBitmap(Context context, Bitmap bitmap) throws IOException {
		int[] pixels = new int[width * height];
		Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
		float cx = width / 2f;
		float cy = height / 2f;
		// For a 200x200 circle, r is 100 and ix and iy are 0, so a pixel is cleared when its
		// centre lies more than 100 from the image centre. round_angle 20 gives ix = iy = 80, so
		// only corner pixels beyond a quarter circle of radius 20 are cleared. round_angle 0
		// clears nothing.
		float r = iscircle ? Math.min(cx, cy) : round_angle;
		// 圆形时内框是中心点，圆角时内框是四边各缩进半径的矩形，离内框超过半径的在外面
		float ix = iscircle ? 0 : cx - r;
		float iy = iscircle ? 0 : cy - r;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Adding 0.5 measures from the pixel's centre, which keeps the mask symmetric on
				// both sides.
				float dx = Math.max(0, Math.abs(x + 0.5f - cx) - ix);
				float dy = Math.max(0, Math.abs(y + 0.5f - cy) - iy);
				if (dx * dx + dy * dy > r * r) {
					pixels[y * width + x] = Color.TRANSPARENT;
				}
			}
		}
		Bitmap head = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		// Overwrites any earlier headimage.png.
		FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(null), "headimage.png"));
		head.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static Uri getUri(Context context, File file) {
		// Before Android 7 a file URI is used; later versions need a content URI from the provider
		// registered under the package name plus ".fileProvider".
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return Uri.fromFile(file);
		}
		//android 7.0系统以后的适配
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
	}
}
