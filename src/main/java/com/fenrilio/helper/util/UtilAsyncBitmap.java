/*
 * Downloads images by URL into an SD-card folder and shows them in ImageViews, decoded to fit the
 * screen size. The constructor sets up the folder and the shared ImageSDCardCache only after a
 * signature check passes. get tags the view with its URL, shows a placeholder through the
 * not-in-cache callback, then requests the image. The success callback decodes the cached file and
 * sets it only if the view's tag still matches, and a failure removes the URL from the cache.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;
import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;

import com.fenrilio.helper.sign.SignVerifier;
import com.fenrilio.helper.sign.SignedMarker;

import java.io.File;

/**
 * <pre>
 * <i>依赖 <code>UtilBitmap</code>，<code>UtilScreen</code>。</i>
 * </pre>
 *
 * 异步下载图片并缓存到 SD 卡，按屏幕尺寸压缩后显示
 *
 */
@SignedMarker
public final class UtilAsyncBitmap {

    /**
     * The two screen-size values, passed to UtilBitmap.compressZoom as the decode bounds.
     */
    private int[] screen;
    private String cache;
    private Drawable drawable;
    /**
     * Tag key under which get(url, view, defaultID) stores a per-view placeholder resource id,
     * kept apart from the plain tag that holds the URL.
     */
    private int keyId;
    private ImageSDCardCache IMAGE_SD_CACHE = new ImageSDCardCache(
            5120, 10);

    private ImageSDCardCache.OnImageSDCallbackListener IMAGE_CALL_BACK = new ImageSDCardCache.OnImageSDCallbackListener() {

        private static final long serialVersionUID = 1L;

        @Override
        public void onPreGet(String imageUrl, View view) {
        }

        @Override
        public void onGetNotInCache(String imageUrl, View view) {
            // A tagged resource id wins over the shared default drawable; views other than
            // ImageView are left unchanged.
            if (view != null && view instanceof ImageView) {
                ImageView image = (ImageView) view;
                Object object = image.getTag(keyId);
                if (object != null) {
                    image.setImageResource((Integer) object);
                } else {
                    image.setImageDrawable(drawable);
                }
            }
        }

        @Override
        public void onGetSuccess(String imageUrl, String imagePath,
                View view, boolean isInCache) {
            if (view != null) {
                // The tag holds the URL most recently requested for this view, so a recycled list
                // row that has moved on to another URL ignores this stale result.
                if (view.getTag().equals(imageUrl)) {
                    try {
                        Bitmap bitmap = UtilBitmap.compressZoom(imagePath,
                                screen[0], screen[1]);
                        ImageView image = ((ImageView) view);
                        image.setImageBitmap(bitmap);
                        
                        // Only fresh downloads fade in over one second; images that were already
                        // cached appear at once.
                        if (!isInCache) {
                            image.startAnimation(getInAlphaAnimation(1000));
                        }
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onGetFailed(String imageUrl, String imagePath,
                View view, FailedReason failedReason) {
            remove(imageUrl);
        }
    };

    public UtilAsyncBitmap(Context context, String cache, int keyId,
            int drawableId) {
        // If verification fails, none of the setup below runs: keyId stays 0, screen and drawable
        // stay null, and the cache gets no folder or listener.
        if (SignVerifier.verify(context, this)) {
            this.keyId = keyId;
            this.screen = UtilScreen.screenSize(context);

            // cache is joined onto the SD-card path with no separator added in between.
            String cachePaht = UtilSDCard.getSDCardPath() + cache;
            UtilFile.createPathFile(cachePaht + File.separator);
            // A .nomedia entry tells the Android media scanner to skip the cached images in this
            // folder.
            UtilFile.createPathFile(cachePaht + File.separator
                    + ".nomedia");
            this.cache = cache;
            this.IMAGE_SD_CACHE.initData(context, cache);
            this.IMAGE_SD_CACHE.setContext(context);
            this.IMAGE_SD_CACHE.setCacheFolder(cachePaht);
            this.IMAGE_SD_CACHE.setOnImageSDCallbackListener(IMAGE_CALL_BACK);
            this.IMAGE_SD_CACHE
                    .setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<String>());
            this.IMAGE_SD_CACHE.setFileNameRule(new FileNameRuleImageUrl());
            this.IMAGE_SD_CACHE
                    .setHttpReadTimeOut(600000);
            this.IMAGE_SD_CACHE.setOpenWaitingQueue(true);
            this.IMAGE_SD_CACHE.setValidTime(-1L);
            this.drawable = context.getResources().getDrawable(drawableId);
        }
    }

    private AlphaAnimation getInAlphaAnimation(long durationMillis) {
        AlphaAnimation inAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAlphaAnimation.setDuration(durationMillis);
        return inAlphaAnimation;
    }
    
    /**
     * defaultID is stored under keyId so the not-in-cache callback shows this resource for the
     * view instead of the shared drawable.
     */
    public void get(String imageUrl, View view, int defaultID) {
        try {
            view.setTag(keyId, defaultID);
            this.get(imageUrl, view);
        } catch (Exception e) {
        }
    }

    /**
     * 可在 ListView、GridView 里使用，防止图片错开
     * 
     * @param imageUrl
     * @param view
     */
    public void get(String imageUrl, View view) {
        try {
            // onGetSuccess compares against this tag, so only the latest request for the view sets
            // its image.
            view.setTag(imageUrl);
            // 显示控件的默认图片，防止图片错开
            this.IMAGE_CALL_BACK.onGetNotInCache(null, view);
            // 请求图片
            this.IMAGE_SD_CACHE.get(imageUrl, view);
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty string when the cache lookup throws.
     */
    public String getImagePath(String imageUrl) {
        String imagePath = "";
        try {
            imagePath = this.IMAGE_SD_CACHE.getImagePath(imageUrl);
        } catch (Exception e) {
        }
        return imagePath;
    }

    public void saveDataToDb(Context context) {
        try {
            this.IMAGE_SD_CACHE.saveDataToDb(context, cache);
        } catch (Exception e) {
        }
    }

    public void remove(String imageUrl) {
        try {
            this.IMAGE_SD_CACHE.remove(imageUrl);
        } catch (Exception e) {
        }
    }

    public void clear() {
        try {
            this.IMAGE_SD_CACHE.clear();
        } catch (Exception e) {
        }
    }
}
