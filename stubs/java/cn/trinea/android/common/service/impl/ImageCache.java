// Small stand-in for trinea's android-common ImageCache, written for this project: a memory cache of bitmaps whose
// data listener runs on a thread pool and whose callback listener runs on the main thread.
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.entity.FailedReason;

public class ImageCache {

    private final Map<String, Bitmap> cache;
    private final ExecutorService pool;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreloadDataCache.OnGetDataListener<String, Bitmap> onGetDataListener;
    private ImageMemoryCache.OnImageCallbackListener onImageCallbackListener;

    /**
     * Unlike the library's ImageCache, which backs its memory cache with a secondary cache on
     * file, this stub keeps bitmaps only in this map, so an evicted or cleared key is fetched
     * again through the data listener.
     */
    public ImageCache(final int maxSize, int threadPoolSize) {
        // 按使用顺序排列，满了丢掉最久未用的
        cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                return size() > maxSize;
            }
        };
        pool = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** 只有一种规则（最久未用的先丢），无需设置 */
    public void setCacheFullRemoveTypeOfSecondaryCache(RemoveTypeLastUsedTimeFirst<String> removeType) {
    }

    /** 每次请求各自加载 */
    public void setOpenWaitingQueue(boolean isOpen) {
    }

    public void setOnGetDataListener(PreloadDataCache.OnGetDataListener<String, Bitmap> listener) {
        onGetDataListener = listener;
    }

    public void setOnImageCallbackListener(ImageMemoryCache.OnImageCallbackListener listener) {
        onImageCallbackListener = listener;
    }

    public void get(final String key, final View view) {
        final ImageMemoryCache.OnImageCallbackListener callback = onImageCallbackListener;
        callback.onPreGet(key, view);
        Bitmap bitmap;
        synchronized (cache) {
            bitmap = cache.get(key);
        }
        if (bitmap != null) {
            callback.onGetSuccess(key, bitmap, view, true);
            return;
        }
        callback.onGetNotInCache(key, view);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                Throwable error = null;
                try {
                    CacheObject<Bitmap> object = onGetDataListener.onGetData(key);
                    loaded = object == null ? null : object.getData();
                } catch (Throwable e) {
                    error = e;
                }
                if (loaded != null) {
                    synchronized (cache) {
                        cache.put(key, loaded);
                    }
                }
                final Bitmap result = loaded;
                final FailedReason reason = new FailedReason(error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onGetSuccess(key, result, view, false);
                        } else {
                            callback.onGetFailed(key, null, view, reason);
                        }
                    }
                });
            }
        });
    }

    public void remove(String key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
