package wh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 启动页：全屏图片，渐显动画结束后跳转
 */
public abstract class BaseSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView root = new ImageView(this);
        root.setScaleType(ImageView.ScaleType.FIT_XY);
        setRootBackground(root);
        setContentView(root);
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redirectTo();
            }
        });
        root.startAnimation(animation);
    }

    /**
     * 设置启动图片
     */
    protected abstract void setRootBackground(ImageView rootView);

    /**
     * 动画结束后跳转
     */
    protected abstract void redirectTo();

    public void skipActivity(Activity aty, Class<?> cls) {
        aty.startActivity(new Intent(aty, cls));
        aty.finish();
    }
}
