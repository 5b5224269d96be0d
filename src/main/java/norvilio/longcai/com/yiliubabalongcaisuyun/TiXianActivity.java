package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.net.PostTakeMoney;
import norvilio.longcai.com.net.PostYinHangList;
import norvilio.longcai.com.suyunbean.CardBean;
import norvilio.longcai.com.utils.InputMoneyUtils;

/**
 * Withdrawal screen: on creation it loads the user's bank cards and shows the first one, and the
 * button then sends the amount and payment password for that card. The card field links the two
 * steps. It stays null until the card request succeeds with at least one card, and onClick refuses
 * to withdraw while it is null. Each request opens the shared progress dialog, which its callbacks
 * close before showing a toast.
 */
public class TiXianActivity extends Activity implements View.OnClickListener {
    TextView tv_bank, tv_card;
    EditText et_money, et_paypwd;
    Button bt_ok;
    CardBean card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        // Views must be found before HttpPost starts, because its callback writes into tv_bank and
        // tv_card.
        ViewInit();
        HttpPost();
    }

    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_card = (TextView) findViewById(R.id.tv_card);
        et_money = (EditText) findViewById(R.id.et_money);
        // InputMoneyUtils filters what can be typed as an amount. setFilters replaces any filters
        // set in the layout.
        et_money.setFilters(new InputFilter[]{new InputMoneyUtils()});
        et_paypwd = (EditText) findViewById(R.id.et_paypwd);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    /**
     * 获取银行卡
     */
    private void HttpPost() {
        MyApplication.myviewutil.startProgressDialog(this);
        new PostYinHangList(MyApplication.myPreferences.readUid(), new AsyCallBack<PostYinHangList.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostYinHangList.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                MyApplication.myviewutil.stopProgressDialog();
                // Only a message of "1" with a non-empty list sets card, and only the first card
                // is used, so with two cards the second is never shown. A null message or list
                // would throw here.
                if (info.message.equals("1") && info.list.size() > 0) {
                    card = info.list.get(0);
                    tv_bank.setText(card.getBanktype());
                    tv_card.setText(card.getBankcard());
                } else {
                    Toast.makeText(TiXianActivity.this, "获取银行卡失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(TiXianActivity.this, "网络故障，获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).execute(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: card, then amount, then password, and only the first one that
        // fails is reported. The amount is checked as typed, the password after trimming.
        if (card == null) {
            Toast.makeText(this, "获取银行卡失败", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_money.getText().toString())) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_paypwd.getText().toString().trim())) {
            Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
        } else {
            MyApplication.myviewutil.startProgressDialog(this);
            // The amount is sent as the typed text, the password trimmed, and the card by its id.
            new PostTakeMoney(MyApplication.myPreferences.readUid(), et_money.getText().toString(),
                    et_paypwd.getText().toString().trim(), card.getId(), new AsyCallBack<PostTakeMoney.Info>() {
                @Override
                public void onSuccess(String toast, int type, PostTakeMoney.Info info) throws Exception {
                    super.onSuccess(toast, type, info);
                    MyApplication.myviewutil.stopProgressDialog();
                    // String.valueOf turns a null message into "null", which falls to the default
                    // branch instead of throwing. Only "1" closes the screen; "2" (amount over the
                    // balance) and "3" (wrong password) leave it open for another try.
                    switch (String.valueOf(info.message)) {
                        case "1":
                            Toast.makeText(TiXianActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case "2":
                            Toast.makeText(TiXianActivity.this, "提现金额超出账户余额", Toast.LENGTH_SHORT).show();
                            break;
                        case "3":
                            Toast.makeText(TiXianActivity.this, "支付密码错误", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(TiXianActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    // The dialog is closed on network failure as well, before the toast.
                    MyApplication.myviewutil.stopProgressDialog();
                    Toast.makeText(TiXianActivity.this, "提现失败，请检查您的网络后再进行尝试", Toast.LENGTH_SHORT).show();
                }
            }).execute(this);
        }
    }
}
