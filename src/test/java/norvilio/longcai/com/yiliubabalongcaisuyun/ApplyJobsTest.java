/*
 * Drives a driver's application through its four screens against the test server: the mobile's
 * code, the personal details with city and car model, five document photos, and the quiz. Each
 * test starts its screen directly with the extras the previous step was seen to send, so the steps
 * run independently. The photo test registers a media provider and writes real JPEG files wherever
 * camera and crop intents ask for them, and the last test follows approval back to login.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import norvilio.longcai.com.ServerTestBase;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-7: applying to drive, from the mobile's code to the quiz. */
public class ApplyJobsTest extends ServerTestBase {

	/**
	 * 13800000001 must already be registered, so only the second mobile gets a code; the code is
	 * read back from the server for that mobile, and the next screen must receive the verified
	 * mobile.
	 */
	@Test
	public void step1CodeForNewMobileOnly() throws Exception {
		JiaMengActivity a = start(JiaMengActivity.class);
		type(a, R.id.et_phone, "13800000001");
		click(a, R.id.bt_get);
		waitForToast("该手机号码已经注册，请更换另一手机号码进行注册");
		type(a, R.id.et_phone, "13900000001");
		click(a, R.id.bt_get);
		waitForToast("验证码发送成功");
		type(a, R.id.et_num, server.lastCode("13900000001"));
		click(a, R.id.bt_next);
		assertEquals("13900000001", waitForStarted(a, JiaMengziliaoActivity.class).getStringExtra("mobile"));
	}

