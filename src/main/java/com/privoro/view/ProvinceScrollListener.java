/*
 * When province scrolling stops, re-applies text sizes around the current province; the city list
 * and selectedProvince are updated only by ProvinceChangedListener.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelScrollListener;
import com.privoro.view.wheelview.WheelView;

class ProvinceScrollListener implements WheelScrollListener {
  final AddressPickerPopupWindow picker;

  ProvinceScrollListener(AddressPickerPopupWindow picker){
    this.picker = picker;
  }

  @Override public void onScrollingStarted(WheelView wheel) {
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    String currentText =
        picker.provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
    picker.updateTextSizes(currentText, picker.provinceAdapter);
  }
}
