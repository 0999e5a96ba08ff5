package com.privoro.view;

import android.view.View;

/**
 * Told when an ExpandScrollView reaches its top or its bottom, and of each scroll position.
 */
public interface ScrollEndListener {

  void onScrolledToTop();

  void onPositionChanged(View view, int x, int y);

  void onScrolledToBottom();

}
