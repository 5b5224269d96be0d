/*
 * Clicks the four main tabs in an order that revisits two of them. After each click it checks that
 * only that tab's fragment is visible and that the tab's text has the highlight colour.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Fragment;
import android.graphics.Color;
import android.widget.RadioButton;

import org.junit.Test;

import java.util.List;

import norvilio.longcai.com.ServerTestBase;
import norvilio.longcai.com.fragment.frag_main_dingdanguanli;
import norvilio.longcai.com.fragment.frag_main_own;
import norvilio.longcai.com.fragment.frag_main_qiangdan;
import norvilio.longcai.com.fragment.frag_main_shop;

import static org.junit.Assert.assertEquals;

/** Job 8: the main screen's four tabs switch their fragments (MainActivity). */
public class MainTabsTest extends ServerTestBase {

	@Test
	public void tabsSwitchFragments() throws Exception {
		loginAs("1", "13800000001");
		final MainActivity main = start(MainActivity.class);
		int[] tabs = {R.id.rb_qiangdan, R.id.rb_dingdan, R.id.rb_shop, R.id.rb_own};
		Class<?>[] frags = {frag_main_qiangdan.class, frag_main_dingdanguanli.class, frag_main_shop.class, frag_main_own.class};
		for (final int i : new int[]{0, 1, 2, 3, 0, 2}) {
			main.findViewById(tabs[i]).performClick();
			// Waits until fl_main holds a fragment before the fragment list is inspected.
			waitFor(() -> main.getFragmentManager().findFragmentById(R.id.fl_main) != null);
			List<Fragment> shown = main.getFragmentManager().getFragments();
			int visible = 0;
			for (Fragment f : shown) {
				// Every fragment must be visible exactly when it is of the clicked tab's class.
				assertEquals(frags[i].isInstance(f), f.isVisible());
				if (f.isVisible()) visible++;
			}
			assertEquals(1, visible);
			assertEquals(Color.parseColor("#e88837"), ((RadioButton) main.findViewById(tabs[i])).getCurrentTextColor());
		}
		// Revisits must reuse fragments, so after six clicks the manager holds exactly four.
		assertEquals(4, main.getFragmentManager().getFragments().size());
	}
}
