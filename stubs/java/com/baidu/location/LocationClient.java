// Plain stand-in for Baidu LocSDK's LocationClient: a device that reports the location given by the system property
// baidu.location, "latitude,longitude,city,Baidu city code,address" (default: Beijing, code 131).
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
 * After start() (and on each requestLocation() while started) it reports one location to the registered listeners
 * on the main thread, as a network location. A setting that can't be read is reported as TypeCriteriaException.
 */
public final class LocationClient {

    public static final String PROPERTY = "baidu.location";
    public static final String DEFAULT_LOCATION = "39.9042,116.4074,北京市,131,北京市东城区";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted = false;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void requestLocation() {
        if (mStarted) {
            mHandler.post(mReport);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", 5);
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        if (mOption.isNeedAddress) {
            location.city = parts.length > 2 ? parts[2].trim() : null;
            location.cityCode = parts.length > 3 ? parts[3].trim() : null;
            location.addrStr = parts.length > 4 ? parts[4].trim() : location.city;
        }
        return location;
    }
}
