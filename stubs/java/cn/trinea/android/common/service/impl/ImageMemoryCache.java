// Small stand-in for trinea's android-common ImageMemoryCache, written for this project: only its callback listener.
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

public class ImageMemoryCache {

    public interface OnImageCallbackListener {
        void onPreGet(String imageUrl, View view);

        void onGetNotInCache(String imageUrl, View view);

        void onGetSuccess(String imageUrl, Bitmap loadedImage, View view, boolean isInCache);

        void onGetFailed(String imageUrl, Bitmap loadedImage, View view, FailedReason failedReason);
    }
}
