/*
 * Lets a user request a verification code for a phone number and, once the typed code matches it,
 * opens SzmmActivity with that number. Both buttons route through onClick: button7 checks the
 * number and calls httpPost, which posts the encrypted number to publicUrl.mobilecode and decrypts
 * the reply. On message "1", httpPost stores the returned code and the requested number in the
 * code and phone fields. bt_next compares the typed input against that pair, so it can pass only
 * after a successful request in the same activity instance. The progress dialog opened in onStart
 * is closed in both the success and failure callbacks.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrilio.helper.secret.SecretAESDESede;

import norvilio.longcai.com.mystatic.publicUrl;
import norvilio.longcai.com.utils.TimeCount;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import wh.utils.StringUtils;

public class WangJiActivity extends Activity implements View.OnClickListener{
    Button bt_next, button7;
    EditText editText3, editText4;
    LinearLayout fanhui;
    TimeCount timeCount;
    /**
     * Code returned by the last successful request; it stays null until then, and since
     * equals(null) is false, bt_next rejects every input before a code has been fetched.
     */
    String code;
    /**
     * Number the stored code was requested for, recorded together with code so the pair always
     * matches one request.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_ji);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup)getWindow().getDecorView());
        ViewInit();

        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 控件定义
     */
    private void ViewInit() {
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        button7 = (Button) findViewById(R.id.button7);
        button7.setOnClickListener(this);
        editText3 = (EditText) findViewById(R.id.editText3);
        editText4 = (EditText) findViewById(R.id.editText4);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_next:{
                if (StringUtils.isEmpty(editText3.getText().toString())) {
                    Toast.makeText(this, "您还未输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isPhone(editText3.getText().toString())) {
                    Toast.makeText(this, "输入的手机号码格式错误，请检查后重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(editText4.getText().toString().trim())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both halves must match the stored pair: if a code is requested for number A and
                // the field is then edited to B, the check fails even with the right code. The
                // code is trimmed before comparing, but the number is compared as typed.
                if (!editText4.getText().toString().trim().equals(code) || !editText3.getText().toString().equals(phone)) {
                    Toast.makeText(this, "您输入的验证码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                    Intent intent=new Intent();
                intent.setClass(WangJiActivity.this, SzmmActivity.class);
                // Passes model "1" and the number that has just been matched against phone.
                intent.putExtra("model","1");
                intent.putExtra("tel",editText3.getText().toString());
                startActivity(intent);
                // Closes this screen so going back from SzmmActivity does not return to it.
                finish();
            }break;
            case R.id.button7:{
                if (StringUtils.isEmpty(editText3.getText().toString())) {
                    Toast.makeText(this, "您还未输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isPhone(editText3.getText().toString())) {
                    Toast.makeText(this, "输入的手机号码格式错误，请检查后重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends action "2" with the number; the reply is handled asynchronously in
                // httpPost's callbacks.
                httpPost(editText3.getText().toString(), "2");
            }break;
        }

    }

    private void httpPost(String mobile, String action) {
        // One cipher instance both encrypts the Keys value and decrypts the reply, so the request
        // and response use the same DESede/CBC/PKCS5Padding settings.
        final SecretAESDESede secretAESDESede = new SecretAESDESede("123456781234567812345678", "12345678", "DESede/CBC/PKCS5Padding");
        final FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, the exception is only printed and the post below still goes
            // out without a Keys entry.
            params.put("Keys", secretAESDESede.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalHttp.post(publicUrl.mobilecode, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                MyApplication.myviewutil.startProgressDialog(WangJiActivity.this, finalHttp, publicUrl.mobilecode);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                JSONObject jsonObject = null;
                try {
                    try {
                        // The whole response body is decrypted before parsing; on any failure, the
                        // dialog is closed here and the method returns before the shared
                        // stopProgressDialog call at the end.
                        jsonObject = new JSONObject(secretAESDESede.decrypt(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.myviewutil.stopProgressDialog();
                        Toast.makeText(WangJiActivity.this, "获取验证码失败，请重新获取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // only the status is logged, the response also carries the verification code
                    Log.e("什么鬼", jsonObject.optString("message"));
                    // getString throws JSONException when message is absent, which skips every
                    // branch below but still reaches stopProgressDialog.
                    String Message=jsonObject.getString("message");

                    if (Message.equals("1")){
                        // Creates a new 60000 ms TimeCount with 1000 ms steps, bound to button7,
                        // on each successful send.
                        timeCount =new TimeCount(60000,1000,button7);
                        timeCount.start();
                        // If code is missing, getString throws after the countdown has started, so
                        // code and phone keep their earlier values.
                        code=jsonObject.getString("code");
                        phone=mobile;
                        Toast.makeText(WangJiActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();

                    }
                    if(Message.equals("2")){
                        Toast.makeText(WangJiActivity.this, "手机号码不存在，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                    // Any message other than "1", "2" or "0" shows no toast; only the dialog is
                    // closed.
                    if(Message.equals("0")){
                        Toast.makeText(WangJiActivity.this, "获取验证码失败，请重新获取", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after normal parsing and after a JSONException, but not after a decrypt
                // failure, which has already closed the dialog.
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(WangJiActivity.this, "您的网络不好,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
