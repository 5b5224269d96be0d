// Small stand-in for the AMap location SDK's AMapLocationClient, written for this project: the last known fix from
// Android's LocationManager (GPS, network), its address from Geocoder, delivered on the main thread; repeated every
// interval until stopLocation unless the option asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    /** 没有定位结果时的错误码 */
    private static final int ERROR_NO_FIX = 6;

    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    final AMapLocation location = locate();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!started) {
                                return;
                            }
                            if (option.onceLocation || option.interval <= 0) {
                                started = false;
                            } else {
                                handler.postDelayed(request, option.interval);
                            }
                            if (listener != null) {
                                listener.onLocationChanged(location);
                            }
                        }
                    });
                }
            }.start();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        geocoder = new Geocoder(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(request);
        started = true;
        handler.post(request);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(request);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** 在后台线程取最近的位置和地址 */
    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.gpsFirst
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : providers) {
            Location fix;
            try {
                // Only the provider's cached last fix is read, and no new fix is requested,
                // whereas the AMap SDK finds the position itself; if neither provider has cached a
                // fix, the listener gets the no-fix error code. The address comes from Android's
                // Geocoder rather than from AMap's own reverse geocoding.
                fix = manager.getLastKnownLocation(provider);
            } catch (Exception e) {
                continue;
            }
            if (fix == null) {
                continue;
            }
            AMapLocation location = new AMapLocation(fix);
            if (option.needAddress) {
                try {
                    List<Address> list = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                        location.address = list.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    // 没有地址时只给坐标
                }
            }
            return location;
        }
        return new AMapLocation(ERROR_NO_FIX);
    }
}
