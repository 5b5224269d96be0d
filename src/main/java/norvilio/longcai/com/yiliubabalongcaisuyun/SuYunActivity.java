/*
 * Shows ranking boards for the current user and switches between an order ranking and a
 * good-review ranking. On creation it posts the saved uid to the order-ranking service. On success
 * it sets the board's list adapter and shows the user's rank, count and difference through a
 * Handler message. Tapping either tab recolors both tabs, changes the labels and requests that
 * board again, and each reply replaces the list adapter and the three figures.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.net.PostDdph;
import norvilio.longcai.com.net.PostHaoPingPaiHangBang;
import norvilio.longcai.com.suyunbean.DingDanPaiHangBang;
import norvilio.longcai.com.suyunbean.HaoPingPaiHangBang;

public class SuYunActivity extends Activity implements View.OnClickListener {
    //订单数量，评价数量字样
    TextView tv_name_dingdanshuliang;
    //个订单/个好评字样
    TextView t_shangbang;
    //我的排名数据
    TextView tv_data_wodepaiming;
    //订单数量/评价数量这行的数据
    TextView tv_data_dingdanshuliang;
    //升降帮这行数据
    TextView tv_data_shangbang;
    //订单排行 好评排行的文字介绍
    TextView t_jieshao;
    ListView lv;
    LinearLayout fanhui_lin;
    //    订单排行
    TextView tv_dingdan;
    //    好评排行
    TextView tv_haoping;
    TextView tv_name_wodepaiming;
    TextView tv_name_shangbang;
    DingDanPaiHangBang dingDanPaiHangBang;
    /**
     * Message code for the order-ranking figures sent from the first load.
     */
    private static final int SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_yun);
        View v = this.getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) v);
        ViewInit();
        DataInit();

    }

    private void DataInit() {
        new PostDdph(MyApplication.myPreferences.readUid(), new AsyCallBack<DingDanPaiHangBang>() {
            @Override
            public void onSuccess(String toast, int type, final DingDanPaiHangBang dingDanInfo) throws Exception {
                super.onSuccess(toast, type, dingDanInfo);
                Message message = new Message();
                message.what = SUCCESS;
                message.obj = dingDanInfo;
                myHandler.sendMessage(message);
                precessDingDanPaiHangData(dingDanInfo);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Only the first load shows a failure toast; the tab reloads fail without any
                // message.
                Toast.makeText(SuYunActivity.this, "网络故障，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }).execute(this);

    }

    /**
     * 处理订单排行
     *
     * @param dingDanInfo
     */
    private void precessDingDanPaiHangData(DingDanPaiHangBang dingDanInfo) {
        // A new adapter is built for every reply, replacing the old one rather than refreshing it.
        PaiHangAdapter adapter = new PaiHangAdapter(SuYunActivity.this, dingDanInfo);
        lv.setAdapter(adapter);
    }

    /**
     * Created during construction on the thread that builds the activity, so handleMessage runs on
     * that thread's looper.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    DingDanPaiHangBang dingDanInfo = (DingDanPaiHangBang) msg.obj;
                    // Appending "" turns each value into a string, so setText shows it as text
                    // rather than treating a number as a resource id.
                    tv_data_wodepaiming.setText(dingDanInfo.getRank() + "");
                    tv_data_dingdanshuliang.setText(dingDanInfo.getNumber() + "");
                    tv_data_shangbang.setText(dingDanInfo.getDifference() + "");
                    break;


                default:
                    break;
            }
            super.handleMessage(msg);
        }


    };

    private void ViewInit() {
        fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        t_shangbang = (TextView) findViewById(R.id.t_shangbang);
        tv_dingdan = (TextView) findViewById(R.id.tv_dingdan);
        tv_haoping = (TextView) findViewById(R.id.tv_haoping);
        tv_dingdan.setOnClickListener(this);
        tv_haoping.setOnClickListener(this);
        fanhui_lin.setOnClickListener(this);
        //我的排名
        tv_name_wodepaiming = (TextView) findViewById(R.id.tv_name_wodepaiming);
        //订单数量。。。。。
        tv_name_dingdanshuliang = (TextView) findViewById(R.id.tv_name_dingdanshuliang);
        //升降帮
        tv_name_shangbang = (TextView) findViewById(R.id.tv_name_shangbang);
        //我的排名数据
        tv_data_wodepaiming = (TextView) findViewById(R.id.tv_data_wodepaiming);
        //订单数量/评价数量这行的数据
        tv_data_dingdanshuliang = (TextView) findViewById(R.id.tv_data_dingdanshuliang);
        //升降帮这行数据
        tv_data_shangbang = (TextView) findViewById(R.id.tv_data_shangbang);
        t_jieshao = (TextView) findViewById(R.id.t_jieshao);
        lv = (ListView) findViewById(R.id.listView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_lin:
                finish();
                break;
            case R.id.tv_dingdan:
                // Index 0 highlights the order tab, and the labels switch before the reply
                // arrives.
                switchtext(0);
                tv_name_dingdanshuliang.setText("订单数量");
                t_shangbang.setText("个订单");
                t_jieshao.setText("订单数量");
                // Requests the order ranking again on every tap, even when it is already shown.
                new PostDdph(MyApplication.myPreferences.readUid(), new AsyCallBack<DingDanPaiHangBang>() {
                    @Override
                    public void onSuccess(String toast, int type, DingDanPaiHangBang dingDanInfo) throws Exception {
                        super.onSuccess(toast, type, dingDanInfo);
                        precessDingDanPaiHangData(dingDanInfo);
                        System.out.println("订单排行"+dingDanInfo.getRank());
                        Log.e("tv_paiming", "" + dingDanInfo.getRank());
                        tv_data_wodepaiming.setText(dingDanInfo.getRank() + "");
                        tv_data_dingdanshuliang.setText(dingDanInfo.getNumber() + "");
                        tv_data_shangbang.setText(dingDanInfo.getDifference() + "");
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }
                }).execute(this);


                break;
            case R.id.tv_haoping:
                // Index 1 highlights the review tab.
                switchtext(1);

                new PostHaoPingPaiHangBang(MyApplication.myPreferences.readUid(), new AsyCallBack<HaoPingPaiHangBang>() {

                    @Override
                    public void onSuccess(String toast, int type, HaoPingPaiHangBang haoPingInfo) throws Exception {
                        super.onSuccess(toast, type, haoPingInfo);
                        processHaoPingPaiHang(haoPingInfo);
                        tv_data_wodepaiming.setText(haoPingInfo.getRank() + "");
                        // The middle figure shows the review count here, where the order tab shows
                        // the order count.
                        tv_data_dingdanshuliang.setText(haoPingInfo.getEvaluate() + "");
                        tv_data_shangbang.setText(haoPingInfo.getDifference() + "");
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }
                }).execute(this);


                // These labels are set right after the request starts, so they change before the
                // reply arrives.
                tv_name_dingdanshuliang.setText("好评数量");
                t_shangbang.setText("个好评");
                t_jieshao.setText("好评数量");

                break;
        }
    }

    private void processHaoPingPaiHang(HaoPingPaiHangBang haoPingInfo) {
        HaoPingAdapter adapter = new HaoPingAdapter(SuYunActivity.this, haoPingInfo);
        lv.setAdapter(adapter);
    }

    /**
     * Gives the tab at index j, 0 for orders and 1 for reviews, the highlighted text and
     * background colors and the other tab the plain ones; any other j leaves both plain.
     */
    public void switchtext(int j) {
        TextView[] text = {tv_dingdan, tv_haoping};
        for (int i = 0; i < text.length; i++) {
            if (i == j) {
                text[i].setTextColor(Color.parseColor("#ffffff"));
                text[i].setBackgroundColor(Color.parseColor("#e88837"));
            } else {
                text[i].setTextColor(Color.parseColor("#5f5f5f"));
                text[i].setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
