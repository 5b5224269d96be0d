/*
 * Lists the items for the id passed in the intent, in a grid backed by ShangPin_4Adapter. The
 * adapter is set on an empty list in onCreate. HttpPost fetches one page with PostShangpin_4,
 * appends the results to that same list, then notifies the adapter. Page "1" is requested at start
 * under a progress dialog, and both callbacks close it.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.net.PostShangpin_4;
import norvilio.longcai.com.suyunbean.ShopBean;

public class ShangPin_4 extends Activity {
    String id, title;
    ShangPin_4Adapter s;
    LinearLayout fanhui;
    GridView gridView;
    TextView textView5;
    /**
     * Passed to the adapter in onCreate; HttpPost only appends to it and never replaces it.
     */
    List<ShopBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin_4);
        View decor = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) decor);
        textView5 = (TextView) findViewById(R.id.textView5);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        textView5.setText(title);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gridview);
        s = new ShangPin_4Adapter(this, list);
        gridView.setAdapter(s);
        MyApplication.myviewutil.startProgressDialog(ShangPin_4.this);
        HttpPost("1");
    }

    //http请求
    public void HttpPost(final String page) {
        new PostShangpin_4(page, id, new AsyCallBack<PostShangpin_4.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostShangpin_4.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // Any message other than "1" leaves the list unchanged with no toast; the dialog
                // still closes below.
                if (info.message.equals("1")) {
                    for (int j = 0; j < info.list.size(); j++) {
                        list.add(info.list.get(j));

                    }
                    s.notifyDataSetChanged();
                }
                MyApplication.myviewutil.stopProgressDialog();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
            }
        }).execute(ShangPin_4.this);
    }

}
