// Small stand-in for trinea's android-common PreloadDataCache, written for this project: only its data listener.
package cn.trinea.android.common.service.impl;

import java.io.Serializable;

import cn.trinea.android.common.entity.CacheObject;

public class PreloadDataCache {

    public interface OnGetDataListener<K, V> extends Serializable {
        /** 在后台线程取数据；null 表示取不到 */
        CacheObject<V> onGetData(K key);
    }
}
