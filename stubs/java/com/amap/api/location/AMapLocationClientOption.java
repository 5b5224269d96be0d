// Small stand-in for the AMap location SDK's AMapLocationClientOption, written for this project.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS 与网络定位 */
        Hight_Accuracy
    }

    boolean onceLocation;
    boolean needAddress = true;
    boolean gpsFirst;
    long interval = 2000;

    /** 只有高精度一种模式：GPS 与网络都用 */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        // The mode argument is ignored. The AMap SDK also offers Battery_Saving and
        // Device_Sensors, which this stub lacks.
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
