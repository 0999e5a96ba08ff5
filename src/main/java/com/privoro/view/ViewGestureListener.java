/*
 * Callbacks for dragging a view by margin deltas and for the end position of the drag within its
 * bounds.
 */
package com.privoro.view;

import android.view.View;

public interface ViewGestureListener {

  void onDragged(View view, int lefMarginDelta, int bottomMarginDelta);

  boolean onDragEnd(View view, int x, int y, int maxX, int maxY);

}
