/*
 * Reapplies the area wheel's highlight when a scroll finishes. It reads the adapter through the
 * popup, so it uses whichever adapter was installed last, and it leaves defaultArea unchanged.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelScrollListener;
import com.privoro.view.wheelview.WheelView;

class AreaScrollListener
        implements WheelScrollListener {
    final AddressPickerPopup popup;

    AreaScrollListener(AddressPickerPopup addressPickerPopup) {
        this.popup = addressPickerPopup;

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String area = (String) popup.areaAdapter.getItemText(wheel
                .getCurrentItem());

        popup.highlightItem(area, popup.areaAdapter);
    }
}
