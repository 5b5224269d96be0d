/*
 * Shows the products of one category. It reads "typeid" and "title" from the intent (ShopAdapter
 * supplies both), shows the title, and fetches products with PostShop while a progress dialog is
 * up. When message is "1", the returned list goes into the grid through ShopItem; any other
 * message or a failed request shows a toast. Both callbacks stop the dialog.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.http.AsyCallBack;

import norvilio.longcai.com.net.PostShop;

/**
 * 商品二级页面
 */
public class ShangPin_2 extends Activity {
    String typeid, title;
    GridView listView8;
    TextView textView5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin_2);
        //获取最顶层的View
        View decor = getWindow().getDecorView();
        // The helper scales the whole inflated view tree before views are looked up.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) decor);
        textView5 = (TextView) findViewById(R.id.textView5);
        listView8 = (GridView) findViewById(R.id.listView8);
        typeid = getIntent().getStringExtra("typeid");
        title = getIntent().getStringExtra("title");
        textView5.setText(title);
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui);//标题栏改为返回上一页
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyApplication.myviewutil.startProgressDialog(ShangPin_2.this);
        // typeid is sent as given; the callbacks run after execute returns, so onCreate finishes
        // with the dialog still showing.
        new PostShop(typeid, new AsyCallBack<PostShop.Info>() {
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                MyApplication.myviewutil.stopProgressDialog();
                Toast.makeText(ShangPin_2.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String toast, int type, PostShop.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                if (info.message.equals("1")) {
                    // Each success builds a new adapter over the returned list rather than
                    // appending to an existing one.
                    listView8.setAdapter(new ShopItem(ShangPin_2.this, info.list));
                } else {
                    Toast.makeText(ShangPin_2.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                MyApplication.myviewutil.stopProgressDialog();

            }
        }).execute(this);
    }
}
