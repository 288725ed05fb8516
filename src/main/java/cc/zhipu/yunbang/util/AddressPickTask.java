package cc.zhipu.yunbang.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cc.zhipu.yunbang.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Loads the region list (res/raw/address_regions.json) off the main thread, then shows a
 * province / city / county picker opened at the names given to execute (a name matches a
 * region whose name starts with it, e.g. "东城" matches "东城区").
 */
public class AddressPickTask extends AsyncTask<String, Void, JSONArray> {

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private Activity mActivity;
    private Callback mCallback;
    private boolean mHideProvince, mHideCounty;
    private String[] mSelected;
    private JSONArray mRegions;
    private NumberPicker mProvince, mCity, mCounty;

    public AddressPickTask(Activity activity) {
        mActivity = activity;
    }

    public void setHideProvince(boolean hide) {
        mHideProvince = hide;
    }

    public void setHideCounty(boolean hide) {
        mHideCounty = hide;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected JSONArray doInBackground(String... selected) {
        mSelected = selected;
        try {
            InputStream in = mActivity.getResources().openRawResource(R.raw.address_regions);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray regions) {
        if (regions == null || regions.length() == 0) {
            mCallback.onAddressInitFailed();
            return;
        }
        mRegions = regions;
        LinearLayout layout = new LinearLayout(mActivity);
        mProvince = addPicker(layout, mHideProvince);
        mCity = addPicker(layout, false);
        mCounty = addPicker(layout, mHideCounty);
        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        mCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
        fill(mProvince, mRegions, 0);
        fillCities();
        // The names given to execute only choose where the picker opens.
        mSelected = null;
        new AlertDialog.Builder(mActivity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.onAddressPicked(province(), city(), mHideCounty ? null : county());
                    }
                })
                .show();
    }

    private NumberPicker addPicker(LinearLayout layout, boolean hide) {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setVisibility(hide ? View.GONE : View.VISIBLE);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the names of the given regions (objects with "name", or plain strings) and selects
     * the first one matching the selected name at the given level (0 province, 1 city, 2
     * county), else the first one.
     */
    private void fill(NumberPicker picker, JSONArray regions, int level) {
        String[] names = new String[regions.length()];
        int value = -1;
        for (int i = 0; i < names.length; i++) {
            JSONObject region = regions.optJSONObject(i);
            names[i] = region != null ? region.optString("name") : regions.optString(i);
            if (value < 0 && mSelected != null && level < mSelected.length && names[i].startsWith(mSelected[level])) {
                value = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(value, 0));
    }

    private JSONObject selectedCity() {
        return mRegions.optJSONObject(mProvince.getValue()).optJSONArray("cities").optJSONObject(mCity.getValue());
    }

    private void fillCities() {
        fill(mCity, mRegions.optJSONObject(mProvince.getValue()).optJSONArray("cities"), 1);
        fillCounties();
    }

    private void fillCounties() {
        fill(mCounty, selectedCity().optJSONArray("counties"), 2);
    }

    private Province province() {
        Province province = new Province();
        province.setAreaName(mProvince.getDisplayedValues()[mProvince.getValue()]);
        return province;
    }

    private City city() {
        City city = new City();
        city.setAreaName(mCity.getDisplayedValues()[mCity.getValue()]);
        return city;
    }

    private County county() {
        County county = new County();
        county.setAreaName(mCounty.getDisplayedValues()[mCounty.getValue()]);
        return county;
    }
}
