/*
 * Subclasses supply the picture through setRootBackground, which runs before setContentView, and
 * choose the next screen in redirectTo, which runs when the alpha animation ends. skipActivity
 * serves that step: it starts a class and finishes the current activity.
 */
package wh.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 启动页：全屏图片，渐显动画（1.5 秒）结束后跳转
 */
public abstract class BaseSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView root = new ImageView(this);
        setRootBackground(root);
        setContentView(root);
        // Alpha runs from 0.5 to 1.0, so the picture is already half visible on the first frame.
        ObjectAnimator animator = ObjectAnimator.ofFloat(root, "alpha", 0.5f, 1.0f).setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires if the animator is cancelled, so redirectTo runs in
                // that case too.
                redirectTo();
            }
        });
        animator.start();
    }

    /**
     * 设置启动图片
     */
    protected abstract void setRootBackground(ImageView rootView);

    /**
     * 动画结束后跳转
     */
    protected abstract void redirectTo();

    /**
     * Finishing aty after starting cls keeps the back button from returning to it.
     */
    public void skipActivity(Activity aty, Class<?> cls) {
        aty.startActivity(new Intent(aty, cls));
        aty.finish();
    }
}
