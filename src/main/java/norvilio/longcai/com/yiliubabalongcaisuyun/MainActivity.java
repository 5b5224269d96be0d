/*
 * Hosts four tabs chosen from a RadioGroup and polls the grab-order list every 5 seconds while
 * polling is on. Fragments are created the first time their tab is picked; after that they are
 * hidden or shown rather than replaced. The handler receives start and stop messages. Each poll
 * posts PostQiangList with the stored uid, the highest order number seen so far and an optional
 * point, then hands the results to the grab-order fragment.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.fragment.frag_main_dingdanguanli;
import norvilio.longcai.com.fragment.frag_main_own;
import norvilio.longcai.com.fragment.frag_main_qiangdan;
import norvilio.longcai.com.fragment.frag_main_shop;
import norvilio.longcai.com.net.PostQiangList;
import norvilio.longcai.com.suyunbean.QiangDanItem;

/**
 * 主页：抢单 / 订单 / 商城 / 我的
 */
public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static MainActivity tuiChu;
    private RadioGroup rg_main;
    /**
     * One slot per tab, in RadioGroup child order. A slot stays null until its tab is first
     * selected.
     */
    private Fragment[] fragments = new Fragment[4];
    private frag_main_qiangdan qiangdan;
    /**
     * Sent with every poll and only ever raised by the comparison inside poll.
     */
    private String orderid = "";//收到的最新订单id
    private boolean isPoll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) getWindow().getDecorView());
        tuiChu = this;
        qiangdan = new frag_main_qiangdan();
        // The fragment receives the polling handler before any tab is shown.
        qiangdan.setHand(hand);
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        rg_main.setOnCheckedChangeListener(this);
        // Checking the button triggers onCheckedChanged, which creates and shows the first tab.
        rg_main.check(R.id.rb_qiangdan);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // Each child is cast to RadioButton, so the group must contain only radio buttons. index
        // is the position of the checked child.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            rb.setTextColor(Color.parseColor(rb.getId() == checkedId ? "#e88837" : "#5f5f5f"));
            if (rb.getId() == checkedId) index = i;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) ft.hide(fragments[i]);
        }
        if (fragments[index] == null) {
            // Index 0 reuses the instance created in onCreate, which already holds the handler.
            fragments[index] = index == 0 ? qiangdan : index == 1 ? new frag_main_dingdanguanli() : index == 2 ? new frag_main_shop() : new frag_main_own();
            ft.add(R.id.fl_main, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        // change runs on every selection of tab 2, including the first, after the transaction is
        // committed.
        if (index == 2) {
            ((frag_main_shop) fragments[2]).change();
        }
    }

    /**
     * 0 开始每5秒取抢单列表，1 停止
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removing pending runs first keeps at most one poll chain, even if two start messages
            // arrive.
            removeCallbacks(poll);
            // what 0 starts polling. Any other value stops it and calls reflash on the grab-order
            // fragment.
            isPoll = msg.what == 0;
            if (isPoll) {
                post(poll);
            } else {
                qiangdan.reflash();
            }
        }
    };

    Runnable poll = new Runnable() {
        @Override
        public void run() {
            PostQiangList postQiangList = new PostQiangList(MyApplication.myPreferences.readUid(), orderid, new AsyCallBack<PostQiangList.Info>() {
                @Override
                public void onSuccess(String toast, int type, PostQiangList.Info info) throws Exception {
                    super.onSuccess(toast, type, info);
                    // A response that arrives after polling has stopped is ignored.
                    if (!isPoll) return;
                    for (QiangDanItem item : info.list) {
                        String id = item.getDingdannum();
                        // Order numbers are compared as numeric strings. A longer string is
                        // larger, and strings of equal length compare by characters; for example,
                        // "100" beats "99" and "120" beats "119".
                        if (id.length() > orderid.length() || id.length() == orderid.length() && id.compareTo(orderid) > 0) {
                            orderid = id;
                        }
                    }
                    qiangdan.initData_1(info.list);
                    qiangdan.initData();
                }
            });
            String point = MyApplication.myPreferences.readPoint();
            // An empty stored point leaves the request's own default in place.
            if (!point.equals("")) postQiangList.point = point;
            postQiangList.execute(MainActivity.this);
            // Reschedules itself 5000 ms later, whether or not the request has answered.
            hand.postDelayed(this, 5000);
        }
    };

    public void tuiChu() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag drops any in-flight responses, and removing the callback cancels the
        // next scheduled poll.
        isPoll = false;
        hand.removeCallbacks(poll);
    }
}
