/*
 * On each province wheel change, records the new province, rebuilds the picker's city list for it
 * and swaps in a fresh city adapter positioned at the first city.
 */
package com.privoro.view;

import android.content.Context;

import com.privoro.view.wheelview.WheelChangedListener;
import com.privoro.view.wheelview.WheelView;

class ProvinceChangedListener implements WheelChangedListener {
  final AddressPickerPopupWindow picker;
  private final Context context;

  ProvinceChangedListener(AddressPickerPopupWindow picker, Context context){
    this.picker = picker;
    this.context = context;
  }

  @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
    String currentText =
        picker.provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
    picker.selectedProvince = currentText;
    picker.updateTextSizes(currentText, picker.provinceAdapter);
    String[] provinceCities = (String[]) picker.cityNamesByProvince.get(currentText);
    String pcode = (String)picker.provinceCodeByName.get(currentText);
    picker.updateCityList(provinceCities, pcode);

    // A new adapter is built over the same cityList object with current index 0, so the wheel
    // redraws for the new contents; the calls after it put the wheel position and the enlarged
    // text on that first city.
    picker.cityAdapter =
        new AddressWheelAdapter(picker, context, picker.cityList, 0, picker.selectedTextSize,
            picker.unselectedTextSize);
    picker.cityWheel.setVisibleItems(5);
    picker.cityWheel.setViewAdapter(picker.cityAdapter);
    picker.cityWheel.setCurrentItem(0);
    picker.updateTextSizes(picker.cityAdapter.getItemText(0).toString(), picker.cityAdapter);
  }
}
