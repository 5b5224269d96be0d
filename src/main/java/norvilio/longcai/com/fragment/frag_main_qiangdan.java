/*
 * Runs the order-grabbing screen. An AMap client locates in high-accuracy mode, and each fix
 * passes through mHandler, which shows and saves the address, reports the current duty status to
 * the server and then stops locating until the refresh icon restarts it. button3 switches duty on
 * and off. Turning it on posts status "1" and, on success, fills the LimitAdapter from orders
 * stored in KJDB and sends message 0 to the handler supplied through setHand. Turning it off sends
 * message 1 and stops the adapter. A broadcast carrying GuangBoActivity.action removes one order
 * from the adapter by its "data" extra.
 */
package norvilio.longcai.com.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenrilio.helper.http.AsyCallBack;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.mystatic.publicstatic;
import norvilio.longcai.com.net.Postchange;
import norvilio.longcai.com.suyunbean.QiangDanItem;
import norvilio.longcai.com.utils.Utils;
import norvilio.longcai.com.yiliubabalongcaisuyun.GuangBoActivity;
import norvilio.longcai.com.yiliubabalongcaisuyun.LimitAdapter;
import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import norvilio.longcai.com.yiliubabalongcaisuyun.QiangResultAcitvity;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;

import wh.database.KJDB;

