// Small stand-in for afinal's FinalHttp (net.tsz.afinal), written for this project: the requests the app makes,
// over HttpURLConnection on a background thread, callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void get(String url, AjaxCallBack<String> callBack) {
        send("GET", url, null, null, false, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        // Only form-encoded text is posted here, while afinal's AjaxParams can also carry files
        // and sends them as multipart.
        send("POST", url, params == null ? "" : params.getParamString(), null, false, callBack);
    }

    public void delete(String url, AjaxCallBack<String> callBack) {
        send("DELETE", url, null, null, false, callBack);
    }

    public HttpHandler<File> download(String url, AjaxParams params, String target, boolean isResume,
                                      AjaxCallBack<File> callBack) {
        String query = params == null ? "" : params.getParamString();
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        send("GET", url, null, new File(target), isResume, callBack);
        // The returned handle is not tied to the request and cannot stop it, unlike afinal's
        // HttpHandler, whose stop() cancels the running download.
        return new HttpHandler<File>();
    }

    /**
     * 后台线程请求；target 为空时结果是正文（String），否则写入 target 并返回该文件
     */
    @SuppressWarnings("unchecked")
    private <T> void send(final String method, final String url, final String body, final File target,
                          final boolean resume, final AjaxCallBack<T> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection c = null;
                int code = 0;
                try {
                    c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod(method);
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(30000);
                    long have = target != null && resume && target.exists() ? target.length() : 0;
                    if (have > 0) {
                        c.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    if (body != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream os = c.getOutputStream();
                        os.write(body.getBytes("UTF-8"));
                        os.close();
                    }
                    code = c.getResponseCode();
                    Object result;
                    if (code == 416 && have > 0) {
                        // 已下载完整
                        result = target;
                    } else if (code >= 300) {
                        throw new IOException("HTTP " + code + " " + c.getResponseMessage());
                    } else if (target == null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        copy(c.getInputStream(), out, 0, -1, null);
                        result = out.toString("UTF-8");
                    } else {
                        if (code != HttpURLConnection.HTTP_PARTIAL) {
                            have = 0;
                        }
                        target.getAbsoluteFile().getParentFile().mkdirs();
                        int length = c.getContentLength();
                        copy(c.getInputStream(), new FileOutputStream(target, have > 0), have,
                                length < 0 ? -1 : have + length, callBack);
                        result = target;
                    }
                    final T t = (T) result;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(t);
                        }
                    });
                } catch (final Exception e) {
                    final int errorNo = code;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, errorNo, e.getMessage());
                        }
                    });
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        }.start();
    }

    /** 复制数据；callBack 不为空时至多每 200 ms 及结束时报告进度 */
    private void copy(InputStream in, OutputStream out, long current, final long total,
                      final AjaxCallBack<?> callBack) throws IOException {
        try {
            byte[] buf = new byte[8192];
            long last = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                // Progress goes out at most every 200 ms here. afinal's AjaxCallBack defaults to
                // once a second and lets progress(...) change that rate or turn reporting off.
                if (callBack != null && (now - last >= 200 || current == total)) {
                    last = now;
                    final long done = current;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, done);
                        }
                    });
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
