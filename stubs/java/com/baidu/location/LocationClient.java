package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for LocationClient of the Baidu LocSDK, written from this app's calls. There is no positioning device:
 * start() reports, on the main thread, the location set in the system properties
 * {@code location.province}, {@code location.city}, {@code location.latitude}, {@code location.longitude}
 * (default: 浙江省, 杭州市, 30.2741, 120.1551) as a network fix (TypeNetWorkLocation).
 * A latitude or longitude that is not a number gives a failed fix (TypeCriteriaException).
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is kept but not read, so coordinate type, address and other settings don't change
     * the fix; the Baidu client applies them.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = currentLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentLocation() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String province = System.getProperty("location.province", "浙江省");
        String city = System.getProperty("location.city", "杭州市");
        try {
            double latitude = Double.parseDouble(System.getProperty("location.latitude", "30.2741"));
            double longitude = Double.parseDouble(System.getProperty("location.longitude", "120.1551"));
            return new BDLocation(BDLocation.TypeNetWorkLocation, time, province, city, latitude, longitude);
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, time, null, null, 0, 0);
        }
    }
}
