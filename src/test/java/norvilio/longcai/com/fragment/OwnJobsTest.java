/*
 * Opens MainActivity's Me tab as driver 1 and checks the name, the month income and the balance.
 * It then checks that each entry starts its screen, that the service line places a call through
 * its dialog, and that logging out clears the saved login. Before that it sets every order's
 * finish time to a fixed past time, and moves only orders 104 and 108 into the current month,
 * which fixes the month income the tab has to show.
 */
package norvilio.longcai.com.fragment;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import norvilio.longcai.com.ServerTestBase;
import norvilio.longcai.com.yiliubabalongcaisuyun.CaoZuoActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.FuWuActiviyy;
import norvilio.longcai.com.yiliubabalongcaisuyun.GonggaoActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.LoginActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MainActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MoreActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import norvilio.longcai.com.yiliubabalongcaisuyun.OwnDataActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the Me tab: name, month income, balance, its entries, the service line, logging out. */
public class OwnJobsTest extends ServerTestBase {

	@Test
	public void figuresCallAndLogout() throws Exception {
		// Formatted as yyyy-MM, so appending "-01 10:00:00" gives a time inside the current month.
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		for (StandInServer.Order o : server.orders) o.finishtime = "2000-01-01 10:00:00";
		server.order("104").finishtime = month + "-01 10:00:00";
		server.order("108").finishtime = month + "-02 10:00:00";
		loginAs("1", "13800000001");
		final MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_own).performClick();
		// The name comes from the server, so the test polls until the tab has loaded it.
		waitFor(() -> main.findViewById(R.id.tv_name) != null && text(main, R.id.tv_name).equals("张建国"));
		assertEquals("146.00元", text(main, R.id.tv_mounth));
		assertEquals("1280.50元", text(main, R.id.tv_money));
		// The two arrays are read in parallel: entry i has to start screen i, so keep their order
		// in step.
		int[] entries = { R.id.lin_fuwu, R.id.lin_caozuo, R.id.lin_gonggao, R.id.lin_more, R.id.image_icon };
		Class<?>[] screens = { FuWuActiviyy.class, CaoZuoActivity.class, GonggaoActivity.class, MoreActivity.class, OwnDataActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			waitForStarted(main, screens[i]);
		}
		click(main, R.id.lin_kefu);
		// The dialog's confirm button has the id t_phone.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.t_phone).performClick());
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:0451-86661234", call.getAction() + " " + call.getDataString());
		click(main, R.id.button);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.t_phone).performClick());
		waitForStarted(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		// All three saved values read back empty after logout, which gives "||".
		assertEquals("||", MyApplication.myPreferences.readUid() + "|" + MyApplication.myPreferences.readMobile() + "|"
				+ MyApplication.myPreferences.readPassword());
	}
}
