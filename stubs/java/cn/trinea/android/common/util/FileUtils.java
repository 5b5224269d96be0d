// Small stand-in for trinea's android-common FileUtils, written for this project: only isFileExist.
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String filePath) {
        return !StringUtils.isEmpty(filePath) && new File(filePath).isFile();
    }
}
