/*
 * Logs in as driver 1, checks that a notice opens its web page, deletes the first notice by long
 * press, then reopens the list and pulls up at its bottom to load the next page. page() waits for
 * the first ten rows and checks the top title; title() builds a row through the adapter to read
 * it.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import norvilio.longcai.com.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 28: notices: the first page, a notice's page, long press deletes it for this driver. */
public class GonggaoJobsTest extends ServerTestBase {

	@Test
	public void openAndDeleteNotice() throws Exception {
		loginAs("1", "13800000001");
		GonggaoActivity a = start(GonggaoActivity.class);
		ListView l = page(a, "平台服务升级公告");
		l.performItemClick(null, 0, 0);
		GongGaoXiangQingActivity p = start(GongGaoXiangQingActivity.class, waitForStarted(a, GongGaoXiangQingActivity.class));
		assertEquals(PagesJobsTest.WEB + "newinfo?newid=12", PagesJobsTest.url(p, R.id.wv_gonggao_gonggaoxiangqing));
		// The long press is called through the listener directly, and the dialog's t_phone row is
		// the delete action.
		l.getOnItemLongClickListener().onItemLongClick(l, null, 0, 0);
		TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.t_phone);
		assertEquals("删除", delete.getText().toString());
		assertTrue(delete.performClick());
		waitForToast("删除成功");
		// The loaded page drops to nine rows and the next notice moves to the top.
		assertEquals(9, l.getAdapter().getCount());
		assertEquals("司机培训课程安排", title(l, 0));
		GonggaoActivity b = start(GonggaoActivity.class);
		ListView l2 = page(b, "司机培训课程安排");
		// Row 9 is made visible, then a drag from y 200 to 100 pulls at the bottom; the next page
		// adds one row, 11 in all, and the new last row is checked.
		l2.setSelection(9);
		PullToRefreshListView pull = (PullToRefreshListView) b.findViewById(R.id.listView3);
		waitFor(() -> l2.getLastVisiblePosition() == 9);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
		waitFor(() -> l2.getAdapter().getCount() == 11);
		assertEquals("司机培训课程安排", title(l2, 0));
		assertEquals("春节期间配送安排", title(l2, 10));
	}

	/** Waits for the first page (10 of the driver's notices, newest first) and checks its first title. */
	private ListView page(GonggaoActivity a, String first) throws Exception {
		final ListView l = ((PullToRefreshListView) a.findViewById(R.id.listView3)).getRefreshableView();
		waitFor(() -> l.getAdapter().getCount() == 10);
		assertEquals(first, title(l, 0));
		return l;
	}

	private static String title(ListView l, int i) {
		return ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.tv_title)).getText().toString();
	}
}
