/*
 * Drives a button's label from a CountDownTimer and leaves the button disabled at the end.
 */
package norvilio.longcai.com.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 抢单按钮倒计时，结束后不能再抢
 */
public class MyTimeOut extends CountDownTimer {
    private Button button;

    public MyTimeOut(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 4999 ms left shows 4 seconds.
        button.setText("抢单(" + millisUntilFinished / 1000 + "秒)");
    }

    @Override
    public void onFinish() {
        button.setText("已超时");
        button.setEnabled(false);
    }
}
