/*
 * Shows one announcement in a WebView. It reads the "gonggaoxiangqingid" extra, appends it as the
 * newid query parameter to publicUrl.gonggao and loads that URL. The back row finishes the
 * activity.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norvilio.longcai.com.mystatic.publicUrl;

public class GongGaoXiangQingActivity extends Activity {
    WebView wv_gonggao;
    LinearLayout ll_fanhui;
    String id;
    TextView imageView5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao_gonggaoxiangqing);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);

        imageView5 = (TextView) findViewById(R.id.image_icon);
        // This local shadows the field id, which stays unset.
        String id = getIntent().getStringExtra("gonggaoxiangqingid");
        ll_fanhui = (LinearLayout) findViewById(R.id.fanhui_lin);
        wv_gonggao = (WebView) findViewById(R.id.wv_gonggao_gonggaoxiangqing);
        // The id is concatenated without URL encoding. With id "42" the page loaded is
        // publicUrl.gonggao + "?newid=42".
        String gonggaodizhi = publicUrl.gonggao+"?newid="+id;
        wv_gonggao.loadUrl(gonggaodizhi);
        ll_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
