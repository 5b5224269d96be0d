/*
 * Gets an image from the camera or the gallery, optionally passes it through the system crop
 * activity, and hands its file path to resultPhotoPath. startCamera or startAlbum stores the
 * target ImageView and launches a request, and onActivityResult dispatches on the request code.
 * The imageView and file fields carry state from each launch to its result.
 */
package com.fenrilio.helper.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

/**
 * 拍照 / 相册取图（可先裁剪），结果由 resultPhotoPath 交回
 */
public abstract class AppPictureActivity extends Activity {

	private static final int CAMERA = 0x101;
	private static final int ALBUM = 0x102;
	private static final int CROP = 0x103;

	private ImageView imageView;
	private File file;

	/**
	 * @return 拍照图片保存的目录
	 */
	protected abstract String getCameraAbsolutePath();

	/**
	 * 取到的图片文件
	 */
	protected abstract void resultPhotoPath(ImageView imageView, String path);

	/**
	 * Cropping stays off unless a subclass overrides this to return new Crop().setCrop(true).
	 */
	protected Crop getCrop() {
		return new Crop();
	}

	public void startCamera(ImageView imageView) {
		this.imageView = imageView;
		file = newFile();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), CAMERA);
	}

	public void startAlbum(ImageView imageView) {
		this.imageView = imageView;
		startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), ALBUM);
	}

	private File newFile() {
		File dir = new File(getCameraAbsolutePath());
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + ".jpg");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick ends here without any callback.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == CROP) {
			resultPhotoPath(imageView, file.getPath());
		} else if (requestCode == CAMERA || requestCode == ALBUM) {
			// The camera wrote into file through EXTRA_OUTPUT, while the gallery returns its URI
			// in the intent.
			Uri uri = requestCode == CAMERA ? Uri.fromFile(file) : data.getData();
			if (getCrop().crop) {
				// The crop goes into a new file, so the CROP branch reports that file rather than
				// the original.
				file = newFile();
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(intent, CROP);
			} else {
				resultPhotoPath(imageView, requestCode == CAMERA ? file.getPath() : path(uri));
			}
		}
	}

	/**
	 * A file URI gives its path directly; otherwise the DATA column of the first row is read, or
	 * null is returned.
	 */
	private String path(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 是否先裁剪
	 */
	public static class Crop {
		private boolean crop;

		public Crop setCrop(boolean crop) {
			this.crop = crop;
			return this;
		}
	}
}
