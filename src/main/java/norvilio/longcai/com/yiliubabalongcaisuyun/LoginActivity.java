/*
 * Login screen: it checks that both fields are non-empty, shows a progress dialog, and sends the
 * account plus the trimmed password passed through UtilMD5.MD5EncodeCount via PostLogin. The
 * callback maps server message codes 0–4 to toasts. On "1" it closes this screen, opens
 * MainActivity, and stores the trimmed mobile and password in MyApplication.myPreferences. The two
 * text links open ForgetActivity and JiaMengActivity.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;

import norvilio.longcai.com.net.PostLogin;

public class LoginActivity extends Activity implements View.OnClickListener {

	Button bt_ok;
	EditText et_name;
	EditText et_pass;
	TextView et_wangji;
	TextView t_jiameng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		View view = getWindow().getDecorView();
		MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
		ViewInit();

	}

	private void ViewInit() {
		bt_ok = (Button) findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(this);

		t_jiameng = (TextView) findViewById(R.id.t_jiameng);
		t_jiameng.setOnClickListener(this);

		et_wangji = (TextView) findViewById(R.id.et_wangji);
		et_wangji.setOnClickListener(this);

		et_name = (EditText) findViewById(R.id.et_name);
		et_pass = (EditText) findViewById(R.id.et_pass);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.bt_ok:

			// The check uses untrimmed text, so a password of only spaces passes here and is then
			// sent trimmed to an empty string. The name is sent untrimmed but saved trimmed.
			if (et_name.getText().toString().equals("")
					|| et_pass.getText().toString().equals("")) {
				Toast.makeText(this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				MyApplication.myviewutil.startProgressDialog(this);
				// The request starts with execute(this) and reports back through this callback;
				// both onSuccess and onFail stop the progress dialog before anything else.
				new PostLogin(et_name.getText().toString(), UtilMD5
						.MD5EncodeCount(et_pass.getText().toString().trim(),
								"", 2),
						new AsyCallBack<PostLogin.Info>() {
							@Override
							public void onSuccess(String toast, int type,
									PostLogin.Info info) throws Exception {
								super.onSuccess(toast, type, info);

								MyApplication.myviewutil.stopProgressDialog();
								final String message = info.message;

								// A message outside "0"–"4" shows no toast and leaves the user on
								// this screen with the dialog closed.
								if (message.equals("0")) {
									Toast.makeText(LoginActivity.this,
											"登录失败，请稍后再进行尝试", Toast.LENGTH_SHORT).show();
								}

								if (message.equals("1")) {
									Toast.makeText(LoginActivity.this, "登录成功",
											Toast.LENGTH_SHORT).show();
									// The fields are still read after finish() to save
									// credentials; finish only schedules teardown, so the views
									// remain usable for now.
									finish();
									startActivity(new Intent(
											LoginActivity.this,
											MainActivity.class));
									MyApplication.myPreferences.savePassword(et_pass.getText()
											.toString().trim());
									MyApplication.myPreferences.saveMobile(et_name.getText()
											.toString().trim());
								}

								if (message.equals("2")) {
									Toast.makeText(LoginActivity.this,
											"手机号码不存在，请检查后重新尝试", Toast.LENGTH_SHORT).show();

								}

								if (message.equals("3")) {
									Toast.makeText(LoginActivity.this,
											"密码错误，请检查后重新尝试", Toast.LENGTH_SHORT).show();

								}
								if (message.equals("4")) {
									Toast.makeText(LoginActivity.this, "您还未审核通过", Toast.LENGTH_SHORT)
											.show();

								}

							}

							@Override
							public void onFail(String error, int errorNo)
									throws Exception {
								super.onFail(error, errorNo);
								MyApplication.myviewutil.stopProgressDialog();
								Toast.makeText(LoginActivity.this,
										"登录失败，请检查您的网络后再进行尝试", Toast.LENGTH_SHORT).show();

							}
						}).execute(this);
			}

			break;

		case R.id.et_wangji:
			startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
			break;

		case R.id.t_jiameng:
			startActivity(new Intent(LoginActivity.this, JiaMengActivity.class));
			break;

		}

	}

}
