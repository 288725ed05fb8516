// Stand-in for the Baidu Map SDK's GeoCoder: every address is found at the device location set by yunbang.location.lat/.lng.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * The answer arrives on the main looper, unless the coder is destroyed before that.
     */
    public boolean geocode(GeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetGeoCodeResult(new GeoCodeResult(new LatLng(
                            Double.parseDouble(System.getProperty("yunbang.location.lat", "30.6648")),
                            Double.parseDouble(System.getProperty("yunbang.location.lng", "117.4917")))));
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
