/*
 * Shows a full-screen popup with two linked wheels for choosing a province and a city, fed from
 * the asset areajson.txt, and reports the chosen names and codes to a listener. The constructor
 * loads the JSON into parallel name and code arrays and lookup maps, builds the province list,
 * derives the city list of the selected province, then wires adapters and listeners. The
 * package-private fields are shared state: the province and city listeners read the adapters and
 * write selectedProvince and selectedCity, and onClick reads them back when the confirm button is
 * pressed.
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
import com.privoro.util.StringMasker;
import com.privoro.view.wheelview.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressPickerPopupWindow extends PopupWindow implements View.OnClickListener {
  private WheelView provinceWheel;
  WheelView cityWheel;
  private TextView confirmButton;
  private Context context;
  /**
   * Initial selection; the constructor positions both wheels on these names, and updateCityList
   * replaces the city with the province's first city when the name is not in that province's list.
   */
  String selectedProvince = "广东";
  String selectedCity = "深圳";
  int selectedTextSize = 18;
  int unselectedTextSize = 16;
  /**
   * Keyed by province name, each value a String[] of city names; cityCodesByProvince holds the
   * matching code arrays at the same indices but is keyed by province code, so a lookup goes from
   * name to code through provinceCodeByName first.
   */
  Map cityNamesByProvince = new HashMap();
  private String[] provinceNames;
  private String[] provinceCodes;
  String[] cityNames;
  String[] cityCodes;
  private Map cityCodesByProvince = new HashMap();
  Map provinceCodeByName = new HashMap();
  /**
   * Filled by updateCityList and never cleared, so it collects city name to code pairs from every
   * province shown so far.
   */
  private Map cityCodeByName = new HashMap();
  private ArrayList provinceList = new ArrayList();
  ArrayList cityList = new ArrayList();
  private OnAddressSelectedListener callback;
  /**
   * Static, so shared by all instances; each constructor reloads it, and getProvinceName reads it
   * without an instance.
   */
  private static JSONArray provinceJson;
  AddressWheelAdapter provinceAdapter;
  AddressWheelAdapter cityAdapter;

  public AddressPickerPopupWindow(Context context){
    super(context);
    this.context = context;

    View view = View.inflate(context, R.layout.dialog_changeaddress_pop, null);
    provinceWheel = (WheelView) view.findViewById(R.id.wv_address_province);
    cityWheel = (WheelView) view.findViewById(R.id.wv_address_city);
    confirmButton = (TextView) view.findViewById(R.id.btn_myinfo_sure);
    confirmButton.setOnClickListener(this);
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(0xb0000000));

    // Order matters: fillProvinceList reads the arrays loadAddressData fills, getProvincePosition
    // needs provinceList, and the city adapter needs the cityList that updateCityList fills.
    loadAddressData();
    fillProvinceList();

    provinceAdapter =
        new AddressWheelAdapter(this, context, provinceList, getProvincePosition(selectedProvince),
            selectedTextSize, unselectedTextSize);
    provinceWheel.setVisibleItems(5);
    provinceWheel.setViewAdapter(provinceAdapter);
    provinceWheel.setCurrentItem(getProvincePosition(selectedProvince));

    // Fills cityList and cityCodeByName for the default province before the city adapter is built
    // over that same list object.
    updateCityList((String[]) cityNamesByProvince.get(selectedProvince),
        (String) provinceCodeByName.get(selectedProvince));

    cityAdapter =
        new AddressWheelAdapter(this, context, cityList, getCityPosition(selectedCity),
            selectedTextSize, unselectedTextSize);
    cityWheel.setVisibleItems(5);
    cityWheel.setViewAdapter(cityAdapter);
    cityWheel.setCurrentItem(getCityPosition(selectedCity));

    provinceWheel.addChangingListener(new ProvinceChangedListener(this, context));
    provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
    cityWheel.addChangingListener(new CityChangedListener(this));
    cityWheel.addScrollingListener(new CityScrollListener(this));
  }

  /**
   * 解析json文件
   * @throws org.json.JSONException
   */
  public static JSONObject readJsonAsset(Context context, String fileName) throws JSONException {
    // Lines are joined without separators. On an IOException the buffer is emptied, so the
    // JSONObject constructor gets empty text and throws JSONException instead of parsing a partial
    // file.
    StringBuilder jsonBuilder = new StringBuilder();
    AssetManager am = context.getAssets();
    try (BufferedReader reader =
          new BufferedReader(new InputStreamReader(am.open(fileName)))) {
      String line;
      while ((line = reader.readLine()) != null) {
        jsonBuilder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
      jsonBuilder.delete(0, jsonBuilder.length());
    }
    return new JSONObject(jsonBuilder.toString().trim());
  }

  /**
   * 添加省列表
   */
  private void fillProvinceList() {
    // Relies on provinceNames and provinceCodes having the same length and order, as
    // loadAddressData builds them.
    for( int i=0; i<provinceNames.length; i++ ){
      provinceList.add(provinceNames[i]);
      provinceCodeByName.put(provinceNames[i], provinceCodes[i]);
    }
  }

  /**
   * 更新市选择列表
   */
  void updateCityList(String[] list, String code) {
    // With a city array, cityList is rebuilt and each name is mapped to the code at the same index
    // of the province's code array. Without one, cityList is rebuilt from the current
    // selectedProvince and no codes are recorded.
    if( list != null ){
      cityList.clear();
      int count = list.length;
      String[] codes = (String[])cityCodesByProvince.get(code);
      for( int i=0; i<count; i++ ){
        cityList.add(list[i]);
        cityCodeByName.put(list[i], codes[i]);
      }
    }else{
      String[] array = (String[]) cityNamesByProvince.get(selectedProvince);
      cityList.clear();
      int count = array.length;
      for( int i=0; i<count; i++ ){
        cityList.add(array[i]);
      }
    }

    // Keeps selectedCity valid for the new list: after switching to a province without 深圳, the
    // selection falls to that province's first city.
    if (cityList != null && cityList.size() > 0
        && !cityList.contains(selectedCity)) {
      selectedCity = (String) cityList.get(0);
    }
  }

  /**
   * 根据省份code获取省份名称
   * @param code
   * @return
   * @throws org.json.JSONException
   */
  public static String getProvinceName(String code) throws JSONException {
    // Linear scan of the JSON loaded by the most recent constructor; an unknown code yields the
    // empty string.
    for (int i = 0; i < provinceJson.length(); i++) {
      JSONObject pItem = provinceJson.getJSONObject(i);
      if (pItem.getString("code").equals(code)) {
        return pItem.getString("name");
      }
    }
    return "";
  }

  /**
   * Counts the entries passed before a match: with provinceList [北京, 广东], 广东 gives 1 and a missing
   * name gives 2. A name StringMasker.isBlank accepts, or an empty one, gives 0.
   */
  public int getProvincePosition(String provinceName) {
    int position = 0;
    int length = provinceList.size();
    if (StringMasker.isBlank(provinceName) || "".equals(provinceName)) {
      return position;
    }
    // 未找到时返回列表长度
    for (int i = 0; i < length; i++) {
      if (provinceName.equals(provinceList.get(i))) {
        break;
      }
      position++;
    }
    return position;
  }

  /**
   * 根据省份和市代码获取市名称
   * @param pCode
   * @param cCode
   * @return
   * @throws org.json.JSONException
   */
  public String getCityName(String pCode, String cCode) throws JSONException {
    // 先更新该省的城市列表
    String provinceName = getProvinceName(pCode);
    // An unknown pCode gives an empty name and no array here, so updateCityList falls back to
    // selectedProvince. Either way cityList, and possibly selectedCity, change as a side effect.
    String[] cityList = (String[]) cityNamesByProvince.get(provinceName);
    updateCityList(cityList, (String) provinceCodeByName.get(provinceName));

    // The code is matched against every pair collected so far, not only this province's; HashMap
    // order decides which name is returned if a code repeats.
    Set<Entry<String, String>> cityCodeByNameSet = cityCodeByName.entrySet();
    Iterator<Entry<String, String>> iterator = cityCodeByNameSet.iterator();
    while (iterator.hasNext()) {
      Entry<String, String> entry = iterator.next();
      String value = entry.getValue();
      if (value.equals(cCode)) {
        return entry.getKey();
      }
    }
    return "";
  }

  /**
   * 设置监听
   * @param callback
   */
  public void setOnAddressSelectedListener(OnAddressSelectedListener callback) {
    this.callback = callback;
  }

  /**
   * Sizes go through TextView.setTextSize(float), so they are in sp; each text view the adapter
   * holds whose text equals selectedItem gets the larger size.
   */
  public void updateTextSizes(String selectedItem, AddressWheelAdapter adapter) {

    ArrayList items = adapter.getTextViews();

    int length = items.size();
    for (int i = 0; i < length; i++) {
      TextView tv = (TextView) items.get(i);
      if (selectedItem.equals(tv.getText().toString())) {
        tv.setTextSize(selectedTextSize);
      } else {
        tv.setTextSize(unselectedTextSize);
      }
    }
  }

  private void loadAddressData() {
    try {
      // Each province entry needs name, code and a list of cities with name and code; a missing
      // key or read failure is caught below, leaving the data filled only up to the failing entry.
      provinceJson = readJsonAsset(context, "areajson.txt").getJSONArray("list");
      provinceNames = new String[provinceJson.length()];
      provinceCodes = new String[provinceJson.length()];

      for (int i = 0; i < provinceJson.length(); i++) {
        JSONObject pItem = provinceJson.getJSONObject(i);
        String p_name = pItem.getString("name");
        String p_code = pItem.getString("code");
        provinceNames[i] = p_name;
        provinceCodes[i] = p_code;

        JSONArray items = pItem.getJSONArray("list");
        // Fresh arrays per province, so each map entry keeps its own; after the loop these fields
        // hold the last province's arrays.
        cityNames = new String[items.length()];
        cityCodes = new String[items.length()];

        for (int j = 0; j < items.length(); j++) {
          JSONObject cItem = items.getJSONObject(j);
          String didname = cItem.getString("name");
          String did = cItem.getString("code");
          cityNames[j] = didname;
          cityCodes[j] = did;
        }
        cityNamesByProvince.put(p_name, cityNames);
        cityCodesByProvince.put(p_code, cityCodes);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same counting as getProvincePosition, over the current cityList.
   */
  public int getCityPosition(String cityName) {
    int position = 0;
    int length = cityList.size();
    if (StringMasker.isBlank(cityName) || "".equals(cityName)) {
      return position;
    }
    // 未找到时返回列表长度
    for (int i = 0; i < length; i++) {
      if (cityName.equals(cityList.get(i))) {
        break;
      }
      position++;
    }
    return position;
  }

  @Override public void onClick(View view) {
    // Only the confirm button reports; the codes come from the name maps and are null for a name
    // with no entry. The popup closes on every click.
    if (view == confirmButton && callback != null) {
      callback.onAddressSelected(selectedProvince, selectedCity,
          (String) provinceCodeByName.get(selectedProvince),
          (String) cityCodeByName.get(selectedCity));
    }
    dismiss();
  }
}
