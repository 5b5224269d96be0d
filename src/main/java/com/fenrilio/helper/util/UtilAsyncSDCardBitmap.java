/*
 * Loads images from local file paths into ImageViews through a memory cache, decoding each file to
 * fit the screen size. The constructor wires the cache's loader and callback only after a
 * signature check passes. GET_DATA turns a path into a bitmap. IMAGE_CALL_BACK sets that bitmap
 * only on a view still tagged with the same path, and it evicts the entry in any other case or on
 * failure.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.service.impl.ImageMemoryCache;
import cn.trinea.android.common.service.impl.PreloadDataCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;
import cn.trinea.android.common.util.FileUtils;

import com.fenrilio.helper.sign.SignVerifier;
import com.fenrilio.helper.sign.SignedMarker;

@SignedMarker
public final class UtilAsyncSDCardBitmap {
	private int keyId;
	private int[] screen;
	private Drawable drawable;
	private final ImageCache IMAGE_CACHE = new ImageCache(5120,
			10);
	private final PreloadDataCache.OnGetDataListener<String, Bitmap> GET_DATA = new PreloadDataCache.OnGetDataListener<String, Bitmap>() {

		private static final long serialVersionUID = 1L;

		@Override
		public CacheObject<Bitmap> onGetData(final String url) {
			// A missing file or a decode error returns null here instead of throwing.
			if (FileUtils.isFileExist(url)) {
				try {
					Bitmap bitmap = UtilBitmap.compressZoomQuality(url, screen[0],
							screen[1], 100);
					return new CacheObject<Bitmap>(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

	};
	private final ImageMemoryCache.OnImageCallbackListener IMAGE_CALL_BACK = new ImageMemoryCache.OnImageCallbackListener() {

		@Override
		public void onPreGet(String url, View view) {
		}

		@Override
		public void onGetNotInCache(String imageUrl, View view) {
			if (view != null && view instanceof ImageView) {
				ImageView image = (ImageView) view;
				// A tagged resource id wins over the default drawable.
				Object object = image.getTag(keyId);
				if (object != null) {
					image.setImageResource((Integer) object);
				} else {
					image.setImageDrawable(drawable);
				}
			}
		}

		@Override
		public void onGetSuccess(String url, Bitmap loadedImage,
				View view, boolean isInCache) {
			// A null bitmap, or a view now tagged with another path, fails this test; the entry is
			// then removed, so a later get decodes the file again.
			if (view != null && loadedImage != null && view.getTag().equals(url)) {
				ImageView image = ((ImageView) view);
				image.setImageBitmap(loadedImage);

				if (!isInCache) {
					image.startAnimation(getInAlphaAnimation(1000));
				}
			} else {
				remove(url);
			}
		}

		@Override
		public void onGetFailed(String url, Bitmap loadedImage,
				View view, FailedReason failedReason) {
			remove(url);
		}

	};

	public UtilAsyncSDCardBitmap(Context context, int keyId, int drawableId) {
		// Setup runs only when verification passes; otherwise the cache has no loader or callback,
		// and screen and drawable stay null.
		if (SignVerifier.verify(context, this)) {
			this.keyId = keyId;
			IMAGE_CACHE
					.setCacheFullRemoveTypeOfSecondaryCache(new RemoveTypeLastUsedTimeFirst<String>());
			IMAGE_CACHE.setOpenWaitingQueue(true);
			IMAGE_CACHE.setOnGetDataListener(GET_DATA);
			IMAGE_CACHE.setOnImageCallbackListener(IMAGE_CALL_BACK);
			this.screen = UtilScreen.screenSize(context);
			this.drawable = context.getResources().getDrawable(drawableId);
		}
	}

	private AlphaAnimation getInAlphaAnimation(long durationMillis) {
		AlphaAnimation inAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		inAlphaAnimation.setDuration(durationMillis);
		return inAlphaAnimation;
	}

	/**
	 * 先移除控件当前图片的缓存，再加载新图片
	 * 
	 * @param imageUrl
	 * @param view
	 */
	public void getRemoveGet(final String imageUrl, final View view) {
		// The view's tag is the path that get last stored on it, so that path's cached bitmap is
		// evicted before the new load.
		remove((String) view.getTag());
		get(imageUrl, view);
	}

	public void get(String url, View view) {
		try {
			// onGetSuccess checks this tag, and getRemoveGet later evicts the entry it names.
			view.setTag(url);
			IMAGE_CACHE.get(url, view);
		} catch (Exception e) {
		}
	}

	public void remove(String key) {
		try {
			IMAGE_CACHE.remove(key);
		} catch (Exception e) {
		}
	}

	public void clear() {
		try {
			IMAGE_CACHE.clear();
		} catch (Exception e) {
		}
	}
}
