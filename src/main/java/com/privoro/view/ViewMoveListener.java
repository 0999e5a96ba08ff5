package com.privoro.view;

import android.view.View;

public interface ViewMoveListener {

  void onMoved(View view, int l, int t);

  /**
   * Gets the new and the old scroll position on each scroll change; false makes the view scroll
   * to the new position and report it through onMoved.
   */
  boolean onMoveEnd(View view, int l, int t, int oldl, int oldt);

}
