/*
 * Shows a paged, pull-to-refresh list of orders split across two tabs, loaded from the server
 * through PostDingDan and turned row by row into DingDanGlBean entries. HttpPost loads page 1 and
 * replaces the list; a pull-up calls HttpPostNo with the server's nextpage and appends. The static
 * list, static adapter d and static type are shared across instances, and the isLast flag tells
 * addlist whether to clear or append. A page-1 load is started on view creation, on each resume,
 * on a tab switch, on pull-down, on shuaXin and on either handler message from the adapter.
 */
package norvilio.longcai.com.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import norvilio.longcai.com.net.PostDingDan;
import norvilio.longcai.com.suyunbean.DingDanGlBean;
import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;
import norvilio.longcai.com.yiliubabalongcaisuyun.R;
import norvilio.longcai.com.yiliubabalongcaisuyun.dingdanjinxing;

import org.json.JSONArray;
import org.json.JSONException;

public class frag_main_dingdanguanli extends Fragment implements View.OnClickListener {
    TextView t_jinxingzhong,t_yijieshu;
    private Dialog dialog;
    /**
     * Sent with every request and handed to each new adapter; switchid sets "1" for t_jinxingzhong
     * and "2" for t_yijieshu. Being static, it outlives this fragment.
     */
    public static String type="1";
    String startpage="1";
    public ListView listView;
    /**
     * One list object shared with every adapter built here, so addlist changes what the adapter
     * shows; static, so it survives until onDestroy clears it.
     */
    public static List<DingDanGlBean> list=new ArrayList<>();
    private View v;

    Button bt_zhuangtai;

    public PullToRefreshListView pulllist;
    public static dingdanjinxing d;
    /**
     * ispage and nextpage come from the last successful response. Both start empty, so a pull-up
     * before any load passes the "0" check and requests page "".
     */
    String ispage="";
    String nextpage="";
    /**
     * True makes the next addlist clear the list first; only onPullUpToRefresh sets it false, and
     * HttpPost sets it back to true.
     */
    private Boolean isLast=true;
    /**
     * Both message codes from the adapter reload page 1, which replaces the list.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 0:

                    HttpPost("1");

                    break;
                case 1:

                    HttpPost("1");

                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.frag_main_dingdanguanli, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup)v);
        // Resets the static type, which may still be "2" from an earlier instance, so the first
        // load uses "1".
        type="1";
        // Only starts the request; its callbacks use pulllist and listView, which ViewInit assigns
        // next.
        HttpPost(startpage);
        ViewInit(v);
        return v;
    }

    private void ViewInit(View v) {
        pulllist = (PullToRefreshListView) v.findViewById(R.id.pulllist);
        bt_zhuangtai= (Button) v.findViewById(R.id.bt_zhuangtai);
        t_jinxingzhong= (TextView) v.findViewById(R.id.t_jinxingzhong);
        t_jinxingzhong.setOnClickListener(this);
        t_yijieshu= (TextView) v.findViewById(R.id.t_yijieshu);
        t_yijieshu.setOnClickListener(this);
        // Paging is driven only by the pull-up gesture, not by scrolling to the end.
        pulllist.setScrollLoadEnabled(false);
        pulllist.setPullLoadEnabled(true);
        pulllist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLast=true;
                HttpPost(startpage);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Completed at once so the footer is released even on the "0" branch where no
                // request is sent; the callbacks call it again.
                pulllist.onPullUpRefreshComplete();
                // ispage "0" means no more pages, e.g. after page 3 of 3 the server returns "0"
                // and only the toast shows.
                if(!ispage.equals("0")) {
                    isLast=false;
                    HttpPostNo(nextpage);
                }else{
                    Toast.makeText(getActivity(),"已加载完毕",Toast.LENGTH_SHORT).show();
                }
            }
        });
        listView=pulllist.getRefreshableView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.t_jinxingzhong:
                isLast=true;
                switchid(1);
                break;
            case R.id.t_yijieshu:
                isLast=true;
                switchid(2);
                break;
        }
    }
    /**
     * Highlights the chosen tab, greys the other, sets type and reloads page 1; values other than
     * 1 and 2 do nothing.
     */
    public void switchid(int m){
        switch (m){
            case 1:
                t_jinxingzhong.setTextColor(Color.parseColor("#ffffff"));
                t_jinxingzhong.setBackgroundColor(Color.parseColor("#e88837"));
                t_yijieshu.setTextColor(Color.parseColor("#5f5f5f"));
                t_yijieshu.setBackgroundColor(Color.parseColor("#f0f0f0"));
                type="1";
                HttpPost(startpage);
                break;
            case 2:
                t_yijieshu.setTextColor(Color.parseColor("#ffffff"));
                t_yijieshu.setBackgroundColor(Color.parseColor("#e88837"));
                t_jinxingzhong.setTextColor(Color.parseColor("#5f5f5f"));
                t_jinxingzhong.setBackgroundColor(Color.parseColor("#f0f0f0"));
                type="2";
                HttpPost(startpage);
                break;
        }

    }


