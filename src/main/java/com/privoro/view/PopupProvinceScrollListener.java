/*
 * Scroll listener for the province wheel of AddressPickerPopup. When a scroll ends, it reads the
 * text of the wheel's current item from the popup's provinceAdapter and passes that text, with the
 * adapter, to highlightItem.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelScrollListener;
import com.privoro.view.wheelview.WheelView;

/**
 * Re-applies the text-size highlight once scrolling stops. It does not change the stored
 * selection.
 */
class PopupProvinceScrollListener
        implements WheelScrollListener {
    final AddressPickerPopup popup;

    PopupProvinceScrollListener(AddressPickerPopup addressPickerPopup) {
        this.popup = addressPickerPopup;

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The adapter is read from the popup at each call, not kept here.
        String province = (String) popup.provinceAdapter.getItemText(wheel
                .getCurrentItem());
        popup.highlightItem(province, popup.provinceAdapter);
    }
}
