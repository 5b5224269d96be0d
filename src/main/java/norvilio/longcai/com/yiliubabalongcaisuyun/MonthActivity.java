/*
 * Shows the income list for the month given by the "code" intent extra, with a total. HttpPost
 * starts a progress dialog and sends a PostMonth request for the code and one page. On success
 * addlist appends rows to the list that the single adapter wraps, and then closes the dialog and
 * the pull-down indicator. Page "1" clears the rows first. Pull-down reloads page "1", and the
 * footer row loads nextpage while the last reply's ispage is "1".
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.net.PostMonth;
import norvilio.longcai.com.suyunbean.MonthBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthActivity extends Activity implements View.OnClickListener {

    LinearLayout lin_fh;
    TextView t_history;
    PullToRefreshListView pulllist;
    TextView textView;
    String code = "";
    /**
     * 每次请求的开始页
     */
    String startpage = "1";
    /**
     * 下一页
     */
    String nextpage = "";
    /**
     * 判断是否下一页
     */
    String ispage = "";
    List<MonthBean> list = new ArrayList<>();
    /**
     * Built once over the same list instance; HttpPost only clears and appends to that list and
     * then calls notifyDataSetChanged, so the adapter is never replaced.
     */
    MonthAdapter m = new MonthAdapter(this, list);
    TextView textView34;
    String month = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        code = getIntent().getStringExtra("code");
        // The code must have at least six characters, or substring throws; if the extra is absent,
        // code is null and this line fails. Characters 4 and 5 are taken as the month label, so
        // "abcd07" gives "07".
        month = code.substring(4, 6);
        ViewInit();
        Log.e("month", month);
        HttpPost(code, startpage);
    }

    private void ViewInit() {
        textView = (TextView) findViewById(R.id.textView33);
        textView.setText(month + "月份订单收入");
        pulllist = (PullToRefreshListView) findViewById(R.id.pulllist);
        textView34 = (TextView) findViewById(R.id.textView34);
        lin_fh = (LinearLayout) findViewById(R.id.fanhui_lin);
        lin_fh.setOnClickListener(this);
        pulllist.setScrollLoadEnabled(false);
        // Pull-up is enabled but its handler only ends the indicator; further pages come from the
        // footer click.
        pulllist.setPullLoadEnabled(true);
        pulllist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpPost(code, startpage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Completes the pull-up right away so the indicator does not stay visible.
                pulllist.onPullUpRefreshComplete();
            }
        });
        ListView listView = pulllist.getRefreshableView();
        listView.setDivider(null);
        /**
         * 加载更多
         */
        View view = View.inflate(this, R.layout.list_footer, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ispage.equals("1")) {
                    // Sends the nextpage value from the last successful reply; because it differs
                    // from startpage, the new rows are appended.
                    HttpPost(code, nextpage);
                } else {
                    Toast.makeText(MonthActivity.this, "已经加载完毕", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The footer is added before setAdapter below, which older Android versions require for
        // addFooterView.
        listView.addFooterView(view);
        listView.setAdapter(m);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_lin:
                finish();
                break;
            case R.id.t_history:
                startActivity(new Intent(this, HistoryActivity.class));
                finish();
                break;
        }
    }

    /**
     * HttpPost
     * 网络请求方法
     */
    public void HttpPost(String time, final String page) {
        // The dialog is started here, so callers do not start it themselves.
        MyApplication.myviewutil.startProgressDialog(this);
        new PostMonth(MyApplication.myPreferences.readUid(), time, page, new AsyCallBack<PostMonth.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostMonth.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                if (info.message.equals("1")) {
                    ispage = info.ispage;
                    nextpage = info.nextpage;
                    textView34.setText(info.account + "元");
                    // Example: page "1" clears the old rows before adding, so a pull-down refresh
                    // replaces them; page "2" keeps them.
                    if (page.equals(startpage)) {
                        list.clear();
                    }
                    addlist(info.jsonArray);
                    m.notifyDataSetChanged();
                } else {
                    Toast.makeText(MonthActivity.this, "获取数据失败，请稍后重新尝试", Toast.LENGTH_SHORT).show();
                    // The failure branch closes the dialog and the refresh indicator itself,
                    // because addlist, which closes them on success, is not called here.
                    MyApplication.myviewutil.stopProgressDialog();
                    pulllist.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                MyApplication.myviewutil.stopProgressDialog();
                pulllist.onPullDownRefreshComplete();
                Toast.makeText(MonthActivity.this, "获取数据失败，请检查您的网络设置后重新尝试", Toast.LENGTH_SHORT).show();
                super.onFail(toast, type);
            }
        }).execute(this);
    }

    /**
     * Each element becomes one MonthBean holding the posttime and money strings. An element that
     * is missing a key, or is not an object, throws before list.add and is skipped. The dialog and
     * the pull-down indicator are closed after the loop, so this method is also where the success
     * path of HttpPost ends the loading state.
     */
    public void addlist(JSONArray jsonArray) {
        for (int a = 0; a < jsonArray.length(); a++) {
            MonthBean monthBean = new MonthBean();
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(a);
                monthBean.setPosttime(jsonObject.getString("posttime"));
                monthBean.setMoney(jsonObject.getString("money"));
                list.add(monthBean);
                Log.e("duoshao", "" + list.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MyApplication.myviewutil.stopProgressDialog();
        pulllist.onPullDownRefreshComplete();

    }

}
