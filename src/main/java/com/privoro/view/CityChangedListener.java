/*
 * On each city wheel change, takes the text at the wheel's current item from the picker's current
 * cityAdapter, stores it as selectedCity and resizes the visible city rows around it.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelChangedListener;
import com.privoro.view.wheelview.WheelView;

class CityChangedListener implements WheelChangedListener {
  final AddressPickerPopupWindow picker;

  CityChangedListener(AddressPickerPopupWindow picker){
    this.picker = picker;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    String currentText =
        picker.cityAdapter.getItemText(wheel.getCurrentItem()).toString();
    picker.selectedCity = currentText;
    picker.updateTextSizes(currentText, picker.cityAdapter);
  }
}
