// Small stand-in for the AMap location SDK's AMapLocation, written for this project: an Android Location with an
// error code (0 = a fix) and the address line.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    /** 没有定位结果 */
    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }
}
