/*
 * Shows the ding_dan layout scaled through the shared helper, reads the type extra from the
 * launching intent into type, and logs it, printing "null" when the extra is absent.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class DingDanActivity extends Activity {

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);

        type = getIntent().getStringExtra("type");
        Log.e("type", "" + type);

    }
}
