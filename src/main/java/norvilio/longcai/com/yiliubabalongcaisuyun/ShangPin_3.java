/*
 * Product detail page with four tab buttons that load different pages of the same product into a
 * WebView. Each page URL is publicUrl.headurljikou plus a path ending in the product id. onCreate
 * loads the first tab's page and highlights its button, so the starting state matches pressing the
 * first tab. Each tab listener sets the other tabs to the unselected colour and loads its own
 * page. The fourth tab marks selection with a text colour and a background image instead of a flat
 * colour. The next button opens ShangPinZhiFuActivity and forwards title and id.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norvilio.longcai.com.mystatic.publicUrl;

public class ShangPin_3 extends Activity {
    String title, id;
    TextView textView;
    WebView webView;
    Button imageButton, imageButton2, imageButton3, imageButton4;
    Button bt_shangpinzhifu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin_3);
        //获取最顶层的View
        View decor = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) decor);
        textView = (TextView) findViewById(R.id.textView5);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // title and id come from the intent; a missing id is appended to every URL as the text
        // "null".
        textView.setText(title);
        LinearLayout fanhui_lin = (LinearLayout) findViewById(R.id.fanhui);//标题栏改为返回上一页
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        // Same URL as the first tab's listener, so the opening page equals pressing that tab.
        webView.loadUrl(publicUrl.headurljikou+"Api/Web/speciprice/goodid/" + id);
        imageButton = (Button) findViewById(R.id.imageButton);
        imageButton2 = (Button) findViewById(R.id.imageButton2);
        imageButton3 = (Button) findViewById(R.id.imageButton3);
        imageButton4 = (Button) findViewById(R.id.imageButton4);
        bt_shangpinzhifu = (Button) findViewById(R.id.bt_next);
        // Only the first tab is styled here; the other buttons keep their layout defaults until a
        // tab is pressed.
        imageButton.setBackgroundColor(Color.parseColor("#6ac7e4"));
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tab 4's text colour and image are reset too, because that tab shows selection
                // through them rather than a background colour.
                imageButton4.setTextColor(Color.parseColor("#9f9f9f"));
                imageButton.setBackgroundColor(Color.parseColor("#6ac7e4"));
                imageButton2.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton3.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton4.setBackgroundResource(R.mipmap.select_lastshangpin);
                webView.loadUrl(publicUrl.headurljikou+"Api/Web/speciprice/goodid/" + id);
            }
        });
        imageButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageButton4.setTextColor(Color.parseColor("#9f9f9f"));
                imageButton2.setBackgroundColor(Color.parseColor("#6ac7e4"));
                imageButton.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton3.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton4.setBackgroundResource(R.mipmap.select_lastshangpin);
                // The second tab loads the content path for the same id.
                webView.loadUrl(publicUrl.headurljikou+"Api/Web/content/goodid/" + id);
            }
        });
        imageButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageButton4.setTextColor(Color.parseColor("#9f9f9f"));
                imageButton3.setBackgroundColor(Color.parseColor("#6ac7e4"));
                imageButton.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton2.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton4.setBackgroundResource(R.mipmap.select_lastshangpin);
                // The third tab loads the factryinfo path for the same id.
                webView.loadUrl(publicUrl.headurljikou+"Api/Web/factryinfo/goodid/" + id);
            }
        });
        imageButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selecting tab 4 gives it the highlight text colour and the zhifu image, and sets
                // the other three tabs to the unselected colour.
                imageButton4.setTextColor(Color.parseColor("#6ac7e4"));
                imageButton4.setBackgroundResource(R.mipmap.zhifu);
                imageButton3.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton.setBackgroundColor(Color.parseColor("#9f9f9f"));
                imageButton2.setBackgroundColor(Color.parseColor("#9f9f9f"));
                webView.loadUrl(publicUrl.headurljikou+"Api/Web/payinfo/goodid/" + id);
            }
        });
        bt_shangpinzhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extras match the keys ShangPinZhiFuActivity reads in onCreate.
                Intent intent = new Intent(ShangPin_3.this, ShangPinZhiFuActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

    }
}
