/*
 * When city scrolling stops, re-applies the selected and unselected text sizes for the current
 * item; it leaves selectedCity to CityChangedListener and ignores the scrolling start.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelScrollListener;
import com.privoro.view.wheelview.WheelView;

class CityScrollListener implements WheelScrollListener {
  final AddressPickerPopupWindow picker;

  CityScrollListener(AddressPickerPopupWindow picker){
    this.picker = picker;
  }

  @Override public void onScrollingStarted(WheelView wheel) {
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    String currentText =
        picker.cityAdapter.getItemText(wheel.getCurrentItem()).toString();
    picker.updateTextSizes(currentText, picker.cityAdapter);
  }
}