	/**
	 * Three refusals come in order: next before any code, a wrong code, and the right code after
	 * the mobile was changed, so a code counts only with the mobile it was sent to.
	 */
	@Test
	public void step1RefusesNextWithoutTheRightCode() throws Exception {
		JiaMengActivity a = start(JiaMengActivity.class);
		type(a, R.id.et_phone, "13900000001");
		click(a, R.id.bt_next);
		assertEquals("请先进行手机号码验证再进行下一步操作", ShadowToast.getTextOfLatestToast());
		click(a, R.id.bt_get);
		waitForToast("验证码发送成功");
		String code = server.lastCode("13900000001");
		// Types a code that cannot match whatever the server generated: 000001 if the real one is
		// 000000, otherwise 000000.
		type(a, R.id.et_num, code.equals("000000") ? "000001" : "000000");
		click(a, R.id.bt_next);
		assertEquals("输入的验证码有误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_num, code);
		type(a, R.id.et_phone, "13900000002");
		click(a, R.id.bt_next);
		assertEquals("您已更换手机号，请重新验证", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The paused main looper is idled to time the button: after 30 seconds it is still counting
	 * down and disabled, and after 31 more it offers a retry.
	 */
	@Test
	public void codeButtonCountsDownThenTapsAgain() throws Exception {
		JiaMengActivity a = start(JiaMengActivity.class);
		type(a, R.id.et_phone, "13900000001");
		click(a, R.id.bt_get);
		waitForToast("验证码发送成功");
		Button get = (Button) a.findViewById(R.id.bt_get);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(text(a, R.id.bt_get), text(a, R.id.bt_get).matches("(29|30)秒") && !get.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("重新获取", text(a, R.id.bt_get));
		ShadowToast.reset();
		long t = SystemClock.uptimeMillis();
		// A disabled clickable view takes touches without clicking, so a real down and up that
		// sends a code proves the button was enabled again.
		get.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		get.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		waitForToast("验证码发送成功");
	}

	/**
	 * errorPage's server is stopped in finally even when an assertion fails; meanwhile the code
	 * request must end with the failure message's dialog closed and the button still clickable.
	 */
	@Test
	public void step1AnErrorPageForTheCodeClosesTheDialog() throws Exception {
		HttpServer bad = errorPage();
		try {
			JiaMengActivity a = start(JiaMengActivity.class);
			type(a, R.id.et_phone, "13900000001");
			click(a, R.id.bt_get);
			waitForDialogClosed("获取验证码失败，请重新获取");
			assertTrue(a.findViewById(R.id.bt_get).isClickable());
		} finally {
			bad.stop(0);
		}
	}

	/**
	 * Car model is refused before a city is chosen. The city screen's first entry comes back as an
	 * activity result and three car models then load. Next is refused until the second mobile is
	 * filled, after which every field travels on as an extra.
	 */
	@Test
	public void step2DetailsCityAndCarModel() throws Exception {
		final JiaMengziliaoActivity a = start(JiaMengziliaoActivity.class,
				new Intent().putExtra("mobile", "13900000001"));
		click(a, R.id.tv_car);
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		click(a, R.id.tv_city);
		Intent cityIntent = waitForStarted(a, CityAcitvity.class);
		final CityAcitvity city = start(CityAcitvity.class, cityIntent);
		final ListView cities = (ListView) city.findViewById(R.id.listView);
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
		cities.performItemClick(null, 0, 0);
		assertTrue(city.isFinishing());
		// Robolectric does not pass a finished activity's result back by itself, so the city
		// screen's result code and intent are delivered by hand.
		shadowOf(a).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("哈尔滨市", text(a, R.id.tv_city));
		waitFor(() -> a.list.length() == 3);
		click(a, R.id.tv_car);
		ListView models = (ListView) a.popupWindow.getContentView().findViewById(R.id.listView9);
		TextView row = (TextView) models.getAdapter().getView(1, null, models).findViewById(R.id.textView1);
		assertEquals("中型面包车", row.getText().toString());
		models.performItemClick(null, 1, 0);
		assertEquals("中型面包车", text(a, R.id.tv_car));

		type(a, R.id.et_name, "张三");
		type(a, R.id.et_card, "230102199001011234");
		type(a, R.id.et_license, "黑A12345");
		click(a, R.id.bt_next);
		assertEquals("填写资料不全", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_mobile2, "13900000002");
		click(a, R.id.bt_next);
		Intent next = waitForStarted(a, JiaMengPhotoActivity.class);
		String[] extras = { "mobile", "13900000001", "username", "张三", "cardnumber", "230102199001011234", "cityid", "230100",
				"cid", "12", "license", "黑A12345", "mobile2", "13900000002" };
		for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
	}

	/**
	 * Each pass first checks that done is refused, then fills slot i, using the camera for even
	 * slots and the gallery for odd ones; each source must be followed by a crop intent.
	 * Afterwards the new driver must have status 0 and every picture must have a non-empty upload.
	 */
	@Test
	public void step3FivePhotosThenRegistration() throws Exception {
		Intent in = new Intent().putExtra("mobile", "13900000001").putExtra("username", "张三")
				.putExtra("cardnumber", "230102199001011234").putExtra("cityid", "230100").putExtra("cid", "12")
				.putExtra("license", "黑A12345").putExtra("mobile2", "13900000002");
		Robolectric.setupContentProvider(MediaScan.class, "media");
		JiaMengPhotoActivity a = start(JiaMengPhotoActivity.class, in);
		int[] icons = { R.id.icon_1, R.id.icon_2, R.id.icon_3, R.id.icon_4, R.id.icon_5 };
		for (int i = 0; i < icons.length; i++) {
			click(a, R.id.buttondone);
			assertEquals("您需要上传全部证件照片", ShadowToast.getTextOfLatestToast());
			click(a, icons[i]);
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.findViewById(i % 2 == 0 ? R.id.t_camera : R.id.t_xiangce).performClick());
			Intent pick = shadowOf(a).getNextStartedActivity();
			if (i % 2 == 0) {
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
				// The camera returns no data Intent, so the picture is written at the intent's
				// output Uri, 40 + i pixels wide.
				jpeg(pick, 40 + i);
				shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
			} else {
				// A gallery pick hands back its picture as the result's data Uri instead, here a
				// JPEG in the cache dir.
				File f = new File(a.getCacheDir(), i + ".jpg");
				ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
				shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
			}
			Intent crop = shadowOf(a).getNextStartedActivity();
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			jpeg(crop, 50 + i);
			shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		}
		click(a, R.id.buttondone);
		String id = waitForStarted(a, DaTiActivity.class).getStringExtra("driverid");
		StandInServer.Driver d = server.driver(id);
		assertEquals("13900000001", d.mobile);
		assertEquals("0", d.status);
		for (String url : d.pics.values()) assertTrue(url, server.files.get(url).length > 0);
	}

	/** Writes a real JPEG where the started camera or crop screen was told to put it. */
	private static void jpeg(Intent started, int width) throws Exception {
		Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
	}

	/** The phone's media scanner, which Android asks when a camera is sent a file:// output. */
	public static class MediaScan extends ContentProvider {
		/**
		 * Answers any call with the path in arg as a file Uri under EXTRA_STREAM; method and
		 * extras are ignored.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Next is refused while any of the four answers is missing. The fourth answer lets the server
	 * mark driver 4 with status 1, and the done screen's OK opens login and finishes.
	 */
	@Test
	public void step4QuizApprovesThenBackToLogin() throws Exception {
		final DaTiActivity a = start(DaTiActivity.class, new Intent().putExtra("driverid", "4"));
		final ListView lv = (ListView) a.findViewById(R.id.lv_dati);
		// getChildCount counts laid-out rows, so this waits until all four rows exist for
		// getChildAt.
		waitFor(() -> lv.getChildCount() == 4);
		assertEquals("到达装货地点后应该首先做什么？", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_timu)).getText().toString());
		int[] right = { R.id.rb_b, R.id.rb_a, R.id.rb_c, R.id.rb_d };
		for (int i = 0; i < 4; i++) {
			click(a, R.id.bt_next);
			assertEquals("请填写所有题目后提交", ShadowToast.getTextOfLatestToast());
			((RadioButton) lv.getChildAt(i).findViewById(right[i])).performClick();
		}
		click(a, R.id.bt_next);
		Intent done = waitForStarted(a, TiJiaoActivity.class);
		assertEquals("1", server.driver("4").status);
		TiJiaoActivity t = start(TiJiaoActivity.class, done);
		click(t, R.id.bt_ok);
		waitForStarted(t, LoginActivity.class);
		assertTrue(t.isFinishing());
	}
}
