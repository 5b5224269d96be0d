/*
 * Drives MainActivity's broadcast-orders fragment as driver 2. It covers duty switching and the
 * driver type the server stores, location fixes fed through Robolectric's LocationManager and
 * Geocoder shadows, the receiver's lifetime, and the order list with its countdown and local
 * database copies. onDuty waits for the first fix to set type "2" and then presses the duty
 * button. fix plants a last-known location and a geocoder answer, then presses refresh. It reaches
 * the fragment's private locationClient and geocoder by reflection, so those field names have to
 * stay as they are.
 */
package norvilio.longcai.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import norvilio.longcai.com.ServerTestBase;
import norvilio.longcai.com.suyunbean.QiangDanItem;
import norvilio.longcai.com.yiliubabalongcaisuyun.GuangBoActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MainActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: on/off duty, the location fix, broadcast orders with their countdown (frag_main_qiangdan). */
public class QiangDanJobsTest extends ServerTestBase {
	private MainActivity main;

	private MainActivity onDuty() throws Exception {
		loginAs("2", "13800000002");
		// Clearing the type lets the wait below see the app set it again.
		server.driver("2").type = "";
		main = start(MainActivity.class);
		// the first fix comes off duty and says so
		waitFor(() -> "2".equals(server.driver("2").type));
		click(main, R.id.button3);
		waitForToast("您已进入抢单状态，请您随时留意抢单列表");
		return main;
	}

	private void fix(String provider, double lat, double lng, String address) throws Exception {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(provider, l);
		// The fragment is the one in fl_main; its location client holds the geocoder whose shadow
		// gets the prepared address.
		Object client = field(main.getFragmentManager().findFragmentById(R.id.fl_main), "locationClient");
		Address a = new Address(Locale.CHINA);
		a.setAddressLine(0, address);
		shadowOf((Geocoder) field(client, "geocoder")).setFromLocation(Collections.singletonList(a));
		click(main, R.id.reflash);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the exact class and not at its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void dutyButtonSwitchesStateAndList() throws Exception {
		onDuty();
		assertEquals("当前工作状态：等待接单/忙碌", text(main, R.id.textView43));
		assertEquals("停止接单", text(main, R.id.button3));
		assertEquals(View.VISIBLE, main.findViewById(R.id.qiang_list).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.imageView20).getVisibility());
		// Going on duty stores type "1" on the server.
		assertEquals("1", server.driver("2").type);
		click(main, R.id.button3);
		waitForToast("您已进入下班状态，可再次点击该按钮开始接单");
		assertEquals("当前工作状态：已下班", text(main, R.id.textView43));
		assertEquals("开始接单", text(main, R.id.button3));
		assertEquals(View.GONE, main.findViewById(R.id.qiang_list).getVisibility());
		// A fix taken while off duty still sends the point as "lat,lng", and the type stays "2".
		fix(LocationManager.NETWORK_PROVIDER, 45.7569, 126.6425, "南岗区西大直街92号");
		waitFor(() -> "45.7569,126.6425".equals(server.driver("2").point));
		assertEquals("2", server.driver("2").type);
	}

	@Test
	public void leavingTheMainScreenDropsItsReceiver() throws Exception {
		loginAs("2", "13800000002");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		Intent dele = new Intent(GuangBoActivity.action);
		// The receiver for this action is registered while the activity lives and is gone once it
		// is destroyed.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(dele));
		c.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(dele));
	}

	@Test
	public void networkFixShowsItsAddressAndIsSent() throws Exception {
		loginAs("2", "13800000002");
		main = start(MainActivity.class);
		fix(LocationManager.NETWORK_PROVIDER, 45.7569, 126.6425, "南岗区西大直街92号");
		waitFor(() -> "45.7569,126.6425".equals(server.driver("2").point));
		// The address line ends with a newline.
		assertEquals("当前位置: 南岗区西大直街92号\n", text(main, R.id.tvReult));
		assertTrue(text(main, R.id.tv_time).startsWith("更新时间：20"));
	}

	@Test
	public void noFixFailsAndGpsFixShowsNoAddress() throws Exception {
		loginAs("2", "13800000002");
		main = start(MainActivity.class);
		// With no last-known location, the fragment shows its failure text.
		waitFor(() -> "定位失败,请检查您的网络设置".equals(text(main, R.id.tvReult)));
		fix(LocationManager.GPS_PROVIDER, 45.77, 126.61, "道里区中央大街100号");
		// A GPS fix is saved to preferences, but no address is shown.
		waitFor(() -> "45.77,126.61".equals(MyApplication.myPreferences.readPoint()) && text(main, R.id.tvReult).isEmpty());
	}

	@Test
	public void newOrdersAreKeptAndCountDownExpiredOnesDrop() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 301000 ms is five minutes and one second, so order 204 is already past the countdown and
		// is left out, which leaves three rows.
		server.order("204").posttime = f.format(new Date(System.currentTimeMillis() - 301000));
		onDuty();
		final ListView list = (ListView) main.findViewById(R.id.qiang_list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(3, MyApplication.kjdb.findAll(QiangDanItem.class).size());
		int row = -1, plain = -1;
		// The rows are found by order number, since the test does not rely on the list's order.
		for (int i = 0; i < 3; i++) {
			String id = ((QiangDanItem) list.getAdapter().getItem(i)).getDingdannum();
			if (id.equals("201")) row = i;
			if (id.equals("202")) plain = i;
		}
		// getView with a null convertView builds a fresh row, so no recycled state is read.
		assertEquals(View.GONE, list.getAdapter().getView(plain, null, list).findViewById(R.id.l_4).getVisibility());
		View v = list.getAdapter().getView(row, null, list);
		assertEquals(View.VISIBLE, v.findViewById(R.id.l_4).getVisibility());
		assertEquals("南岗区西大直街92号", ((TextView) v.findViewById(R.id.textView10)).getText().toString());
		assertEquals("道里区中央大街100号", ((TextView) v.findViewById(R.id.textView13)).getText().toString());
		assertEquals("¥65.00元+5", ((TextView) v.findViewById(R.id.textView41)).getText().toString());
		// The countdown text reads as minutes from 0 to 5 followed by seconds.
		assertTrue(((TextView) v.findViewById(R.id.textView39)).getText().toString().matches("[0-5]分\\d+秒"));
		StandInServer.Order o = new StandInServer.Order();
		o.id = "205";
		o.ordernumber = "LC000205";
		o.posttime = f.format(new Date());
		o.addresslist.add(new StandInServer.Addr());
		// An order added on the server after the list is shown appears on its own, in both the
		// list and the database.
		server.orders.add(o);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals(4, MyApplication.kjdb.findAll(QiangDanItem.class).size());
	}
}
