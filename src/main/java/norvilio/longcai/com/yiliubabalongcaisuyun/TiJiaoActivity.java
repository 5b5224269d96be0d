package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Final page of the registration flow: its button closes every page collected in MyApplication,
 * opens the login screen and finishes itself.
 */
public class TiJiaoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jiao);
        View view = getWindow().getDecorView();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().finishActivities();
                Intent intent = new Intent(TiJiaoActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task and removes
                // the activities above it, instead of stacking a second login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
