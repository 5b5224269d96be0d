/*
 * Pairs a view with a Rebound spring and registers the subclass's listener; animateTo eases toward
 * a target, while jumpTo sets the value at once.
 */
package com.fenrilio.helper.rebound.simple;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

abstract public class SpringBinding {
    public View view;
    public Spring spring;

    public SpringBinding(View view, Spring spring) {
        this.view = view;
        this.spring = spring;

        // This runs before subclass fields are assigned, so a listener must read those fields only
        // when updates arrive.
        spring.addListener(createListener());
    }

    public void animateTo(double endValue) {
        this.spring.setEndValue(endValue);
    }

    public void jumpTo(double value) {
        this.spring.setCurrentValue(value);
    }

    protected abstract SimpleSpringListener createListener();
}
