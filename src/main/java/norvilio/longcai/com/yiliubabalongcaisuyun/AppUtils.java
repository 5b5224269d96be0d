/*
 * Returns the path of a named cache directory under external storage, creating it first, with a
 * trailing slash appended.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.os.Environment;

import java.io.File;

public class AppUtils {

    /**
     * 缓存目录 SD卡/afinal/name/
     */
    public static String getMyCacheDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "afinal/" + name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
