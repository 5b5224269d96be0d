/*
 * Reveals queued spring-bound views one at a time: addItem hides each view and sets its spring to
 * 1, and startStaggered walks the list by message index, animating each spring to 0 and showing
 * its view.
 */
package com.fenrilio.helper.rebound;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenrilio.helper.rebound.simple.SpringBinding;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class StaggeredSpringAnimator {

	private List<SpringBinding> items = new ArrayList<SpringBinding>();

	public void addItem(SpringBinding item) {
		item.view.setVisibility(View.INVISIBLE);
		item.spring.setCurrentValue(1);
		items.add(item);
	}

	public void startStaggered() {

		// Shows the items one after another, 100 ms apart, starting after 200 ms
		new Handler() {
			// size is read once when startStaggered runs, so items added after that call are not
			// reached by this chain of messages.
			private int size = items.size();

			@Override
			public void handleMessage(Message msg) {
				try {
					SpringBinding binding = items.get(msg.what);
					binding.animateTo(0);
					binding.view.setVisibility(View.VISIBLE);
					if (msg.what < (size - 1)) {
						sendEmptyMessageDelayed(msg.what + 1, 100);
					} else {
						items.clear();
					}
				} catch (Exception e) {
				}
			}
		}.sendEmptyMessageDelayed(0, 200);

	}
}
