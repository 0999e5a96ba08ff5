/*
 * When scrolling on the bank wheel stops, re-applies the selected and unselected text sizes around
 * the current item; selectedBank itself is left to BankChangedListener.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelScrollListener;
import com.privoro.view.wheelview.WheelView;

class BankScrollListener implements WheelScrollListener {
  final BankPickerPopupWindow picker;

  BankScrollListener( BankPickerPopupWindow picker ){
    this.picker = picker;
  }

  @Override public void onScrollingStarted(WheelView wheel) {
  }

  @Override public void onScrollingFinished(WheelView wheel) {
    String currentText =
        picker.bankAdapter.getItemText(wheel.getCurrentItem()).toString();
    picker.updateTextSizes(currentText, picker.bankAdapter);
  }
}
