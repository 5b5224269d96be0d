/*
 * Shows the result of a finished order. onCreate reads the "orderid" extra, scales and binds the
 * views, then posts PostChengGong with the stored uid and that id. A successful reply fills in the
 * percent, time and first and last addresses, and stores the returned mobile and order id for the
 * two buttons. button5 opens a dialog that can call that mobile, and button6 opens
 * DingDanOneActivity for the returned order. Both the back key and onDestroy call shuaXin on a
 * frag_main_dingdanguanli built here.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.fragment.frag_main_dingdanguanli;
import norvilio.longcai.com.net.PostChengGong;

public class DingResultActivity extends Activity {
    TextView textView70, textView71, textView72, textView73, textView74, textView75, textView76,tv_time;
    Button button5, button6;
    /**
     * Order id returned by the server, not the one received in the Intent. It stays null until a
     * successful reply, and button6 forwards it as it is.
     */
    String orderid;
    /**
     * Created with new in onCreate, not looked up from a fragment manager. It exists only so
     * shuaXin can be called on it at exit.
     */
    private frag_main_dingdanguanli dingdanguanli;
    private Dialog dialog;
    /**
     * Set only by a successful reply. The dial dialog reads whatever value it holds at click time.
     */
    String phonenum;
    String orid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_result);
        View view = getWindow().getDecorView();
        // Must be assigned before any back key or onDestroy, both of which dereference it.
        dingdanguanli = new frag_main_dingdanguanli();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        orid = getIntent().getStringExtra("orderid");
        // ViewInit has to run first, because the request callback writes into the TextView fields
        // that it binds.
        ViewInit();
        DataInit();
    }

    private void DataInit() {
        // Each branch of the callback below stops this dialog again.
        MyApplication.myviewutil.startProgressDialog(this);
        new PostChengGong(MyApplication.myPreferences.readUid(), orid, new AsyCallBack<PostChengGong.Info>(){
            @Override
            public void onSuccess(String toast, int type, PostChengGong.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // A message of "0" marks failure. Any other value is treated as success and the
                // fields are read.
                if (info.message.equals("0")){
                    Toast.makeText(DingResultActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    MyApplication.myviewutil.stopProgressDialog();
                }else {
                    // With percent "85" the label reads 您击败了85%的司机.
                    textView70.setText("您击败了"+info.percent+"%的司机");
                    textView72.setText(info.usetime+" "+info.week);
                    tv_time.setText(info.time);
                    // The list must hold at least one stop. The first and last entries give the
                    // start and end addresses, so a three-stop list uses indices 0 and 2, and a
                    // one-stop list shows the same address twice.
                    textView74.setText(info.list.get(0).getAddress());
                    textView76.setText(info.list.get(info.list.size()-1).getAddress());
                    phonenum = info.mobile;
                    orderid = info.orderid;
                    MyApplication.myviewutil.stopProgressDialog();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(DingResultActivity.this, "网络连接错误，获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).execute(this);
    }

    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView70 = (TextView) findViewById(R.id.textView70);
        textView71 = (TextView) findViewById(R.id.textView71);
        textView72 = (TextView) findViewById(R.id.textView72);
        tv_time = (TextView) findViewById(R.id.tv_time);
        textView74 = (TextView) findViewById(R.id.textView74);
        textView76 = (TextView) findViewById(R.id.textView76);
        button5 = (Button) findViewById(R.id.button5);
        button6 = (Button) findViewById(R.id.button6);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diag();
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DingResultActivity.this,DingDanOneActivity.class);
                // Uses the order id from the reply, so a tap before the reply arrives sends null.
                intent.putExtra("orderid",orderid);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
    }
    /**
     * Builds a new Dialog on each click and overwrites the field. The click handlers dismiss
     * whichever dialog is current.
     */
    public void diag() {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflaterDl.inflate(R.layout.item_caozuo_result, null);
        MyApplication.ScaleScreenHelper.loadView(layout);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable without a bitmap draws nothing, so only the inflated layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        dialog.setContentView(layout);
        TextView tv_phone = (TextView) layout.findViewById(R.id.t_phone);
        TextView tv_cancle = (TextView) layout.findViewById(R.id.t_cancle);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once instead of opening the dialer, which needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenum));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every teardown, including the one that follows a back press.
        dingdanguanli.shuaXin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Calling super keeps the default back handling, which finishes the activity.
            // onDestroy then calls shuaXin again, so one back press causes two calls.
            dingdanguanli.shuaXin();
        }
        return super.onKeyDown(keyCode, event);
    }
}
