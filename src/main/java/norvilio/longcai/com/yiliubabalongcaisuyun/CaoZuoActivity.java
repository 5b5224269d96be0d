/*
 * Shows a list of items loaded from the server and opens the chosen item's page in CaoZuo_Inner.
 * onCreate must run ViewInit before DataInit, because DataInit uses listView2 for both the adapter
 * and the click handler.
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

import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.net.GetCaoZuo;
import norvilio.longcai.com.suyunbean.CaoZuoBean;

public class CaoZuoActivity extends Activity implements View.OnClickListener{
    LinearLayout fanhui_lin;
    ListView listView2;
    List<CaoZuoBean> l = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cao_zuo);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ViewInit();
        DataInit();
    }

    /**
     * Starts the load asynchronously and attaches the click handler at once. Taps can only happen
     * after the success path has set an adapter with rows.
     */
    private void DataInit(){
        MyApplication.myviewutil.startProgressDialog(CaoZuoActivity.this);
        new GetCaoZuo(new AsyCallBack<GetCaoZuo.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetCaoZuo.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // Only message "1" fills l and sets the adapter. Any other message leaves the list
                // empty and shows a toast. The progress dialog closes on success and on failure
                // alike.
                if(info.message.equals("1")){
                    for (int j=0;j<info.list.size();j++){
                        l.add(info.list.get(j));
                    }
                    CaoZuoAdapter c = new CaoZuoAdapter(CaoZuoActivity.this,l);
                    listView2.setAdapter(c);
                }else{
                    Toast.makeText(CaoZuoActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
            }
        }).execute(this);

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CaoZuoActivity.this,CaoZuo_Inner.class);
                // Passes the item's id and title under the two keys that CaoZuo_Inner reads.
                intent.putExtra("itemcaozuoid",l.get(position).getId());
                intent.putExtra("itemtitle",l.get(position).getTitle());
                startActivity(intent);
            }
        });

    }

    private void ViewInit(){
        fanhui_lin = (LinearLayout)findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(this);
        listView2 = (ListView)findViewById(R.id.listView2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_lin:
                finish();
                break;
        }
    }

}
