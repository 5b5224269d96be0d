// Small stand-in for trinea's android-common FileNameRuleImageUrl, written for this project: the cache file name
// of an image URL (MD5 of the URL, keeping the URL's file extension).
package cn.trinea.android.common.service.impl;

import java.math.BigInteger;
import java.security.MessageDigest;

public class FileNameRuleImageUrl {

    public String getFileName(String imageUrl) {
        String path = imageUrl.split("[?#]")[0];
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        String ext = dot >= 0 && last.length() - dot <= 5 ? last.substring(dot) : "";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(imageUrl.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5)) + ext;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
