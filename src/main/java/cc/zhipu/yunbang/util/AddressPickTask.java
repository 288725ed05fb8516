/*
 * doInBackground reads and parses the region tree on a worker thread into Province, City and
 * County objects, and onPostExecute on the main thread builds three side-by-side NumberPickers
 * inside a dialog. Changing the province refills the cities, which in turn refills the counties,
 * so the three pickers stay consistent with each other. The names passed to execute are held in
 * mSelected only while the first fill runs, so later scrolling opens each lower level at its first
 * entry. The callback and hide flags are read in onPostExecute, so they must be set before
 * execute, and the callback must not be null.
 */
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
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Loads the regions (res/raw/address_regions.json) off the main thread, then shows a
 * province / city / county picker opened at the names given to execute (a name matches a
 * region whose name starts with it, e.g. "东城" matches "东城区").
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    /**
     * onAddressInitFailed runs when loading yields null or no provinces; onAddressPicked receives
     * the chosen levels, with county null when counties are hidden.
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * Used on the worker thread to open the raw resource and on the main thread as the context for
     * the pickers and the dialog.
     */
    private Activity mActivity;
    private Callback mCallback;
    private boolean mHideProvince, mHideCounty;
    /**
     * Names passed to execute: index 0 is the province, 1 the city and 2 the county; null once the
     * dialog is built.
     */
    private String[] mSelected;
    /**
     * The parsed tree; each picker's value is used directly as an index into it.
     */
    private List<Province> mProvinces;
    /**
     * All three pickers exist even when hidden, so fill and getValue work the same for every
     * level.
     */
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
    protected List<Province> doInBackground(String... selected) {
        // Set on the worker thread and read by fill in onPostExecute, which AsyncTask runs
        // afterwards on the main thread.
        mSelected = selected;
        try {
            InputStream in = mActivity.getResources().openRawResource(R.raw.address_regions);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the whole resource into memory; read returns -1 at the end, which stops the
            // loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // Expects an array of objects with "name" and "cities", where each city has "name" and
            // a "counties" array of strings; a missing key throws JSONException.
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            List<Province> result = new ArrayList<>();
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                Province province = new Province(p.getString("name"));
                JSONArray cities = p.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    City city = new City(c.getString("name"));
                    JSONArray counties = c.getJSONArray("counties");
                    for (int k = 0; k < counties.length(); k++) {
                        city.getCounties().add(new County(counties.getString(k)));
                    }
                    province.getCities().add(city);
                }
                result.add(province);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty list is treated as a failure, since the province picker needs at least one
        // entry.
        if (provinces == null || provinces.isEmpty()) {
            mCallback.onAddressInitFailed();
            return;
        }
        mProvinces = provinces;
        LinearLayout layout = new LinearLayout(mActivity);
        // Hidden pickers are only GONE, and they keep their values, so the dialog handler can
        // still read them.
        mProvince = addPicker(layout, mHideProvince);
        mCity = addPicker(layout, false);
        mCounty = addPicker(layout, mHideCounty);
        // Scrolling the province rebuilds the cities and, through fillCities, the counties.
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
        List<String> names = new ArrayList<>();
        for (Province p : mProvinces) {
            names.add(p.getAreaName());
        }
        // Provinces fill first so that mProvince.getValue() is set before fillCities reads it.
        fill(mProvince, names, 0);
        fillCities();
        // The names given to execute only choose where the picker opens.
        mSelected = null;
        new AlertDialog.Builder(mActivity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the current picker values when the button is tapped; with counties
                        // hidden the county argument is null.
                        City city = city();
                        mCallback.onAddressPicked(mProvinces.get(mProvince.getValue()), city,
                                mHideCounty ? null : city.getCounties().get(mCounty.getValue()));
                    }
                })
                .show();
    }

    /**
     * Width 0 with weight 1 gives each visible picker an equal share of the row. Turning wrapping
     * off stops the list from looping, and blocking descendant focus keeps the picker's text field
     * from being edited.
     */
    private NumberPicker addPicker(LinearLayout layout, boolean hide) {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setVisibility(hide ? View.GONE : View.VISIBLE);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the names and selects the first one matching the selected name at the given level
     * (0 province, 1 city, 2 county), else the first one.
     */
    private void fill(NumberPicker picker, List<String> names, int level) {
        // The scan runs from the end, so the last match kept is the lowest index: with names [A区,
        // AB区] and selected "A", both match and the loop ends with value 0. A level with no given
        // name keeps value 0.
        int value = 0;
        if (mSelected != null && level < mSelected.length) {
            for (int i = names.size() - 1; i >= 0; i--) {
                if (names.get(i).startsWith(mSelected[level])) {
                    value = i;
                }
            }
        }
        // Displayed values are cleared before the range changes, so the old array is never paired
        // with the new range; the names list must hold at least one entry, because the range is 0
        // to size-1.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(value);
    }

    /**
     * Looks up the city from the current province and city values; it is only valid after
     * fillCities has set the city range for that province.
     */
    private City city() {
        return mProvinces.get(mProvince.getValue()).getCities().get(mCity.getValue());
    }

    private void fillCities() {
        List<String> names = new ArrayList<>();
        for (City c : mProvinces.get(mProvince.getValue()).getCities()) {
            names.add(c.getAreaName());
        }
        // Level 1 matches the second given name, and the counties are rebuilt afterwards because
        // the chosen city may have changed.
        fill(mCity, names, 1);
        fillCounties();
    }

    private void fillCounties() {
        List<String> names = new ArrayList<>();
        for (County c : city().getCounties()) {
            names.add(c.getAreaName());
        }
        fill(mCounty, names, 2);
    }
}
