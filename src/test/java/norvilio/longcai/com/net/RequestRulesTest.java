/*
 * Calls the app's request classes directly and inspects what goes over the wire. Rec stores the
 * success payload or the failure toast in volatile fields, which the waitFor loop reads. The first
 * test uploads a picture through StandInServer, then moves the proxy to an answerOnce socket to
 * capture the raw request and answer with a body that does not decrypt. It then decrypts the Keys
 * field to check which fields went inside it. The second test checks that an exception in
 * onSuccess is contained, and that an unreachable proxy produces the network failure toast.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.secret.SecretAESDESede;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Request rules under every job (AsyPost/AsyGet through PostPic, PostLogin, GetCardType): encryption, plain fields, failures. */
public class RequestRulesTest extends ServerTestBase {

	static class Rec<T> extends AsyCallBack<T> {
		volatile T ok;
		volatile String fail;

		/**
		 * Only the payload is kept; the toast and the type are ignored.
		 */
		public void onSuccess(String toast, int type, T t) {
			ok = t;
		}

		public void onFail(String toast, int type) {
			fail = toast;
		}
	}

	@Test
	public void fieldsGoEncryptedUnderKeysSkippedOnesPlainAndBadRepliesFail() throws Exception {
		byte[] pic = {1, 2, 3, 4, 5};
		// Five bytes encode to eight Base64 characters ending in one '=' of padding.
		String b64 = Base64.getEncoder().encodeToString(pic);
		final Rec<PostPic.Info> up = new Rec<>();
		new PostPic("1", b64, up).execute(null);
		waitFor(() -> up.ok != null);
		assertEquals("1", up.ok.mesaage);
		assertEquals(up.ok.picurl, server.driver("1").picurl);
		// The server keeps the uploaded bytes under the returned URL, and they match the original
		// array.
		assertTrue(Arrays.equals(pic, server.files.get(up.ok.picurl)));
		// Content-Length 7 is the length of "not DES".
		final String[] wire = answerOnce("HTTP/1.0 200 OK\r\nContent-Length: 7\r\n\r\nnot DES");
		final Rec<PostPic.Info> bad = new Rec<>();
		new PostPic("1", b64, bad).execute(null);
		waitFor(() -> bad.fail != null);
		// The body starts after the blank line that ends the headers.
		String body = wire[0].substring(wire[0].indexOf("\r\n\r\n") + 4);
		Matcher keys = Pattern.compile("Keys=([^&]*)").matcher(body);
		assertTrue(keys.find());
		// picurl goes in plain, form-encoded, with its '=' sent as %3D.
		assertTrue(body.contains("picurl=" + b64.replace("=", "%3D")));
		// driverid travels only inside Keys.
		assertFalse(body.contains("driverid"));
		JSONObject sent = new JSONObject(new SecretAESDESede("123456781234567812345678", "12345678", "DESede/CBC/PKCS5Padding")
				.decrypt(URLDecoder.decode(keys.group(1), "UTF-8")));
		// Decrypted, Keys holds exactly the driverid field as JSON.
		assertEquals("{\"driverid\":\"1\"}", sent.toString());

		final String[] get = answerOnce("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n");
		final Rec<GetCardType.Info> refused = new Rec<>();
		new GetCardType(refused).execute(null);
		waitFor(() -> refused.fail != null);
		// Through the proxy the GET line carries the absolute URL, with Keys in the query.
		assertTrue(get[0].startsWith("GET http://203.0.113.10:802/index.php/Api/User/banktype?Keys="));
	}

	@Test
	public void callbackErrorsAreCaughtAndNetworkErrorsReachOnFail() throws Exception {
		// The one-element array lets the anonymous callback report that it ran.
		final boolean[] ran = new boolean[1];
		new PostLogin("13800000001", "123456", new AsyCallBack<PostLogin.Info>() {
			public void onSuccess(String toast, int type, PostLogin.Info i) {
				ran[0] = true;
				// The test only goes on if this throw is contained and the loop still sees ran[0].
				throw new IllegalStateException("thrown in a callback");
			}
		}).execute(null);
		waitFor(() -> ran[0]);
		// Binding a free port and closing it leaves a port nobody listens on, so the connection is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		final Rec<PostLogin.Info> down = new Rec<>();
		new PostLogin("13800000001", "123456", down).execute(null);
		waitFor(() -> down.fail != null);
		assertEquals("网络连接失败", down.fail);
		assertEquals(null, down.ok);
	}

	/** Points the proxy at a socket that keeps the first request (wire[0]) and sends the reply. */
	private static String[] answerOnce(final String reply) throws Exception {
		// Backlog 1 on loopback; the 15 s accept timeout ends the thread if no request comes.
		final ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ss.setSoTimeout(15000);
		System.setProperty("http.proxyPort", String.valueOf(ss.getLocalPort()));
		final String[] wire = new String[1];
		new Thread(() -> {
			// try-with-resources closes both sockets after one exchange, so only the first request
			// is captured.
			try (ServerSocket s0 = ss; Socket s = ss.accept()) {
				InputStream in = s.getInputStream();
				StringBuilder b = new StringBuilder();
				while (!b.toString().endsWith("\r\n\r\n")) b.append((char) in.read());
				// The header name is matched case-insensitively; without it, no body is read.
				Matcher m = Pattern.compile("(?i)content-length: *(\\d+)").matcher(b);
				// Reads exactly Content-Length more bytes, one at a time.
				for (int n = m.find() ? Integer.parseInt(m.group(1)) : 0; n > 0; n--) b.append((char) in.read());
				wire[0] = b.toString();
				s.getOutputStream().write(reply.getBytes("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		return wire;
	}
}
