package com.privoro.view;

import android.view.View;

public interface ViewMoveListener {

  void onMoved(View view, int hOffset, int vOffset);

  /**
   * Gets both axis limits and drag directions when movement ends.
   */
  boolean onMoveEnd(View view, int hLimit, int vLimit, int hDragDirection, int vDragDirection);

}
