/*
 * Fades a view along with its spring: on each spring update the view's alpha becomes 1 minus the
 * spring value times alphaFactor.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

@TargetApi(11)
public class AlphaSpringBinding extends SpringBinding {
    private float alphaFactor;

    public AlphaSpringBinding(View view, Spring spring,
            float alphaFactor) {
        super(view, spring);
        this.alphaFactor = alphaFactor;
    }

    @Override
    protected SimpleSpringListener createListener() {
        return new SimpleSpringListener() {
            private float value;
            private float alpha;

            @Override
            public void onSpringUpdate(Spring spring) {
                this.value = (float) spring.getCurrentValue();
                // With alphaFactor 0.5, spring value 1 gives alpha 0.5 and value 0 gives alpha 1,
                // so animating from 1 toward 0 fades the view in.
                this.alpha = 1 - (value * alphaFactor);
                view.setAlpha(alpha);
            }
        };
    }
}
