/*
 * Shows a page loaded from publicUrl.more_sijixieyi in a WebView, after the decor view is scaled
 * through ScaleScreenHelper, with a back row that finishes the activity.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import norvilio.longcai.com.mystatic.publicUrl;

public class More_Sijixieyi_activity extends Activity{

    private LinearLayout fanhui_lin;
    WebView mv_more_sijixieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_sijixieyi);

        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        mv_more_sijixieyi = (WebView) findViewById(R.id.wv_more_sijixieyi);

        // The URL comes from the static publicUrl field, so the page shown is set by that field
        // and not by the intent.
        mv_more_sijixieyi.loadUrl(publicUrl.more_sijixieyi);

        fanhui_lin = (LinearLayout) findViewById(R.id.fanhui_lin);
        fanhui_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
