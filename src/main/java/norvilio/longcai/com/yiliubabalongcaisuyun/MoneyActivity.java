/*
 * Shows the account balance and a paged list of money records, and opens a withdrawal flow.
 * HttpPost sends a PostMonery request for one page and turns the reply's JSON array into MoneyBean
 * rows in the shared list; page "1" replaces the rows and later pages are appended. onCreate and
 * pull-down request page "1". The footer row requests nextpage only when the last reply set ispage
 * to "1". The bt_tixian button first asks PostYinHangList for the bank list, then opens
 * TiXianActivity or AddCardActivity depending on whether the list is empty.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.net.PostMonery;
import norvilio.longcai.com.net.PostYinHangList;
import norvilio.longcai.com.suyunbean.MoneyBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyActivity extends Activity implements View.OnClickListener{


    PullToRefreshListView pulllist;
    TextView t_money;
    ListView listView;
    Button bt_tixian;
    LinearLayout fanhui_lin;
    /**
     * Rows shown by the adapter; HttpPost clears it for the first page and addlist appends to it,
     * so it holds every page loaded since the last refresh.
     */
    List<MoneyBean> list = new ArrayList<>();
    MoneyAdapter m;
    /**
     * HttpPost compares its argument against this value to decide whether to clear the list before
     * adding rows.
     */
    String startpage = "1";
    /**
     * Set from each successful reply; only "1" lets the footer request another page.
     */
    String ispage="";
    /**
     * Page value from the last successful reply, sent as-is by the footer click.
     */
    String nextpage="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        HttpPost(startpage);

        ViewInit();
        MyApplication.myviewutil.startProgressDialog(this);
    }

    private void ViewInit() {
        LinearLayout fanhui_lin = (LinearLayout)findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        t_money =(TextView)findViewById(R.id.t_money);
        bt_tixian =(Button)findViewById(R.id.bt_tixian);
        // Android keeps one click listener per view, so this replaces the anonymous listener set
        // above; both call finish, so pressing back behaves the same.
        LinearLayout fanhui_lin1 = (LinearLayout)findViewById(R.id.fanhui_lin);
        fanhui_lin1.setOnClickListener(this);
        pulllist = (PullToRefreshListView)findViewById(R.id.pulllist);
        // Scroll and pull-up loading are off, so more pages load only through the footer added
        // below.
        pulllist.setScrollLoadEnabled(false);
        pulllist.setPullLoadEnabled(false);
        pulllist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads from page "1", so on success the rows are replaced rather than appended.
                HttpPost(startpage);
                MyApplication.myviewutil.startProgressDialog(MoneyActivity.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        bt_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.myviewutil.startProgressDialog(MoneyActivity.this);
            new PostYinHangList(MyApplication.myPreferences.readUid(), new AsyCallBack<PostYinHangList.Info>() {
                @Override
                public void onSuccess(String toast, int type, PostYinHangList.Info info) throws Exception {
                    super.onSuccess(toast, type, info);
                    // A message of "1" means the bank list was read; a non-empty list means a card
                    // exists and withdrawal can start, otherwise the user is sent to add one.
                    if (info.message.equals("1")){
                        if (info.list.size()>0){
                            startActivity(new Intent(MoneyActivity.this,TiXianActivity.class));
                        }else {
                            Toast.makeText(MoneyActivity.this, "您还未添加银行卡，请添加银行卡", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(MoneyActivity.this,AddCardActivity.class));
                        }
                    }else {
                        Toast.makeText(MoneyActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                    // Reached on both branches above, so the dialog started before the request is
                    // always closed on a successful reply.
                    MyApplication.myviewutil.stopProgressDialog();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    Toast.makeText(MoneyActivity.this, "网络故障，获取数据失败", Toast.LENGTH_SHORT).show();
                    MyApplication.myviewutil.stopProgressDialog();
                }
            }).execute(MoneyActivity.this);
            }
        });

        listView = pulllist.getRefreshableView();
        listView.setDivider(null);

        /**
         * 加载更多
         */
        View view = View.inflate(this, R.layout.list_footer, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after a reply with ispage "1" and nextpage "2", a click requests page 2
                // and appends its rows; any other ispage value shows the "already loaded" toast.
                if (ispage.equals("1")){
                    HttpPost(nextpage);
                    MyApplication.myviewutil.startProgressDialog(MoneyActivity.this);
                }else {
                    Toast.makeText(MoneyActivity.this, "已加载完毕", Toast.LENGTH_SHORT).show();
                }
            }
        });
        listView.addFooterView(view);

    }


    /**
     * 网络请求
     *
     * @param start
     */
    public void HttpPost(String start) {
        new PostMonery(MyApplication.myPreferences.readUid(), start, new AsyCallBack<PostMonery.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostMonery.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                if (info.message.equals("1")) {
                    t_money.setText(info.account+"元");
                    // Example: start "1" clears the list, so a refresh replaces the rows; start
                    // "2" keeps them and appends.
                    if (start.equals(startpage)) {
                        list.clear();
                    }
                    addlist(info.jsonArray);
                    ispage = info.ispage;
                    nextpage = info.nextpage;
                    // A new adapter is built on every success over the same list object, so it
                    // shows all rows collected so far.
                    m = new MoneyAdapter(MoneyActivity.this,list);
                    listView.setAdapter(m);
                } else {
                    Toast.makeText(MoneyActivity.this, "获取数据失败，请稍后尝试", Toast.LENGTH_SHORT).show();
                }
                MyApplication.myviewutil.stopProgressDialog();
                pulllist.onPullDownRefreshComplete();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Toast.makeText(MoneyActivity.this, "获取数据失败，请检查您的网络设置后重新尝试", Toast.LENGTH_SHORT).show();
                MyApplication.myviewutil.stopProgressDialog();
                pulllist.onPullDownRefreshComplete();
            }
        }).execute(this);

    }

    @Override
    public void onClick(View view) {
         switch (view.getId()){
             case  R.id.fanhui_lin:
                 finish();
                 break;
         }
    }

    /**
     * Each element becomes one MoneyBean. The amount is shown as "¥" + acount + "元", so acount
     * "12.5" gives "¥12.5元". An element without one of the three keys throws before list.add, so
     * it is skipped and the loop goes on with the next element.
     */
    public void addlist(JSONArray jsonArray){
        for (int a = 0;a<jsonArray.length();a++){
            MoneyBean moneyBean = new MoneyBean();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(a);
                moneyBean.setMoney("¥"+jsonObject.getString("acount")+"元");
                moneyBean.setPosttime(jsonObject.getString("posttime"));
                moneyBean.setType(jsonObject.getString("type"));
                list.add(moneyBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
