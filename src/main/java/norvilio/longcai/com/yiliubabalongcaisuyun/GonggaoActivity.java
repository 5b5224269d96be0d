/*
 * Lists announcements page by page and lets the user open or delete one. onCreate sets up the
 * views and requests page startpage. HttpPost is the single fetch path, used by the first load, by
 * pull-down (which reloads page one and clears list) and by scrolling to the end (which requests
 * nextpage while ispage is "1"). addlist parses each reply into list, which the adapter shows. A
 * long press opens diag, whose delete request removes the entry on success, and a tap opens the
 * detail screen with the entry's id.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.net.PostGongGao;
import norvilio.longcai.com.net.PostGongGaoDele;
import norvilio.longcai.com.suyunbean.GonggaoBean;

import org.json.JSONArray;
import org.json.JSONException;

public class GonggaoActivity extends Activity implements View.OnClickListener {
    LinearLayout fanhui_lin;
    PullToRefreshListView listView;
    List<GonggaoBean> list = new ArrayList<GonggaoBean>();
    /**
     * Field initializers run in textual order, so list must stay declared above this line;
     * otherwise the adapter would be built with a null list.
     */
    GongGaoAdapter adapter = new GongGaoAdapter(this, list);
    private Dialog dialog;
    /**
     * Paging state is copied from each successful reply: ispage "1" means another page exists, and
     * nextpage names it. It starts empty, so a load-more before the first reply only reports that
     * everything is loaded.
     */
    String ispage = "";
    String nextpage = "";
    String startpage = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao);
        View decorView = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) decorView);
        DataInit();
        ViewInit();
        HttpPost(startpage);
    }

    /**
     * Shows the progress dialog and posts the uid and page. On either outcome it hides the dialog
     * and ends both refresh indicators, so neither gesture stays stuck. Only a request for
     * startpage clears list first; any other page appends to it.
     */
    private void HttpPost(final String page) {
        MyApplication.myviewutil.startProgressDialog(this);
        new PostGongGao(MyApplication.myPreferences.readUid(), page, new AsyCallBack<PostGongGao.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostGongGao.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // Message "1" marks success; any other value leaves list and the paging state
                // unchanged.
                if (info.message.equals("1")) {
                    ispage = info.ispage;
                    nextpage = info.nextpage;
                    if (page.equals(startpage)) {
                        list.clear();
                    }
                    addlist(info.jsonArray);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(GonggaoActivity.this, "获取数据失败，请稍后尝试", Toast.LENGTH_SHORT).show();
                }
                MyApplication.myviewutil.stopProgressDialog();
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Toast.makeText(GonggaoActivity.this, "获取数据失败，请检查网络设置后重新尝试", Toast.LENGTH_SHORT).show();
                MyApplication.myviewutil.stopProgressDialog();
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }
        }).execute(this);
    }

    private void DataInit() {
    }

    private void ViewInit() {
        fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listView3);
        // Load-more fires when scrolling reaches the end rather than on an explicit pull-up, and
        // it still arrives in onPullUpToRefresh.
        listView.setScrollLoadEnabled(true);
        listView.setPullLoadEnabled(false);
        ListView pulllist = listView.getRefreshableView();
        pulllist.setDivider(null);
        pulllist.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpPost(startpage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no further page the request is skipped, so the progress dialog and
                // indicators must be ended here by hand.
                if (ispage.equals("1")) {
                    HttpPost(nextpage);
                } else {
                    Toast.makeText(GonggaoActivity.this, "已加载完毕", Toast.LENGTH_SHORT).show();
                    MyApplication.myviewutil.stopProgressDialog();
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                }
            }
        });
        pulllist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                diag(position);
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        pulllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Passes the announcement id under "gonggaoxiangqingid" for the detail screen to
                // read.
                intent.putExtra("gonggaoxiangqingid", list.get(position).getId());
                System.out.println("**********" + list.get(position).getId());
                intent.setClass(GonggaoActivity.this, GongGaoXiangQingActivity.class);
                startActivity(intent);
            }
        });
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
     * 存入list
     */
    public void addlist(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                GonggaoBean gonggaoBean = new GonggaoBean();
                try {
                    gonggaoBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                    gonggaoBean.setId(jsonArray.getJSONObject(i).getString("id"));
                    gonggaoBean.setPosttime(jsonArray.getJSONObject(i).getString("posttime"));
                    list.add(gonggaoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a no-title confirm dialog from item_caozuo_phone and relabels its text and action
     * button for deletion. Confirming sends the delete for the entry at position and dismisses the
     * dialog at once, without waiting for the reply. The callback removes that index from list
     * unless the reply message is "0". A failed request leaves list unchanged and shows no
     * message.
     */
    public void diag(final int position) {

        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_caozuo_phone, null);
        TextView tv_text = (TextView) view.findViewById(R.id.textView28);
        tv_text.setText("是否删除该条公告");
        MyApplication.ScaleScreenHelper.loadView(view);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Because the dialog is not cancelable, it closes only through the delete or cancel
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(view);
        TextView tv_phone = (TextView) view.findViewById(R.id.t_phone);
        tv_phone.setText("删除");
        TextView tv_cancle = (TextView) view.findViewById(R.id.t_cancle);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PostGongGaoDele(MyApplication.myPreferences.readUid(), list.get(position).getId(), new AsyCallBack<PostGongGaoDele.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostGongGaoDele.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        if (info.message.equals("0")) {
                            Toast.makeText(GonggaoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GonggaoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }
                }).execute(GonggaoActivity.this);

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
}
