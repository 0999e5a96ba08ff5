/*
 * Wheel adapter that shows each string of a caller-owned list, inflating
 * R.layout.dialog_select_item and setting the text into R.id.select_item. It keeps a reference to
 * the list rather than a copy, so changes the picker makes to cityList show through getItemsCount
 * and getItemText.
 */
package com.privoro.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privoro.R;
import com.privoro.view.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;

class AddressWheelAdapter extends AbstractWheelAdapter {
  final AddressPickerPopupWindow picker;
  ArrayList items;

  protected AddressWheelAdapter(AddressPickerPopupWindow picker, Context context, ArrayList items,
      int current, int currentTextSize, int textSize) {
    super(context, R.layout.dialog_select_item, 0, current, currentTextSize, textSize);
    this.picker = picker;
    this.items = items;
    setItemTextResource(R.id.select_item);
  }

  @Override
  public int getItemsCount() {
    return items.size();
  }

  @Override
  public View getItemView(int index, View cachedView, ViewGroup parent) {
    return super.getItemView(index, cachedView, parent);
  }

  @Override
  protected CharSequence getItemText(int index) {
    return new StringBuilder(String.valueOf((String) items.get(index))).toString();
  }
}
