/*
 * Loads an image file scaled to fit a box, and can re-encode it as JPEG, returning either a Bitmap
 * or Base64 text.
 */
package com.fenrilio.helper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class UtilBitmap {

	private UtilBitmap() {
	}

	/**
	 * 读取图片并缩小到 width x height 以内
	 */
	public static Bitmap compressZoom(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// After a bounds-only decode, the larger integer ratio becomes the sample size. For
		// example, 4000x3000 into 1000x1000 gives 4 and a 1000x750 decode, while max 1 keeps small
		// images at full size.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// Sampling alone can leave the image larger than the box, so a final scale by the smaller
		// ratio is applied only when it is below 1, keeping each side at least 1 pixel.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (scale < 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		return bitmap;
	}

	private static byte[] jpeg(String path, int width, int height, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		compressZoom(path, width, height).compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/**
	 * 缩小后按 quality 压缩为 JPEG 再读回
	 */
	public static Bitmap compressZoomQuality(String path, int width, int height, int quality) {
		byte[] data = jpeg(path, width, height, quality);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 缩小后按 quality 压缩为 JPEG，返回 Base64 文本
	 */
	public static String toBase64ByPath(String path, int width, int height, int quality) {
		return Base64.encodeToString(jpeg(path, width, height, quality), Base64.NO_WRAP);
	}
}
