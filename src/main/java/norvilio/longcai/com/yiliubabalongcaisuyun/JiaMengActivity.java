/*
 * Collects a phone number, asks the server to send a verification code for it, and lets the user
 * go on to JiaMengziliaoActivity only once the typed code matches. Tapping bt_get checks the
 * number and calls httpPost, which encrypts a JSON body of mobile and action, posts it to
 * publicUrl.mobilecode and decrypts the reply. When the reply's message is "1", the callback saves
 * the returned code in the field code and the number it went to in phone. bt_next later compares
 * these two fields with the text boxes.
 */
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

import com.fenrilio.helper.secret.SecretAESDESede;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.utils.TimeCount;
import norvilio.longcai.com.utils.Tools;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaMengActivity extends Activity implements View.OnClickListener {

    Button bt_next, bt_get;
    EditText et_phone, et_num;
    /**
     * Empty until a send succeeds, which is how bt_next tells that no verification has happened
     * yet.
     */
    String code = "";
    /**
     * The number the stored code was sent to, so editing the number afterwards forces a new
     * request.
     */
    private String phone = "";
    TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_meng);
        View view = getWindow().getDecorView();
        // Passes the whole view tree to the app's ScaleScreenHelper and registers this activity
        // with the application before the listeners are wired.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        MyApplication.getInstance().addActivity(this);
        ViewInit();

    }

    private void ViewInit() {
        LinearLayout fanhui_lin= (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        et_phone= (EditText) findViewById(R.id.et_phone);
        et_num= (EditText) findViewById(R.id.et_num);
        bt_get= (Button) findViewById(R.id.bt_get);
        bt_get.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case  R.id.bt_next:
                // The checks run in order. A code must have been received, the number must be
                // unchanged since the send, and then the typed code must equal the stored one. For
                // example, a code sent to number A with the box then edited to B shows the
                // changed-number toast even if the typed code is right.
                if (code.length()>0){

                    if (phone.equals(et_phone.getText().toString())){

                        if (et_num.getText().toString().equals(code)){

                            Intent intent= new Intent(this,JiaMengziliaoActivity.class);
                            // At this point the box text equals phone.
                            intent.putExtra("mobile",et_phone.getText().toString());
                            startActivity(intent);
                        }else {
                            Toast.makeText(this,"输入的验证码有误，请检查后重新输入", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(this,"您已更换手机号，请重新验证", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(this,"请先进行手机号码验证再进行下一步操作", Toast.LENGTH_SHORT).show();
                }

                break;
            case  R.id.bt_get:
                if (et_phone.getText().toString().length()>0){
                    if (Tools.isMobile(et_phone.getText().toString())){
                        // Disabled before the request so repeated taps cannot start parallel
                        // requests. The callback turns it back on for the failure replies it
                        // recognises.
                        bt_get.setClickable(false);
                        httpPost(et_phone.getText().toString(),"1");
                    }else {
                        Toast.makeText(this,"输入的手机号码格式错误，请检查后重新输入", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"您还未输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the request asynchronously. The mobile argument is captured by the callback and
     * becomes phone only when the server reports success.
     */
    private void httpPost(String mobile,String actoin) {
        // One cipher instance encrypts the request and decrypts the reply inside the callback, so
        // both use this DESede CBC PKCS5 setup.
        SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678", "12345678",
                "DESede/CBC/PKCS5Padding");
        final FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("action",actoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If encryption throws, the error is only printed and the post still goes out without a
        // Keys parameter.
        try {
            params.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalHttp.post(publicUrl.mobilecode, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                MyApplication.myviewutil.startProgressDialog(JiaMengActivity.this, finalHttp, publicUrl.mobilecode);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject jsonObject = null;

                try {
                    // A reply that cannot be decrypted or parsed is handled as a failure. The
                    // dialog stops, the button is re-enabled, a toast shows, and the method
                    // returns before the shared stopProgressDialog at the end.
                    try {
                        jsonObject = new JSONObject(secretAESDESede.decrypt(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.myviewutil.stopProgressDialog();
                        bt_get.setClickable(true);
                        Toast.makeText(JiaMengActivity.this,"获取验证码失败，请重新获取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getString throws if message is missing. That case only prints the trace,
                    // reaches the stopProgressDialog below, and leaves bt_get disabled.
                    String Message = jsonObject.getString("message");
                    if (Message.equals("1")){

                        // bt_get is not re-enabled on success. It is handed to the new TimeCount
                        // instead.
                        timeCount = new TimeCount(60000, 1000,bt_get);
                        timeCount.start();

                        // Saving the code together with the number is what lets bt_next detect a
                        // number edited after the send.
                        code = jsonObject.getString("code");
                        phone = mobile;
                        Toast.makeText(JiaMengActivity.this,"验证码发送成功", Toast.LENGTH_SHORT).show();
                    }
                    // A message other than "0", "1" or "2" shows nothing and leaves bt_get
                    // disabled.
                    if (Message.equals("2")){
                        bt_get.setClickable(true);
                        Toast.makeText(JiaMengActivity.this,"该手机号码已经注册，请更换另一手机号码进行注册", Toast.LENGTH_SHORT).show();
                    }
                    if (Message.equals("0")){
                        bt_get.setClickable(true);
                        Toast.makeText(JiaMengActivity.this,"获取验证码失败，请重新获取", Toast.LENGTH_SHORT).show();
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
                bt_get.setClickable(true);
                Toast.makeText(JiaMengActivity.this,"获取验证码失败，请重新获取", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
