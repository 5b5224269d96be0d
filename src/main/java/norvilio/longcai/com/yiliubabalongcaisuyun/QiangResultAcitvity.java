/*
 * Lists the results of the user's order grabs in a pull-down-to-refresh list. onCreate and each
 * pull-down post a request for the stored uid, and addlist replaces the contents of list. The
 * adapter q holds the same list instance, so notifyDataSetChanged redraws from it. A row whose
 * checkinfo is "1" opens DingResultActivity with its orderid. Leaving through the back row or
 * onDestroy calls shuaXin on the frag_main_dingdanguanli instance created in onCreate.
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

import norvilio.longcai.com.fragment.frag_main_dingdanguanli;
import norvilio.longcai.com.net.PostQiang;
import norvilio.longcai.com.suyunbean.QiangItem;

import org.json.JSONArray;
import org.json.JSONException;

public class QiangResultAcitvity extends Activity implements View.OnClickListener {
    PullToRefreshListView pulllist;
    LinearLayout fanhui_lay ;
    /**
     * Shared by reference with q, so it must be mutated in place (clear/add) and never reassigned.
     */
    List<QiangItem> list = new ArrayList<>();
    QiangResultAdapter q=new QiangResultAdapter(this,list);
    private frag_main_dingdanguanli dingdanguanli;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiang_result_acitvity);
        View view=this.getWindow().getDecorView();
        // This instance exists only so onClick and onDestroy can call shuaXin on it.
        dingdanguanli=new frag_main_dingdanguanli();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ViewInit();
        HttpPost();
    }

    private void ViewInit() {
        fanhui_lay= (LinearLayout) findViewById(R.id.fanhui_lay);
        fanhui_lay.setOnClickListener(this);
        pulllist=(PullToRefreshListView) findViewById(R.id.pulllist);
        // Pull-up and scroll loading are switched off, so onPullUpToRefresh is never needed and
        // only pull-down refreshes.
        pulllist.setScrollLoadEnabled(false);
        pulllist.setPullLoadEnabled(false);
        pulllist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpPost();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        ListView listView=pulllist.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only won entries (checkinfo "1") open the detail screen; taps on other rows do
                // nothing.
                if (list.get(position).getCheckinfo().equals("1")) {
                    startActivity(new Intent(QiangResultAcitvity.this, DingResultActivity.class).putExtra("orderid", list.get(position).getOrderid()));
                }
            }
        });
        listView.setDivider(null);
        listView.setAdapter(q);
        // At this point the list is still empty; rows appear once HttpPost's callback fills it.
        q.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_lay:
                // onDestroy also calls shuaXin, so leaving through this button calls it twice.
                dingdanguanli.shuaXin();
                finish();
                break;
        }
    }

    public void HttpPost(){
        MyApplication.myviewutil.startProgressDialog(this);
        new PostQiang(MyApplication.myPreferences.readUid(), new AsyCallBack<PostQiang.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostQiang.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // A message of "0" means the server had no data. Every branch, including onFail,
                // stops the spinner and ends the pull-down so the refresh header does not stay
                // open.
                if(info.message.equals("0")){
                    Toast.makeText(QiangResultAcitvity.this,"获取数据失败，请稍后重新尝试",Toast.LENGTH_SHORT).show();
                    pulllist.onPullDownRefreshComplete();
                    MyApplication.myviewutil.stopProgressDialog();
                }else{
                    addlist(info.jsonArray);
                    q.notifyDataSetChanged();
                    MyApplication.myviewutil.stopProgressDialog();
                    pulllist.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Toast.makeText(QiangResultAcitvity.this,"获取数据失败，请检查网络设置后重新尝试",Toast.LENGTH_SHORT).show();
                MyApplication.myviewutil.stopProgressDialog();
                pulllist.onPullDownRefreshComplete();
            }
        }).execute(this);
    }

    /**
     * Clears first so that a refresh replaces the rows rather than appending to them. An empty
     * array leaves the list empty and shows a "no data" toast.
     */
    public void addlist(JSONArray jsonArray){
        list.clear();
        if (jsonArray.length()>0){
            for(int j=0;j<jsonArray.length();j++){
                QiangItem qiangItem=new QiangItem();
                // Each object is parsed in its own try. A missing key skips just that item with a
                // toast, and the loop goes on with the rest.
                try {
                    qiangItem.setTime(jsonArray.getJSONObject(j).getString("time"));
                    qiangItem.setWeek(jsonArray.getJSONObject(j).getString("week"));
                    qiangItem.setOrderid(jsonArray.getJSONObject(j).getString("orderid"));
                    qiangItem.setUsetime(jsonArray.getJSONObject(j).getString("usetime"));
                    qiangItem.setAccount(jsonArray.getJSONObject(j).getString("account"));
                    qiangItem.setCheckinfo(jsonArray.getJSONObject(j).getString("checkinfo"));
                    int length=jsonArray.getJSONObject(j).getJSONArray("addresslist").length();
                    // The array is sized to addresslist, so an object with three address entries
                    // yields a 3-element String array.
                    String [] qiangAddresses=new String[jsonArray.getJSONObject(j).getJSONArray("addresslist").length()];
                    for(int i=0;i< jsonArray.getJSONObject(j).getJSONArray("addresslist").length();i++){
                        qiangAddresses[i]=jsonArray.getJSONObject(j).getJSONArray("addresslist").getJSONObject(i).getString("address");
                    }
                    qiangItem.setAddresslist(qiangAddresses);
                    // Added only after every field parsed, so the list never holds a half-filled
                    // item.
                    list.add(qiangItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(this,"暂无数据",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every teardown, including finish from the back row.
        dingdanguanli.shuaXin();
    }
}
