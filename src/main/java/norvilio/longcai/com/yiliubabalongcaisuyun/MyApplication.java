package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrilio.helper.app.AppApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.utils.MyPreferences;
import norvilio.longcai.com.utils.MyViewUtil;

import wh.database.KJDB;

/**
 * Sets up app-wide helpers at start-up and hands them out through static fields, so activities and
 * adapters reach preferences, the progress-dialog helper, the object database and the image loader
 * without passing them around. Every static, including the one behind getInstance, stays null
 * until onCreate runs. The nested scaler resizes layouts drawn for a 720-pixel-wide screen by the
 * real width ratio. Pages of the registration flow are collected here so that they can be closed
 * together.
 */
public class MyApplication extends AppApplication {

    public static MyPreferences myPreferences;
    public static MyViewUtil myviewutil;
    public static KJDB kjdb;
    private static MyApplication instance;
    // 注册流程的页面，提交后一起关闭
    private List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes the activities in the order they were added, then empties the list, so a second
     * call does nothing. An activity that already closed on its own stays listed until this call.
     */
    public void finishActivities() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        myPreferences = new MyPreferences(this);
        myviewutil = new MyViewUtil();
        kjdb = KJDB.create(this);
        // The image loader must be initialised here, before any adapter calls displayImage on it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 布局按720px宽设计，按屏幕宽度缩放
     */
    public static class ScaleScreenHelper {

        public static void loadView(ViewGroup viewGroup) {
            // The factor is screen width divided by 720, e.g. 1080 / 720 = 1.5, so a 100px width
            // becomes 150px. The instance must already have been set by onCreate.
            scale(viewGroup, instance.getResources().getDisplayMetrics().widthPixels / 720f);
        }

        private static void scale(View v, float s) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
                // their meaning. The int cast truncates: 33 * 1.5 = 49.5 becomes 49.
                if (lp.width > 0) lp.width = (int) (lp.width * s);
                if (lp.height > 0) lp.height = (int) (lp.height * s);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                    mp.setMargins((int) (mp.leftMargin * s), (int) (mp.topMargin * s),
                            (int) (mp.rightMargin * s), (int) (mp.bottomMargin * s));
                }
            }
            v.setPadding((int) (v.getPaddingLeft() * s), (int) (v.getPaddingTop() * s),
                    (int) (v.getPaddingRight() * s), (int) (v.getPaddingBottom() * s));
            // getTextSize already returns pixels, so the size is set back in pixel units to avoid
            // a second density conversion.
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) v).getTextSize() * s);
            }
            // Recurses through every descendant. Calling loadView twice on the same tree scales it
            // twice.
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    scale(((ViewGroup) v).getChildAt(i), s);
                }
            }
        }
    }
}
