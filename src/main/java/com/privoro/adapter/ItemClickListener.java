/*
 * Declares a callback that receives the position of a clicked item.
 */
package com.privoro.adapter;

public interface ItemClickListener {
    void onItemClick(int position);
}
