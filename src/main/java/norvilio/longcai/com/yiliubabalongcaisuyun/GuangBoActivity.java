/*
 * Shows one broadcast order, identified by the orderid extra, and lets the driver grab it or pass
 * on it. onCreate binds the views; TiShi then either shows a hint or starts myTimeOut right away,
 * and DataInit loads the order details. Passing, any reply to a grab request other than a network
 * failure, and a failed detail load all close the screen. Passing, a successful grab and a failed
 * detail load first send a broadcast with action and the order id under "data". Whether the hint
 * is shown is kept in preferences through readTiShi and saveTiShi.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.net.PostDingData;
import norvilio.longcai.com.net.PostQiangDan;
import norvilio.longcai.com.utils.MyTimeOut;

public class GuangBoActivity extends Activity {
    RelativeLayout R_back;
    Button button5, button6;

    TextView textView56, textView57, textView59, textView61, textView64, textView65, textView66, tv_hulv, tv_saycontent, tv_pay;
    String orderid = "";
    private Dialog dialog;
    private MyTimeOut myTimeOut;
    /**
     * Action string shared by every broadcast this screen sends; receivers registered for it get
     * the order id under "data".
     */
    public static final String action = "norvilio.com.norvilio.dele";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guang_bo);
        View decorView = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) decorView);
        orderid = getIntent().getStringExtra("orderid");
        Log.e("orderid", orderid);
        // ViewInit must run before TiShi, because TiShi calls myTimeOut.start() and myTimeOut is
        // only built in ViewInit. Reversing the two would throw a NullPointerException.
        ViewInit();
        TiShi();
        DataInit();

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.myviewutil.startProgressDialog(GuangBoActivity.this);

                // Grab request: message "1" reports success and broadcasts the order id, "2" means
                // the driver is already carrying goods, and anything else is a failure. All three
                // cases finish the screen; only a network failure keeps it open.
                new PostQiangDan(MyApplication.myPreferences.readUid(), orderid, new AsyCallBack<PostQiangDan.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostQiangDan.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        if (info.message.equals("1")) {
                            Toast.makeText(GuangBoActivity.this, "抢单成功，请耐心等待抢单结果", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(action);
                            //发送的数据
                            intent.putExtra("data", orderid);
                            //发送广播
                            sendBroadcast(intent);

                        } else if(info.message.equals("2")){
                            Toast.makeText(GuangBoActivity.this, "司机运货中，不能抢单", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(GuangBoActivity.this, "抢单失败", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                        MyApplication.myviewutil.stopProgressDialog();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        MyApplication.myviewutil.stopProgressDialog();
                        Toast.makeText(GuangBoActivity.this, "网络获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }).execute(GuangBoActivity.this);
            }
        });
        // Passing on the order broadcasts the id exactly as a successful grab does, then closes
        // the screen.
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(action);
                //发送的数据
                intent.putExtra("data", orderid);
                //发送广播
                sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * 提示dialog
     */
    private void TiShi() {
        if (MyApplication.myPreferences.readTiShi()) {
            dialog = new Dialog(this, R.style.FullDialog);

            dialog.show();
            dialog.setCancelable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
            dialog.setContentView(view);
            tv_hulv = (TextView) dialog.findViewById(R.id.tv_hulv);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    myTimeOut.start();
                }
            });
            tv_hulv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores false so that later orders skip the hint and start the timer
                    // immediately.
                    MyApplication.myPreferences.saveTiShi(false);
                    dialog.dismiss();
                    myTimeOut.start();
                }
            });
        } else {
            myTimeOut.start();
        }
    }

    /**
     * Fetches the order for the uid and orderid and fills the views. ordertype "1" is shown as a
     * real-time order, with the distance and the payment time in tv_pay, and textView65 hidden.
     * Any other value is shown as a reservation with date, weekday and time, the payment time in
     * textView65, and tv_pay hidden. payttime "1" means pay at shipment; any other value means pay
     * at delivery.
     */
    private void DataInit() {
        MyApplication.myviewutil.startProgressDialog(this);
        new PostDingData(MyApplication.myPreferences.readUid(), orderid, new AsyCallBack<PostDingData.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostDingData.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                if (info.message.equals("1")) {
                    MyApplication.myviewutil.stopProgressDialog();
                    if (info.ordertype.equals("1")) {
                        textView57.setText("实时订单");
                        R_back.setBackgroundColor(Color.parseColor("#d7696f"));
                        textView57.setBackgroundResource(R.drawable.corner_guangbo);
                        textView56.setText("距您" + info.range + "KM");
                        if (info.payttime.equals("1")) {
                            tv_pay.setText("发货时付款");
                        } else {
                            tv_pay.setText("收货时付款");
                        }
                        textView65.setVisibility(View.GONE);
                    } else {
                        textView56.setText(info.usetime + "   " + info.week + "   " + info.time);
                        textView57.setText("预约订单");
                        textView57.setBackgroundResource(R.mipmap.guangbo_kind);
                        tv_pay.setTextColor(Color.parseColor("#ffffff"));
                        tv_pay.setVisibility(View.GONE);
                        if (info.payttime.equals("1")) {
                            textView65.setText("发货时付款");
                        } else {
                            textView65.setText("收货时付款");
                        }
                    }
                    // The first and last route entries fill the start and end fields. A single
                    // entry shows the same text in both, and the list must hold at least one
                    // entry.
                    textView59.setText(info.list.get(0));
                    textView61.setText(info.list.get(info.list.size() - 1));
                    // Shows total plus tip; for example, totalmoney "50" and tip "5" give
                    // "50元+5元".
                    textView64.setText(info.totalmoney + "元" + "+" + info.tip + "元");
                    tv_saycontent.setText(info.saycontent);
                } else {
                    Toast.makeText(GuangBoActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    MyApplication.myviewutil.stopProgressDialog();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                MyApplication.myviewutil.stopProgressDialog();
                if (dialog != null) dialog.dismiss();
                //创建Intent , 指定广播action
                Intent intent = new Intent(action);
                //发送的数据
                intent.putExtra("data", orderid);
                //发送广播
                sendBroadcast(intent);
                finish();
                Toast.makeText(GuangBoActivity.this, "订单已被别人抢走或被取消", Toast.LENGTH_SHORT).show();

            }
        }).execute(this);
    }

    private void ViewInit() {
        R_back = (RelativeLayout) findViewById(R.id.R_back);
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView56 = (TextView) findViewById(R.id.textView56);
        textView57 = (TextView) findViewById(R.id.textView57);
        textView59 = (TextView) findViewById(R.id.textView59);
        textView61 = (TextView) findViewById(R.id.textView61);
        textView64 = (TextView) findViewById(R.id.textView64);
        textView65 = (TextView) findViewById(R.id.textView65);
        textView66 = (TextView) findViewById(R.id.textView66);
        tv_saycontent = (TextView) findViewById(R.id.tv_saycontent);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        button5 = (Button) findViewById(R.id.button5);
        button6 = (Button) findViewById(R.id.button6);
        // Built with 11000 and 1000 and bound to button5; it is started from TiShi, not here.
        myTimeOut = new MyTimeOut(11000, 1000, button5);

    }

}
