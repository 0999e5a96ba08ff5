/*
 * Wheel adapter that shows the strings of one of the popup's item lists in the select_item layout,
 * one row per list entry.
 */
package com.privoro.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privoro.R;
import com.privoro.view.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;

class PopupAddressWheelAdapter extends AbstractWheelAdapter {
    final AddressPickerPopup popup;

    ArrayList items;

    protected PopupAddressWheelAdapter(AddressPickerPopup pickerPopup, Context context,
                                   ArrayList items, int curr, int sc, int ic) {
        // sc and ic receive the popup's selected and normal text sizes, and curr receives the
        // starting index.
        super(context, R.layout.dialog_select_item, 0, curr, sc, ic);
        this.popup = pickerPopup;
        // Keeps the caller's list itself rather than a copy, so clear-and-refill calls on the
        // popup's lists change what this adapter shows.
        this.items = items;
        setItemTextResource(R.id.select_item);

    }

    @Override
    public int getItemsCount() {
        return this.items.size();
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        return super.getItemView(index, cachedView, parent);
    }

    /**
     * The index must lie within items; otherwise ArrayList.get throws IndexOutOfBoundsException,
     * for example index 0 on an empty list.
     */
    @Override
    protected CharSequence getItemText(int index) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append((String) this.items.get(index));
        return stringBuilder.toString();
    }
}
