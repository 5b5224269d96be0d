/*
 * Shows one item's page in a WebView. The address is built from the id passed under itemcaozuoid,
 * and the header is set to the title passed under itemtitle, both sent by CaoZuoActivity.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norvilio.longcai.com.mystatic.publicUrl;

public class CaoZuo_Inner extends Activity {
    WebView wv_caozuo;
    LinearLayout ll_fanhui;
    TextView tv_title,imageView5;
    String id,title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_caozuo_click);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ll_fanhui = (LinearLayout) findViewById(R.id.fanhui_lin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        wv_caozuo = (WebView) findViewById(R.id.wv_caozuoweb);
        ll_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        id = intent.getStringExtra("itemcaozuoid");
        title = intent.getStringExtra("itemtitle");
        // The id is appended as it is. If the extra is absent, string concatenation turns it into
        // the text "null".
        String gonggaodizhi = publicUrl.caoZuoShouCe + "?id=" + id;
        wv_caozuo.loadUrl(gonggaodizhi);
        tv_title.setText(title);
    }
}