public class frag_main_qiangdan extends Fragment implements
        AMapLocationListener {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    ListView qiang_list;
    LimitAdapter limitAdapter;
    RelativeLayout r_result,l_location;
    ImageView wuliuicon, reflash;
    /**
     * Holds the duty state. It drives the button text, the list visibility and the status that
     * changeIp sends: "1" while on duty, "2" otherwise.
     */
    boolean isqiang = false;
    TextView tvReult, tv_time, tv_zhuangtai;
    private KJDB kjdb;
    /**
     * Passed to LimitAdapter at construction; initData refills it in place rather than replacing
     * it.
     */
    private List<QiangDanItem> list = new ArrayList<QiangDanItem>();
    Button button3;
    /**
     * Must be set through setHand before button3 is first clicked, because both branches call
     * hand.sendMessage without a null check.
     */
    Handler hand;
    /**
     * Holds the last fix delivered through mHandler and stays null until the first
     * MSG_LOCATION_FINISH arrives.
     */
    AMapLocation loc;

    public void setHand(Handler hand) {
        this.hand = hand;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.frag_main_qiangdan,
                null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) v);
        //初始化定位
        locationClient = new AMapLocationClient(getActivity()
                .getApplicationContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);

        // Fetched before ViewInit, because the adapter constructed there needs the database.
        kjdb = MyApplication.kjdb;
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(GuangBoActivity.action);
        // Registered on the host activity and unregistered in onDestroy. The activity must
        // therefore still be attached when the fragment is destroyed.
        getActivity().registerReceiver(broadcastReceiver, myIntentFilter);
        // initOption must run before setLocationOption so that the interval, GPS-first and address
        // settings are part of the option handed to the client.
        ViewInit(v);
        initOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationOption.setOnceLocation(false);
        locationClient.startLocation();
        // Puts the "locating" text on screen until the first fix replaces it.
        mHandler.sendEmptyMessage(Utils.MSG_LOCATION_START);
        return v;
    }

    private void ViewInit(final View v) {
        qiang_list = (ListView) v.findViewById(R.id.qiang_list);
        tv_zhuangtai = (TextView) v.findViewById(R.id.textView43);
        button3 = (Button) v.findViewById(R.id.button3);
        r_result = (RelativeLayout) v.findViewById(R.id.r_result);
        r_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), QiangResultAcitvity.class));
            }
        });
        wuliuicon = (ImageView) v.findViewById(R.id.imageView20);
        tvReult = (TextView) v.findViewById(R.id.tvReult);
        reflash = (ImageView) v.findViewById(R.id.reflash);

        tv_time = (TextView) v.findViewById(R.id.tv_time);
        limitAdapter = new LimitAdapter(getActivity(), list, kjdb);
        qiang_list.setAdapter(limitAdapter);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.myviewutil.startProgressDialog(getActivity());
                // In the off-to-on branch the state flips only after the server replies with
                // success. A failure or a "0" message leaves the driver off, although
                // publicstatic.sijiType has already been set to "1".
                if (!isqiang) {
                    publicstatic.sijiType = "1";
                    // Sends the uid, the saved point from preferences and the requested status.
                    new Postchange(MyApplication.myPreferences.readUid(), MyApplication.myPreferences.readPoint(), publicstatic.sijiType, new AsyCallBack<Postchange.Info>() {
                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            MyApplication.myviewutil.stopProgressDialog();
                            Toast.makeText(getActivity(), "获取数据失败，请稍后尝试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onSuccess(String toast, int type, Postchange.Info info) throws Exception {
                            super.onSuccess(toast, type, info);

                            if (info.message.equals("0")) {
                                Toast.makeText(getActivity(), "获取数据失败，请稍后尝试", Toast.LENGTH_SHORT).show();
                                MyApplication.myviewutil.stopProgressDialog();
                            } else {
                                Log.i("message数据", info.message);
                                Toast.makeText(getActivity(), "您已进入抢单状态，请您随时留意抢单列表", Toast.LENGTH_SHORT).show();
                                tv_zhuangtai.setText("当前工作状态：等待接单/忙碌");
                                isqiang = true;
                                button3.setText("停止接单");
                                // Reloads the stored orders into the list and starts the adapter
                                // before the list is made visible.
                                initData();
                                wuliuicon.setVisibility(View.GONE);
                                qiang_list.setVisibility(View.VISIBLE);
                                // what 0 tells the owner of hand that duty began; what 1 below
                                // tells it that duty ended.
                                Message message = new Message();
                                message.what = 0;
                                hand.sendMessage(message);
                                MyApplication.myviewutil.stopProgressDialog();
                            }
                        }
                    }).execute(getActivity());
                } else {
                    // Going off duty is local only: no request is sent here. The server next
                    // learns the state "2" when changeIp runs on the following location fix.
                    publicstatic.sijiType = "2";
                    Message message = new Message();
                    message.what = 1;
                    hand.sendMessage(message);
                    isqiang = false;
                    tv_zhuangtai.setText("当前工作状态：已下班");
                    limitAdapter.stop();
                    button3.setText("开始接单");
                    wuliuicon.setVisibility(View.VISIBLE);
                    qiang_list.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "您已进入下班状态，可再次点击该按钮开始接单", Toast.LENGTH_SHORT).show();
                    MyApplication.myviewutil.stopProgressDialog();
                }

            }
        });
        // Restarts locating with the same steps as onCreateView. This is needed because the
        // handler stops the client after each fix it processes.
        reflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOption();
                locationClient.setLocationOption(locationOption);
                locationOption.setOnceLocation(false);
                locationClient.startLocation();
                mHandler.sendEmptyMessage(Utils.MSG_LOCATION_START);
            }
        });
        l_location=(RelativeLayout)v.findViewById(R.id.l_location);
        l_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the address only when the formatted string is non-empty.
                if(!Utils.getLocationStr(loc).equals("")) {
                    Toast.makeText(getActivity(), Utils.getLocationStr(loc), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Replaces the list contents with every QiangDanItem row in the database, then notifies and
     * starts the adapter.
     */
    public void initData() {
        list.clear();
        List<QiangDanItem> datas = kjdb.findAll(QiangDanItem.class);
        for (int i = 0; i < datas.size(); i++) {
            list.add(datas.get(i));
        }
        limitAdapter.notifyDataSetChanged();
        limitAdapter.start();

    }

    public void reflash() {
        limitAdapter.stop();
    }

    /**
     * Saves the whole batch only when its first item's ordernumber is not yet stored. For example,
     * if the database holds A and B, an incoming [B, C] matches B, so C is not saved either.
     */
    public void initData_1(List<QiangDanItem> list_main) {
        if (!iscotain(list_main)) {
            for (int j = 0; j < list_main.size(); j++) {
                kjdb.save(list_main.get(j));
            }
        }
    }

    /**
     * Compares only list_main.get(0) with every stored row, so an empty list_main throws
     * IndexOutOfBoundsException.
     */
    public boolean iscotain(List<QiangDanItem> list_main) {
        List<QiangDanItem> da = kjdb.findAll(QiangDanItem.class);
        for (int j = 0; j < da.size(); j++) {
            if (da.get(j).getOrdernumber().equals(list_main.get(0).getOrdernumber())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // Drops pending location messages so that none reach views after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Runs on the main thread. MSG_LOCATION_FINISH stores the fix, publishes the address through
     * publicstatic.jingweidu and preferences, reports the status and stamps the update time.
     * MSG_LOCATION_STOP has no case of its own and falls to default.
     */
    Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case Utils.MSG_LOCATION_START:
                    tvReult.setText("正在定位...");
                    break;
                case Utils.MSG_LOCATION_FINISH:
                    loc = (AMapLocation) msg.obj;
                    System.out.println("坐标地址" + loc);
                    String result = Utils.getLocationStr(loc);
                    publicstatic.jingweidu = result;
                    System.out.println("******" + publicstatic.jingweidu);
                    tvReult.setText(result);
                    MyApplication.myPreferences.saveAddress(publicstatic.jingweidu);
                    changeIp();
                    getCurrentTime();
                    // The update time is formatted as year-month-day hour:minute, for example
                    // "2020-01-31 08:05".
                    Date nowTime = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdFormatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    String retStrFormatNowDate = sdFormatter.format(nowTime);
                    tv_time.setText("更新时间：" + retStrFormatNowDate);
                    // Stops the client after the first handled fix. So although the option repeats
                    // every 1000 ms, each start normally yields one update.
                    locationClient.stopLocation();
                    mHandler.sendEmptyMessage(Utils.MSG_LOCATION_STOP);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Forwards each non-null fix to mHandler so that UI work happens on the main thread; null
     * fixes are ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = location;
            msg.what = Utils.MSG_LOCATION_FINISH;
            mHandler.sendMessage(msg);

        }

    }

    /**
     * Asks the client for address information, prefers GPS results and sets a repeat interval of
     * 1000 ms, parsed from the string.
     */
    private void initOption() {
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(true);
        String strInterval = "1000";
        // 设置发送定位请求的时间间隔
        if (!TextUtils.isEmpty(strInterval)) {
            locationOption.setInterval(Long.valueOf(strInterval));

        }
    }

    private String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return (format.format(new java.util.Date()));
    }

    /**
     * Reports the uid, the saved point and "1" or "2" according to isqiang. Both callbacks only
     * call their superclass, so the result is ignored.
     */
    public void changeIp() {
        new Postchange(MyApplication.myPreferences.readUid(), MyApplication.myPreferences.readPoint(), isqiang ? "1" : "2",
                new AsyCallBack<Postchange.Info>() {

                    public void onSuccess(String toast, int type,
                                          Postchange.Info info) throws Exception {
                        super.onSuccess(toast, type, info);

                    }

                    public void onFail(String toast, int type)
                            throws Exception {
                        super.onFail(toast, type);
                    }
                }).execute(getActivity());
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        // Stops the adapter, deletes the entry named by the "data" extra and restarts it.
        // getExtras() must not be null, otherwise getString throws.
        public void onReceive(Context context, Intent intent) {
            limitAdapter.stop();
            String extra = intent.getExtras().getString("data");
            limitAdapter.dele(extra);
            limitAdapter.start();

        }
    };
}
