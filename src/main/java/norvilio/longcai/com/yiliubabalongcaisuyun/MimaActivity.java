/*
 * Changes the signed-in user's password after local checks. The old password must be non-empty,
 * both new entries must be 6 to 16 characters, and UtilsJz.isok must return 0 for the pair.
 * PostEditPassword then sends the uid and the old and new passwords. On a "1" message the new
 * password is saved to preferences and the screen closes.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.net.PostEditPassword;
import norvilio.longcai.com.utils.UtilsJz;

public class MimaActivity extends Activity implements View.OnClickListener {
    EditText et_old, et_pass, et_passagain;
    Button bt_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mima);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ViewInit();
    }

    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_old = (EditText) findViewById(R.id.et_old);
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_passagain = (EditText) findViewById(R.id.et_passagain);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The old password is trimmed, so a value of only spaces counts as empty.
        if (TextUtils.isEmpty(et_old.getText().toString().trim())) {
            Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (et_pass.getText().toString().length() < 6 || et_pass.getText().toString().length() > 16
                || et_passagain.getText().toString().length() < 6 || et_passagain.getText().toString().length() > 16) {
            Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
        } else if (UtilsJz.isok(et_pass, et_passagain) == 0) {
            httpPost();
        } else {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
        }
    }

    private void httpPost() {
        // Declared final so the callback can store it after a successful change.
        final String newpwd = et_pass.getText().toString().trim();
        MyApplication.myviewutil.startProgressDialog(this);
        new PostEditPassword(MyApplication.myPreferences.readUid(), et_old.getText().toString().trim(), newpwd, "1",
                new AsyCallBack<PostEditPassword.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostEditPassword.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        MyApplication.myviewutil.stopProgressDialog();
                        // Any message other than "1" is reported as a wrong old password.
                        if (info.message.equals("1")) {
                            Toast.makeText(MimaActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                            // Keeps the saved password in step with the server, so later reads use
                            // the new one.
                            MyApplication.myPreferences.savePassword(newpwd);
                            finish();
                        } else {
                            Toast.makeText(MimaActivity.this, "输入的旧密码错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        // On a failed request the dialog closes and the screen stays open for
                        // another try.
                        MyApplication.myviewutil.stopProgressDialog();
                        Toast.makeText(MimaActivity.this, "修改密码失败，请检查您的网络后再进行尝试", Toast.LENGTH_SHORT).show();
                    }
                }).execute(this);
    }
}
