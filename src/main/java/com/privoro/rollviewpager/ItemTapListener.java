/*
 * Callback for single taps on the pager, which receives the tapped item's position.
 */
package com.privoro.rollviewpager;

public interface ItemTapListener {
  void onTap(int position);
}
