package com.privoro.view;

/**
 * Told when a SmartScrollView is scrolled to its top or to its bottom.
 */
public interface ScrollBoundaryListener {

  void onScrolledToBottom();

  void onScrolledToTop();

}
