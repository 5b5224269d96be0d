// Small stand-in for trinea's android-common ImageSDCardCache, written for this project: downloads an image URL over
// HTTP into the cache folder (file named by the file-name rule) and calls back with the file's path on the main
// thread. The folder itself is the cache index.
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.trinea.android.common.entity.FailedReason;

public class ImageSDCardCache {

    public interface OnImageSDCallbackListener extends Serializable {
        void onPreGet(String imageUrl, View view);

        void onGetNotInCache(String imageUrl, View view);

        void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache);

        void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason);
    }

    private final ExecutorService pool;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnImageSDCallbackListener listener;
    private FileNameRuleImageUrl fileNameRule = new FileNameRuleImageUrl();
    private String cacheFolder;
    private int readTimeOut = 30000;
    private long validTime = -1;

    /**
     * maxSize is ignored here, while the library's cache uses it as its limit on entries.
     */
    public ImageSDCardCache(int maxSize, int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** 缓存索引就是缓存文件夹，无需从数据库读 */
    public void initData(Context context, String tag) {
    }

    /** 缓存索引就是缓存文件夹，无需写入数据库 */
    public void saveDataToDb(Context context, String tag) {
    }

    public void setContext(Context context) {
    }

    public void setCacheFolder(String cacheFolder) {
        this.cacheFolder = cacheFolder;
    }

    public void setOnImageSDCallbackListener(OnImageSDCallbackListener listener) {
        this.listener = listener;
    }

    /** 缓存文件夹不设上限，不删旧文件，无需设置 */
    public void setCacheFullRemoveType(RemoveTypeLastUsedTimeFirst<String> removeType) {
    }

    public void setFileNameRule(FileNameRuleImageUrl fileNameRule) {
        this.fileNameRule = fileNameRule;
    }

    public void setHttpReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    /** 每次请求各自下载 */
    public void setOpenWaitingQueue(boolean isOpen) {
    }

    /** 缓存文件的有效时长（毫秒），负数为永久 */
    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getImagePath(String imageUrl) {
        return cacheFolder + File.separator + fileNameRule.getFileName(imageUrl);
    }

    public void get(final String imageUrl, final View view) {
        final OnImageSDCallbackListener callback = listener;
        callback.onPreGet(imageUrl, view);
        final String path = getImagePath(imageUrl);
        final File file = new File(path);
        if (file.isFile() && (validTime < 0 || System.currentTimeMillis() - file.lastModified() <= validTime)) {
            callback.onGetSuccess(imageUrl, path, view, true);
            return;
        }
        callback.onGetNotInCache(imageUrl, view);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                FailedReason reason = null;
                File temp = new File(path + ".tmp");
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(imageUrl).openConnection();
                    c.setReadTimeout(readTimeOut);
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + c.getResponseCode());
                    }
                    InputStream in = c.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    c.disconnect();
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename " + temp);
                    }
                } catch (Exception e) {
                    temp.delete();
                    reason = new FailedReason(e);
                }
                final FailedReason failed = reason;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failed == null) {
                            callback.onGetSuccess(imageUrl, path, view, false);
                        } else {
                            callback.onGetFailed(imageUrl, path, view, failed);
                        }
                    }
                });
            }
        });
    }

    public void remove(String imageUrl) {
        new File(getImagePath(imageUrl)).delete();
    }

    /** 删除缓存文件夹里的图片（保留 .nomedia） */
    public void clear() {
        File[] files = new File(cacheFolder).listFiles();
        if (files != null) {
            for (File f : files) {
                if (!".nomedia".equals(f.getName())) {
                    f.delete();
                }
            }
        }
    }
}
