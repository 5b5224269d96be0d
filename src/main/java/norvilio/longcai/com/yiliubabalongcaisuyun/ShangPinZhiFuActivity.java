/*
 * Collects a buyer's name, phone, address, model/style and remarks for the product whose title and
 * id arrive in the starting intent, and submits them with Post_goodsPay. onCreate inflates and
 * scales the layout, binds views, reads the extras, then wires listeners. The confirm button runs
 * isok, and only result 1 calls getServerData. getServerData fills blank optional fields with a
 * placeholder before sending. After any successful response the page closes, with a toast chosen
 * by info.message.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.net.Post_goodsPay;
import norvilio.longcai.com.utils.PhoneNumberUTils;

public class ShangPinZhiFuActivity extends Activity {
    TextView tv_title;
    LinearLayout ll_fanhui;
    Button bt_ok;
    EditText et_name, et_phonenumber, et_address, et_xinghaokuanshi, et_beizhu;
    /**
     * id identifies the product sent to Post_goodsPay; title is shown in the header.
     */
    String title, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinzhifupage);
        View decor = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) decor);
        initView();
        // Read after initView and before initListener, because initListener writes title into
        // tv_title.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        initListener();

    }

    private void initListener() {

        tv_title.setText(title);
        ll_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 1 sends the request; 0 and 2 only show a toast, so the form stays open for
                // correction.
                switch (isok()) {
                    case 0:
                        Toast.makeText(ShangPinZhiFuActivity.this, "填写资料不完整，请检查后补充完整", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        getServerData();

                        break;
                    case 2:
                        Toast.makeText(ShangPinZhiFuActivity.this, "手机号码格式错误，请检查后重新填写", Toast.LENGTH_SHORT).show();


                        break;
                }


            }
        });
    }

    public void getServerData() {//http请求获取数据
        // A blank optional field gets the placeholder written into the field itself, so the
        // placeholder is both sent and left visible; whitespace-only input counts as blank after
        // trim.
        if (TextUtils.isEmpty(et_xinghaokuanshi.getText().toString().trim())) {
            et_xinghaokuanshi.setText("用户未填写");

        }
        if (TextUtils.isEmpty(et_beizhu.getText().toString().trim())) {
            et_beizhu.setText("用户未填写");
        }
        // Argument order is name, phone, address, product id, stored uid, model/style, remarks.
        new Post_goodsPay(et_name.getText().toString().trim(),
                et_phonenumber.getText().toString().trim(),
                et_address.getText().toString().trim(),
                id,
                MyApplication.myPreferences.readUid(),
                et_xinghaokuanshi.getText().toString().trim(),
                et_beizhu.getText().toString().trim(),
                new AsyCallBack<Post_goodsPay.Info>() {

                    @Override
                    public void onSuccess(String toast, int type,
                                          Post_goodsPay.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        Log.i("et_name", et_beizhu.getText().toString().trim() + "");
                        // "1" means the submission was accepted; any other value shows the retry
                        // toast. finish() runs either way.
                        if (info.message.equals("1")) {
                            Toast.makeText(ShangPinZhiFuActivity.this, "您的联系方式已提交,稍后我们工作人员会联系您", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(ShangPinZhiFuActivity.this, "提交不成功,请进入页面重新尝试", Toast.LENGTH_SHORT).show();
                        }
                        finish();

                    }

                    // Only the base handling runs here, so on failure the page stays open with no
                    // message of its own.
                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }
                }).execute(this);

    }


    /**
     * 校验输入：0 资料不完整，2 手机号格式错误，1 通过
     */
    public int isok() {
        // Required fields are checked first, so an empty phone number returns 0, not 2.
        if (et_name.getText().toString().trim().equals("") ||
                et_phonenumber.getText().toString().trim().equals("") ||
                et_address.getText().toString().trim().equals("")) {
            return 0;

        }
        // The format check runs on the trimmed phone text.
        if (!PhoneNumberUTils.isMobileNumber(et_phonenumber.getText().toString().trim())) {

            return 2;

        }
        return 1;
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_fanhui = (LinearLayout) findViewById(R.id.fanhui_lin);//标题栏改为返回上一页

        bt_ok = (Button) findViewById(R.id.bt_ok);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_address = (EditText) findViewById(R.id.et_address);
        et_xinghaokuanshi = (EditText) findViewById(R.id.et_xinghaokuanshi);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
    }
}