    //获取数据
    public void HttpPost(String page){
        // Forces replacement so a page-1 response never appends after an earlier pull-up left
        // isLast false.
        isLast=true;
        new PostDingDan(MyApplication.myPreferences.readUid(),type,page, new AsyCallBack<PostDingDan.Info>() {
            @Override
            public void onSuccess(String toast, int ty, PostDingDan.Info info) throws Exception {
                super.onSuccess(toast, ty, info);
                // A message of "0" counts as failure: list, adapter and paging fields are left as
                // they were.
                if(info.message.equals("0")){
                    Toast.makeText(getActivity(),"获取数据失败，请重新尝试",Toast.LENGTH_SHORT).show();
                }else {
                    nextpage=info.nextpage;
                    ispage=info.ispage;
                    addlist(info.jsonArray);
                    // A new adapter is built and bound on every page-1 load, which also resets the
                    // list's scroll position.
                    d=new dingdanjinxing(getActivity(),list,type,handler);
                    listView.setAdapter(d);
                }
                // Both completions are called because this request can come from a pull-down, a
                // tab switch, a resume or the handler.
                pulllist.onPullDownRefreshComplete();
                pulllist.onPullUpRefreshComplete();
            }
            @Override
            public void onFail(String toast, int ty) throws Exception {
                super.onFail(toast, ty);
                pulllist.onPullDownRefreshComplete();
                pulllist.onPullUpRefreshComplete();
                if (d != null) d.notifyDataSetChanged(null);
                Toast.makeText(getActivity(),"获取数据失败，请重新尝试",Toast.LENGTH_SHORT).show();

            }
        }).execute(getActivity());
    }
    /**
     * Leaves isLast untouched and relies on the caller setting it false; with it true, addlist
     * would clear the list and show only this page.
     */
    public void HttpPostNo(String page){
        new PostDingDan(MyApplication.myPreferences.readUid(),type,page, new AsyCallBack<PostDingDan.Info>() {
            @Override
            public void onSuccess(String toast, int ty, PostDingDan.Info info) throws Exception {
                super.onSuccess(toast, ty, info);
                if(info.message.equals("0")){
                    Toast.makeText(getActivity(),"获取数据失败，请重新尝试",Toast.LENGTH_SHORT).show();
                }else {
                    nextpage=info.nextpage;
                    ispage=info.ispage;
                    addlist(info.jsonArray);
                    // Appending keeps the existing adapter and scroll position instead of
                    // rebuilding it as HttpPost does; with no adapter yet, one is made here.
                    if (d == null) listView.setAdapter(d = new dingdanjinxing(getActivity(), list, type, handler));
                    d.notifyDataSetChanged(list);

                }

                pulllist.onPullDownRefreshComplete();
                pulllist.onPullUpRefreshComplete();
            }
            @Override
            public void onFail(String toast, int ty) throws Exception {
                // On failure the adapter is told to refresh with null; d is only created by a
                // successful load, so a failure before that skips it.
                super.onFail(toast, ty);
                pulllist.onPullDownRefreshComplete();
                pulllist.onPullUpRefreshComplete();
                if (d != null) d.notifyDataSetChanged(null);
                Toast.makeText(getActivity(),"获取数据失败，请重新尝试",Toast.LENGTH_SHORT).show();

            }
        }).execute(getActivity());
    }

    /**
     * Each order's start is the first entry of its addresslist and its end the last, e.g. three
     * addresses give indexes 0 and 2. The try is per row, so a missing field or an empty
     * addresslist skips that row only and the rest are still added.
     */
    public void addlist(JSONArray jsonArray){
        if (isLast){
            list.clear();
        }
        if(jsonArray.length()>0) {
            for (int j = 0; j < jsonArray.length(); j++) {
                DingDanGlBean dingDanGlBean = new DingDanGlBean();
                try {
                    dingDanGlBean.setId(jsonArray.getJSONObject(j).getString("id"));
                    dingDanGlBean.setDatetype(jsonArray.getJSONObject(j).getString("datetype"));
                    dingDanGlBean.setUsetime(jsonArray.getJSONObject(j).getString("usetime"));
                    dingDanGlBean.setCheckinfo(jsonArray.getJSONObject(j).getString("checkinfo"));
                    dingDanGlBean.setStart(jsonArray.getJSONObject(j).getJSONArray("addresslist").getJSONObject(0).getString("address"));
                    dingDanGlBean.setEnd(jsonArray.getJSONObject(j).getJSONArray("addresslist").getJSONObject(jsonArray.getJSONObject(j).getJSONArray("addresslist").length()-1).getString("address"));
                    dingDanGlBean.setAccount(jsonArray.getJSONObject(j).getString("account"));
                    dingDanGlBean.setPaystatue(jsonArray.getJSONObject(j).getString("paystatue"));
                    list.add(dingDanGlBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a no-title confirmation dialog from item_caozuo_phone and relabels its text and first
     * button.
     */
    public void diag(){
        LinearLayout ll_layout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_caozuo_phone, null);
        TextView textView= (TextView) ll_layout.findViewById(R.id.textView28);
        textView.setText("是否删除该条订单");
        MyApplication.ScaleScreenHelper.loadView(ll_layout);
        dialog=new Dialog(getActivity());
        // FEATURE_NO_TITLE must be requested before any content is set, which is why the layout is
        // attached after show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, removing the dialog window's default
        // background behind the layout.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Back and outside touches do not close it; only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(ll_layout);
        TextView tv_phone= (TextView) ll_layout.findViewById(R.id.t_phone);
        tv_phone.setText("删除");
        TextView tv_cancle= (TextView) ll_layout.findViewById(R.id.t_cancle);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume; on first display this runs alongside the request from
        // onCreateView.
        HttpPost("1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static adapter holds the activity and this fragment's handler, the static list
        // the rows it showed.
        d = null;
        list.clear();
    }

    /**
     * Public hook to reload page 1 for the current type.
     */
    public void shuaXin(){
        Log.e("揍我了","走开了");
        HttpPost(startpage);
    }
}
