package norvilio.longcai.com.navi;

import android.app.Activity;

/**
 * Adds no behaviour to Activity itself.
 */
public class BaseActivity extends Activity {
}
