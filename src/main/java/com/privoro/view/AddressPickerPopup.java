/*
 * Shows a full-screen popup with three linked wheels for choosing a province, a city and an area,
 * and reports the choice to an AddressSelectListener when the confirm button is tapped. The
 * constructor parses a JSON asset into a province list and two name-keyed maps (province to its
 * cities, city to its areas), then fills the wheels from top to bottom, because each lower wheel's
 * items come from the selection above it. The change listeners in this package write the chosen
 * names into the default* fields and rebuild the lower wheels' lists and adapters, so those fields
 * hold the names that onClick passes on.
 */
package com.privoro.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.view.wheelview.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressPickerPopup extends PopupWindow implements View.OnClickListener {
    private Context context;

    /**
     * Scratch arrays reassigned for every province and every city during parsing; the maps keep
     * each array, so after loading these fields hold only the last arrays built.
     */
    String[] cityNames;
    String[] areaNames;
    private String[] provinceNames;
    private AddressSelectListener listener;

    /**
     * Current selection, starting at these literals; the change listeners overwrite them, and
     * updateCityItems and updateAreaItems replace a city or area that is missing from the new list
     * with that list's first entry.
     */
    String defaultProvince = "广东";
    String defaultCity = "深圳";
    String defaultArea = "南山区";

    /**
     * Text sizes handed to every adapter; highlightItem applies the same 16 and 14 as literals.
     */
    int selectedTextSize = 16;
    int normalTextSize = 14;

    /**
     * cityMap maps a province name to its String[] of cities, and areaMap maps a city name to its
     * String[] of areas; areaMap is keyed by city name alone, so a city name repeated under two
     * provinces keeps the areas parsed last.
     */
    Map cityMap = new HashMap();
    Map areaMap = new HashMap();

    /**
     * These lists are passed into the adapters and then cleared and refilled in place, so the
     * adapters and the popup always see the same objects.
     */
    private ArrayList provinceItems = new ArrayList();
    ArrayList cityItems = new ArrayList();
    ArrayList areaItems = new ArrayList();

    private WheelView provinceWheel;
    WheelView cityWheel;
    WheelView areaWheel;
    private TextView confirmButton;

    PopupAddressWheelAdapter provinceAdapter;
    PopupAddressWheelAdapter cityAdapter;
    PopupAddressWheelAdapter areaAdapter;

    public AddressPickerPopup(Context context) {
        super(context);
        this.context = context;

        View layout = View.inflate(context, R.layout.dialog_happybuyddress_pop,
                null);
        provinceWheel = (WheelView) layout
                .findViewById(R.id.wv_address_province);
        cityWheel = (WheelView) layout.findViewById(R.id.wv_address_city);
        areaWheel = (WheelView) layout.findViewById(R.id.wv_address_area);
        confirmButton = (TextView) layout.findViewById(R.id.btn_myinfo_sure);
        confirmButton.setOnClickListener(this);
        setContentView(layout);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // semi-transparent dark background
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        // Order matters: the asset must be parsed before fillProvinces reads provinceNames, and
        // each wheel's list is filled before its adapter is built from the selection above it.
        loadAddressData();
        fillProvinces();
        // The index passed here and to setCurrentItem is the default's position, or the list size
        // when the default is missing.
        provinceAdapter = new PopupAddressWheelAdapter(this, context, provinceItems,
                indexOfProvince(defaultProvince), selectedTextSize,
                normalTextSize);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(indexOfProvince(defaultProvince));

        // If the default province is not a key in cityMap, the null sends updateCityItems to its
        // fallback list.
        updateCityItems((String[]) cityMap.get(defaultProvince));
        cityAdapter = new PopupAddressWheelAdapter(this, context, cityItems,
                indexOfCity(defaultCity), selectedTextSize, normalTextSize);
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(indexOfCity(defaultCity));

        updateAreaItems((String[]) areaMap.get(defaultCity));
        areaAdapter = new PopupAddressWheelAdapter(this, context, areaItems,
                indexOfArea(defaultArea), selectedTextSize, normalTextSize);
        areaWheel.setVisibleItems(5);
        areaWheel.setViewAdapter(areaAdapter);
        areaWheel.setCurrentItem(indexOfArea(defaultArea));

        // The change listeners reset the lower wheels; the scroll listeners only reapply the
        // highlight once scrolling ends.
        provinceWheel.addChangingListener(new ProvinceChangeListener(this, context));
        provinceWheel.addScrollingListener(new PopupProvinceScrollListener(this));

        cityWheel.addChangingListener(new CityChangeListener(this, context));
        cityWheel.addScrollingListener(new PopupCityScrollListener(this));

        areaWheel.addChangingListener(new AreaChangeListener(this));
        areaWheel.addScrollingListener(new AreaScrollListener(this));
    }

    /**
     * Joins the asset's lines with no separator between them, then parses the result as one JSON
     * array. An I/O failure is rethrown as a RuntimeException, while malformed JSON surfaces as a
     * JSONException from the JSONArray constructor; the reader is closed in every case.
     */
    public static JSONArray loadAssetJson(Context context, String path)
            throws JSONException {
        StringBuilder builder = new StringBuilder();
        AssetManager aManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(aManager.open(path)));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            builder.delete(0, builder.length());
            throw new RuntimeException(e);
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new JSONArray(builder.toString().trim());
    }

    private void fillProvinces() {
        for (int i = 0; i < provinceNames.length; i++) {
            provinceItems.add(provinceNames[i]);
        }
    }

    /**
     * Refills cityItems with the given cities, or with the cities stored under the province
     * literal when given null. Afterwards defaultCity moves to the first entry if the list no
     * longer holds it; for example, a switch to a province with the cities [X, Y] turns an
     * unlisted defaultCity into X.
     */
    void updateCityItems(String[] items) {

        if (items != null) {
            cityItems.clear();
            int len = items.length;
            for (int i = 0; i < len; i++) {
                cityItems.add(items[i]);
            }
        } else {
            String[] citys = (String[]) cityMap.get("广东");
            cityItems.clear();
            int len = citys.length;
            for (int i = 0; i < len; i++) {
                cityItems.add(citys[i]);
            }
        }
        if (cityItems != null && cityItems.size() > 0
                && !cityItems.contains(defaultCity)) {
            defaultCity = (String) cityItems.get(0);
        }

    }

    // Reads provinces, their cities and each city's areas from the asset file.
    private void loadAddressData() {
        // Expects an array of objects shaped as {name, city: [{name, area: [strings]}]}; any
        // exception is only printed, which leaves in the maps whatever was parsed before it.
        try {
            JSONArray aa = loadAssetJson(context, "addressjson.txt");

            provinceNames = new String[aa.length()];
            for (int i = 0; i < aa.length(); i++) {
                JSONObject jj = aa.getJSONObject(i);
                String name = jj.getString("name");
                provinceNames[i] = name;
                JSONArray cc = jj.getJSONArray("city");
                cityNames = new String[cc.length()];
                for (int j = 0; j < cc.length(); j++) {
                    JSONObject jj2 = cc.getJSONObject(j);
                    String name2 = jj2.getString("name");
                    cityNames[j] = name2;
                    JSONArray cc2 = jj2.getJSONArray("area");
                    areaNames = new String[cc2.length()];
                    for (int k = 0; k < cc2.length(); k++) {
                        String name3 = cc2.getString(k);
                        areaNames[k] = name3;
                    }
                    areaMap.put(name2, areaNames);
                }
                cityMap.put(name, cityNames);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Same contract as updateCityItems, one level down: null falls back to the areas stored under
     * the city literal, and defaultArea moves to the first entry when the new list lacks it.
     */
    void updateAreaItems(String[] items) {

        if (items != null) {
            areaItems.clear();
            int len = items.length;
            for (int i = 0; i < len; i++) {
                areaItems.add(items[i]);
            }
        } else {
            String[] area = (String[]) areaMap.get("深圳");
            areaItems.clear();
            int len = area.length;
            for (int i = 0; i < len; i++) {
                areaItems.add(area[i]);
            }
        }
        if (areaItems != null && areaItems.size() > 0
                && !areaItems.contains(defaultArea)) {
            defaultArea = (String) areaItems.get(0);
        }

    }

    /**
     * Linear search that returns the first matching position; a missing name returns
     * areaItems.size(), for example 3 for a list of three areas.
     */
    private int indexOfArea(String area) {
        int index = 0;
        int count = areaItems.size();
        for (int i = 0; i < count; i++) {
            if (area.equals(areaItems.get(i))) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * Same search over provinceItems; an unknown province returns the list size.
     */
    public int indexOfProvince(String province) {
        int index = 0;
        int count = provinceItems.size();
        for (int i = 0; i < count; i++) {
            if (province.equals(provinceItems.get(i))) {
                return index;
            }
            index++;
        }
        return index;
    }

    public void setAddressSelectListener(AddressSelectListener addressListener) {
        this.listener = addressListener;
    }

    /**
     * Works only on the TextViews returned by the adapter's getTextViews: the view whose text
     * equals select gets size 16 and every other view gets 14.
     */
    public void highlightItem(String select, PopupAddressWheelAdapter adapter) {
        ArrayList arrayList = adapter.getTextViews();
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (select.equals(textView.getText().toString())) {
                textView.setTextSize(16);
            } else
                textView.setTextSize(14);
        }
    }

    /**
     * Same search over cityItems; an unknown city returns the list size.
     */
    public int indexOfCity(String city) {

        int index = 0;
        int count = cityItems.size();
        for (int i = 0; i < count; i++) {
            if (city.equals(cityItems.get(i))) {
                return index;
            }
            index++;
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        // Every click routed here dismisses the popup, but the three current names are reported
        // only for the confirm button and only when a listener has been set.
        if (v == confirmButton) {
            if (null != listener) {
                listener.onAddressSelected(defaultProvince, defaultCity,
                        defaultArea);
            }
        }
        dismiss();
    }
}
