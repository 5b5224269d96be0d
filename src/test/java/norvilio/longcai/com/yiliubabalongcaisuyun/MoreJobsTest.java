/*
 * Drives the More screen and the fee-standard screen through Robolectric against the test server
 * from ServerTestBase, whose reply fields (version, apk) a test sets before acting. The version
 * test follows one path end to end. The More screen asks the server for the version, and a newer
 * one opens a dialog. The dialog's button starts RegardingService, which the test builds and runs
 * itself, and the download ends in an install intent that points at the cached apk. The fee test
 * reads each list by flattening every row's TextViews into one string, so its checks compare shown
 * text rather than adapter items.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 29 (version check and update download) and 30 (fee standard). */
public class MoreJobsTest extends ServerTestBase {

	@Test
	public void versionCheckToastsOrDownloadsAndOpensTheInstaller() throws Exception {
		server.version = "1.0";
		final MoreActivity more = start(MoreActivity.class);
		click(more, R.id.lin_jiancha);
		waitForToast("当前已经是最新版本");
		// Raising the server's version makes the second tap take the update path; the reply comes
		// back asynchronously, so the test polls until a dialog carrying textView28 exists.
		server.version = "2.0";
		click(more, R.id.lin_jiancha);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textView28) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您有新版本需要更新", ((TextView) d.findViewById(R.id.textView28)).getText().toString());
		assertTrue(d.findViewById(R.id.t_phone).performClick());
		// Robolectric records a started service without running it, so the intent the dialog
		// button sent is taken here and the service is built from it by hand.
		Intent service = shadowOf(more).getNextStartedService();
		assertEquals(RegardingService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(RegardingService.class, service).create().startCommand(0, 1);
		final Intent[] install = new Intent[1];
		// The installer is looked for on the application's shadow rather than the activity's; the
		// one-element array lets the polling lambda hand the intent out.
		waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The file name follows the reply's version: version 2.0 gives driver2.0.apk in the app's
		// cache folder.
		assertEquals(new File(AppUtils.getMyCacheDir(""), "driver2.0.apk"), apk);
		// The saved file must match, byte for byte, the resource the server served under
		// server.apk.
		assertTrue(Arrays.equals(bytes(getClass().getResourceAsStream("/standin/root/" + server.apk)),
				Files.readAllBytes(apk.toPath())));
	}

	@Test
	public void unreadableVersionReplyFailedDownloadAndARestartWithoutIntent() throws Exception {
		// errorPage's server gives a version reply the check cannot read, and it is stopped once
		// the failure toast has shown.
		HttpServer bad = errorPage();
		click(start(MoreActivity.class), R.id.lin_jiancha);
		waitForToast("获取版本号失败，请稍后重试");
		bad.stop(0);
		// Java's HTTP client sends requests through the proxy named by http.proxyPort, so pointing
		// it at the test server lets the URL's fixed host be answered locally; that server has no
		// none.apk, so the download fails.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		RegardingService s = Robolectric.buildService(RegardingService.class,
				new Intent().putExtra("url", "http://203.0.113.10:802/Uploads/apk/none.apk")).create().startCommand(0, 1).get();
		waitForToast("下载失败，请稍后重试");
		// A failed download must leave no notification behind.
		assertEquals(0, shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// Built with no intent and then handed a null one on a retry start, the service must stop
		// itself instead of failing.
		s = Robolectric.buildService(RegardingService.class).create().get();
		s.onStartCommand(null, Service.START_FLAG_RETRY, 2);
		assertTrue(shadowOf(s).isStoppedBySelf());
	}

	@Test
	public void feeStandardForTheSavedCityThenAChosenOne() throws Exception {
		// An address with only a province is tried first; the only check is that the screen
		// starts.
		MyApplication.myPreferences.saveAddress("黑龙江省");
		start(ShouFeiActivity.class);
		// From the full saved address the screen shows just the city in tv_city.
		MyApplication.myPreferences.saveAddress("黑龙江省哈尔滨市南岗区西大直街");
		final ShouFeiActivity fee = start(ShouFeiActivity.class);
		assertEquals("哈尔滨市", text(fee, R.id.tv_city));
		// The lists fill only after the fee reply arrives, so this first check polls and the other
		// two lists are read once.
		waitFor(() -> shown(fee, R.id.listView4).contains("小型货车 起步价60元(5公里) 超出每公里5元"));
		assertTrue(shown(fee, R.id.listView6).contains("夜间(22:00-6:00)加收20%"));
		assertTrue(shown(fee, R.id.listView5).contains("代收货款 按货款的1%收取"));
		click(fee, R.id.tv_city);
		Intent pick = waitForStarted(fee, CityAcitvity.class);
		final CityAcitvity city = start(CityAcitvity.class, pick);
		waitFor(() -> city.listView.getAdapter() != null);
		// Position 1 picks the second city row, which the next check expects to be 大庆市.
		city.listView.performItemClick(null, 1, 1);
		// Robolectric does not pass a result from one activity to another by itself, so the
		// picker's result code and intent are handed to the fee screen by hand.
		shadowOf(fee).receiveResult(pick, shadowOf(city).getResultCode(),
				shadowOf(city).getResultIntent());
		assertEquals("大庆市", text(fee, R.id.tv_city));
		// equals rather than contains: for the chosen city the list must hold exactly these two
		// vehicle rows, each text followed by the space shown adds.
		waitFor(() -> shown(fee, R.id.listView4).equals("小型面包车 起步价25元(5公里) 超出每公里2.5元 中型货车 起步价70元(5公里) 超出每公里6元 "));
		assertTrue(shown(fee, R.id.listView5).contains("搬运 每层楼4元"));
	}

	/** The texts the list's rows show, space-separated. */
	private static String shown(ShouFeiActivity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		ListAdapter ad = lv.getAdapter();
		StringBuilder b = new StringBuilder();
		// A list without an adapter gives an empty string; each row is built fresh by getView with
		// no convert view, and texts walks it depth first.
		for (int i = 0; ad != null && i < ad.getCount(); i++) texts(ad.getView(i, null, lv), b);
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		// Each text goes in with one trailing space, which is why the expected strings end in a
		// space; a group's children are visited in index order.
		if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
	}

	private static byte[] bytes(InputStream in) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// read gives -1 at the end of the stream; the loop also stops on 0.
		for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
		return o.toByteArray();
	}
}
