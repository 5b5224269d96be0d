/*
 * Resets a password in two steps that share the code and phone fields. bt_next checks the phone
 * number, disables itself and posts an encrypted request with action "2" to publicUrl.mobilecode.
 * A reply of "1" starts a 60-second TimeCount on the button and remembers the returned code and
 * the phone it was sent to. bt_ok then requires the entered code and phone to match those values,
 * and both passwords to be 6 to 16 characters and to pass UtilsJz.isok. Only after that does
 * httpPost_ok post the new password with action "1" to publicUrl.wangji, and a reply of "1" closes
 * the screen.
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

import com.fenrilio.helper.secret.SecretAESDESede;
import com.fenrilio.helper.util.UtilMD5;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.utils.TimeCount;
import norvilio.longcai.com.utils.Tools;
import norvilio.longcai.com.utils.UtilsJz;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends Activity implements View.OnClickListener {
    EditText et_phone, et_num, et_pass, et_passagain;
    Button bt_next, bt_ok;
    /**
     * Empty until a code request succeeds. bt_ok rejects an empty code field first, so an empty
     * stored code can never be matched.
     */
    String code="";
    /**
     * Trimmed number the current code was sent to. bt_ok compares the trimmed phone field against
     * it.
     */
    String phone="";
    TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ViewInit();
    }

    private void ViewInit() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_num = (EditText) findViewById(R.id.et_num);
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_passagain = (EditText) findViewById(R.id.et_passagain);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // The emptiness and format checks use the untrimmed text; only the value posted is
                // trimmed.
                if (!TextUtils.isEmpty(et_phone.getText().toString())){
                    if (Tools.isMobile(et_phone.getText().toString())){
                        // Blocks repeat requests while one is in flight. The failure paths
                        // re-enable the button, while on message "1" the button is handed to
                        // TimeCount instead.
                        bt_next.setClickable(false);
                        httpPost(et_phone.getText().toString().trim(),"2");
                    }else {
                        Toast.makeText(this, "输入的手机号码格式错误，请检查后重新输入", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "您还未输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.bt_ok:
                if (TextUtils.isEmpty(et_phone.getText().toString())){
                    Toast.makeText(this, "您还未输入手机号码", Toast.LENGTH_SHORT).show();
                }else {
                    if (TextUtils.isEmpty(et_num.getText().toString())){
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        // Both values must match the last successful request. For example, after a
                        // code is sent to one number and the field is edited to another, this
                        // branch fails and a new code is needed.
                        if (et_num.getText().toString().equals(code)&&et_phone.getText().toString().trim().equals(phone)){
                           // Lengths are measured before trimming, so "12345" (5 characters) is
                           // rejected and a 16-character password passes.
                           if (et_pass.getText().toString().length()>=6&&et_pass.getText().toString().length()<=16
                                   &&et_passagain.getText().toString().length()>=6&&et_passagain.getText().toString().length()<=16){
                               // Result 0 goes on to the network request, 2 shows the mismatch
                               // toast, and 1 shows nothing.
                               switch (UtilsJz.isok(et_pass,et_passagain)){
                                   case 0:
                                       //需要网络请求
                                       httpPost_ok();
                                       break;
                                   case 1:
                                       break;
                                   case 2:
                                       Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                                       break;
                               }
                           }else {
                               Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                           }
                        }else {
                            Toast.makeText(this, "验证码输入有误，请检查后重新输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    private void httpPost(final String mobile, final String action) {
        // Built per request with the same parameters in both request methods, so the reply is
        // decrypted with the same cipher settings used to encrypt the request.
        final SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678",
                "12345678","DESede/CBC/PKCS5Padding");
        final FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile",mobile);
            jsonObject.put("action",action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The whole JSON payload is sent as one encrypted "Keys" form field. If encryption
            // throws, the exception is only printed and the post still goes out without that
            // field.
            params.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalHttp.post(publicUrl.mobilecode, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Passes the FinalHttp instance and URL along with the context to the progress
                // helper.
                MyApplication.myviewutil.startProgressDialog(ForgetActivity.this, finalHttp, publicUrl.mobilecode);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject jsonObject = null;
                try {
                    try {
                        // If the reply cannot be decrypted or parsed, this path stops the dialog,
                        // re-enables the button and returns early, skipping the shared stop at the
                        // end.
                        jsonObject = new JSONObject(secretAESDESede.decrypt(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.myviewutil.stopProgressDialog();
                        bt_next.setClickable(true);
                        Toast.makeText(ForgetActivity.this, "获取验证码失败，请重新获取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String Message = jsonObject.getString("message");
                    // "1" means the code was sent, "2" means the number is unknown, and "0" is a
                    // general failure. Only "2" and "0" re-enable the button here.
                    if (Message.equals("1")){
                        timeCount = new TimeCount(60000, 1000, bt_next);
                        timeCount.start();
                        // The code is kept on the device and compared locally in bt_ok. phone
                        // records the trimmed number that produced it.
                        code = jsonObject.getString("code");
                        phone = mobile;
                        Toast.makeText(ForgetActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }
                    if (Message.equals("2")){
                        bt_next.setClickable(true);
                        Toast.makeText(ForgetActivity.this, "该手机号码不存在", Toast.LENGTH_SHORT).show();
                    }
                    if (Message.equals("0")){
                        bt_next.setClickable(true);
                        Toast.makeText(ForgetActivity.this, "获取验证码失败，请重新获取", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
                bt_next.setClickable(true);
            }
        });
    }

    private void httpPost_ok() {
        final SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678",
                "12345678","DESede/CBC/PKCS5Padding");
        final FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone is read untrimmed here, whereas the code request used the trimmed value.
            jsonObject.put("mobile",et_phone.getText().toString());
            // The password is trimmed before hashing, although the length check counted spaces.
            // For example, "  abcd  " passes as 8 characters but "abcd" is what gets hashed.
            jsonObject.put("newpwd", UtilMD5.MD5EncodeCount(et_pass.getText().toString().trim(),"",2));
            // Action "1" selects the reset, where the code request used "2".
            jsonObject.put("action","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalHttp.post(publicUrl.wangji, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                MyApplication.myviewutil.startProgressDialog(ForgetActivity.this, finalHttp, publicUrl.mobilecode);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject jsonObject = null;
                try {
                    try {
                        jsonObject = new JSONObject(secretAESDESede.decrypt(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.myviewutil.stopProgressDialog();
                        Toast.makeText(ForgetActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String message = jsonObject.getString("message");
                    if (message.equals("0")){
                        Toast.makeText(ForgetActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                    }
                    // finish does not return, so the dialog stop after these checks still runs.
                    if (message.equals("1")){
                        Toast.makeText(ForgetActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    if (message.equals("2")){
                        Toast.makeText(ForgetActivity.this, "手机号码不存在，请检查后重新尝试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
            }
        });
    }

    /**
     * Returns 1 when either field is blank after trimming, 0 when the untrimmed texts are equal,
     * and 2 otherwise. For example, "abc123" and "abc124" give 2. onClick calls UtilsJz.isok
     * rather than this method.
     */
    public int isok(){
        int result=0;
        if (TextUtils.isEmpty(et_pass.getText().toString().trim())||
                TextUtils.isEmpty(et_passagain.getText().toString().trim())){
            result = 1;
        }else {
            if (et_pass.getText().toString().equals(et_passagain.getText().toString())){
                result = 0;
            }else{
                result = 2;
            }
        }
        return result;
    }
}
