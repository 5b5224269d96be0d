/*
 * Shows a splash image and, in redirectTo, decides where to go next. With no stored mobile, it
 * goes straight to LoginActivity. Otherwise, it repeats the login with the stored mobile and the
 * transformed stored password. The server's message value is turned into a handler message
 * delivered after 3000 ms, and mHandler then finishes the splash and opens MainActivity for "1" or
 * LoginActivity for the other handled values.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;

import norvilio.longcai.com.net.PostLogin;

import wh.activity.BaseSplash;
import wh.utils.StringUtils;

/**
 * 启动页面
 * 判断是否已登录
 */
public class WelcomeActivity extends BaseSplash {

    /**
     * Runs on the main thread after the 3000 ms delay; each handled case finishes the splash
     * before starting the next screen, so going back does not return here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    finish();
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    break;
                case 1:
                    finish();
                    Toast.makeText(WelcomeActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    break;
                case 2:
                    finish();
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    break;
                case 3:
                    finish();
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void setRootBackground(ImageView rootView) {
        rootView.setBackgroundResource(R.mipmap.appstart);
    }

    @Override
    protected void redirectTo() {
        // readMobile is read twice, here and when building the request, so both reads see the
        // stored value unless it changes in between.
        if (StringUtils.isEmpty(MyApplication.myPreferences.readMobile())) {
            skipActivity(this, LoginActivity.class);
        } else {
            // The stored password is passed through UtilMD5.MD5EncodeCount before being sent, not
            // sent as stored.
            new PostLogin(MyApplication.myPreferences.readMobile(), UtilMD5.MD5EncodeCount(MyApplication.myPreferences.readPassword(), "", 2),
                    new AsyCallBack<PostLogin.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostLogin.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            String message = info.message;
                            // The checks are independent ifs on one string, so at most one
                            // matches; a message outside "0" to "4" schedules nothing and leaves
                            // the splash open.
                            if (message.equals("0")) {
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                            if (message.equals("1")) {
                                mHandler.sendEmptyMessageDelayed(1, 3000);
                            }
                            if (message.equals("2")) {
                                mHandler.sendEmptyMessageDelayed(2, 3000);
                            }
                            if (message.equals("3")) {
                                mHandler.sendEmptyMessageDelayed(3, 3000);
                            }
                            // "4" shows a toast at once and then reuses message 0, which leads to
                            // LoginActivity after the delay.
                            if (message.equals("4")) {
                                Toast.makeText(WelcomeActivity.this, "您还未审核通过", Toast.LENGTH_SHORT).show();
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                            }


                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            // Unlike the success path, a failed request goes to LoginActivity at
                            // once, without the 3000 ms delay.
                            finish();
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                        }
                    }).execute(this);
        }
    }

}
