package com.privoro.view;

import android.view.View;

/**
 * Hooks for a popup being shown, moved to x,y, and dismissed.
 */
public interface PopupCallback {

  void onShow();

  void onPositionChanged(View view, int x, int y);

  void onDismiss();

}
