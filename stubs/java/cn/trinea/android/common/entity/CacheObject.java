// Small stand-in for trinea's android-common CacheObject, written for this project: a cached value.
package cn.trinea.android.common.entity;

public class CacheObject<V> {

    private final V data;

    public CacheObject(V data) {
        this.data = data;
    }

    public V getData() {
        return data;
    }
}
