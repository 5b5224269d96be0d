/*
 * Robolectric tests that drive helper-library classes through shadows instead of a device. The web
 * view wrapper is given hand-called page callbacks, the spring animator is run by advancing the
 * main looper's clock, log splitting is read from the shadow log, and the bitmap loaders are
 * checked after a refused signature. Each test asserts on visible state: view visibility, scale
 * and alpha, toast text, log entry lengths and drawables.
 */
package com.fenrilio.helper;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.rebound.SpringSystem;
import com.fenrilio.helper.rebound.StaggeredSpringAnimator;
import com.fenrilio.helper.rebound.simple.AlphaSpringBinding;
import com.fenrilio.helper.rebound.simple.ScaleSpringBinding;
import com.fenrilio.helper.sign.SignVerifier;
import com.fenrilio.helper.util.UtilAsyncBitmap;
import com.fenrilio.helper.util.UtilAsyncSDCardBitmap;
import com.fenrilio.helper.util.UtilLog;
import com.fenrilio.helper.util.UtilSDCard;
import com.fenrilio.helper.view.AppWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import norvilio.longcai.com.yiliubabalongcaisuyun.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Library pieces the app does not call: AppWebView, StaggeredSpringAnimator with its bindings, UtilLog, UtilAsync* behind SignVerifier. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
	/**
	 * JUnit creates a new instance for each test, so every test gets a fresh activity brought up
	 * through setup().
	 */
	private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void webViewLoadsShowsProgressGoesBackAndBridgesToasts() throws Exception {
		AppWebView w = new AppWebView(a, null);
		// The wrapper is expected to hold its progress bar as child 0 and its WebView as child 1.
		ProgressBar bar = (ProgressBar) w.getChildAt(0);
		WebView web = (WebView) w.getChildAt(1);
		ShadowWebView sw = shadowOf(web);
		w.loadUrl("http://203.0.113.10:802/index.php/Api/Web/driverinfo");
		assertEquals("http://203.0.113.10:802/index.php/Api/Web/driverinfo", sw.getLastLoadedUrl());
		// The shadow WebView loads nothing, so the page callbacks are invoked by hand: a page
		// start shows the bar, progress 60 sets it, and a page finish hides it.
		sw.getWebViewClient().onPageStarted(web, "u", null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		sw.getWebChromeClient().onProgressChanged(web, 60);
		assertEquals(60, bar.getProgress());
		sw.getWebViewClient().onPageFinished(web, "u");
		assertEquals(View.GONE, bar.getVisibility());
		// false means the WebView itself keeps handling the link.
		assertFalse(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://x/"));
		// With no history back returns false. After setCanGoBack(true) it calls goBack exactly
		// once and returns true.
		assertFalse(w.back());
		sw.setCanGoBack(true);
		assertTrue(w.back());
		assertEquals(1, sw.getGoBackInvocations());
		// The bridge is fetched under the name Android and called by reflection, as page script
		// would call it. Its method must carry @JavascriptInterface to be reachable from script.
		Object bridge = sw.getJavascriptInterface("Android");
		Method m = bridge.getClass().getMethod("showToast", String.class);
		assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
		m.setAccessible(true);
		m.invoke(bridge, "来自网页");
		assertEquals("来自网页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void springsShowTheItemsOneAfterAnother() {
		// Time is then advanced only by the idleFor calls below, first one 250 ms step and then 20
		// ms steps.
		ShadowChoreographer.setPaused(true);
		SpringSystem springs = SpringSystem.create();
		View v1 = new View(a), v2 = new View(a);
		StaggeredSpringAnimator anim = new StaggeredSpringAnimator();
		anim.addItem(new ScaleSpringBinding(v1, springs.createSpring(), 0.2f));
		anim.addItem(new AlphaSpringBinding(v2, springs.createSpring(), 0.5f));
		// Adding an item sets its start state at once: the view is hidden, the scale binding given
		// 0.2 starts at 0.8, and the alpha binding given 0.5 starts at alpha 0.5.
		assertEquals(View.INVISIBLE, v1.getVisibility());
		assertEquals(0.8f, v1.getScaleX(), 1e-4);
		assertEquals(0.8f, v1.getScaleY(), 1e-4);
		assertEquals(0.5f, v2.getAlpha(), 1e-4);
		anim.startStaggered();
		// After 250 ms only the first item is shown; the second is still waiting for its turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(View.VISIBLE, v1.getVisibility());
		assertEquals(View.INVISIBLE, v2.getVisibility());
		// 200 steps of 20 ms, 4 s in all, give both springs time to settle at full scale and full
		// alpha.
		for (int k = 0; k < 200; k++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals(View.VISIBLE, v2.getVisibility());
		assertEquals(1f, v1.getScaleX(), 1e-3);
		assertEquals(1f, v2.getAlpha(), 1e-3);
	}

	@Test
	public void longLogsAreSplitIn4000CharacterEntries() {
		// The 9000 characters are split into 4000, 4000 and 1000, which makes three entries. The
		// empty message adds none, so the count stays at 3.
		UtilLog.e("t6", new String(new char[9000]).replace('\0', 'x'));
		UtilLog.e("t6", "");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("t6");
		assertEquals(3, logs.size());
		assertEquals(4000, logs.get(1).msg.length());
		assertEquals(1000, logs.get(2).msg.length());
	}

	@Test
	public void asyncBitmapsStayUnsetWhenTheSignatureIsRefused() {
		UtilAsyncBitmap web = new UtilAsyncBitmap(a, "t6cache", R.id.iv, R.mipmap.not);
		UtilAsyncSDCardBitmap sd = new UtilAsyncSDCardBitmap(a, R.id.iv, R.mipmap.not);
		// The signature check refuses both loaders under Robolectric, which is the case this test
		// covers.
		assertFalse(SignVerifier.verify(a, web));
		assertFalse(SignVerifier.verify(a, sd));
		// A refused web loader does not create its cache directory under the SD card path.
		assertFalse(new File(UtilSDCard.getSDCardPath() + "t6cache").exists());
		ImageView i1 = new ImageView(a), i2 = new ImageView(a);
		// Both loads are ignored, so neither ImageView gets a drawable, not even from the resource
		// passed in.
		web.get("http://203.0.113.10:802/a.png", i1, R.mipmap.right);
		sd.get(UtilSDCard.getSDCardPath() + "a.png", i2);
		assertNull(i1.getDrawable());
		assertNull(i2.getDrawable());
	}
}
