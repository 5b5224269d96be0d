/*
 * Countdown for a resend button: it is disabled and shows the seconds left while ticking, then
 * re-enabled at the end.
 */
package norvilio.longcai.com.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码倒计时
 */
public class TimeCount extends CountDownTimer {
    private Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division gives whole seconds, e.g. 59999 ms left shows 59 followed by the
        // seconds suffix.
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setEnabled(true);
        button.setClickable(true);
    }
}
