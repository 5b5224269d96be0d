/*
 * Covers grabbing broadcast orders: picking one from the main list, the server's answers for a
 * busy driver, a vanished order and an already taken one, skipping an order, the grab button's
 * timing after the tip dialog, and the grab results with a won order's detail page. The server's
 * order records are read and changed directly to set up each case. MyApplication's preferences and
 * local database are checked for side effects.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import norvilio.longcai.com.ServerTestBase;
import norvilio.longcai.com.suyunbean.QiangDanItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: an order from the list (GuangBoActivity, MyTimeOut) and the grab results (QiangResultAcitvity, DingResultActivity). */
public class GrabJobsTest extends ServerTestBase {

	/**
	 * Opens an order screen directly, with its id as the orderid extra.
	 */
	private GuangBoActivity order(String id) {
		return start(GuangBoActivity.class, new Intent().putExtra("orderid", id));
	}

	/**
	 * Finds the tip dialog among all shown dialogs by its tv_hulv view, or returns null if none is
	 * shown.
	 */
	private static Dialog tip() {
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_hulv) != null) return d;
		return null;
	}

	private static String row(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void grabAnOrderFromTheList() throws Exception {
		loginAs("2", "13800000002");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.button3);
		final ListView list = (ListView) main.findViewById(R.id.qiang_list);
		waitFor(() -> list.getAdapter().getCount() == 4);
		// The row of order 201 is searched for rather than assumed to be at a fixed position.
		int row = 0;
		while (!((QiangDanItem) list.getAdapter().getItem(row)).getDingdannum().equals("201")) row++;
		list.getAdapter().getView(row, null, list).performClick();
		final GuangBoActivity g = start(GuangBoActivity.class, waitForStarted(main, GuangBoActivity.class));
		Dialog tip = tip();
		assertTrue(tip.isShowing());
		waitFor(() -> text(g, R.id.textView59).equals("南岗区西大直街92号"));
		assertEquals("实时订单", text(g, R.id.textView57));
		assertEquals("道里区中央大街100号", text(g, R.id.textView61));
		assertEquals("65.00元+5元", text(g, R.id.textView64));
		assertEquals("易碎，轻拿轻放", text(g, R.id.tv_saycontent));
		// Tapping tv_hulv closes the tip and saves the tip preference as false.
		assertTrue(tip.findViewById(R.id.tv_hulv).performClick());
		assertFalse(tip.isShowing());
		assertFalse(MyApplication.myPreferences.readTiShi());
		click(g, R.id.button5);
		waitForToast("抢单成功，请耐心等待抢单结果");
		assertTrue(g.isFinishing());
		// A grab records driver 2 on order 201 with checkinfo 1, and the order leaves both the
		// list and the local QiangDanItem table.
		assertEquals("2", server.order("201").driverid);
		assertEquals("1", server.order("201").checkinfo);
		waitFor(() -> list.getAdapter().getCount() == 3);
		for (QiangDanItem i : MyApplication.kjdb.findAll(QiangDanItem.class)) assertFalse(i.getDingdannum().equals("201"));
	}

	@Test
	public void grabAnswersAndClosings() throws Exception {
		loginAs("1", "13800000001");
		// Turns the tip off so the following screens open without it.
		MyApplication.myPreferences.saveTiShi(false);
		final GuangBoActivity busy = order("202");
		waitFor(() -> !text(busy, R.id.textView59).isEmpty());
		click(busy, R.id.button5);
		waitForToast("司机运货中，不能抢单");
		assertTrue(busy.isFinishing());
		assertEquals("0", server.order("202").checkinfo);

		loginAs("2", "13800000002");
		final GuangBoActivity gone = order("203");
		waitFor(() -> !text(gone, R.id.textView59).isEmpty());
		assertEquals("预约订单", text(gone, R.id.textView57));
		// Removing the order after its screen has loaded makes the grab itself fail.
		server.orders.remove(server.order("203"));
		click(gone, R.id.button5);
		waitForToast("抢单失败");

		// Order 204 is marked taken before its screen opens, so the screen closes on load with the
		// taken message.
		server.order("204").checkinfo = "1";
		GuangBoActivity taken = order("204");
		waitForToast("订单已被别人抢走或被取消");
		assertTrue(taken.isFinishing());

		GuangBoActivity skip = order("201");
		click(skip, R.id.button6);
		assertTrue(skip.isFinishing());
		// The taken order and the skipped one were both broadcast with their ids in the data
		// extra, 204 and then 201.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("201", sent.get(sent.size() - 1).getStringExtra("data"));
		assertEquals("204", sent.get(sent.size() - 2).getStringExtra("data"));
	}

	/**
	 * While the tip shows, three seconds change nothing on the grab button. After it is cancelled,
	 * two seconds show a counting label with the button enabled, and ten more make it time out and
	 * disable it.
	 */
	@Test
	public void grabButtonCountsDownAfterTheTipAndTimesOut() throws Exception {
		loginAs("2", "13800000002");
		GuangBoActivity g = order("201");
		Button grab = (Button) g.findViewById(R.id.button5);
		String before = grab.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(before, grab.getText().toString());
		tip().cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(grab.getText().toString().matches("抢单\\(\\d+秒\\)") && grab.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("已超时", grab.getText().toString());
		assertFalse(grab.isEnabled());
	}

	/**
	 * Driver 1's results list has six rows, a win at 0 and a loss at 5. Clicking the loss starts
	 * nothing; clicking the win opens its detail, whose call button dials the order's mobile and
	 * whose view button opens order 101 with type 1.
	 */
	@Test
	public void grabResultsOpenAWonOne() throws Exception {
		loginAs("1", "13800000001");
		QiangResultAcitvity r = start(QiangResultAcitvity.class);
		final ListView list = ((PullToRefreshListView) r.findViewById(R.id.pulllist)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 6);
		android.view.View won = list.getAdapter().getView(0, null, list), lost = list.getAdapter().getView(5, null, list);
		assertEquals("恭喜中单", row(won, R.id.t_result));
		assertEquals("¥70.00元", row(won, R.id.t_money));
		assertEquals("道里区中央大街100号", row(won, R.id.t_qi));
		assertEquals("香坊区红旗大街301号", row(won, R.id.t_zhong));
		assertEquals("未中单", row(lost, R.id.t_result));
		list.performItemClick(lost, 5, 0);
		assertNull(shadowOf(r).getNextStartedActivity());
		list.performItemClick(won, 0, 0);
		final DingResultActivity d = start(DingResultActivity.class, waitForStarted(r, DingResultActivity.class));
		waitFor(() -> text(d, R.id.textView70).startsWith("您击败了"));
		assertEquals("您击败了50%的司机", text(d, R.id.textView70));
		assertEquals("2026-12-12 星期六", text(d, R.id.textView72));
		assertEquals("道里区中央大街100号", text(d, R.id.textView74));
		assertEquals("香坊区红旗大街301号", text(d, R.id.textView76));
		click(d, R.id.button5);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.t_phone).performClick());
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + server.order("101").mobile, call.getDataString());
		click(d, R.id.button6);
		Intent view = waitForStarted(d, DingDanOneActivity.class);
		assertEquals("101", view.getStringExtra("orderid"));
		assertEquals("1", view.getStringExtra("type"));
	}
}
