/*
 * Forwards every global layout pass of the observed view tree to the owner's adjustContentHeight.
 */
package com.privoro.view;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final KeyboardLayoutAdjuster owner;

  GlobalLayoutListener(KeyboardLayoutAdjuster owner){
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
    owner.adjustContentHeight();
  }
}
