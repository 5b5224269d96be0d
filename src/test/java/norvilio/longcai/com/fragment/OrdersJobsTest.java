/*
 * Runs MainActivity's orders tab as driver 1 against a fresh StandInServer, and checks both the
 * rows on screen and the order and driver state the server keeps. openOrders logs in, opens the
 * tab and waits for the list. waitRows is the point at which the test syncs after each action that
 * reloads the list. drag, code and clickDialog drive list gestures and the latest dialog. The
 * tests cover paging, confirming delivery with a code, collecting the fee, the details screen, and
 * the failure toasts once the server is down.
 */
package norvilio.longcai.com.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import norvilio.longcai.com.ServerTestBase;
import norvilio.longcai.com.yiliubabalongcaisuyun.DingDanOneActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MainActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-16: the orders tabs and pull list, confirming delivery, collecting the fee, an order's details. */
@Config(qualifiers = "h1000dp")
public class OrdersJobsTest extends ServerTestBase {
	/**
	 * The controller is kept so a test can pause and resume the activity, or destroy it.
	 */
	ActivityController<MainActivity> controller;
	MainActivity main;
	PullToRefreshListView pull;
	ListView lv;

	private void openOrders(int rows) throws Exception {
		loginAs("1", "13800000001");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.rb_dingdan).performClick();
		// The list sits in a fragment that appears after the tab click, so the lookup is polled
		// until it is non-null.
		waitFor(() -> (pull = (PullToRefreshListView) main.findViewById(R.id.pulllist)) != null);
		lv = pull.getRefreshableView();
		waitRows(rows);
		// Keeps the looper running for another half second of real time, so late replies settle
		// before the test acts.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	private void waitRows(int n) throws Exception {
		// Besides the count, this waits for at least one laid-out child and no pending layout, so
		// that row() can read children.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n && lv.getChildCount() > 0 && !lv.isLayoutRequested());
	}

	private View row(int i, int id) {
		// Children are counted from the first visible position; if that is 2, row 11 is child 9.
		// The row must be on screen.
		return lv.getChildAt(i - lv.getFirstVisiblePosition()).findViewById(id);
	}

	private String rowText(int i, int id) {
		return ((TextView) row(i, id)).getText().toString();
	}

	/**
	 * Unlike the plain list test, there is no idle here; callers wait through waitRows or
	 * waitForToast.
	 */
	private void drag(float dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
	}

	private void code(String c) {
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText(c);
	}

	private void pullUpToPageTwo() throws Exception {
		// Page one has 10 rows, so selecting row 9 puts the list at its end; the pull up brings in
		// page two for 12 rows, and selecting row 11 lays the new rows out.
		lv.setSelection(9);
		waitRows(10);
		drag(-100);
		waitRows(12);
		lv.setSelection(11);
		waitRows(12);
	}

	private void clickDialog(int id) {
		assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
	}

	@Test
	public void tabsPullDownRefreshesAndPullUpLoadsTheNextPage() throws Exception {
		// Adds nine more orders for driver 1, reusing order 101's addresses, so the tab has twelve
		// orders and needs a second page.
		for (int i = 1; i <= 9; i++) {
			StandInServer.Order o = new StandInServer.Order();
			o.id = "100" + i;
			o.driverid = "1";
			o.checkinfo = "1";
			o.usetime = "2026-12-12";
			o.addresslist = server.order("101").addresslist;
			server.orders.add(o);
		}
		openOrders(10);
		pullUpToPageTwo();
		assertEquals("已接单", rowText(11, R.id.t_zhuangtai));
		assertEquals("送货中", rowText(10, R.id.t_zhuangtai));
		// back from another screen: page 1 again, once
		controller.pause().resume();
		// After resuming, the list is back to ten rows.
		waitRows(10);
		pullUpToPageTwo();
		// All rows are already loaded, so a further pull up only toasts and the count stays at 12.
		drag(-100);
		waitForToast("已加载完毕");
		waitRows(12);
		lv.setSelection(0);
		waitRows(12);
		// From the top, a pull down reloads page one only.
		drag(100);
		waitRows(10);
		// The other tab lists six orders, with different statuses and buttons per row.
		click(main, R.id.t_yijieshu);
		waitRows(6);
		assertEquals("已取消", rowText(0, R.id.t_zhuangtai));
		assertEquals(View.INVISIBLE, row(0, R.id.bt_fukuan).getVisibility());
		assertEquals("已评价", rowText(1, R.id.t_zhuangtai));
		assertEquals("已送达", rowText(2, R.id.t_zhuangtai));
		assertEquals("总收入：¥86.00", rowText(1, R.id.shouru));
		// A newly built activity opens on page one again.
		openOrders(10);
	}

	@Test
	public void deliveryNeedsTheReceiversCode() throws Exception {
		openOrders(3);
		// Row 2 is refused with a toast and no dialog opens.
		row(2, R.id.bt_zhuangtai).performClick();
		assertEquals("请在送达后确认", ShadowToast.getTextOfLatestToast());
		row(1, R.id.bt_zhuangtai).performClick();
		// An empty code only toasts, and nothing is sent.
		clickDialog(R.id.t_phone);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		code("111111");
		clickDialog(R.id.t_phone);
		waitForToast("确认送货失败，请重新输入,");
		// A wrong code leaves the order's checkinfo on the server unchanged.
		assertEquals("3", server.order("102").checkinfo);
		row(1, R.id.bt_zhuangtai).performClick();
		code("386512");
		clickDialog(R.id.t_phone);
		waitForToast("确认送货成功");
		// Once confirmed, the order leaves this tab, and the server credits the driver's balance.
		waitRows(2);
		assertEquals("4", server.order("102").checkinfo);
		assertEquals(1368.5, server.driver("1").balance, 0.001);
	}

	@Test
	public void collectingTheFeeShowsItCollected() throws Exception {
		openOrders(3);
		assertEquals("完成收费", rowText(1, R.id.bt_fukuan));
		row(1, R.id.bt_fukuan).performClick();
		clickDialog(R.id.t_phone);
		waitForToast("收费成功");
		assertEquals("1", server.order("102").paystatue);
		// Polled, because the row's button text changes only after the list refreshes.
		waitFor(() -> rowText(1, R.id.bt_fukuan).equals("已收费"));
		assertFalse(row(1, R.id.bt_fukuan).isEnabled());
	}

	private DingDanOneActivity details(int row, String shipper) throws Exception {
		// Robolectric only records the started intent, so the details screen is built from it, and
		// the test waits until the server's data fills it in.
		lv.getChildAt(row).performClick();
		DingDanOneActivity one = start(DingDanOneActivity.class, waitForStarted(main, DingDanOneActivity.class));
		waitFor(() -> text(one, R.id.t_people).equals("发货人：" + shipper));
		return one;
	}

	private void call(DingDanOneActivity one, int button, String tel) throws Exception {
		click(one, button);
		clickDialog(R.id.t_phone);
		// Each call button goes through a confirm dialog and then starts a tel: intent with the
		// number.
		assertEquals("tel:" + tel, shadowOf(one).getNextStartedActivity().getDataString());
	}

	@Test
	public void detailsCallsAndDeletingACancelledOrder() throws Exception {
		openOrders(3);
		DingDanOneActivity one = details(0, "王先生");
		assertEquals("收货人：刘女士", text(one, R.id.t_people1));
		assertEquals("香坊区红旗大街301号", text(one, R.id.t_qi));
		assertEquals("南岗区西大直街92号", text(one, R.id.t_zhong));
		ListView stops = (ListView) one.findViewById(R.id.lv_tu);
		// Only one stop lies between start and end, so the stops list holds a single address.
		assertEquals(1, stops.getAdapter().getCount());
		assertEquals("松北区世博路1号", stops.getAdapter().getItem(0));
		assertEquals("无", text(one, R.id.tv_kuanjin));
		assertEquals("备注:易碎，轻拿轻放", text(one, R.id.tv_saycontent));
		call(one, R.id.iv_phone1, "13600000202");
		call(one, R.id.t_history, "0451-86661234");
		click(main, R.id.t_yijieshu);
		waitRows(6);
		one = details(1, "王先生");
		// The rated order shows its rating block and has no history button.
		assertEquals(View.VISIBLE, one.findViewById(R.id.ll_pingjia).getVisibility());
		assertEquals("司机很准时，服务态度好", text(one, R.id.tv_pingjia));
		assertEquals(5f, ((android.widget.RatingBar) one.findViewById(R.id.rb_ratingBar)).getRating(), 0);
		assertEquals(View.GONE, one.findViewById(R.id.t_history).getVisibility());
		one = details(0, "王先生");
		// On a cancelled order the same button reads as delete; it removes order 109 on the server
		// and closes the screen.
		assertEquals("删除订单", text(one, R.id.t_history));
		click(one, R.id.t_history);
		clickDialog(R.id.t_phone);
		waitForToast("删除成功");
		assertTrue(one.isFinishing());
		assertTrue(server.order("109").removed);
	}

	@Test
	public void withoutTheServerEachActionSaysSo() throws Exception {
		openOrders(3);
		server.stop();
		row(1, R.id.bt_zhuangtai).performClick();
		code("386512");
		clickDialog(R.id.t_phone);
		waitForToast("网络不通，请稍后重试,");
		// Clearing the toasts means the same message has to appear again; otherwise the next wait
		// would pass at once on the old toast.
		ShadowToast.reset();
		row(1, R.id.bt_fukuan).performClick();
		clickDialog(R.id.t_phone);
		waitForToast("网络不通，请稍后重试,");
		drag(100);
		waitForToast("获取数据失败，请重新尝试");
		// A failed refresh empties the list.
		assertEquals(0, lv.getAdapter().getCount());
		ShadowToast.reset();
		controller.pause().stop().destroy();
		// A fresh activity's first load of the tab also fails with the same toast.
		main = start(MainActivity.class);
		main.findViewById(R.id.rb_dingdan).performClick();
		waitForToast("获取数据失败，请重新尝试");
		// the server back, a pull-up before any page has loaded shows the first page
		server = StandInServer.start(0);
		// start(0) takes a free port, so the proxy has to be pointed at the new server.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// main is a new activity, so the list and its ListView are looked up again.
		pull = (PullToRefreshListView) main.findViewById(R.id.pulllist);
		lv = pull.getRefreshableView();
		drag(-100);
		waitRows(3);
	}
}
