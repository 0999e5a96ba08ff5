/*
 * On each bank wheel change, reads the item text at the wheel's current position from the picker's
 * adapter, stores it as selectedBank and enlarges the matching row's text.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelChangedListener;
import com.privoro.view.wheelview.WheelView;

class BankChangedListener implements WheelChangedListener {
  final BankPickerPopupWindow picker;

  BankChangedListener( BankPickerPopupWindow picker ){
    this.picker = picker;
  }

  @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
    String currentText = picker.bankAdapter.getItemText(wheel.getCurrentItem()).toString();
    picker.selectedBank = currentText;
    picker.updateTextSizes(currentText, picker.bankAdapter);
  }
}
