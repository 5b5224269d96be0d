package norvilio.longcai.com.yiliubabalongcaisuyun;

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
		l.getOnItemLongClickListener().onItemLongClick(l, null, 0, 0);
		TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.t_phone);
		assertEquals("删除", delete.getText().toString());
		assertTrue(delete.performClick());
		waitForToast("删除成功");
		assertEquals(9, l.getAdapter().getCount());
		assertEquals("司机培训课程安排", title(l, 0));
		page(start(GonggaoActivity.class), "司机培训课程安排");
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
