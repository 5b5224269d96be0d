/*
 * Drives a PullToRefreshListView inside a Robolectric activity with synthetic drags, and records
 * each refresh callback into a string so a test can assert the exact order of pull-down and
 * pull-up calls. setUp builds the view, takes its inner ListView and installs the recording
 * listener. rows fills the list and idles so it is laid out before any drag. drag sends one
 * down-move-up gesture and then idles. header and footer read the visibility of the view's first
 * and third children, which the tests use as the refresh indicators.
 */
package com.module.pull;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pull list the orders job (13) rests on: pull down, pull up, scroll-load and the indicators. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	PullToRefreshListView pull;
	ListView list;
	/**
	 * Gets "down " or "up " per callback with a trailing space, so "up down " means the up pull
	 * fired first.
	 */
	StringBuilder calls = new StringBuilder();

	@Before
	public void setUp() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A null attribute set leaves the view on its defaults; pull-up loading starts off, as the
		// first drag in the first test shows.
		pull = new PullToRefreshListView(a, null);
		a.setContentView(pull);
		list = pull.getRefreshableView();
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
				calls.append("down ");
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
				calls.append("up ");
			}
		});
	}

	private void rows(int n) {
		String[] s = new String[n];
		for (int i = 0; i < n; i++) s[i] = "row " + i;
		list.setAdapter(new ArrayAdapter<>(pull.getContext(), android.R.layout.simple_list_item_1, s));
		idle();
	}

	private void idle() {
		// Moves the paused main looper's clock on 100 ms, running posted layout passes and
		// animations that fall due in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * dy below zero moves the finger up, which is a pull up; drag(-100) goes from y 200 to y 100
	 * with events at t, t+50 and t+100.
	 */
	private void drag(float dy) {
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
		idle();
	}

	private int header() {
		return pull.getChildAt(0).getVisibility();
	}

	private int footer() {
		return pull.getChildAt(2).getVisibility();
	}

	@Test
	public void shortListPullsBothWaysOnceUntilComplete() {
		// With three rows the list counts as being at both ends, so both pull directions are open.
		rows(3);
		// Pull-up loading is still off, so this drag records nothing.
		drag(-100);
		assertEquals("", calls.toString());
		pull.setPullLoadEnabled(true);
		drag(-100);
		// A second pull while the first is still refreshing does not fire again, which leaves a
		// single "up ".
		drag(-100);
		assertEquals("up ", calls.toString());
		assertEquals(View.VISIBLE, footer());
		pull.onPullUpRefreshComplete();
		assertEquals(View.GONE, footer());
		drag(100);
		drag(100);
		assertEquals("up down ", calls.toString());
		assertEquals(View.VISIBLE, header());
		pull.onPullDownRefreshComplete();
		assertEquals(View.GONE, header());
	}

	@Test
	public void oneDragOfManyMovesStartsOnePullEvenWhenItCompletesAtOnce() {
		pull.setPullLoadEnabled(true);
		rows(3);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		for (int i = 1; i <= 10; i++) {
			// Each move is 30 px higher than the last, so y runs 170, 140 and on down to -100.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 200 - 30 * i, 0));
			pull.onPullUpRefreshComplete();
		}
		assertEquals("up ", calls.toString());
	}

	@Test
	public void longListPullsOnlyAtItsEndsAndScrollLoadsAtTheLastRow() {
		pull.setPullLoadEnabled(true);
		rows(40);
		// The list is at its top, so a pull up does nothing.
		drag(-100);
		list.setSelection(39);
		idle();
		// Now at the last row, so a pull down does nothing.
		drag(100);
		pull.setPullLoadEnabled(false);
		list.setSelection(39);
		idle();
		drag(-100);
		assertEquals("", calls.toString());
		pull.setScrollLoadEnabled(true);
		// With scroll loading on, the same pull up at the last row now fires the up callback.
		drag(-100);
		assertEquals("up ", calls.toString());
	}
}
