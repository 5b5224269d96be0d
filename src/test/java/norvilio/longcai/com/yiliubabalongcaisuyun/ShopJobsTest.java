/*
 * Walks the shop from the main screen's shop tab down to a cash-on-delivery order against the test
 * server, then checks the order form's validation and failure paths. Each level is reached through
 * open, which polls until the list has a row, clicks the first row and starts the activity that
 * click requested. Each step therefore uses the first item the server returns. Orders the form
 * submits collect in server.goodsorders, and their fields are compared as one joined string.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Map;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the shop, types -> sub-types -> goods -> four pages -> cash-on-delivery order, and its checks. */
public class ShopJobsTest extends ServerTestBase {

	@Test
	public void typesToGoodsPagesAndOrder() throws Exception {
		loginAs("1", "13800000001");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_shop).performClick();
		ShangPin_2 sub = open(main, R.id.listView7, ShangPin_2.class);
		assertEquals("汽车配件", text(sub, R.id.textView5));
		ShangPin_4 goods = open(sub, R.id.listView8, ShangPin_4.class);
		assertEquals("轮胎", text(goods, R.id.textView5));
		ShangPin_3 good = open(goods, R.id.gridview, ShangPin_3.class);
		assertEquals("货车轮胎 1号", text(good, R.id.textView5));
		WebView web = (WebView) good.findViewById(R.id.webView);
		// The tab buttons pair by index with the page names; each click must load that page for
		// good 1.
		int[] tabs = { R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton };
		String[] pages = { "content", "factryinfo", "payinfo", "speciprice" };
		for (int i = 0; i < 4; i++) {
			click(good, tabs[i]);
			assertEquals("http://203.0.113.10:802/index.php/Api/Web/" + pages[i] + "/goodid/1", shadowOf(web).getLastLoadedUrl());
		}
		click(good, R.id.bt_next);
		ShangPinZhiFuActivity pay = start(ShangPinZhiFuActivity.class, waitForStarted(good, ShangPinZhiFuActivity.class));
		type(pay, R.id.et_name, "李四");
		type(pay, R.id.et_phonenumber, "13912345678");
		type(pay, R.id.et_address, "哈尔滨市道里区");
		click(pay, R.id.bt_ok);
		waitForToast("您的联系方式已提交,稍后我们工作人员会联系您");
		// A successful order closes the form.
		assertTrue(pay.isFinishing());
		Map<String, String> o = server.goodsorders.get(0);
		// driverid 1 comes from loginAs, and type holds the fixed text the form sends when none
		// was entered.
		assertEquals("1|1|李四|13912345678|哈尔滨市道里区|用户未填写",
				o.get("goodid") + "|" + o.get("driverid") + "|" + o.get("name") + "|" + o.get("mobile") + "|" + o.get("address") + "|" + o.get("type"));
	}

	@Test
	public void orderChecksAndRefusal() throws Exception {
		// Good 999 is one the server refuses, so the last valid submit reaches the failure toast;
		// no login is made here.
		ShangPinZhiFuActivity pay = start(ShangPinZhiFuActivity.class,
				new Intent().putExtra("id", "999").putExtra("title", "x"));
		type(pay, R.id.et_name, "李四");
		type(pay, R.id.et_phonenumber, "13912345678");
		// With the address left empty the form shows the incomplete-form toast.
		click(pay, R.id.bt_ok);
		waitForToast("填写资料不完整，请检查后补充完整");
		type(pay, R.id.et_address, "道里区");
		// A number starting with 12 fails the format check, and neither bad submit reaches the
		// server.
		type(pay, R.id.et_phonenumber, "12912345678");
		click(pay, R.id.bt_ok);
		waitForToast("手机号码格式错误，请检查后重新填写");
		assertTrue(server.goodsorders.isEmpty());
		type(pay, R.id.et_phonenumber, "13912345678");
		click(pay, R.id.bt_ok);
		// A refused order also closes the form.
		waitForToast("提交不成功,请进入页面重新尝试");
		assertTrue(pay.isFinishing());
	}

	@Test
	public void failedTypesLoadAgainWhenTheTabComesBack() throws Exception {
		// Binding port 0 and closing it gives a local port with nothing listening, so with the
		// proxy pointed there the first load of the types cannot connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_shop).performClick();
		waitForToast("获取数据失败");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Switching to another tab and back must load again; open succeeds only if that second
		// attempt fills the list.
		main.findViewById(R.id.rb_qiangdan).performClick();
		main.findViewById(R.id.rb_shop).performClick();
		open(main, R.id.listView7, ShangPin_2.class);
	}

	@Test
	public void failedSubTypesSaySoAndEndTheDialog() throws Exception {
		server.stop();
		start(ShangPin_2.class, new Intent().putExtra("typeid", "1").putExtra("title", "汽车配件"));
		waitForToast("获取数据失败");
		assertNull(MyApplication.myviewutil.progressDialog);
	}

	/** Waits for the list's first row, taps it and starts the screen it opens. */
	private <T extends Activity> T open(Activity from, int list, Class<T> next) throws Exception {
		// The list is looked up again on each poll, since it may not exist yet, and the
		// one-element array hands it out of the lambda.
		final AdapterView<?>[] l = new AdapterView<?>[1];
		waitFor(() -> (l[0] = (AdapterView<?>) from.findViewById(list)) != null && l[0].getAdapter() != null && l[0].getCount() > 0);
		View row = l[0].getAdapter().getView(0, null, l[0]);
		// performClick returns true only when a click listener ran, so the row view itself must
		// handle the tap.
		assertTrue(row.performClick());
		return start(next, waitForStarted(from, next));
	}
}
