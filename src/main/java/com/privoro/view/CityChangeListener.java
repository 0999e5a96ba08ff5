/*
 * Handles a new city on the city wheel: the city is stored as defaultCity and highlighted, then
 * the area wheel is rebuilt from that city's areas and reset to the first area.
 */
package com.privoro.view;

import android.content.Context;

import com.privoro.view.wheelview.WheelChangedListener;
import com.privoro.view.wheelview.WheelView;

class CityChangeListener implements WheelChangedListener {
    final AddressPickerPopup popup;

    CityChangeListener(AddressPickerPopup addressPickerPopup, Context context) {
        this.popup = addressPickerPopup;
        this.context = context;

    }

    private final Context context;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        String city = (String) popup.cityAdapter.getItemText(wheel
                .getCurrentItem());
        popup.defaultCity = city;
        popup.highlightItem(city, popup.cityAdapter);
        String[] areas = (String[]) popup.areaMap.get(city);

        // updateAreaItems refills the shared areaItems list and may move defaultArea to the first
        // entry; a new adapter created with index 0 then replaces the old one in the popup field,
        // which the area scroll listener reads.
        popup.updateAreaItems(areas);
        popup.areaAdapter = new PopupAddressWheelAdapter(popup, context,
                popup.areaItems, 0, popup.selectedTextSize,
                popup.normalTextSize);
        popup.areaWheel.setVisibleItems(5);
        popup.areaWheel.setViewAdapter(popup.areaAdapter);
        popup.areaWheel.setCurrentItem(0);
        popup.highlightItem((String) popup.areaAdapter.getItemText(0), popup.areaAdapter);
    }
}
