/*
 * Scales a view evenly with its spring: every update sets both the X and the Y scale to 1 minus
 * the spring value times scaleFactor.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

@TargetApi(11)
public class ScaleSpringBinding extends SpringBinding {
    private float scaleFactor;

    public ScaleSpringBinding(View view, Spring spring,
            float scaleFactor) {
        super(view, spring);
        this.scaleFactor = scaleFactor;
    }

    @Override
    protected SimpleSpringListener createListener() {
        return new SimpleSpringListener() {
            private float value;
            private float scale;

            @Override
            public void onSpringUpdate(Spring spring) {
                this.value = (float) spring.getCurrentValue();
                // With scaleFactor 0.2, spring value 1 gives scale 0.8 and value 0 gives scale 1,
                // so animating from 1 to 0 grows the view back to full size.
                this.scale = 1 - (value * scaleFactor);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        };
    }
}
