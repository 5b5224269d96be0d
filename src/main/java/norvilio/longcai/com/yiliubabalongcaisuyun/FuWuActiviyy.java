/*
 * Lists service entries and shows the selected one in detail. onCreate binds the views, then
 * httpget posts PostFuWu. On success tolist turns the returned JSON array into FuWuBean objects,
 * and a FuWuAdapter over that same list is set on the MyListView. Tapping a row copies that bean's
 * title and content, each indented by five spaces, into the two text views.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.myview.MyListView;
import norvilio.longcai.com.net.PostFuWu;
import norvilio.longcai.com.suyunbean.FuWuBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuWuActiviyy extends Activity {
    MyListView mylist;
    TextView fuwu_biaoti, tv_content;
    LinearLayout fanhui_lin;
    /**
     * Filled only by tolist and never cleared. The adapter wraps this same list, so list positions
     * and row positions match.
     */
    List<FuWuBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu_activiyy);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ViewInit();
        // ViewInit must come first because the callback sets the adapter on mylist.
        httpget();
    }

    private void ViewInit() {
        fuwu_biaoti = (TextView) findViewById(R.id.tv_fuwu_biaoti);
        tv_content = (TextView) findViewById(R.id.tv_content);
        fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);

        mylist = (MyListView) findViewById(R.id.mylist);
        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the backing list directly by the clicked position.
                fuwu_biaoti.setText("     "+list.get(position).getTitle());
                tv_content.setText("     "+list.get(position).getContent());
            }
        });


        // This local shadows the field of the same name; both refer to the same view.
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void httpget() {
        MyApplication.myviewutil.startProgressDialog(this);
        new PostFuWu(new AsyCallBack<PostFuWu.Info>(){
            @Override
            public void onSuccess(String toast, int type, PostFuWu.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // "0" means failure; otherwise info.jsonArray is converted and shown.
                if (info.message.equals("0")){
                    Toast.makeText(FuWuActiviyy.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }else {
                    JSONArray jsonArray = info.jsonArray;
                    tolist(jsonArray);
                    mylist.setAdapter(new FuWuAdapter(FuWuActiviyy.this,list));
                }
                // Reached after either branch, so the dialog closes whatever the message was.
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(FuWuActiviyy.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).execute(this);
    }
     /**
      * An element missing "content", "id" or "title" throws JSONException and is skipped, while
      * the others are still added. For example, three elements where the second lacks "title"
      * leave two beans.
      */
     public void tolist(JSONArray jsonArray){
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                FuWuBean fuWuBean = new FuWuBean();
                JSONObject jsonObject = (JSONObject)jsonArray.get(j);
                fuWuBean.setContent(jsonObject.getString("content"));
                fuWuBean.setId(jsonObject.getString("id"));
                fuWuBean.setTitle(jsonObject.getString("title"));
                list.add(fuWuBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
     }
}
