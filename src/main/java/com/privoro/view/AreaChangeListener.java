/*
 * Keeps the popup's selected area in step with the area wheel: on each change it stores the
 * current item's text as defaultArea and highlights that item.
 */
package com.privoro.view;

import com.privoro.view.wheelview.WheelChangedListener;
import com.privoro.view.wheelview.WheelView;

class AreaChangeListener implements WheelChangedListener {
    final AddressPickerPopup popup;

    AreaChangeListener(AddressPickerPopup addressPickerPopup) {
        this.popup = addressPickerPopup;

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        String area = (String) popup.areaAdapter.getItemText(wheel
                .getCurrentItem());
        popup.defaultArea = area;
        popup.highlightItem(area, popup.areaAdapter);
    }
}
