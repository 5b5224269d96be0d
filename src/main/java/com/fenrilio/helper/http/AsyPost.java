/*
 * Runs one request per execute call on a new thread. The subclass's public instance fields become
 * parameters, and most of them are packed into one encrypted JSON value. The decrypted reply goes
 * through parser, and the result is delivered in a main-thread callback. Annotations on the class
 * supply the server, the path and the name of the encrypted parameter.
 */
package com.fenrilio.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.secret.SecretAESDESede;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 异步请求：子类的 public 字段组成 JSON，加密后放进 @HttpSecret 指定的参数，
 * skipSecret 指定的字段以明文参数发送；返回内容解密后交给 parser，结果在主线程回调
 */
public abstract class AsyPost<T> {

	protected SecretAESDESede SECRET_REQUEST;
	protected SecretAESDESede SECRET_RESPONSE;
	/**
	 * Set to true by AsyGet, which sends the form as a query string instead of a POST body.
	 */
	boolean get;
	private AsyCallBack<T> callBack;

	public AsyPost(AsyCallBack<T> callBack) {
		this.callBack = callBack;
	}

	/**
	 * 解析返回内容，返回 null 时回调 onFail
	 */
	protected T parser(JSONObject jo) {
		return null;
	}

	/**
	 * @return true 时该字段不加密，以明文参数发送
	 */
	protected boolean skipSecret(String name) {
		return false;
	}

	public void execute(Context context) {
		new Thread() {
			@Override
			public void run() {
				T t = null;
				// Stays the toast unless a reply parses, so any exception before that point
				// reports this default text.
				String toast = "网络连接失败";
				try {
					Class<?> c = AsyPost.this.getClass();
					JSONObject json = new JSONObject();
					StringBuilder form = new StringBuilder();
					for (Field f : c.getFields()) {
						// getFields returns public fields, inherited ones included; static ones
						// are skipped, so constants are never sent.
						if (Modifier.isStatic(f.getModifiers())) {
							continue;
						}
						Object v = f.get(AsyPost.this);
						String value = v == null ? "" : v.toString();
						if (skipSecret(f.getName())) {
							add(form, f.getName(), value);
						} else {
							json.put(f.getName(), value);
						}
					}
					// The encrypted JSON goes last, after any plain parameters. A class lacking
					// these annotations throws here and ends in onFail.
					add(form, c.getAnnotation(HttpSecret.class).value(), SECRET_REQUEST.encrypt(json.toString()));
					String url = c.getAnnotation(HttpServer.class).value() + c.getAnnotation(HttpInlet.class).value();
					HttpURLConnection con = (HttpURLConnection) new URL(get ? url + "?" + form : url).openConnection();
					con.setConnectTimeout(15000);
					con.setReadTimeout(30000);
					if (!get) {
						con.setDoOutput(true);
						con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = con.getOutputStream();
						out.write(form.toString().getBytes("UTF-8"));
						out.close();
					}
					InputStream in = con.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					in.close();
					con.disconnect();
					// The body is trimmed before decryption, and a reply lacking message takes the
					// parse-failure text as its toast.
					JSONObject reply = new JSONObject(SECRET_RESPONSE.decrypt(body.toString("UTF-8").trim()));
					toast = reply.optString("message", "数据解析失败");
					// The default parser returns null, which sends even a good reply to onFail;
					// both callbacks always get type 0.
					t = parser(reply);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final T result = t;
				final String message = toast;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							if (result == null) {
								callBack.onFail(message, 0);
							} else {
								callBack.onSuccess(message, 0, result);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Joins URL-encoded pairs with '&'. For example, name "a b" with value "1" gives a+b=1, and a
	 * second pair c=2 makes it a+b=1&c=2.
	 */
	private static void add(StringBuilder form, String name, String value) throws Exception {
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}
}
