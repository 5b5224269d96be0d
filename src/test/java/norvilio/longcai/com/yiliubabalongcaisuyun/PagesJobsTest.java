/*
 * Checks three screens that show fixed content from the test server: the policy list, the
 * operation manual and the agreement page. loaded waits for a list to hold exactly three rows and
 * checks the second row's title, and url reads the address a WebView last loaded through its
 * Robolectric shadow. That address is compared with WEB plus the page path.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26, 27 and 31: service policy, operation manual and the driver agreement page. */
public class PagesJobsTest extends ServerTestBase {
	/**
	 * Base of the page URLs the manual and agreement checks expect.
	 */
	static final String WEB = "http://203.0.113.10:802/index.php/Api/Web/";

	@Test
	public void policyTapShowsItsText() throws Exception {
		FuWuActiviyy a = start(FuWuActiviyy.class);
		// Tapping row 1 shows that item's title and text, each led by five spaces.
		loaded(a, R.id.mylist, "投诉处理").performItemClick(null, 1, 0);
		assertEquals("     投诉处理", text(a, R.id.tv_fuwu_biaoti));
		assertEquals("     接到投诉后平台将在24小时内核实处理。", text(a, R.id.tv_content));
	}

	@Test
	public void policyLoadFailureSaysSoAndEndsTheDialog() throws Exception {
		// With the server stopped the load fails; beyond the toast, the shared progress dialog
		// field must be cleared.
		server.stop();
		start(FuWuActiviyy.class);
		waitForToast("获取数据失败");
		assertNull(MyApplication.myviewutil.progressDialog);
	}

	@Test
	public void manualEntryOpensItsPage() throws Exception {
		CaoZuoActivity a = start(CaoZuoActivity.class);
		loaded(a, R.id.listView2, "确认送达").performItemClick(null, 1, 0);
		CaoZuo_Inner p = start(CaoZuo_Inner.class, waitForStarted(a, CaoZuo_Inner.class));
		assertEquals("确认送达", text(p, R.id.tv_title));
		// Row 1 opens the inner page of the entry whose id is 2.
		assertEquals(WEB + "driverbookinfo?id=2", url(p, R.id.wv_caozuoweb));
	}

	@Test
	public void agreementPage() throws Exception {
		MoreActivity m = start(MoreActivity.class);
		click(m, R.id.lin_xieyi);
		More_Sijixieyi_activity p = start(More_Sijixieyi_activity.class, waitForStarted(m, More_Sijixieyi_activity.class));
		assertEquals(WEB + "driverinfo", url(p, R.id.wv_more_sijixieyi));
	}

	static String url(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	/** Waits for the list and checks the second row's title. */
	private AdapterView<?> loaded(Activity a, int id, String second) throws Exception {
		final AdapterView<?> l = (AdapterView<?>) a.findViewById(id);
		// Both conditions are needed: the adapter is set only after the reply, and the list must
		// then hold exactly three rows for the wait to pass.
		waitFor(() -> l.getAdapter() != null && l.getCount() == 3);
		assertEquals(second, ((TextView) l.getAdapter().getView(1, null, l).findViewById(R.id.tv_title)).getText().toString());
		return l;
	}
}
