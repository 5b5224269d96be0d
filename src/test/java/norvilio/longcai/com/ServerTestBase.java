package norvilio.longcai.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup: a fresh stand-in server per test, the JVM proxy pointed at it, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port for each test.
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		// Tests that restart the server reassign this field, so only the latest one is stopped
		// here.
		server.stop();
	}

	/** Runs the main looper, its clock moving on with real time, until the condition holds; fails after 30 s. */
	protected void waitFor(Callable<Boolean> done) throws Exception {
		// The deadline is wall-clock time, so the server's threads really get 30 s.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Each round advances the looper's clock by 20 ms, so delayed posts run as well.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.call()) return;
			// Fails only after one more check of the condition made past the deadline.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Lets network and server threads make progress between rounds.
			Thread.sleep(20);
		}
	}

	/** Waits until the latest toast says the text. */
	protected void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits until the activity starts the screen of the class and returns its intent. */
	protected Intent waitForStarted(final Activity activity, final Class<?> cls) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent i = shadowOf(activity).getNextStartedActivity();
				// getNextStartedActivity removes each intent it returns, so intents for other
				// classes are dropped for good; once a match is found it is kept.
				if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) started[0] = i;
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** Points the app at a server that answers every request with an error page, as a broken gateway does. */
	protected static HttpServer errorPage() throws IOException {
		// Bound to loopback on a free port; the caller must stop it.
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", ex -> {
			byte[] b = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
			// Status 200, so only the HTML body, and not the status, tells the app that something
			// went wrong.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		// Only the port changes; the proxy host stays the one set in startServer.
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
		return s;
	}

	/** Waits until the progress dialog has been shown and closed again, and the toast says the text. */
	protected void waitForDialogClosed(String toast) throws Exception {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Also needs a dialog to have been shown at all, since a null latest dialog does not
			// count.
			return d != null && !d.isShowing() && toast.equals(ShadowToast.getTextOfLatestToast());
		});
	}

	/** Logs in as a driver of the seed the way the app keeps it. */
	protected void loginAs(String driverId, String mobile) {
		// Writes the saved login straight into preferences; no login request is made.
		MyApplication.myPreferences.saveUid(driverId);
		MyApplication.myPreferences.saveMobile(mobile);
		MyApplication.myPreferences.savePassword("123456");
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick returns false when the view has no click listener, so an unwired view fails
		// here.
		assertTrue(v.performClick());
	}
}
