package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.secret.SecretAESDESede;
import com.fenrilio.helper.util.UtilMD5;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.mystatic.publicstatic;
import norvilio.longcai.com.net.PostAddCard;
import norvilio.longcai.com.utils.UtilsJz;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Lets the user type a new password twice and then either adds a bank card protected by it or
 * resets the login password, depending on the launching intent. onClick checks the length and that
 * both entries match, and only then calls one of the two requests. A "model" extra of "3" picks
 * the card request; any other value, or none, picks the reset. The card path reads the name, num,
 * type and mobile extras, while the reset path reads tel. Each request opens the shared progress
 * dialog, which its callbacks close before showing a toast.
 */
public class SzmmActivity extends Activity implements View.OnClickListener {
    EditText et_pass, et_passagain;
    Button bt_ok;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szmm);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        intent = getIntent();
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_passagain = (EditText) findViewById(R.id.et_passagain);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields must hold 6 to 16 characters, counted before trimming. For example "12345"
        // fails, and "123456" passes.
        if (et_pass.getText().toString().length() < 6 || et_pass.getText().toString().length() > 16
                || et_passagain.getText().toString().length() < 6 || et_passagain.getText().toString().length() > 16) {
            Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
        } else if (UtilsJz.isok(et_pass, et_passagain) != 0) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else if ("3".equals(intent.getStringExtra("model"))) {
            httpPostCard();
        } else {
            httpPost();
        }
    }

    /**
     * 添加银行卡
     */
    private void httpPostCard() {
        MyApplication.myviewutil.startProgressDialog(this);
        // The password is sent trimmed, while the length check above counted the untrimmed text.
        new PostAddCard(MyApplication.myPreferences.readUid(), intent.getStringExtra("name"), intent.getStringExtra("num"),
                intent.getStringExtra("type"), intent.getStringExtra("mobile"), et_pass.getText().toString().trim(),
                new AsyCallBack<PostAddCard.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostAddCard.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        MyApplication.myviewutil.stopProgressDialog();
                        // Only a message of "1" counts as success. Any other value, including
                        // null, shows the failure toast.
                        if ("1".equals(info.message)) {
                            Toast.makeText(SzmmActivity.this, "添加银行卡成功", Toast.LENGTH_SHORT).show();
                            // Closes every activity collected in publicstatic.list_mima and clears
                            // that list, then finishes this one. This list is separate from the
                            // activity list kept in MyApplication.
                            for (Activity activity : publicstatic.list_mima) {
                                activity.finish();
                            }
                            publicstatic.list_mima.clear();
                            finish();
                        } else {
                            Toast.makeText(SzmmActivity.this, "添加银行卡失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        MyApplication.myviewutil.stopProgressDialog();
                        Toast.makeText(SzmmActivity.this, "添加银行卡失败，请检查您的网络后再进行尝试", Toast.LENGTH_SHORT).show();
                    }
                }).execute(this);
    }

    /**
     * 忘记密码：设置新的登录密码
     */
    private void httpPost() {
        // The same object encrypts the request and decrypts the reply, so both directions use one
        // key and IV with DESede in CBC mode and PKCS5 padding.
        final SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678",
                "12345678", "DESede/CBC/PKCS5Padding");
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", intent.getStringExtra("tel"));
            // The trimmed password goes through UtilMD5.MD5EncodeCount with an empty second
            // argument and a count of 2 before it is put in the JSON.
            jsonObject.put("newpwd", UtilMD5.MD5EncodeCount(et_pass.getText().toString().trim(), "", 2));
            jsonObject.put("action", "1");
            // The whole JSON object is encrypted and posted as the single Keys parameter. If
            // building or encrypting throws, the stack trace is printed and the request still goes
            // out without Keys.
            params.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.myviewutil.startProgressDialog(this);
        new FinalHttp().post(publicUrl.wangji, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MyApplication.myviewutil.stopProgressDialog();
                try {
                    // The reply is decrypted before parsing. A message of "1" means success and
                    // closes the page, "2" means the mobile number was not found, and anything
                    // else means failure. A reply that cannot be decrypted or has no message only
                    // prints a stack trace, with no toast.
                    String message = new JSONObject(secretAESDESede.decrypt(s)).getString("message");
                    if (message.equals("1")) {
                        Toast.makeText(SzmmActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (message.equals("2")) {
                        Toast.makeText(SzmmActivity.this, "手机号码不存在，请检查后重新尝试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SzmmActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The dialog is closed on network failure too, so it never stays open after a
                // request ends.
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(SzmmActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
