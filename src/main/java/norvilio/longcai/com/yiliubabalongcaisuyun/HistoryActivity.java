/*
 * Lists history entries by title, and tapping one opens MonthActivity with that entry's code.
 * Pull-down reloads page startpage and clears list. Further pages come only from the list footer,
 * which requests nextpage until nextpage equals ispage. HttpPost is the single fetch path, and
 * each successful reply replaces both paging fields with the server's values.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.net.PostHistory;
import norvilio.longcai.com.suyunbean.HistoryBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends Activity implements View.OnClickListener {
    PullToRefreshListView pulllist;
    /**
     * nextpage and ispage both start at "1", so a footer tap before any reply says everything is
     * loaded.
     */
    String nextpage = "1";
    String startpage = "1";
    List<HistoryBean> list = new ArrayList<HistoryBean>();
    HistoryAdapter adapter = new HistoryAdapter(this, list);
    LinearLayout fanhui_lin;
    String ispage = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        View decorView = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) decorView);
        ViewInit();
        HttpPost(startpage);
    }

    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replaces the listener set just above with the activity itself, whose onClick also
        // finishes on this id.
        fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(this);

        pulllist = (PullToRefreshListView) findViewById(R.id.pulllist);
        // Pull-up is enabled, but its handler only ends the indicator, so paging goes through the
        // footer instead.
        pulllist.setScrollLoadEnabled(false);
        pulllist.setPullLoadEnabled(true);
        pulllist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpPost(startpage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulllist.onPullUpRefreshComplete();
            }
        });

        final ListView listView = pulllist.getRefreshableView();
        listView.setDivider(null);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HistoryActivity.this, MonthActivity.class);
                intent.putExtra("code", list.get(position).getCode());
                startActivity(intent);
            }
        });
        View view = View.inflate(this, R.layout.list_footer, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Another page is requested only while the two fields differ; for example,
                // nextpage "2" and ispage "3" fetch page 2. Equal values show the loaded-all toast
                // instead.
                if (!ispage.equals(nextpage)) {
                    HttpPost(nextpage);
                } else {
                    Toast.makeText(HistoryActivity.this, "已经加载完毕", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The footer is added before setAdapter because older ListView versions require footers to
        // be added before the adapter is set.
        listView.addFooterView(view);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_lin:
                finish();
                break;
        }
    }

    /**
     * Posts the uid, the page and an empty third argument. Only a startpage request clears list
     * before appending. Both outcomes end the pull-down indicator and hide the progress dialog;
     * the pull-up indicator never needs ending here, since its handler ends it at once.
     */
    public void HttpPost(String page) {
        MyApplication.myviewutil.startProgressDialog(this);
        new PostHistory(MyApplication.myPreferences.readUid(), page, "", new AsyCallBack<PostHistory.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostHistory.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // The paging fields change only on message "1"; any other reply keeps the previous
                // values.
                if (info.message.equals("1")) {
                    JSONArray jsonArray = info.jsonArray;
                    if (page.equals(startpage)) {
                        list.clear();
                    }
                    addlist(jsonArray);
                    nextpage = info.nextpage;
                    ispage = info.ispage;
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(HistoryActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                pulllist.onPullDownRefreshComplete();
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                pulllist.onPullDownRefreshComplete();
                Toast.makeText(HistoryActivity.this, "获取数据失败,请检查您的网络设置", Toast.LENGTH_SHORT).show();
            }
        }).execute(this);
    }

    /**
     * Appends one HistoryBean with title and code per object. An object lacking either key is
     * skipped on its own, and an empty array changes nothing and shows no message.
     */
    public void addlist(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            HistoryBean historyBean = new HistoryBean();
            JSONObject jsonObject;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                historyBean.setTitle(jsonObject.getString("title"));
                historyBean.setCode(jsonObject.getString("code"));
                list.add(historyBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
