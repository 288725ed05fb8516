// Stand-in for the Baidu Location SDK's LocationClient: each start reports the fix set by system properties yunbang.location.*.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * The fix (yunbang.location.lat, .lng, .province, .city; default 池州市) arrives on the main
     * looper, unless the client is stopped before that.
     */
    public void start() {
        mStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                        Double.parseDouble(System.getProperty("yunbang.location.lat", "30.6648")),
                        Double.parseDouble(System.getProperty("yunbang.location.lng", "117.4917")),
                        new Address(System.getProperty("yunbang.location.province", "安徽省"),
                                System.getProperty("yunbang.location.city", "池州市")));
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    /**
     * No Wi-Fi hotspot here: nothing is asked, so no hotspot message follows.
     */
    public boolean requestHotSpotState() {
        return false;
    }
}
